/*
 * Scroller whose startScroll overloads both use the stored duration. That is 500 ms unless
 * setDuration changes it before a scroll starts.
 */
package com.telrorex.health.widget.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * 切换速度默认500ms
 */

public class FixedDurationScroller extends Scroller {
    private int duration = 500;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * The caller's duration argument is ignored in favor of the field.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
