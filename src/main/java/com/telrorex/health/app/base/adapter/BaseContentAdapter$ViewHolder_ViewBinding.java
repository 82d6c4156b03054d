/*
 * Binds the single text view of a BaseContentAdapter row holder by id and clears it on unbind; a
 * second unbind throws because target is already null.
 */
package com.telrorex.health.app.base.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class BaseContentAdapter$ViewHolder_ViewBinding<T extends BaseContentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BaseContentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if tv_base_content is missing from the row or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;

    this.target = null;
  }
}
