/*
 * Checks how PathResolverImpl expands comma-separated locations by their class-path:, file-path:
 * and work-path: prefixes. Also checks that WebContextConfigPath joins entries onto the web root,
 * and that JarConfigPath locates files beside its own class when loaded from a folder with unusual
 * characters.
 */
package welvodor.utility.path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockServletContext;

import welvodor.utility.path.support.JarConfigPath;
import welvodor.utility.path.support.PathResolverImpl;
import welvodor.utility.path.support.WebContextConfigPath;

/**
 * 路径解析：class-path:、file-path:、work-path: 前缀与 Web 应用根路径
 */
public class PathResolverTest {
	private final PathResolver resolver = new PathResolverImpl();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void resolvesEachPrefix() {
		// The prefix covers every comma-separated entry, and entries resolve against the classpath
		// root whether or not they exist.
		String[] cls = resolver.resolve("class-path:welvodor/utility/path/PathResolverTest.class,x.xml");
		assertEquals(2, cls.length);
		assertTrue(cls[0], new File(cls[0]).isFile());
		assertTrue(cls[1].endsWith("/x.xml"));

		// Leading blanks are trimmed, and file-path: entries pass through unchanged, relative ones
		// included.
		assertArrayEquals(new String[] { "/etc/a.xml", "b.xml" }, resolver.resolve(" file-path:/etc/a.xml,b.xml"));

		String work = resolver.resolve("work-path:pom.xml")[0];
		// work-path: resolves against the user.dir system property.
		assertEquals(new File(System.getProperty("user.dir"), "pom.xml").getPath(), work);
		assertTrue(new File(work).isFile());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsUnknownPrefix() {
		// "class-path*:" is not an accepted prefix, so resolve throws IllegalArgumentException.
		resolver.resolve("class-path*:a.xml");
	}

	@Test
	public void prefixesWebContextRoot() {
		MockServletContext ctx = new MockServletContext() {
			@Override
			public String getRealPath(String path) {
				// A Windows-style root with backslashes and a trailing separator; processPath must
				// turn it into forward slashes without doubling the separator.
				return "C:\\webapps\\ROOT\\";
			}
		};
		WebContextConfigPath p = new WebContextConfigPath(new String[] { "WEB-INF/web.xml" }, ctx);
		assertArrayEquals(new String[] { "C:/webapps/ROOT/WEB-INF/web.xml" }, p.processPath());
	}

	@Test
	public void jarRootKeepsSpaceAndPlusOfItsFolder() throws Exception {
		// A file URL percent-encodes the space, and form-style decoding would turn '+' into a
		// space; getLocation must still return the folder name unchanged.
		File root = tmp.newFolder("app dir+1");
		List<URL> urls = new ArrayList<URL>();
		urls.add(root.toURI().toURL());
		String name = JarConfigPath.class.getName().replace('.', '/') + ".class";
		File copy = new File(root, name);
		copy.getParentFile().mkdirs();
		Files.copy(JarConfigPath.class.getResourceAsStream("/" + name), copy.toPath());
		// The copied class comes first; the normal classpath entries follow so that its
		// dependencies still load.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(entry).toURI().toURL());
		}
		// With the system loader's parent as parent, JarConfigPath is defined from the copy
		// instead of the application's own class, which is why it is reached by reflection.
		try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent())) {
			Object jar = loader.loadClass(JarConfigPath.class.getName()).getConstructor(String.class).newInstance("x.xml");
			// The location is the folder of the class's package plus the given name.
			assertEquals(new File(root, "welvodor/utility/path/support/x.xml").getPath(), jar.getClass().getMethod("getLocation").invoke(jar));
		}
	}
}
