/*
 * ButterKnife binding that resolves the RecyclerView by id on construction and fails with the
 * field name if it is absent or of another type. unbind clears the field and throws
 * IllegalStateException when called again.
 */
package com.telrorex.health.app.order.details.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class FoodInventoryView_ViewBinding<T extends FoodInventoryView> implements Unbinder {
  protected T target;

  @UiThread
  public FoodInventoryView_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecycleView = null;

    this.target = null;
  }
}
