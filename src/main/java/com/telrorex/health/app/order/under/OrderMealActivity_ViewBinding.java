/*
 * Connects the layout to OrderMealActivity: the constructor looks up each required view by id,
 * casts it and stores it in the matching activity field, and gives btn_order_now and back_order a
 * debouncing click listener that calls OnViewClick. unbind reverses this by clearing the fields
 * and both listeners; a second call throws IllegalStateException because target is already null.
 */
package com.telrorex.health.app.order.under;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.app.order.details.view.FoodInventoryView;
import com.telrorex.health.app.order.under.view.MealOrderInfoView;
import com.telrorex.health.widget.ViewWithMoney;

public class OrderMealActivity_ViewBinding<T extends OrderMealActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View viewBackOrder;

  private View viewOrderNow;

  @UiThread
  public OrderMealActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMealView = Utils.findRequiredViewAsType(source, R.id.meal_view, "field 'mMealView'", MealOrderInfoView.class);
    target.mFoodInventory = Utils.findRequiredViewAsType(source, R.id.food_inventory, "field 'mFoodInventory'", FoodInventoryView.class);
    target.mTvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'mTvDetailPrice'", ViewWithMoney.class);
    target.textCancelTip = Utils.findRequiredViewAsType(source, R.id.text_cancel_tips, "field 'textCancelTip'", TextView.class);
    target.textMinusPrice = Utils.findRequiredViewAsType(source, R.id.tv_minus_price, "field 'textMinusPrice'", TextView.class);
    target.textMinusTag = Utils.findRequiredViewAsType(source, R.id.tv_minus_price_tag, "field 'textMinusTag'", ViewWithMoney.class);
    // The order button is looked up once and serves both as the mBtnOrderNow field and as the view
    // given the click listener; the description string names both uses in the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'mBtnOrderNow' and method 'OnViewClick'");
    target.mBtnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'mBtnOrderNow'", Button.class);
    viewOrderNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_order, "method 'OnViewClick'");
    viewBackOrder = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMealView = null;
    target.mFoodInventory = null;
    target.mTvDetailPrice = null;
    target.textCancelTip = null;
    target.textMinusPrice = null;
    target.textMinusTag = null;
    target.mBtnOrderNow = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewOrderNow.setOnClickListener(null);
    viewOrderNow = null;
    viewBackOrder.setOnClickListener(null);
    viewBackOrder = null;

    this.target = null;
  }
}
