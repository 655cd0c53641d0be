// Stand-in for the ksoap2-android SOAP library (org.ksoap2...): only the members this app calls.
package org.ksoap2.serialization;

/** A simple value of a SOAP answer; its text is given by toString(). */
public class SoapPrimitive {
    private final String text;

    public SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
