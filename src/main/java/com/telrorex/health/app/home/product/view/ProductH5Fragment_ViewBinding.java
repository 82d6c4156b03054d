/*
 * Assigns ProductH5Fragment's web view field from the base_web_view id, typed as
 * NestedScrollWebView, and nulls it on unbind; a missing or wrongly typed view fails at binding
 * time.
 */
package com.telrorex.health.app.home.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ProductH5Fragment_ViewBinding implements Unbinder {
  private ProductH5Fragment target;

  @UiThread
  public ProductH5Fragment_ViewBinding(ProductH5Fragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.base_web_view, "field 'webView'", NestedScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductH5Fragment target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
