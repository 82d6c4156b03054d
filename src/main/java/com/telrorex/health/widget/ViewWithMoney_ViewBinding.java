/*
 * Binds the two TextView fields of a ViewWithMoney by id from a source view, and clears them again
 * on unbind.
 */
package com.telrorex.health.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ViewWithMoney_ViewBinding implements Unbinder {
  private ViewWithMoney target;

  @UiThread
  public ViewWithMoney_ViewBinding(ViewWithMoney target, View source) {
    this.target = target;

    // Throws if either id is missing under source or is not a TextView.
    target.tvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_money_tag, "field 'tvMoneyTag'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewWithMoney target = this.target;
    // A second unbind call fails here, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyTag = null;
    target.tvPrice = null;
  }
}
