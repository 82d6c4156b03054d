/*
 * Checks whether WeChat is installed before the pay page sends a WeChat pay request.
 */
package com.telrorex.health.app.order.pay.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat checks for the pay page.
 */
public class WeChatUtils {

    /**
     * 是否安装了微信
     */
    public static boolean isInstalled(Context context) {
        // A null context gives false; the API is created with no app id because it is only used
        // for the install check.
        return context != null && WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }
}
