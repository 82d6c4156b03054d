/*
 * Connects OrderListActivity's three @BindView fields to views found by id under source, and
 * clears them on unbind. Utils.findRequiredViewAsType throws, naming the field, when a view is
 * missing or has another type.
 */
package com.telrorex.health.app.order.list;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are gone.
     */
    protected T target;

    @UiThread
    public OrderListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.orderMainTitle = Utils.findRequiredViewAsType(source, R.id.title_order_list, "field 'orderMainTitle'", BaseTitleView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpTabLayout = Utils.findRequiredViewAsType(source, R.id.vp_tab_layout, "field 'vpTabLayout'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.orderMainTitle = null;
        target.tabLayout = null;
        target.vpTabLayout = null;

        // Dropping the reference lets the next call detect the cleared state.
        this.target = null;
    }
}
