package com.telrorex.common.widgets.pulltorefresh;

import android.view.View;

/**
 * PtrHandler that allows a pull while the content is at its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the view can still scroll towards its top.
     */
    public static boolean canChildScrollUp(View view) {
        // A negative direction asks about scrolling towards the top. False means the view is
        // already at its top.
        return view.canScrollVertically(-1);
    }

    /**
     * True when the content is at its top, so pulling down moves the header.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // Only the content's scroll position counts; the frame and the header are ignored.
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
