/*
 * Fragment that shows one web page: setUrl stores an address, initView turns off nested scrolling
 * on the bound web view, and initData loads the stored address.
 */
package com.telrorex.health.app.home.product.view;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.BaseFragment;

public class ProductH5Fragment extends BaseFragment {


    @BindView(R.id.base_web_view)
    NestedScrollWebView webView;
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_detail_h5;
    }

    @Override
    protected void initView() {
        webView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // An empty or unset url loads nothing, so setUrl must be called before initData runs for
        // the page to appear.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setOnListener(View listener) {

    }


}
