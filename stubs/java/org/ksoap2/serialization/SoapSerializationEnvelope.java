// Stand-in for the ksoap2-android SOAP library (org.ksoap2...): only the members this app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

import java.io.IOException;

/**
 * Writes a {@link SoapObject} as the body (its properties as child elements) and reads the answer's
 * result element as a {@link SoapPrimitive}.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** True: the properties are written in the object's namespace; false: unqualified. */
    public boolean dotNet;
    /** Values are always written as plain text without type attributes, whatever this says. */
    public boolean implicitTypes;
    MarshalBase64 marshalBase64;
    private Object bodyOut;
    private Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The result of the last call, read by the transport. */
    public Object getResponse() {
        return bodyIn;
    }

    @Override
    protected String writeBody() {
        SoapObject call = (SoapObject) bodyOut;
        String ns = escape(call.namespace);
        String tag = dotNet ? call.name : "n0:" + call.name;
        StringBuilder xml = new StringBuilder("<").append(tag)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(ns).append("\">");
        for (int i = 0; i < call.propertyNames.size(); i++) {
            Object value = call.propertyValues.get(i);
            String text = value instanceof byte[] && marshalBase64 != null
                    ? marshalBase64.write((byte[]) value) : String.valueOf(value);
            String name = call.propertyNames.get(i);
            xml.append('<').append(name).append('>').append(escape(text))
                    .append("</").append(name).append('>');
        }
        return xml.append("</").append(tag).append('>').toString();
    }

    @Override
    protected void readBody(Element body) throws IOException {
        Element response = firstElement(body);
        Element result = response == null ? null : firstElement(response);
        if (result == null) {
            throw new IOException("SOAP answer has no result element");
        }
        bodyIn = new SoapPrimitive(result.getTextContent());
    }
}
