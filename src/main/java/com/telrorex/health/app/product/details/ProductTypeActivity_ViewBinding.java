/*
 * Connects ProductTypeActivity's four annotated fields and its OnViewClick handler to views looked
 * up by id; the confirm and back buttons both forward clicks to OnViewClick. unbind clears the
 * fields and listeners, and a second call throws.
 */
package com.telrorex.health.app.product.details;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.view.NestedScrollWebView;

public class ProductTypeActivity_ViewBinding<T extends ProductTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners of the back button and the confirm button.
   */
  private View view2131755171;

  private View view2131755360;

  @UiThread
  public ProductTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.base_web_view, "field 'webView'", NestedScrollWebView.class);
    // btn_sure is both the mBtnSure field and a click source, and view2131755360 keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'OnViewClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    view2131755360 = view;
    // The debouncing listener drops rapid repeat taps before forwarding them to OnViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTitle'", TextView.class);
    // back_btn has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnViewClick'");
    view2131755171 = view;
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
    T target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.webView = null;
    target.mBtnSure = null;
    target.tvTitle = null;

    // Listeners are detached before target is cleared, so the views keep no reference to the
    // activity.
    view2131755360.setOnClickListener(null);
    view2131755360 = null;
    view2131755171.setOnClickListener(null);
    view2131755171 = null;

    this.target = null;
  }
}
