/*
 * Binds ReportHolder's five text views and its clickable body by id from the row view, and clears
 * them on unbind.
 */
package com.telrorex.health.app.order.report.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ReportHolder_ViewBinding implements Unbinder {
  private ReportHolder target;

  /**
   * Unlike the two custom views' bindings, each lookup here is optional. An id absent from the row
   * layout leaves its field null instead of throwing at bind time.
   */
  @UiThread
  public ReportHolder_ViewBinding(ReportHolder target, View source) {
    this.target = target;

    target.mProductName = Utils.findOptionalViewAsType(source, R.id.tv_product_name, "field 'mProductName'", TextView.class);
    target.mTvServiceTime = Utils.findOptionalViewAsType(source, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
    target.mTvServiceAddress = Utils.findOptionalViewAsType(source, R.id.tv_service_address, "field 'mTvServiceAddress'", TextView.class);
    target.mTvNurseName = Utils.findOptionalViewAsType(source, R.id.tv_nurse_name, "field 'mTvNurseName'", TextView.class);
    target.mTvProductType = Utils.findOptionalViewAsType(source, R.id.tv_product_type, "field 'mTvProductType'", TextView.class);
    target.mItemBody = Utils.findOptionalViewAsType(source, R.id.ll_item_body, "field 'mItemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // May run once only: the second call finds target null and throws. Afterwards the holder keeps
    // none of the six views.
    ReportHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductName = null;
    target.mTvServiceTime = null;
    target.mTvServiceAddress = null;
    target.mTvNurseName = null;
    target.mTvProductType = null;
    target.mItemBody = null;
  }
}
