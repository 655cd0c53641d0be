/*
 * Makes a blocking SOAP 1.1 call with ksoap2 and returns the server's reply as a string, or
 * "Fail". getSoapRequest wraps calculate in a new AsyncTask and waits on get(), so the calling
 * thread waits until the reply or error. calculate builds the request from the parameter map,
 * sends it, and reads back a single primitive result. showAlertDialog uses mContext, which only
 * the AsyncCallWS constructor sets, so getSoapRequest must run first.
 */
package com.nd.hp.nd_service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.nd.hp.R;
import com.nd.hp.nd_activity.NdDeliveryBoyAreaActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NdUploadEditedCoordinates {
    /**
     * Null until an AsyncCallWS is constructed; showAlertDialog depends on it.
     */
    Context mContext;
    NdDeliveryBoyAreaActivity areaActivity;

    public String calculate(Context context, String nameSpace, String methodname,
                            String URL, String SOAP_ACTION, LinkedHashMap<String, String> parameters) {
        try {
            final SoapObject soapObject = new SoapObject(nameSpace, methodname);
            // Properties are added in the LinkedHashMap's insertion order, so a map filled with A
            // and then B sends A before B.
            addParameters(parameters, soapObject);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 format the envelope the way .NET web services expect.
            soapEnvelope.dotNet = true;
            MarshalBase64 mbs = new MarshalBase64();
            // Registering MarshalBase64 lets byte-array values be serialized as base64 text.
            mbs.register(soapEnvelope);
            soapEnvelope.setOutputSoapObject(soapObject); // /with out headers
            // Leaves out explicit xsi:type attributes on the properties.
            soapEnvelope.implicitTypes = true;
            HttpTransportSE httpTransportSE = new HttpTransportSE(URL);
            httpTransportSE.debug = true;
            httpTransportSE.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            httpTransportSE.call(SOAP_ACTION, soapEnvelope);
            // Assumes the reply is a single primitive value; a complex reply throws
            // ClassCastException, which is caught below and gives "Fail".
            SoapPrimitive soapPrimitive = (SoapPrimitive) soapEnvelope.getResponse();
            System.out.println("UploadImage_Response " + soapPrimitive);
            return soapPrimitive.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any transport, SOAP fault or cast error leads here, so a server reply of literally
        // "Fail" looks the same as an error.
        return "Fail";
    }

    public String getSoapRequest(Context context, NdDeliveryBoyAreaActivity areaActivityObj,
                                 String nameSpace,
                                 String methodname,
                                 String URL, String SOAP_ACTION, LinkedHashMap<String, String> parameters) {
        this.areaActivity = areaActivityObj;

        // A new task is built on every call because an AsyncTask instance can only be executed
        // once.
        AsyncCallWS nasyncCallWS = new AsyncCallWS(context, nameSpace, methodname, URL, SOAP_ACTION,
                parameters);
        try {
            // get() blocks until doInBackground returns; an interruption or an exception in the
            // task falls through to "Fail".
            String result = nasyncCallWS.execute().get();
            return result;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "Fail";
    }

    /**
     * Holds the call arguments so doInBackground can pass them to calculate on the background
     * thread.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, String> {

        String NAMESPACE;
        String SOAP_ACTION;
        String URL;
        String METHOD_NAME;
        LinkedHashMap<String, String> parameters;

        public AsyncCallWS(Context mContext, String nameSpace, String methodName,
                           String url, String soap_action,
                           LinkedHashMap<String, String> parameters) {
            // Constructor
            NdUploadEditedCoordinates.this.mContext = mContext;
            this.NAMESPACE = nameSpace;
            this.METHOD_NAME = methodName;
            this.URL = url;
            this.SOAP_ACTION = soap_action;
            this.parameters = parameters;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the calling thread; its return value is what get() hands back to
            // getSoapRequest.
            String response =
                    calculate(mContext, NAMESPACE, METHOD_NAME, URL, SOAP_ACTION, parameters);

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    private void addParameters(LinkedHashMap<String, String> parameters, SoapObject request) {
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            // Each map entry becomes one SOAP property named by its key, with its value as a
            // string.
            request.addProperty(String.valueOf(entry.getKey()), entry.getValue());
        }
    }

    /**
     * The icon is chosen by success, and the dialog is built on mContext, which must be a context
     * able to show dialogs.
     */
    public void showAlertDialog(String title, String Message, boolean success) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(Message);

        if (success)
            builder.setIcon(R.drawable.alert_success);
        else
            builder.setIcon(R.drawable.alert_circle_48);

        // Back and outside touches cannot close the dialog; only the OK button closes it.
        builder.setCancelable(false);

        // The click handler is empty; the dialog closes itself when the button is pressed.
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        builder.show();

    }
}
