/*
 * Binds the seven annotated fields of a ServiceInfoView to children of a source view and clears
 * them again. The constructor looks up each id once and casts it to the field type; unbind nulls
 * all seven fields and may be called only once per binding.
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

public class ServiceInfoView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ServiceInfoView target;

  @UiThread
  public ServiceInfoView_ViewBinding(ServiceInfoView target, View source) {
    this.target = target;

    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mTvOrderKind = Utils.findRequiredViewAsType(source, R.id.tv_product_kind, "field 'mTvOrderKind'", TextView.class);
    target.llKindLayout = Utils.findRequiredViewAsType(source, R.id.ll_service_kind, "field 'llKindLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceInfoView target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fields read as null, so setOrderDetail must not be called on an unbound
    // view.
    target.mTvProductName = null;
    target.mTvOrderNumber = null;
    target.mTvServiceTime = null;
    target.mTvOrderTime = null;
    target.mTvOrderPrice = null;
    target.mTvOrderKind = null;
    target.llKindLayout = null;
  }
}
