/*
 * Connects the activity's three view fields to views looked up by id in the source view, and
 * clears them again on unbind. findRequiredViewAsType throws an exception naming the field when a
 * view is missing or has the wrong type, so the layout must contain all three ids.
 */
package com.telrorex.health.app.fuxing.order.list;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class FXOrderListActivity_ViewBinding<T extends FXOrderListActivity> implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a second unbind call is detected
     * and rejected.
     */
    protected T target;

    @UiThread
    public FXOrderListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.orderMainTitle = Utils.findRequiredViewAsType(source, R.id.title_order_list, "field 'orderMainTitle'", BaseTitleView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpTabLayout = Utils.findRequiredViewAsType(source, R.id.vp_tab_layout, "field 'vpTabLayout'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the views be collected while the activity object still exists.
        target.orderMainTitle = null;
        target.tabLayout = null;
        target.vpTabLayout = null;

        this.target = null;
    }
}
