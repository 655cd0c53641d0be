// Stand-in for the VolleyPlus HTTP library (com.android.volley...): only the members this app calls.
package com.android.volley;

import java.util.HashMap;
import java.util.Map;

/** In-memory store of the answer bodies a queue received, by URL. */
public class Cache {
    private final Map<String, String> entries = new HashMap<String, String>();

    synchronized void put(String url, String body) {
        entries.put(url, body);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
