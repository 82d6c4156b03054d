/*
 * Two more names for the connectivity check; both forward to NetworkUtils.isConnected, so a null
 * context also gives false.
 */
package com.telrorex.common.util;

import android.content.Context;

public class IpUtils {

    /**
     * Same check as NetworkUtils.isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
