/*
 * Binds the title and button text views of a WaringDialog by id when it is constructed, and fails
 * if either view is missing from the layout. unbind clears both fields and throws if it is called
 * a second time.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class WaringDialog_ViewBinding<T extends WaringDialog> implements Unbinder {
  protected T target;

  @UiThread
  public WaringDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvOk = null;

    this.target = null;
  }
}
