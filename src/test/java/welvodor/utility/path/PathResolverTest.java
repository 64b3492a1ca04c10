package welvodor.utility.path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

import welvodor.utility.path.support.PathResolverImpl;
import welvodor.utility.path.support.WebContextConfigPath;

/**
 * 路径解析：class-path:、file-path:、work-path: 前缀与 Web 应用根路径
 */
public class PathResolverTest {
	private final PathResolver resolver = new PathResolverImpl();

	@Test
	public void resolvesEachPrefix() {
		String[] cls = resolver.resolve("class-path:welvodor/utility/path/PathResolverTest.class,x.xml");
		assertEquals(2, cls.length);
		assertTrue(cls[0], new File(cls[0]).isFile());
		assertTrue(cls[1].endsWith("/x.xml"));

		assertArrayEquals(new String[] { "/etc/a.xml", "b.xml" }, resolver.resolve(" file-path:/etc/a.xml,b.xml"));

		String work = resolver.resolve("work-path:pom.xml")[0];
		assertEquals(new File(System.getProperty("user.dir"), "pom.xml").getPath(), work);
		assertTrue(new File(work).isFile());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsUnknownPrefix() {
		resolver.resolve("class-path*:a.xml");
	}

	@Test
	public void prefixesWebContextRoot() {
		MockServletContext ctx = new MockServletContext() {
			@Override
			public String getRealPath(String path) {
				return "C:\\webapps\\ROOT\\";
			}
		};
		WebContextConfigPath p = new WebContextConfigPath(new String[] { "WEB-INF/web.xml" }, ctx);
		assertArrayEquals(new String[] { "C:/webapps/ROOT/WEB-INF/web.xml" }, p.proccessPath());
	}
}
