/*
 * Binds ServiceObjectView's five text views by id from the view itself and nulls them again on
 * unbind.
 */
package com.telrorex.health.app.order.report.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ServiceObjectView_ViewBinding implements Unbinder {
  private ServiceObjectView target;

  /**
   * Every lookup is required: a missing id or a non-TextView at that id throws at bind time,
   * naming the field, instead of failing later in setServiceInfo.
   */
  @UiThread
  public ServiceObjectView_ViewBinding(ServiceObjectView target, View source) {
    this.target = target;

    target.mTvNurseName = Utils.findRequiredViewAsType(source, R.id.tv_nurse_name, "field 'mTvNurseName'", TextView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
    target.mTvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'mTvServiceAddress'", TextView.class);
    target.mTvReportStatus = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'mTvReportStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target was cleared by the first. Nulling the fields drops
    // the view's references to its children.
    ServiceObjectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNurseName = null;
    target.mTvProductName = null;
    target.mTvServiceTime = null;
    target.mTvServiceAddress = null;
    target.mTvReportStatus = null;
  }
}
