/*
 * Fills the four bound view fields of ProductListMainActivity from an inflated layout and clears
 * them again on unbind. The constructor finds each id in source and casts it to the field's type,
 * failing if a view is missing or of another type. unbind sets the fields and target to null, so a
 * second unbind throws IllegalStateException.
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

public class ProductListMainActivity_ViewBinding<T extends ProductListMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductListMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the lookup fails, the quoted field name appears in the error message.
    target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.title_recycler, "field 'titleRecycler'", BaseTitleView.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleRecycler = null;
    target.recyclerList = null;
    target.ptrRefresh = null;
    target.statusView = null;

    this.target = null;
  }
}
