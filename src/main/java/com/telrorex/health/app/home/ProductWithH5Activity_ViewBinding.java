/*
 * Binds ProductWithH5Activity's views: it finds the required web view and title text in the given
 * root, assigns them to the activity fields, and connects the back icon to OnClick through a
 * debouncing listener. unbind clears these fields and the listener and may run only once.
 */
package com.telrorex.health.app.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;

public class ProductWithH5Activity_ViewBinding implements Unbinder {
  private ProductWithH5Activity target;

  private View backView;

  @UiThread
  public ProductWithH5Activity_ViewBinding(final ProductWithH5Activity target, View source) {
    this.target = target;

    View view;
    target.mBaseWebView = Utils.findRequiredViewAsType(source, R.id.base_web_view, "field 'mBaseWebView'", BaseWebView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_kind_name, "field 'mTextTitle'", TextView.class);
    // The back icon is bound only for its click, so no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductWithH5Activity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseWebView = null;
    target.mTextTitle = null;

    // The view reference is kept only so its listener can be detached here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
