/*
 * Assigns the dialog's two @BindView fields from the inflated view and clears them on unbind.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class AlertBottomDialog_ViewBinding<T extends AlertBottomDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AlertBottomDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view is not of the
    // stated type, and it names the field in the message.
    target.lvBottomContent = Utils.findRequiredViewAsType(source, R.id.lv_bottom_content, "field 'lvBottomContent'", ListView.class);
    target.tvBottomCancel = Utils.findRequiredViewAsType(source, R.id.tv_bottom_cancel, "field 'tvBottomCancel'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvBottomContent = null;
    target.tvBottomCancel = null;

    this.target = null;
  }
}
