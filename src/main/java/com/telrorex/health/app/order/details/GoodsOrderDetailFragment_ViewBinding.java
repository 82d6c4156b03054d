/*
 * Connects the goods order fragment's eight text-view fields to views found by id under a given
 * root, and later disconnects them. The constructor looks up each id as a required TextView and
 * assigns it straight into the fragment's package-visible fields. unbind nulls every field and
 * then drops its own reference to the fragment, so a second unbind throws. Once the fields are
 * cleared, the fragment's null checks make it skip view writes.
 */
package com.telrorex.health.app.order.details;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class GoodsOrderDetailFragment_ViewBinding<T extends GoodsOrderDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsOrderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is absent or is not a TextView; the quoted field
    // description is used in that failure message.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.tvOrderReceive = Utils.findRequiredViewAsType(source, R.id.tv_order_receive, "field 'tvOrderReceive'", TextView.class);
    target.tvDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_info, "field 'tvDeliveryInfo'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNo = null;
    target.tvOrderName = null;
    target.tvOrderTime = null;
    target.tvOrderPay = null;
    target.tvOrderAddress = null;
    target.tvOrderReceive = null;
    target.tvDeliveryInfo = null;
    target.tvOrderType = null;

    // The target is cleared after its fields, so this instance cannot unbind again.
    this.target = null;
  }
}
