/*
 * Connects NurseCommentFragment's RecyclerView field to the view with id recyclerview inside a
 * source view and clears it on unbind. The lookup throws if that view is missing or of another
 * type, and a second unbind throws because the target is already null.
 */
package com.telrorex.health.app.order.nurse.select;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class NurseCommentFragment_ViewBinding<T extends NurseCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NurseCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
