/*
 * ButterKnife binding for StyleMoney: the constructor looks up the tag and price TextViews by id
 * in the source view and stores them in the target's fields, and unbind clears them again.
 */
package com.telrorex.health.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class StyleMoney_ViewBinding implements Unbinder {
  private StyleMoney target;

  @UiThread
  public StyleMoney_ViewBinding(StyleMoney target, View source) {
    this.target = target;

    target.tvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_money_tag, "field 'tvMoneyTag'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StyleMoney target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyTag = null;
    target.tvPrice = null;
  }
}
