/*
 * ButterKnife binding that assigns DinnerCustomerView's four text views from the source hierarchy
 * on construction and nulls them on unbind. A repeated unbind throws IllegalStateException.
 */
package com.telrorex.health.app.order.details.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class DinnerCustomerView_ViewBinding<T extends DinnerCustomerView> implements Unbinder {
  protected T target;

  @UiThread
  public DinnerCustomerView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view is not a
    // TextView.
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvDinnerAddress = Utils.findRequiredViewAsType(source, R.id.tv_dinner_address, "field 'mTvDinnerAddress'", TextView.class);
    target.mTvDinnerType = Utils.findRequiredViewAsType(source, R.id.tv_dinner_type, "field 'mTvDinnerType'", TextView.class);
    target.mTvDinnerTime = Utils.findRequiredViewAsType(source, R.id.tv_dinner_time, "field 'mTvDinnerTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvCustomerName = null;
    target.mTvDinnerAddress = null;
    target.mTvDinnerType = null;
    target.mTvDinnerTime = null;

    // A null target here is what the check at the top of unbind tests for.
    this.target = null;
  }
}
