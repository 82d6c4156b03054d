/*
 * Binds ProductTypeActivity's views by resource id, wires their click handling, and clears those
 * references again on unbind. The constructor looks up the list, the web view, the confirm button
 * and the title in the given source view. Both clickable views send clicks to the one OnViewClick
 * handler on the target, and they are kept in fields so unbind can detach their listeners. unbind
 * may run only once; afterwards the target's view fields are null.
 */
package com.telrorex.health.app.home.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.app.home.product.view.NestedScrollWebView;

public class ProductTypeActivity_ViewBinding implements Unbinder {
  private ProductTypeActivity target;

  private View btnSureView;

  private View backBtnView;

  @UiThread
  public ProductTypeActivity_ViewBinding(final ProductTypeActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.base_web_view, "field 'webView'", NestedScrollWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'OnViewClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    // The debouncing listener drops back-to-back clicks, so a quick double tap reaches OnViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTitle'", TextView.class);
    // The back button is wired only to the method and has no field on the activity, so backBtnView
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnViewClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductTypeActivity target = this.target;
    // The target is nulled below, so a second unbind call ends here with an exception instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.webView = null;
    target.mBtnSure = null;
    target.tvTitle = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
