/*
 * A refresh layout that meets the AutoRefreshable contract by calling the inherited beginRefresh
 * right away, on the calling thread.
 */
package com.telrorex.health.net.refresh;

import android.content.Context;

import com.telrorex.health.net.listener.AutoRefreshable;
import com.telrorex.health.net.view.BaseRefreshLayout;

public class SimpleRefreshLayout extends BaseRefreshLayout implements AutoRefreshable {
    public SimpleRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public void autoRefresh() {
        beginRefresh();
    }

}
