/*
 * Assigns CustomerInfoView's view fields from a source view by id and clears them on unbind. The
 * constructor fills every field in one pass. unbind nulls the target reference first, then each
 * field, and throws if called again.
 */
package com.telrorex.health.app.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class CustomerInfoView_ViewBinding implements Unbinder {
  /**
   * The bound view; null after unbind, which marks this binding as cleared.
   */
  private CustomerInfoView target;

  @UiThread
  public CustomerInfoView_ViewBinding(CustomerInfoView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is not of the given type;
    // the quoted field name appears in that error message.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerTime = Utils.findRequiredViewAsType(source, R.id.tv_customer_time, "field 'tvCustomerTime'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerAge = Utils.findRequiredViewAsType(source, R.id.tv_customer_age, "field 'tvCustomerAge'", TextView.class);
    target.llCustomerAge = Utils.findRequiredViewAsType(source, R.id.ll_customer_age, "field 'llCustomerAge'", LinearLayout.class);
    target.tvCustomerDescribe = Utils.findRequiredViewAsType(source, R.id.tv_customer_describe, "field 'tvCustomerDescribe'", TextView.class);
    target.llCustomerDescribe = Utils.findRequiredViewAsType(source, R.id.ll_customer_describe, "field 'llCustomerDescribe'", LinearLayout.class);
    target.tvCustomerDays = Utils.findRequiredViewAsType(source, R.id.tv_customer_days, "field 'tvCustomerDays'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.mLlOptionBody = Utils.findRequiredViewAsType(source, R.id.ll_option_body, "field 'mLlOptionBody'", LinearLayout.class);
    target.mLlServiceContent = Utils.findRequiredViewAsType(source, R.id.ll_service_content, "field 'mLlServiceContent'", LinearLayout.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoView target = this.target;
    // A second call fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later bindOrderDetail on the view would dereference these null fields.
    target.tvCustomerName = null;
    target.tvCustomerTime = null;
    target.tvCustomerPhone = null;
    target.tvCustomerSex = null;
    target.tvCustomerAddress = null;
    target.tvCustomerAge = null;
    target.llCustomerAge = null;
    target.tvCustomerDescribe = null;
    target.llCustomerDescribe = null;
    target.tvCustomerDays = null;
    target.tvContactName = null;
    target.mLlOptionBody = null;
    target.mLlServiceContent = null;
    target.tvServiceTime = null;
  }
}
