package com.telrorex.common.net.util;

import android.content.Context;

import com.telrorex.common.util.NetworkUtils;

/**
 * Network state as the request classes ask for it.
 */
public class NetworkUtil {

    /**
     * Delegates to NetworkUtils.isConnected, so a null context gives false.
     */
    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
