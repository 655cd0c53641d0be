// Stand-in for the ksoap2-android SOAP library (org.ksoap2...): only the members this app calls.
package org.ksoap2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/** A SOAP 1.1 envelope: writes the outgoing body inside it and reads the body of the answer. */
public abstract class SoapEnvelope {
    public static final int VER11 = 11;
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole envelope as XML text, without the XML declaration. */
    public String write() {
        return "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + writeBody()
                + "</soap:Body></soap:Envelope>";
    }

    /** Reads an answer envelope and hands its Body element to {@link #readBody(Element)}. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(in)
                    .getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP answer", e);
        }
        if (body == null) {
            throw new IOException("SOAP answer has no Body");
        }
        readBody(body);
    }

    protected abstract String writeBody();

    protected abstract void readBody(Element body) throws IOException;

    /** The first child element of the given element, or null. */
    protected static Element firstElement(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) node;
            }
        }
        return null;
    }

    /** Text with the XML special characters escaped. */
    protected static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
