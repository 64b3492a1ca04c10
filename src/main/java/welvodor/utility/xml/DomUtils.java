/*
 * Static helpers over W3C DOM trees: reading the root, attributes and children of nodes, running
 * XPath queries against a whole document, and turning a document back into indented text. The
 * child lookups share one idea of a final element, meaning an element with no element children
 * whose first child is text. getChildNodeByTag and getChildNodesByTag can require it through their
 * boolean flag. XPath and serialization failures are swallowed and come back as null, so callers
 * must check results instead of catching exceptions. A main method walks an XML resource from the
 * class path as a demonstration.
 */
package welvodor.utility.xml;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import welvodor.utility.path.ConfigPath;
import welvodor.utility.path.support.ClassConfigPath;
import welvodor.utility.reader.support.XMLDocumentResourceReader;
import welvodor.utility.resource.support.XMLDocumentResource;
import welvodor.utility.test.Assert;

public final class DomUtils {  
	  
    /**
     * The private constructor leaves the class as a holder of static methods only.
     */
    private DomUtils() {  
  
    }  
      
    /** 
     * 获得根元素 
     *  
     * @param doc 
     * @return 
     */  
    public static Node getDocumentRootElement(Document doc) {  
        Assert.isNotNull(doc, "Document is null.");  
        return doc.getDocumentElement();
    }  
      
    /** 
     * 获得属性集合 
     *  
     * @param node 
     * @return 
     */  
    public static NamedNodeMap getNodeAttrs(Node node) {  
        Assert.isNotNull(node, "Node is null.");  
        return node.getAttributes();
    }  
      
    /** 
     * 获取属性值 
     *  
     * @param node 元素 
     * @param name 属性标签名称 
     * @return 
     */  
    public static String getNodeAttrValByName(Node node, String name) {  
        Assert.isNotNull(node, "Node is null.");  
        Assert.isNotNull(name, "Attribute name is null.");  
        // Linear scan by attribute name, where the first attribute whose node name equals name
        // wins and null means no such attribute. Qualified names must match exactly, so asking for
        // "id" does not find "x:id".
        NamedNodeMap attrs = node.getAttributes();  
        for (int i = 0; i < attrs.getLength(); i++) {  
            String attrsTag = attrs.item(i).getNodeName();  
            String attrsValue = attrs.item(i).getNodeValue();  
            if (name.equals(attrsTag)) {  
                return attrsValue;  
            }  
        }  
        return null;  
    }  
      
    /** 
     * 获取属性节点 
     *  
     * @param node 元素 
     * @param name 属性标签名称 
     * @return 
     */  
    public static Node getNodeAttrByName(Node node, String name) {  
        Assert.isNotNull(node, "Node is null.");  
        Assert.isNotNull(name, "Attribute name is null.");  
        NamedNodeMap attrs = node.getAttributes();  
        // A node whose attribute map is null (DOM gives null for non-element nodes) or empty
        // returns null without a lookup.
        if (attrs != null && attrs.getLength() > 0) {  
            return attrs.getNamedItem(name);  
        }  
        return null;  
    }  
      
    /** 
     * 获取符合xpath表达式的节点列表 
     *  
     * @param xpath xpath表达式 
     * @param doc xml文档对象 
     * @return 
     */  
    public static NodeList getNodesByXPath(String xpath, Document doc) {  
        // A fresh XPath object is built on every call, and the expression is evaluated with the
        // document node as context.
        XPathFactory xpfactory = XPathFactory.newInstance();  
        XPath path = xpfactory.newXPath();  
        try {  
            return (NodeList) path.evaluate(xpath, doc, XPathConstants.NODESET);  
        } catch (XPathExpressionException e) {  
            // An invalid expression is printed and turns into a null result instead of an
            // exception.
            e.printStackTrace();  
        }  
        return null;  
    }  
      
