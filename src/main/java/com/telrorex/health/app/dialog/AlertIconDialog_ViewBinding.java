/*
 * Fills the dialog's four @BindView fields from the inflated view by id and type, and nulls them
 * again on unbind.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class AlertIconDialog_ViewBinding<T extends AlertIconDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AlertIconDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the layout or has another type, and it
    // names the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.ivSmartIcon = Utils.findRequiredViewAsType(source, R.id.iv_smart_icon, "field 'ivSmartIcon'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.ivSmartIcon = null;

    this.target = null;
  }
}
