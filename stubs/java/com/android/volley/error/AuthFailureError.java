// Stand-in for the VolleyPlus HTTP library (com.android.volley...): only the members this app calls.
package com.android.volley.error;

/** The request's parameters could not be given. */
public class AuthFailureError extends VolleyError {
}
