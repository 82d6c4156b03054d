/*
 * Fills ProductDetailWebView's two view fields by looking up their ids in the source view, and
 * clears them again on unbind. Each lookup is required, so a layout lacking either id fails at
 * construction, and the quoted field name appears in that failure message.
 */
package com.telrorex.health.app.home.product.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.widget.stickhead.PlaceHoderHeaderLayout;

public class ProductDetailWebView_ViewBinding implements Unbinder {
  private ProductDetailWebView target;

  @UiThread
  public ProductDetailWebView_ViewBinding(ProductDetailWebView target, View source) {
    this.target = target;

    target.placeHoderHeaderLayout = Utils.findRequiredViewAsType(source, R.id.place_header, "field 'placeHoderHeaderLayout'", PlaceHoderHeaderLayout.class);
    target.baseWebView = Utils.findRequiredViewAsType(source, R.id.base_web_view, "field 'baseWebView'", BaseWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailWebView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHoderHeaderLayout = null;
    target.baseWebView = null;
  }
}
