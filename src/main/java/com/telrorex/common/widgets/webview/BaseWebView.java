package com.telrorex.common.widgets.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView for the app's H5 pages: JavaScript and DOM storage on, links open in the view itself,
 * and the progress bar set with setProgressBar follows the page load (until a caller sets its own
 * WebChromeClient).
 */
public class BaseWebView extends WebView {

    private ProgressBar progressBar;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        // Needed by the app's H5 pages, which use scripts and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Fits a page made for a wider screen to the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, including other hosts, loads in this view rather than in another
                // app.
                view.loadUrl(url);
                return true;
            }
        });
        // A caller who sets its own WebChromeClient ends the progress-bar updates below.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar hides once loading reaches 100 and shows again when a new load
                    // starts.
                    progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * 设置页面加载进度条
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * 加载页面
     */
    public void setUrl(String url) {
        loadUrl(url);
    }

    /**
     * Goes back in the page history, or finishes the activity when there is none.
     */
    public void goBackOrFinish(Activity activity) {
        // History comes first; the activity is finished only when there is no page to go back to.
        if (canGoBack()) {
            goBack();
        } else {
            activity.finish();
        }
    }

    /**
     * Same as goBackOrFinish.
     */
    public void handleBack(Activity activity) {
        goBackOrFinish(activity);
    }

    /**
     * Same as addJavascriptInterface.
     */
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }
}
