/*
 * Performs a blocking HTTP GET and returns the body as one string. makeServiceCall opens the
 * connection, checks for status 200, reads the stream through convertInputStreamToString, and
 * disconnects in every case. The result is stored in the response field, so calls on one shared
 * instance share that value.
 */
package com.nd.hp.nd_service;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpService extends AsyncTask{

    HttpURLConnection connection=null;
    String response;

    /**
     * Returns the body on 200 and the literal "Error" for any other status. If opening or reading
     * throws, it prints the stack trace and returns whatever the response field already held, null
     * on a new instance. Network I/O runs on the calling thread, which Android forbids on the main
     * thread.
     */
    public String makeServiceCall(String url)
    {
        try {
            URL url1=new URL(url);
            connection=(HttpURLConnection)url1.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");

            // 8000 ms bounds how long a read may wait for data.
            connection.setReadTimeout(8000);
            // Allow Inputs
            connection.setDoInput(true);
            if(connection.getResponseCode()== 200)      // HTTP OK
            {
                    // Get Response
                    InputStream input = new BufferedInputStream(connection.getInputStream());
                    response=convertInputStreamToString(input);
            }
            else         // if something went wrong while processing the request then return "Error" as a string
            {
                    response="Error";
            }
        } catch  (Exception e)
        {
            e.printStackTrace();
        }finally {

            if(connection!=null)
            {
                connection.disconnect();
            }
        }
        return response;
    }
    /**
     * Joins lines with no separator, so a body of "ab" then "cd" on two lines yields "abcd". The
     * stream is closed once reading ends.
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        if (inputStream != null)
            inputStream.close();

        return result;

    }
    @Override
    protected Object doInBackground(Object[] params) {
        return null;
    }
}
