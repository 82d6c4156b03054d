/*
 * Connects ProductMainActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each view by id, stores it in the matching activity field, and attaches
 * click listeners that all forward to OnViewClick. unbind reverses this and may run only once.
 */
package com.telrorex.health.app.product.details;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.product.details.view.CoordinatorTabLayout;

/**
 * T lets the binder serve ProductMainActivity or a subclass; target holds the activity until
 * unbind clears it.
 */
public class ProductMainActivity_ViewBinding<T extends ProductMainActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so unbind can detach their listeners. view2131755237 is also
   * assigned to btnOrderNow, while the back, share and call buttons have no activity field.
   */
  private View view2131755171;

  private View view2131755237;

  private View view2131755346;

  private View view2131755236;

  @UiThread
  public ProductMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has another type, so a layout without meal_browse fails at bind time.
    target.mMealBrowse = Utils.findRequiredViewAsType(source, R.id.meal_browse, "field 'mMealBrowse'", BaseWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'btnOrderNow' and method 'OnViewClick'");
    target.btnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'btnOrderNow'", Button.class);
    view2131755237 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. OnViewClick receives the clicked view,
    // so its switch on the id can tell the four buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mCoordinatorTabLayout = Utils.findRequiredViewAsType(source, R.id.coordinatortablayout, "field 'mCoordinatorTabLayout'", CoordinatorTabLayout.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_body, "field 'llBottomLayout'", LinearLayout.class);
    // back_btn has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnViewClick'");
    view2131755171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_detail_share, "method 'OnViewClick'");
    view2131755346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_now, "method 'OnViewClick'");
    view2131755236 = view;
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
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds the views; the activity must not use
    // them after unbind.
    target.mMealBrowse = null;
    target.btnOrderNow = null;
    target.mTvProductName = null;
    target.stateView = null;
    target.mViewPager = null;
    target.mCoordinatorTabLayout = null;
    target.llBottomLayout = null;

    // Detaching each listener removes the views' references to the activity held through the click
    // handlers.
    view2131755237.setOnClickListener(null);
    view2131755237 = null;
    view2131755171.setOnClickListener(null);
    view2131755171 = null;
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;

    this.target = null;
  }
}
