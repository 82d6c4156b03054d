/*
 * Binds a TagShowDialog to its layout: the constructor finds the tag layout and stores it in the
 * dialog's field, and hooks up the cancel icon so its clicks reach the dialog's OnViewClick.
 * unbind reverses both steps and may run only once.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.FlowTagLayout;

public class TagShowDialog_ViewBinding<T extends TagShowDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener from the cancel icon.
   */
  private View cancelView;

  @UiThread
  public TagShowDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_skilled_in, "field 'mFlowLayout'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'OnViewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlowLayout = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
