package com.telrorex.common.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * Screen width in pixels, from the display metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels, from the display metrics.
     */
    public static int getScreenHeight(Context context) {
        // Same source as getScreenWidth.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * See DeviceUtils.callPhone.
     */
    public static void callPhone(Context context, String phone) {
        // Alias; the caller must hold CALL_PHONE, as DeviceUtils.callPhone requires.
        DeviceUtils.callPhone(context, phone);
    }
}
