/*
 * Binds the activity's four view fields: the constructor looks up each view by id in source and
 * assigns it to the target, and unbind sets those fields and the stored target to null. A second
 * unbind throws IllegalStateException.
 */
package com.telrorex.health.app.user.card;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.view.StatusView;

public class MyCardListActivity_ViewBinding<T extends MyCardListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyCardListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // If an id is missing or the view has the wrong type, findRequiredViewAsType throws, and
        // the message names the field.
        target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.title_recycler, "field 'titleRecycler'", BaseTitleView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expend_list, "field 'expandableListView'", ExpandableListView.class);
        target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind has already run, so calling it again fails rather than
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleRecycler = null;
        target.expandableListView = null;
        target.ptrRefresh = null;
        target.statusView = null;

        this.target = null;
    }
}
