/*
 * Binds the back button and the city-name view of BasicMapActivity to its OnViewClick method
 * through debouncing click listeners. Each view is kept so unbind can detach its listener. A
 * second unbind call throws, because the first call clears the target.
 */
package com.telrorex.health.app.map;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class BasicMapActivity_ViewBinding implements Unbinder {
  private BasicMapActivity target;

  private View viewImageBack;

  private View viewCityName;

  @UiThread
  public BasicMapActivity_ViewBinding(final BasicMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the source
    // layout.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'OnViewClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_name, "method 'OnViewClick'");
    viewCityName = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from calling into the activity.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewCityName.setOnClickListener(null);
    viewCityName = null;
  }
}
