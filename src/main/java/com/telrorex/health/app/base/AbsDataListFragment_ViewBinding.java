/*
 * Assigns the fragment's three bound view fields from the inflated layout and sets them back to
 * null on unbind.
 */
package com.telrorex.health.app.base;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.health.R;
import com.telrorex.health.net.refresh.XSwipeRefreshLayout;

public class AbsDataListFragment_ViewBinding implements Unbinder {
  private AbsDataListFragment target;

  @UiThread
  public AbsDataListFragment_ViewBinding(AbsDataListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list,
        "field 'mRecyclerView'", RecyclerView.class);
    target.mSrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root,
        "field 'mSrlRoot'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsDataListFragment target = this.target;
    // target is set to null right after this check, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.mRecyclerView = null;
    target.mSrlRoot = null;
  }
}
