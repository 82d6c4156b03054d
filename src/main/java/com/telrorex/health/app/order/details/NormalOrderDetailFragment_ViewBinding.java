/*
 * Connects the normal order fragment's service and customer view fields to views found by id, and
 * later disconnects them. unbind nulls both fields, then drops the fragment reference, so a second
 * unbind throws.
 */
package com.telrorex.health.app.order.details;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.app.order.details.view.CustomerInfoView;
import com.telrorex.health.app.order.details.view.ServiceInfoView;

public class NormalOrderDetailFragment_ViewBinding<T extends NormalOrderDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NormalOrderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or has the wrong view class, naming the field in the
    // failure text.
    target.mServiceInfoView = Utils.findRequiredViewAsType(source, R.id.service_info_view, "field 'mServiceInfoView'", ServiceInfoView.class);
    target.mCustomerInfoView = Utils.findRequiredViewAsType(source, R.id.customer_info_view, "field 'mCustomerInfoView'", CustomerInfoView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mServiceInfoView = null;
    target.mCustomerInfoView = null;

    this.target = null;
  }
}
