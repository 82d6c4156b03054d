/*
 * Wraps a web page in a FrameLayout: the constructor inflates the layout into this view and binds
 * its placeholder header and BaseWebView, loadUrl hands an address to the web view, and
 * getPlaceHeaderLayout returns the header.
 */
package com.telrorex.health.app.home.product.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.widget.stickhead.PlaceHoderHeaderLayout;

public class ProductDetailWebView extends FrameLayout {

    @BindView(R.id.place_header)
    PlaceHoderHeaderLayout placeHoderHeaderLayout;

    @BindView(R.id.base_web_view)
    BaseWebView baseWebView;

    public ProductDetailWebView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.product_detail_page_webview, this);
        // inflate with this as the parent attaches the layout and returns this same view, so root
        // is this and the fields are filled from its own children.
        ButterKnife.bind(root, this);
    }

    public void loadUrl(String url) {
        baseWebView.setUrl(url);
    }

    public PlaceHoderHeaderLayout getPlaceHeaderLayout() {
        return placeHoderHeaderLayout;
    }
}
