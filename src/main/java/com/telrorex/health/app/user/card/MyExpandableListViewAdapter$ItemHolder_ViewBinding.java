/*
 * Binds the five child row views of a card's service list into an ItemHolder, and clears them on
 * unbind. The constructor fills the holder's fields from the row view by id. unbind sets them to
 * null and drops the target, so a second unbind throws.
 */
package com.telrorex.health.app.user.card;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class MyExpandableListViewAdapter$ItemHolder_ViewBinding<T extends MyExpandableListViewAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyExpandableListViewAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvResidueTimes = Utils.findRequiredViewAsType(source, R.id.tv_residue_times, "field 'tvResidueTimes'", TextView.class);
    target.tvUsedTimes = Utils.findRequiredViewAsType(source, R.id.tv_used_times, "field 'tvUsedTimes'", TextView.class);
    target.btnForUse = Utils.findRequiredViewAsType(source, R.id.btn_for_use, "field 'btnForUse'", Button.class);
    // Unlike the group row, this divider comes from top_divider. It is read as an untyped View.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvServiceName = null;
    target.tvResidueTimes = null;
    target.tvUsedTimes = null;
    target.btnForUse = null;
    target.topDivider = null;

    this.target = null;
  }
}
