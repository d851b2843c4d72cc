/*
 * Checks network connectivity for a caller that passes a Context.
 */
package com.galtaren.jjmfhtc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        // A null context throws a NullPointerException here, before any network check.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which reads as offline; a network that is still connecting
        // reports isConnected false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
