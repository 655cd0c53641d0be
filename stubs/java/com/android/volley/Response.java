// Stand-in for the VolleyPlus HTTP library (com.android.volley...): only the members this app calls.
package com.android.volley;

import com.android.volley.error.VolleyError;

public final class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    private Response() {
    }
}
