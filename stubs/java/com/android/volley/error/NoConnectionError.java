// Stand-in for the VolleyPlus HTTP library (com.android.volley...): only the members this app calls.
package com.android.volley.error;

/** The server could not be reached (refused or unknown host). */
public class NoConnectionError extends VolleyError {

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
