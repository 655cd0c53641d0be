// Part of the backend stand-in (see BackendServer): one call's query parameters, matched without regard to case, and
// the JSON-string parameters the app sends, whose keys are matched without regard to case too.
package com.nd.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class Call {

    private final Map<String, String> params;

    Call(Map<String, String> params) {
        this.params = params;
    }

    /** The parameter's value, "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** A parameter holding a JSON array (or a single object): its objects. */
    public JSONArray array(String name) throws JSONException {
        String value = param(name).trim();
        if (value.startsWith("{")) {
            return new JSONArray().put(new JSONObject(value));
        }
        return new JSONArray(value.isEmpty() ? "[]" : value);
    }

    /** The first object of a JSON-string parameter. */
    public JSONObject object(String name) throws JSONException {
        JSONArray array = array(name);
        return array.length() == 0 ? new JSONObject() : array.getJSONObject(0);
    }

    /** The value of key in an object the app sent, whatever the case of its key; "" when absent. */
    public static String field(JSONObject object, String key) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (k.equalsIgnoreCase(key)) {
                return object.optString(k, "");
            }
        }
        return "";
    }

    public static int number(JSONObject object, String key) {
        String value = field(object, key).trim();
        return value.isEmpty() || value.equals("null") ? 0 : (int) Double.parseDouble(value);
    }
}
