/*
 * A pull-to-refresh frame that meets the AutoRefreshable contract by deferring the inherited auto
 * refresh through the view's message queue, and leaves touch handling to the superclass.
 */
package com.telrorex.health.net.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.health.net.listener.AutoRefreshable;

public class XSwipeRefreshLayout extends PtrFrameLayout implements AutoRefreshable {

    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void autoRefresh() {
        // View.post defers the superclass call to the UI thread. A call made before the view is
        // attached, or from another thread, therefore takes effect later, not right away.
        post(new Runnable() {
            @Override
            public void run() {
                XSwipeRefreshLayout.super.autoRefresh();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

}
