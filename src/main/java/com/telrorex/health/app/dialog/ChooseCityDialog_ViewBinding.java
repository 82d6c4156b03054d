/*
 * Binds ChooseCityDialog's recycler view field to the layout view, throwing if the id is missing
 * or the view has another type. unbind nulls the field, and a second unbind throws
 * IllegalStateException.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ChooseCityDialog_ViewBinding<T extends ChooseCityDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCityDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_city, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the dialog's reference to the recycler view.
    target.mRecycleView = null;

    this.target = null;
  }
}
