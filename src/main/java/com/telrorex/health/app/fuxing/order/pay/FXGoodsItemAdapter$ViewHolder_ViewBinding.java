/*
 * Binds the three text views of a goods-row holder to views found in an inflated row, and clears
 * them on unbind. The constructor fills the holder's fields. unbind may run only once per binding.
 */
package com.telrorex.health.app.fuxing.order.pay;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class FXGoodsItemAdapter$ViewHolder_ViewBinding<T extends FXGoodsItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FXGoodsItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or is not a TextView, so a
    // layout change shows up at bind time.
    target.tvPayGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_pay_goods_name, "field 'tvPayGoodsName'", TextView.class);
    target.tvPayGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_goods_count, "field 'tvPayGoodsCount'", TextView.class);
    target.tvPayGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_goods_price, "field 'tvPayGoodsPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPayGoodsName = null;
    target.tvPayGoodsCount = null;
    target.tvPayGoodsPrice = null;

    this.target = null;
  }
}
