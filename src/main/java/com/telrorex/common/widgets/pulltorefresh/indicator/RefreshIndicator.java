package com.telrorex.common.widgets.pulltorefresh.indicator;

/**
 * Position of a PtrFrameLayout's header: how far it is pulled down (0 is closed), the header
 * height and the offset that starts a refresh.
 */
public class RefreshIndicator {

    private int currentPos = 0;
    private int lastPos = 0;
    private int headerHeight;
    private float resistance = 1.7f;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private boolean underTouch = false;
    private float lastMoveY;

    public void onPressDown(float y) {
        underTouch = true;
        lastMoveY = y;
    }

    /**
     * The finger moved to y; returns the header offset change, the move divided by the
     * resistance.
     */
    public float onMove(float y) {
        // Example: a finger move of 34 px with resistance 1.7 moves the header 20 px. A negative
        // result is an upward move.
        float offset = (y - lastMoveY) / resistance;
        lastMoveY = y;
        return offset;
    }

    public void onRelease() {
        underTouch = false;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public void setCurrentPos(int pos) {
        // Keeps the previous position; PtrFrameLayout uses it to detect leaving 0 and coming back
        // to it.
        lastPos = currentPos;
        currentPos = pos;
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    /**
     * How far the header must be pulled to start a refresh.
     */
    public int getOffsetToRefresh() {
        // Example: header 100 px, ratio 1.2, so a pull of 120 px is needed. Before the header is
        // measured the offset is 0.
        return (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= getOffsetToRefresh();
    }
}
