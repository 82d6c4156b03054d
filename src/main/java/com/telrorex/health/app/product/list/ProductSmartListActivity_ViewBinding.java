/*
 * Connects ProductSmartListActivity's four view fields to a root view and clears them again. The
 * constructor finds each id with findRequiredViewAsType, which fails when a view is missing or has
 * another type. unbind sets every field and the target to null.
 */
package com.telrorex.health.app.product.list;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.view.StatusView;

public class ProductSmartListActivity_ViewBinding<T extends ProductSmartListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSmartListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.title_recycler, "field 'titleRecycler'", BaseTitleView.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleRecycler = null;
    target.recyclerList = null;
    target.ptrRefresh = null;
    target.statusView = null;

    this.target = null;
  }
}
