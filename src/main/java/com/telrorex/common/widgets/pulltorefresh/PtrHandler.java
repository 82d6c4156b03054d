package com.telrorex.common.widgets.pulltorefresh;

import android.view.View;

/**
 * What a PtrFrameLayout refreshes.
 */
public interface PtrHandler {

    /**
     * Whether a pull may start now, typically when the content is scrolled to its top.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * The refresh started; call frame.refreshComplete() when it is done.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
