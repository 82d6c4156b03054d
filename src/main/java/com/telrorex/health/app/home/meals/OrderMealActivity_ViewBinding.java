/*
 * Binds OrderMealActivity's layout: each required view is looked up by id and cast into its field.
 * Clicks on the order and back buttons go to OnViewClick through debouncing listeners. The two
 * clicked views are kept so unbind can detach their listeners. unbind clears every bound field and
 * may run only once.
 */
package com.telrorex.health.app.home.meals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.app.home.meals.view.FoodInventoryView;
import com.telrorex.health.app.home.meals.view.MealOrderInfoView;
import com.telrorex.health.widget.ViewWithMoney;

public class OrderMealActivity_ViewBinding implements Unbinder {
  private OrderMealActivity target;

  private View viewBtnOrderNow;

  private View viewBackOrder;

  @UiThread
  public OrderMealActivity_ViewBinding(final OrderMealActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the id is missing from source.
    target.mMealView = Utils.findRequiredViewAsType(source, R.id.meal_view, "field 'mMealView'", MealOrderInfoView.class);
    target.mFoodInventory = Utils.findRequiredViewAsType(source, R.id.food_inventory, "field 'mFoodInventory'", FoodInventoryView.class);
    target.mTvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'mTvDetailPrice'", ViewWithMoney.class);
    target.textCancelTip = Utils.findRequiredViewAsType(source, R.id.text_cancel_tips, "field 'textCancelTip'", TextView.class);
    target.textMinusPrice = Utils.findRequiredViewAsType(source, R.id.tv_minus_price, "field 'textMinusPrice'", TextView.class);
    target.textMinusTag = Utils.findRequiredViewAsType(source, R.id.tv_minus_price_tag, "field 'textMinusTag'", ViewWithMoney.class);
    // btn_order_now is both a field and a click target, so it is found once and then cast.
    // back_order is only a click target and has no field.
    view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'mBtnOrderNow' and method 'OnViewClick'");
    target.mBtnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'mBtnOrderNow'", Button.class);
    viewBtnOrderNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_order, "method 'OnViewClick'");
    viewBackOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMealActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMealView = null;
    target.mFoodInventory = null;
    target.mTvDetailPrice = null;
    target.textCancelTip = null;
    target.textMinusPrice = null;
    target.textMinusTag = null;
    target.mBtnOrderNow = null;

    // Removing the listeners drops the views' references back to the activity through target.
    viewBtnOrderNow.setOnClickListener(null);
    viewBtnOrderNow = null;
    viewBackOrder.setOnClickListener(null);
    viewBackOrder = null;
  }
}
