/*
 * Parses the file the base reader has opened into a DOM Document and wraps it, with its path, as
 * an XMLDocumentResource. The inherited read call opens the stream, calls packageResource, then
 * closes the stream. Parsing uses a fresh DocumentBuilder whose entity resolver answers each
 * external entity request with the location ClassConfigPath gives for one fixed DTD name. Any
 * parse failure is rethrown unchecked.
 */
package welvodor.utility.reader.support;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import welvodor.utility.path.support.ClassConfigPath;
import welvodor.utility.resource.support.XMLDocumentResource;
import welvodor.utility.test.Assert;

/**
 * Description:
 *      //XML声明资源读取类实现：读取器的功能为读取相关的文件，经过验证或解析或其他操作，生成相应的资源实体，并对外提供资源实体
 */
public class XMLDocumentResourceReader extends AbstractResourceReader{

    private static final String BEAN_DOC_VLD = "bean-doc-vld.dtd";

    /**
     * 验证并封装资源
     * @param path 资源路径
     * */
    @Override
    public void packageResource(String path) {
        // Requires that read opened the stream first; calling packageResource directly, without
        // read, fails here.
        Assert.isNotNull(inputStream, "Stream is Null，do Read Method First.");
        // 本地文档dtd验证支持
        Document doc = parseDocument(inputStream, path);
        resource = new XMLDocumentResource(doc, path);
    }

    /**
     * 本地自解析资源
     * */
    private class CustomEntityResolver implements EntityResolver {

        @Override
        public InputSource resolveEntity(String publicId, String systemId)throws SAXException, IOException {
            // publicId and systemId are ignored, so each external reference, whatever its address,
            // resolves to this one DTD location.
            ClassConfigPath path = new ClassConfigPath(BEAN_DOC_VLD);
            String systemIdLocation = path.getLocation();
            return new InputSource(systemIdLocation);
        }
    }

    /**
     * 解析配置文档
     * @param in 流
     * @param systemId 配置文档头
     * */
    private Document parseDocument(InputStream in, String systemId)
    {
        // Any parse or configuration error is thrown, so no resource is built around a null
        // document.
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder dbd = dbf.newDocumentBuilder();
            dbd.setEntityResolver(new CustomEntityResolver());
            return dbd.parse(in);
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

}
