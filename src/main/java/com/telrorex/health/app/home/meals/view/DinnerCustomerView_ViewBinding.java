package com.telrorex.health.app.home.meals.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

/**
 * Connects a DinnerCustomerView's four TextView fields to the views with matching IDs inside a
 * given source view, and later releases them. The constructor looks up each view and requires it
 * to exist as a TextView. unbind nulls the same fields and can run only once per binding.
 */
public class DinnerCustomerView_ViewBinding implements Unbinder {
  private DinnerCustomerView target;

  @UiThread
  public DinnerCustomerView_ViewBinding(DinnerCustomerView target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the ID is absent or the view is not a TextView, and
    // the quoted field name goes into the message.
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvDinnerAddress = Utils.findRequiredViewAsType(source, R.id.tv_dinner_address, "field 'mTvDinnerAddress'", TextView.class);
    target.mTvDinnerType = Utils.findRequiredViewAsType(source, R.id.tv_dinner_type, "field 'mTvDinnerType'", TextView.class);
    target.mTvDinnerTime = Utils.findRequiredViewAsType(source, R.id.tv_dinner_time, "field 'mTvDinnerTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DinnerCustomerView target = this.target;
    // A second unbind finds target already null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustomerName = null;
    target.mTvDinnerAddress = null;
    target.mTvDinnerType = null;
    target.mTvDinnerTime = null;
  }
}
