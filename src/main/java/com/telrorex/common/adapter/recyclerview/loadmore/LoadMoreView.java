/*
 * Tracks the load-more footer state and shows the matching child view of a holder. setMode only
 * stores one of four modes, and convert then applies it by showing the view for that mode and
 * hiding the others, using the ids that subclasses supply. A load-end id of 0 means there is no
 * end view: setLoadEndVisible skips it and isLoadable reports true.
 */
package com.telrorex.common.adapter.recyclerview.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;

public abstract class LoadMoreView {

    /**
     * Starts idle; a value outside 1 to 4 makes convert leave every view as it was.
     */
    private int mode = 1;
    private boolean forceVisible = false;
    public static final int MODE_IDLE = 1;
    public static final int MODE_LOADING = 2;
    public static final int MODE_FAIL = 3;
    public static final int MODE_END = 4;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();


    private void setLoadingVisible(RecyclerViewHolder helper, boolean visible) {
        helper.setVisible(getLoadingViewId(), visible);
    }

    private void setLoadFailVisible(RecyclerViewHolder helper, boolean visible) {
        helper.setVisible(getLoadFailViewId(), visible);
    }

    private void setLoadEndVisible(RecyclerViewHolder helper, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        // An id of 0 stands for "no end view", so setVisible is never called with it.
        if (loadEndViewId != 0) {
            helper.setVisible(loadEndViewId, visible);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Nothing is shown or hidden until this runs, so call it after each setMode for the holder to
     * reflect the new state.
     */
    public void convert(RecyclerViewHolder holder) {
        switch (mode) {
            case MODE_IDLE:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case MODE_LOADING:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case MODE_FAIL:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
                break;
            case MODE_END:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                break;
        }
    }

    public final void setForceVisible(boolean force) {
        this.forceVisible = force;
    }

    /**
     * True when the subclass has no end view or after setForceVisible(true); for example,
     * DefaultLoadMoreView returns false until forced.
     */
    public final boolean isLoadable() {
        return (getLoadEndViewId() == 0) || forceVisible;
    }
}