    /** 
     * 获取符合xpath表达式的文本 
     *  
     * @param xpath xpath表达式 
     * @param doc xml文档对象 
     * @return 
     */  
    public static String getNodeValueByXPath(String xpath, Document doc) {  
        XPathFactory xpfactory = XPathFactory.newInstance();  
        XPath path = xpfactory.newXPath();  
        try {  
            // The two-argument evaluate gives the XPath string value: the text of the first
            // matching node in document order, or an empty string when nothing matches.
            return path.evaluate(xpath, doc);  
        } catch (XPathExpressionException e) {  
            e.printStackTrace();  
        }  
        return null;  
    }  
      
    /** 
     * 判断是否是最终元素 
     *  
     * @param node 元素 
     * @return 
     */  
    public static boolean isFinalElement(Node node) {  
        // Only elements qualify; text, comment and other node kinds are never final.
        if (node.getNodeType() != Node.ELEMENT_NODE) {  
            return false;  
        }  
        // An element with no children at all, such as <a/>, counts as final.
        if (!node.hasChildNodes()) {  
            return true;  
        }  
        NodeList nodeList = node.getChildNodes();  
        // Any element child disqualifies the node, wherever it sits among the children.
        for (int i = 0; i < nodeList.getLength(); i++) {  
            Node childNode = nodeList.item(i);  
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {  
                return false;  
            }  
        }  
        // With no element children left, the answer rests on the first child alone: <a>x</a> is
        // final, but <a><!--c-->x</a> is not, because its first child is a comment.
        if (nodeList.item(0).getNodeType() == Node.TEXT_NODE) {  
            return true;  
        }  
        return false;  
    }  
  
    /**
     * Only the first child's value is returned, so <a>x<!--c-->y</a> yields "x". When the first
     * child is not a text-like node, the DOM value is null.
     */
    public static String getElementValue(Node elm) {  
        NodeList nodeList = elm.getChildNodes();  
        Node first = nodeList.item(0);  
        // an empty element has no value  
        return first == null ? null : first.getNodeValue();  
    }  
      
