// Stand-in for the VolleyPlus HTTP library (com.android.volley...): only the members this app calls.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

/** Sends each added request on its own background thread and answers on the main thread. */
public class RequestQueue {
    /**
     * Fixed for all requests, with no retries; the library takes both from each request's retry
     * policy.
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 15000;

    private final Cache cache = new Cache();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public Cache getCache() {
        return cache;
    }

    /** Requests added after this stay unsent, as with the library's stopped dispatchers. */
    public void stop() {
        stopped = true;
    }

    public void add(final Request request) {
        if (stopped) {
            return;
        }
        // A fresh thread for each request, where the library uses a fixed pool of network
        // dispatcher threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                VolleyError error = null;
                try {
                    body = perform(request);
                } catch (ConnectException | UnknownHostException e) {
                    error = new NoConnectionError(e);
                } catch (SocketTimeoutException e) {
                    error = new TimeoutError(e);
                } catch (VolleyError e) {
                    error = e;
                } catch (Exception e) {
                    error = new VolleyError(e);
                }
                final String answer = body;
                final VolleyError failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            request.deliverError(failure);
                        } else {
                            request.deliverResponse(answer);
                        }
                    }
                });
            }
        }).start();
    }

    private String perform(Request request) throws IOException, VolleyError {
        String url = request.getUrl();
        String params = encode(request.getParams());
        boolean post = request.getMethod() == Request.Method.POST;
        if (!post && params.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + params;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(params.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            // A plain VolleyError here, where the library gives typed errors such as
            // AuthFailureError for 401 and 403.
            if (status >= 400) {
                throw new VolleyError("HTTP " + status + " from " + request.getUrl());
            }
            String body = read(connection.getInputStream());
            if (!post) {
                // Stored but never read back, whatever the cache headers say; the library serves
                // fresh cached answers before going to the network.
                cache.put(url, body);
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder encoded = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return encoded.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
