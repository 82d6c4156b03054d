/*
 * Binds BasicCustomerView's three text views by id when ButterKnife.bind runs on that view, and
 * clears them again on unbind.
 */
package com.telrorex.health.app.order.report.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class BasicCustomerView_ViewBinding implements Unbinder {
  private BasicCustomerView target;

  /**
   * Every lookup is required. If an id is missing from the inflated layout, or the view there is
   * not a TextView, construction throws with the field name in the message.
   */
  @UiThread
  public BasicCustomerView_ViewBinding(BasicCustomerView target, View source) {
    this.target = target;

    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvCustomerAge = Utils.findRequiredViewAsType(source, R.id.tv_customer_age, "field 'mTvCustomerAge'", TextView.class);
    target.mTvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'mTvCustomerSex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Runs once only: a second call finds target already null and throws. After it, the view no
    // longer holds its text views.
    BasicCustomerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustomerName = null;
    target.mTvCustomerAge = null;
    target.mTvCustomerSex = null;
  }
}
