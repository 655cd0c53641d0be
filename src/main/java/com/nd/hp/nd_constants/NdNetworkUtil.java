package com.nd.hp.nd_constants;

import android.content.Context;

public class NdNetworkUtil {

    /* True when a network connection is up */
    public static boolean checkInternetConenction(Context context) {
        return NdConstants.isNetworkAvailable(context);
    }
}
