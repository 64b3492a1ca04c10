/*
 * Resource holding a parsed DOM Document together with its path; the document can be swapped after
 * construction.
 */
package welvodor.utility.resource.support;

import org.w3c.dom.Document;

public class XMLDocumentResource extends AbstractResource {
    protected Document doc;

    public XMLDocumentResource(Document doc, String path) {
        this.doc = doc;
        this.path = path;
    }

    public Document getDocument() {
        return doc;
    }

    public void setDocument(Document doc) {
        this.doc = doc;
    }

}
