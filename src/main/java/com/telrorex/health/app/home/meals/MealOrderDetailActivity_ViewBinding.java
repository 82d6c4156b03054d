/*
 * Connects MealOrderDetailActivity's view fields to views found under a source view, and routes
 * clicks on the customer phone row, the pay button and the back icon to OnViewClick. The
 * constructor looks up each view and fails at once if a required one is missing or has the wrong
 * type. unbind clears the fields and listeners, and a second call throws.
 */
package com.telrorex.health.app.home.meals;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.app.order.details.view.DinnerCustomerView;
import com.telrorex.health.app.order.under.view.DinnerOrderInfoView;
import com.telrorex.health.app.order.details.view.FoodInventoryView;

public class MealOrderDetailActivity_ViewBinding implements Unbinder {
  private MealOrderDetailActivity target;

  /**
   * Kept so unbind can remove the listeners. back_iv has no activity field, so backView is its
   * only reference here.
   */
  private View llCustomerPhoneView;
  private View btnGoView;
  private View backView;

  @UiThread
  public MealOrderDetailActivity_ViewBinding(final MealOrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click listener.
    View view;
    target.mDinnerOrderView = Utils.findRequiredViewAsType(source, R.id.dinner_order_view, "field 'mDinnerOrderView'", DinnerOrderInfoView.class);
    target.mDinnerCustomerView = Utils.findRequiredViewAsType(source, R.id.dinner_customer_view, "field 'mDinnerCustomerView'", DinnerCustomerView.class);
    target.mFoodInventory = Utils.findRequiredViewAsType(source, R.id.food_inventory, "field 'mFoodInventory'", FoodInventoryView.class);
    target.mRlOrderBottom = Utils.findRequiredViewAsType(source, R.id.rl_order_bottom, "field 'mRlOrderBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_customer_phone, "field 'llCustomerPhone' and method 'OnViewClick'");
    target.llCustomerPhone = Utils.castView(view, R.id.ll_customer_phone, "field 'llCustomerPhone'", LinearLayout.class);
    llCustomerPhoneView = view;
    // A debouncing listener drops rapid repeat taps before they reach OnViewClick. All three
    // clickable views use the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.textCancelTip = Utils.findRequiredViewAsType(source, R.id.text_cancel_tips, "field 'textCancelTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_go, "field 'btnGo' and method 'OnViewClick'");
    target.btnGo = Utils.castView(view, R.id.button_go, "field 'btnGo'", Button.class);
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    // back_iv is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'OnViewClick'");
    backView = view;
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
    MealOrderDetailActivity target = this.target;
    // target is cleared on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDinnerOrderView = null;
    target.mDinnerCustomerView = null;
    target.mFoodInventory = null;
    target.mRlOrderBottom = null;
    target.llCustomerPhone = null;
    target.textCancelTip = null;
    target.btnGo = null;

    // The anonymous listeners capture target, so they are detached to stop these views from
    // keeping the activity reachable.
    llCustomerPhoneView.setOnClickListener(null);
    llCustomerPhoneView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
