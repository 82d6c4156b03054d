package com.telrorex.common.widgets.pulltorefresh;

import com.telrorex.common.widgets.pulltorefresh.indicator.RefreshIndicator;

/**
 * A view (usually the header) that follows the refresh of a PtrFrameLayout.
 */
public interface RefreshUiHandler {

    /**
     * The header went back to its start position; the next pull starts afresh.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * The header is leaving its start position.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * Called before the PtrHandler's onRefreshBegin.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * The header may still be open; onUIReset follows once it is back at 0.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * Called on every position step, with the status as it is after that step.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshIndicator indicator);
}
