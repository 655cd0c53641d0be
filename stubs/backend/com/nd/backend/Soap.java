// Part of the backend stand-in (see BackendServer): reads a SOAP 1.1 request's properties and writes the answer.
package com.nd.backend;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

class Soap {

    /** The child elements of the Body's method element, by local name. */
    static Map<String, String> properties(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Map<String, String> properties = new LinkedHashMap<String, String>();
        NodeList bodies = root.getElementsByTagNameNS("*", "Body");
        Element method = bodies.getLength() == 0 ? null : firstElement(bodies.item(0));
        for (Node n = method == null ? null : method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                properties.put(n.getLocalName(), n.getTextContent());
            }
        }
        return properties;
    }

    static String response(String action, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + action + "Response xmlns=\"http://tempuri.org/\"><" + action + "Result>" + escape(result)
                + "</" + action + "Result></" + action + "Response></soap:Body></soap:Envelope>";
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
