/*
 * Connects the meal order fragment's three custom view fields to views found by id under a given
 * root, and later disconnects them. The constructor assigns each required view into the fragment's
 * fields. unbind nulls those fields and then drops the fragment reference, so calling unbind twice
 * throws.
 */
package com.telrorex.health.app.order.details;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.app.order.details.view.DinnerCustomerView;
import com.telrorex.health.app.order.details.view.FoodInventoryView;
import com.telrorex.health.app.order.under.view.DinnerOrderInfoView;

public class MealOrderDetailFragment_ViewBinding<T extends MealOrderDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MealOrderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the expected class; the quoted
    // text names the field in that failure.
    target.mDinnerOrderView = Utils.findRequiredViewAsType(source, R.id.dinner_order_view, "field 'mDinnerOrderView'", DinnerOrderInfoView.class);
    target.mDinnerCustomerView = Utils.findRequiredViewAsType(source, R.id.dinner_customer_view, "field 'mDinnerCustomerView'", DinnerCustomerView.class);
    target.mFoodInventory = Utils.findRequiredViewAsType(source, R.id.food_inventory, "field 'mFoodInventory'", FoodInventoryView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDinnerOrderView = null;
    target.mDinnerCustomerView = null;
    target.mFoodInventory = null;

    this.target = null;
  }
}
