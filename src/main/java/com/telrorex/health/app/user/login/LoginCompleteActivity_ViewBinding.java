/*
 * Forwards clicks on the start button to LoginCompleteActivity.onViewClick through a debouncing
 * listener, and unbind detaches it. No fields of the activity are set.
 */
package com.telrorex.health.app.user.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class LoginCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws IllegalStateException.
   */
  private LoginCompleteActivity target;

  private View viewButtonStart;

  @UiThread
  public LoginCompleteActivity_ViewBinding(final LoginCompleteActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails at this point if the layout has no button_start.
    view = Utils.findRequiredView(source, R.id.button_start, "method 'onViewClick'");
    viewButtonStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewButtonStart.setOnClickListener(null);
    viewButtonStart = null;
  }
}
