/*
 * Binds ProductH5Fragment's web view field from the inflated layout and clears it again. The
 * constructor finds R.id.base_web_view through Utils.findRequiredViewAsType and assigns it to the
 * target. unbind nulls that field and the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.telrorex.health.app.product.details.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.view.NestedScrollWebView;

public class ProductH5Fragment_ViewBinding<T extends ProductH5Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductH5Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.base_web_view, "field 'webView'", NestedScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
