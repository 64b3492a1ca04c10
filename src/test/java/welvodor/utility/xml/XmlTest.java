/*
 * Reads an XML file whose DOCTYPE names a remote DTD, relying on the reader to resolve it from the
 * classpath root. It then runs XPath queries, walks child elements, changes an attribute, writes
 * the document back and reads it again. dtdAtClassRoot must run before any test; each test writes
 * its own copy of the document into its temporary folder.
 */
package welvodor.utility.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import welvodor.utility.path.support.ClassConfigPath;
import welvodor.utility.reader.support.XMLDocumentResourceReader;
import welvodor.utility.resource.support.XMLDocumentResource;

/**
 * XML 读取（DTD 一律解析到类路径根下的 bean-doc-vld.dtd）、XPath 查询、子节点与回写
 */
public class XmlTest {
	/**
	 * The DOCTYPE host uses the reserved .invalid domain, so a document that loads shows the DTD
	 * came from the local copy and not from the network.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE DataBase SYSTEM \"http://unreachable.invalid/bean-doc-vld.dtd\">\n"
			+ "<DataBase><DataBaseAdvancedConfig><DataBaseThreadLocal>true</DataBaseThreadLocal></DataBaseAdvancedConfig>"
			+ "<DataSourceConfigs><DataSource name=\"main\" url=\"jdbc:a\"/><DataSource name=\"log\" url=\"jdbc:b\"/></DataSourceConfigs>"
			+ "</DataBase>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * ClassConfigPath 取第一个类路径目录为根：在 Web 应用中是 WEB-INF/classes（DTD 就在其中），
	 * 在 Maven 测试中是 test-classes，故把随程序发布的 DTD 放到该根下。
	 */
	@BeforeClass
	public static void dtdAtClassRoot() throws Exception {
		// getLocation gives the path where the reader will look for the DTD; the shipped copy is
		// found as a classpath resource.
		File root = new File(new ClassConfigPath("bean-doc-vld.dtd").getLocation());
		File shipped = new File(XmlTest.class.getResource("/bean-doc-vld.dtd").toURI());
		// Copy only when the file is absent: Files.copy without options fails with
		// FileAlreadyExistsException if the target already exists.
		if (!root.exists()) {
			Files.copy(shipped.toPath(), root.toPath());
		}
	}

	XMLDocumentResource read(File f) {
		// The cast expects the reader to return an XMLDocumentResource for a path ending in .xml.
		return (XMLDocumentResource) new XMLDocumentResourceReader().read(f.getPath());
	}

	@Test
	public void readsQueriesAndWritesBack() throws Exception {
		File f = tmp.newFile("db-context.xml");
		Files.write(f.toPath(), XML.getBytes(StandardCharsets.UTF_8));
		XMLDocumentResource res = read(f);
		assertEquals("db-context.xml", res.getName());
		assertEquals("xml", res.getExt());
		Document doc = res.getDocument();
		// A null document here means the DTD could not be resolved, hence the message.
		assertNotNull("DTD not resolved locally", doc);

		assertEquals("true", DomUtils.getNodeValueByXPath("/DataBase/DataBaseAdvancedConfig/DataBaseThreadLocal", doc));
		NodeList log = DomUtils.getNodesByXPath("//DataSource[@name='log']", doc);
		assertEquals(1, log.getLength());
		assertEquals("jdbc:b", DomUtils.getNodeAttrValByName(log.item(0), "url"));

		Node root = DomUtils.getDocumentRootElement(doc);
		// The root has exactly two element children, DataBaseAdvancedConfig and DataSourceConfigs.
		assertEquals(2, DomUtils.getChildNodes(root).size());
		assertTrue(DomUtils.hasChildNodeTag(root, "DataSourceConfigs", false));
		// With false, the lookup stays at direct children: DataSource is a grandchild of the root
		// and is not found.
		assertFalse(DomUtils.hasChildNodeTag(root, "DataSource", false));
		Node configs = DomUtils.getChildNodeByTag(root, "DataSourceConfigs", false);
		assertEquals(2, DomUtils.getChildNodesByTag(configs, "DataSource", false).size());
		Node threadLocal = DomUtils.getNodesByXPath("//DataBaseThreadLocal", doc).item(0);
		// An element holding only text counts as final; DataSourceConfigs has element children, so
		// it does not.
		assertTrue(DomUtils.isFinalElement(threadLocal));
		assertFalse(DomUtils.isFinalElement(configs));
		assertEquals("true", DomUtils.getElementValue(threadLocal));

		((Element) log.item(0)).setAttribute("url", "jdbc:c");
		// The serialized document overwrites the file, so the re-read shows the edited url
		// survived while the untouched main source kept "jdbc:a".
		Files.write(f.toPath(), DomUtils.doc2String(doc).getBytes(StandardCharsets.UTF_8));
		Document again = read(f).getDocument();
		assertEquals("jdbc:c", DomUtils.getNodeValueByXPath("//DataSource[@name='log']/@url", again));
		assertEquals("jdbc:a", DomUtils.getNodeValueByXPath("//DataSource[@name='main']/@url", again));
	}

	@Test
	public void missingFileIsReportedByReusedReader() throws Exception {
		File f = tmp.newFile("db-context.xml");
		Files.write(f.toPath(), XML.getBytes(StandardCharsets.UTF_8));
		// The same reader instance first reads a good file and then a missing one. The second call
		// must fail with a RuntimeException caused by FileNotFoundException instead of quietly
		// returning a document.
		XMLDocumentResourceReader reader = new XMLDocumentResourceReader();
		reader.read(f.getPath());
		try {
			reader.read(new File(tmp.getRoot(), "none.xml").getPath());
			fail("a missing file was read");
		} catch (RuntimeException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof FileNotFoundException);
		}
	}
}
