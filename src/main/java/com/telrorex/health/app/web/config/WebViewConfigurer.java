package com.telrorex.health.app.web.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telrorex.common.util.ViewUtils;

/**
 * Sets up a WebView for the app's H5 pages: JavaScript (the pages call the app's JS interfaces),
 * DOM storage, page fitting, and the app version in the user agent.
 */
public class WebViewConfigurer {

    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Wide viewport with overview mode lays a page out at its declared width and scales it to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 页面是 https 时也能加载 http 图片
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The version is appended to the stock user agent, so pages can spot the "HealthApp/"
        // token. A null context keeps the stock agent.
        if (context != null) {
            settings.setUserAgentString(settings.getUserAgentString() + " HealthApp/"
                    + ViewUtils.getVersionName(context));
        }
    }
}
