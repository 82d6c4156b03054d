package com.telrorex.health.app.home.meals.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

/**
 * Assigns FoodInventoryView's RecyclerView field from the view with the matching ID in a source
 * view and clears it on unbind. The lookup requires that view to exist and to be a RecyclerView.
 */
public class FoodInventoryView_ViewBinding implements Unbinder {
  private FoodInventoryView target;

  @UiThread
  public FoodInventoryView_ViewBinding(FoodInventoryView target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodInventoryView target = this.target;
    // Only one unbind is allowed per binding; a second call sees target already cleared and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
