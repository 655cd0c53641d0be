// Stand-in for the ksoap2-android SOAP library (org.ksoap2...): only the members this app calls.
package org.ksoap2.serialization;

import android.util.Base64;

/** Once registered, the envelope writes byte[] values as Base64 text. */
public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
        envelope.marshalBase64 = this;
    }

    String write(byte[] value) {
        return Base64.encodeToString(value, Base64.NO_WRAP);
    }
}
