/*
 * Butter Knife binding for PayActivity: the constructor looks up the five annotated views in the
 * source view and assigns them to the activity's fields, and unbind clears them again.
 */
package com.telrorex.health.app.order.pay;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titlePay = Utils.findRequiredViewAsType(source, R.id.title_pay, "field 'titlePay'", BaseTitleView.class);
    target.textServiceName = Utils.findRequiredViewAsType(source, R.id.text_service_name, "field 'textServiceName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.recyclerPayList = Utils.findRequiredViewAsType(source, R.id.recycler_pay_list, "field 'recyclerPayList'", RecyclerView.class);
    target.tvStartPay = Utils.findRequiredViewAsType(source, R.id.tv_start_pay, "field 'tvStartPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlePay = null;
    target.textServiceName = null;
    target.tvProductPrice = null;
    target.recyclerPayList = null;
    target.tvStartPay = null;

    this.target = null;
  }
}
