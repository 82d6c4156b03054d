/*
 * ButterKnife view binding for CustomerInfoView, reached from ButterKnife.bind(this) in its
 * initView with the view as both target and source. The constructor resolves each annotated id
 * inside the source and assigns it to the matching package-private field of the target, and unbind
 * clears those fields again. The generic parameter lets the same assignments serve subclasses of
 * the view.
 */
package com.telrorex.health.app.order.details.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class CustomerInfoView_ViewBinding<T extends CustomerInfoView> implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CustomerInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing from
    // source or the view is not of the given class, so after successful construction every field
    // below refers to a view.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerTime = Utils.findRequiredViewAsType(source, R.id.tv_customer_time, "field 'tvCustomerTime'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerAge = Utils.findRequiredViewAsType(source, R.id.tv_customer_age, "field 'tvCustomerAge'", TextView.class);
    target.llCustomerAge = Utils.findRequiredViewAsType(source, R.id.ll_customer_age, "field 'llCustomerAge'", LinearLayout.class);
    target.tvCustomerDescribe = Utils.findRequiredViewAsType(source, R.id.tv_customer_describe, "field 'tvCustomerDescribe'", TextView.class);
    target.llCustomerDescribe = Utils.findRequiredViewAsType(source, R.id.ll_customer_describe, "field 'llCustomerDescribe'", LinearLayout.class);
    target.llCustomerDaysBody = Utils.findRequiredViewAsType(source, R.id.ll_customer_days, "field 'llCustomerDaysBody'", LinearLayout.class);
    target.tvCustomerDays = Utils.findRequiredViewAsType(source, R.id.tv_customer_days, "field 'tvCustomerDays'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.mLlOptionBody = Utils.findRequiredViewAsType(source, R.id.ll_option_body, "field 'mLlOptionBody'", LinearLayout.class);
    target.mLlServiceContent = Utils.findRequiredViewAsType(source, R.id.ll_service_content, "field 'mLlServiceContent'", LinearLayout.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
  }

  /**
   * Overrides in subclasses must call this method so that these fields are cleared too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected with an exception rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvCustomerName = null;
    target.tvCustomerTime = null;
    target.tvCustomerPhone = null;
    target.tvCustomerSex = null;
    target.tvCustomerAddress = null;
    target.tvCustomerAge = null;
    target.llCustomerAge = null;
    target.tvCustomerDescribe = null;
    target.llCustomerDescribe = null;
    target.llCustomerDaysBody = null;
    target.tvCustomerDays = null;
    target.tvContactName = null;
    target.mLlOptionBody = null;
    target.mLlServiceContent = null;
    target.tvServiceTime = null;

    // Dropping the reference releases the view and arms the check above for any repeated call.
    this.target = null;
  }
}
