/*
 * Binds the four views used by SelectNurseListActivity's list screen (title bar, recycler,
 * pull-to-refresh frame and status view) into the activity's fields, and clears them again on
 * unbind(). The constructor needs the inflated root view and fails immediately if any of the four
 * IDs is absent or has another type.
 */
package com.telrorex.health.app.order.nurse.select;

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

public class SelectNurseListActivity_ViewBinding<T extends SelectNurseListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectNurseListActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.titleRecycler = Utils.findRequiredViewAsType(view, R.id.title_recycler, "field 'titleRecycler'", BaseTitleView.class);
        target.recyclerList = Utils.findRequiredViewAsType(view, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
        target.ptrRefresh = Utils.findRequiredViewAsType(view, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
        target.statusView = Utils.findRequiredViewAsType(view, R.id.state_view, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws because target is already null. Unlike the detail binding,
        // there is no click listener to detach here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleRecycler = null;
        target.recyclerList = null;
        target.ptrRefresh = null;
        target.statusView = null;

        this.target = null;
    }
}
