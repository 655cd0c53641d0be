// Stand-in for the VolleyPlus HTTP library (com.android.volley...): only the members this app calls.
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.util.Map;

/** A request that a {@link RequestQueue} sends; the answer goes to the subclass, an error to the error listener. */
public abstract class Request {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** The parameters sent with the request (query string for GET, form body for POST); null for none. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    /** Hands the answer body to the listener; called on the main thread. */
    protected abstract void deliverResponse(String response);

    void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
