/*
 * Hosts a nested-scrolling web view for a product's HTML detail page. bindData applies
 * WebViewConfigurer, and the page URL comes from setUrl: onLogic loads a URL stored earlier, and
 * setUrl loads it at once when the view is already bound. A null or empty URL is never loaded.
 */
package com.telrorex.health.app.product.details.view;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.web.config.WebViewConfigurer;
import com.telrorex.health.widget.view.NestedScrollWebView;

/**
 * @类功能说明:商品详情的fragment
 */

public class ProductH5Fragment extends BaseFragment {

    @BindView(R.id.base_web_view)
    NestedScrollWebView webView;

    private String url;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_detail_h5;
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView(View view) {
        webView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void bindData() {
        WebViewConfigurer.configure(webView, getActivity());
    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {
        // A URL set later is loaded by setUrl.
        if (!StringUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }

    /**
     * The URL is stored first so onLogic can load it if the view is not bound yet.
     */
    public void setUrl(String h5Url) {
        this.url = h5Url;
        if (webView != null && !StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
