/*
 * ButterKnife binding for ServiceInfoView, reached from ButterKnife.bind(this) in that view's
 * initView. The constructor resolves twelve ids inside the source view into the target's
 * package-private fields. unbind nulls those fields and then its own target reference.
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

public class ServiceInfoView_ViewBinding<T extends ServiceInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes construction fail
    // with the quoted field name, so binding throws instead of leaving a field null.
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    // The field and id names differ here: mTvOrderKind is bound to tv_product_kind, and on the
    // next line llKindLayout is bound to ll_service_kind.
    target.mTvOrderKind = Utils.findRequiredViewAsType(source, R.id.tv_product_kind, "field 'mTvOrderKind'", TextView.class);
    target.llKindLayout = Utils.findRequiredViewAsType(source, R.id.ll_service_kind, "field 'llKindLayout'", LinearLayout.class);
    target.llHospitalBody = Utils.findRequiredViewAsType(source, R.id.ll_hospital_body, "field 'llHospitalBody'", LinearLayout.class);
    target.llServiceIncrBody = Utils.findRequiredViewAsType(source, R.id.ll_service_incr, "field 'llServiceIncrBody'", LinearLayout.class);
    target.tvIsRegister = Utils.findRequiredViewAsType(source, R.id.tv_product_register, "field 'tvIsRegister'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_product_hospital, "field 'tvHospitalName'", TextView.class);
    target.tvProductIncr = Utils.findRequiredViewAsType(source, R.id.tv_product_incr, "field 'tvProductIncr'", TextView.class);
  }

  /**
   * Subclass overrides must call super so that these fields are cleared too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvProductName = null;
    target.mTvOrderNumber = null;
    target.mTvServiceTime = null;
    target.mTvOrderTime = null;
    target.mTvOrderPrice = null;
    target.mTvOrderKind = null;
    target.llKindLayout = null;
    target.llHospitalBody = null;
    target.llServiceIncrBody = null;
    target.tvIsRegister = null;
    target.tvHospitalName = null;
    target.tvProductIncr = null;

    this.target = null;
  }
}