    /**
     * Collects direct children in document order. With no callback only element children are kept.
     * With callbacks, the first one alone decides, it may accept non-element nodes such as text,
     * and any further callbacks are ignored. A null node gives null rather than an empty list.
     */
    public static List<Node> getChildNodes(Node node, NodeCallBack ...callBack) {  
        if (node == null) {  
            return null;  
        }  
        List<Node> nodes = new ArrayList<Node>();  
        NodeList children = node.getChildNodes();  
        for (int i = 0; i < children.getLength(); i++) {  
            Node child = children.item(i);  
            if (callBack != null && callBack.length > 0) {  
                NodeCallBack cb = callBack[0];  
                if (cb.match(child)) {  
                    nodes.add(child);  
                }  
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {  
                nodes.add(child);  
            }  
        }  
        return nodes;  
    }  
  
    /**
     * True when getChildNodeByTag finds a match, so it has the same non-null checks and the same
     * final-element filter, chosen by isEle.
     */
    public static boolean hasChildNodeTag(Node node, String tagName, boolean isEle) {  
        if (getChildNodeByTag(node, tagName, isEle) == null) {  
            return false;  
        }  
        return true;  
    }  
      
    /** 
     * 获取含有指定tag的子节点 
     *  
     * @param node 父节点 
     * @param tagName tag 
     * @param matchFinalEle 是否为最终元素 
     * @return 
     */  
    public static Node getChildNodeByTag(Node node, String tagName,  
            boolean matchFinalEle) {  
        Assert.isNotNull(node, "node 不能为空!");  
        Assert.isNotNull(tagName, "tagName 不能为空!");  
        // Scans direct children only and compares node names exactly, so a prefixed child "p:tag"
        // does not match "tag". When matchFinalEle is set, a same-named child that has element
        // children is skipped and the search goes on to later siblings. The first acceptable child
        // is returned, or null.
        NodeList nodeList = node.getChildNodes();  
        for (int i = 0; i < nodeList.getLength(); i++) {  
            Node childNode = nodeList.item(i);  
            String nodeTagName = childNode.getNodeName();  
            if (childNode instanceof Element && tagName.equals(nodeTagName)) {  
                if (!matchFinalEle || isFinalElement(childNode)) {  
                    return childNode;  
                }  
            }  
        }  
        return null;  
    }  
      
    /** 
     * 获取含有指定tag的子节点 
     *  
     * @param node 父节点 
     * @param tagName tag 
     * @param matchFinalEle 是否为最终元素 
     * @return 
     */  
    public static List<Node> getChildNodesByTag(Node node, String tagName,  
            boolean matchFinalEle) {  
        Assert.isNotNull(node, "node 不能为空!");  
        Assert.isNotNull(tagName, "tagName 不能为空!");  
        // Uses the same filter as getChildNodeByTag but collects every match in document order. No
        // match gives an empty list, never null.
        List<Node> nodes = new ArrayList<Node>();  
        NodeList nodeList = node.getChildNodes();  
        for (int i = 0; i < nodeList.getLength(); i++) {  
            Node childNode = nodeList.item(i);  
            String nodeTagName = childNode.getNodeName();  
            if (childNode instanceof Element && tagName.equals(nodeTagName)) {  
                if (!matchFinalEle || isFinalElement(childNode)) {  
                    nodes.add(childNode);  
                }  
            }  
        }  
        return nodes;  
    }  
      
    /** 
     * XML 转成 String 
     *  
     * @param doc 
     * @return 
     */  
    public static String doc2String(Document doc) {  
        try {  
            // Create and setup transformer  
            Source source = new DOMSource(doc);
            StringWriter stringWriter = new StringWriter();  
            Result result = new StreamResult(stringWriter);  
            TransformerFactory factory = TransformerFactory.newInstance();  
            // A transformer made without a stylesheet copies the tree unchanged, and INDENT asks
            // for line breaks and nesting in the text.
            Transformer transformer = factory.newTransformer();  
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
  
            // Turn the node into a string  
            transformer.transform(source, result);
            return stringWriter.getBuffer().toString();  
        } catch (Exception e) {  
            // Any failure, from factory setup to the transform itself, shows up only as a null
            // return.
            return null;  
        }  
    } 
      
    /**
     * Filter that getChildNodes uses to decide which children to keep.
     */
    public static interface NodeCallBack {  
  
        /** 
         * 节点匹配 
         *  
         * @param node 节点 
         * @return 
         */  
        boolean match(Node node);  
    }  
      
    public static void main(String[] args) {
		// Demonstration: loads an XML resource from the class path, lists the root's element
		// children, prints the text of final ones, then tries an XPath lookup and a child-tag
		// check.
		ConfigPath path = new ClassConfigPath("bean-database-context-template.xml");
		XMLDocumentResourceReader reader = new XMLDocumentResourceReader();
		XMLDocumentResource resource = (XMLDocumentResource) reader.read(path.getLocation());
		Document doc = resource.getDocument();
		Node root = DomUtils.getDocumentRootElement(doc);
		List<Node> nodes = DomUtils.getChildNodes(root);
		for (Node node : nodes) {
			// This is the final-element test, not an element-type test, since getChildNodes
			// already returns only elements.
			boolean isEle = DomUtils.isFinalElement(node);
			System.out.println("是元素节点：" + isEle);
			System.out.println(node.getNodeName());
			if (isEle) {
				String el = DomUtils.getElementValue(node);
				System.out.println("元素节点值：" + el);
			}
		}
		String s = DomUtils.getNodeValueByXPath("/DataBase/DataBaseAdvancedConfig/DataBaseThreadLocal", doc);
		System.out.println("规则取值：" + s);
		
		boolean f = DomUtils.hasChildNodeTag(root, "DataSourceConfigs", false);
		System.out.println("存在子节点：" + f);
	}
}
