package com.telrorex.health.app.home.meals.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

/**
 * Finds DinnerOrderInfoView's three TextViews by ID in a source view, assigns them to its fields,
 * and clears those fields on unbind. Each lookup requires the view to exist and to be a TextView.
 */
public class DinnerOrderInfoView_ViewBinding implements Unbinder {
  private DinnerOrderInfoView target;

  @UiThread
  public DinnerOrderInfoView_ViewBinding(DinnerOrderInfoView target, View source) {
    this.target = target;

    target.mTvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mTvOrderName'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DinnerOrderInfoView target = this.target;
    // Guards against a repeated unbind: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means the binding keeps nothing of the
    // view afterwards.
    this.target = null;

    target.mTvOrderName = null;
    target.mTvOrderNumber = null;
    target.mTvOrderPrice = null;
  }
}
