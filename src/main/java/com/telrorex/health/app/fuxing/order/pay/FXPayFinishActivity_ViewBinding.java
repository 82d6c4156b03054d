/*
 * Connects FXPayFinishActivity to its layout: the constructor sends clicks on button_start to
 * target.OnViewClick, and unbind removes that listener and the target. No view fields are
 * assigned, so unbind only clears the listener.
 */
package com.telrorex.health.app.fuxing.order.pay;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class FXPayFinishActivity_ViewBinding<T extends FXPayFinishActivity> implements Unbinder {
  protected T target;

  private View viewButtonStart;

  @UiThread
  public FXPayFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if button_start is missing from source; the view is looked up for its click only.
    view = Utils.findRequiredView(source, R.id.button_start, "method 'OnViewClick'");
    viewButtonStart = view;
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


    // Removing the listener drops the anonymous class's hold on target.
    viewButtonStart.setOnClickListener(null);
    viewButtonStart = null;

    this.target = null;
  }
}
