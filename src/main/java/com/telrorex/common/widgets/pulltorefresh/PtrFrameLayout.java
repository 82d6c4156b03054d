package com.telrorex.common.widgets.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.telrorex.common.widgets.pulltorefresh.indicator.RefreshIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器
 * <p>
 * Holds a header above its content. Pulling the content down (while the PtrHandler's
 * checkCanDoRefresh allows it) brings the header in; pulled past the refresh offset and released
 * (or, with setPullToRefresh(true), as soon as it passes the offset) the refresh begins and the
 * handler's onRefreshBegin is called. autoRefresh begins one from code. refreshComplete ends it and
 * the header closes. The RefreshUiHandlers are told of every step.
 * <p>
 * In a layout the frame takes one child (the content) or two (header, then content); the last
 * child is the content.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * INIT: the header is closed and idle. PREPARE: it is pulled but not refreshing. LOADING: it
     * is refreshing. COMPLETE: the refresh ended, until the header is back at 0.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private byte status = PTR_STATUS_INIT;
    private View headerView;
    private View contentView;
    private PtrHandler ptrHandler;
    private final List<RefreshUiHandler> uiHandlers = new ArrayList<>();
    private final RefreshIndicator indicator = new RefreshIndicator();

    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean keepHeaderWhenRefresh = true;
    private boolean pullToRefresh = false;
    private int loadingMinTime = 500;
    private long loadingStartTime;
    private boolean disableWhenHorizontalMove = false;

    /**
     * A sideways move must pass this many pixels before it counts as a horizontal drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set once a touch moves the header; the content then gets a cancel.
     */
    private boolean pulling;
    /**
     * Set when a horizontal drag is left to the content.
     */
    private boolean horizontalMove;
    private ValueAnimator scroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count > 0) {
            contentView = getChildAt(count - 1);
        }
        if (headerView == null && count > 1) {
            headerView = getChildAt(0);
        }
        if (headerView != null) {
            headerView.bringToFront();
        }
    }

    // ---------------------------------------------------------------- settings

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /**
     * Replaces the header view; it is laid out above the content.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        // onMeasure and onLayout need margin params. Params of another type are converted by
        // generateLayoutParams when the view is added.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        addView(header);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void addPtrUIHandler(RefreshUiHandler handler) {
        // A handler added twice is kept once. Handlers are told in the order they were added.
        if (!uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    /**
     * Sets the view that shows the loading: it follows the refresh as a RefreshUiHandler.
     */
    public void setLoadingView(RefreshUiHandler loadingView) {
        addPtrUIHandler(loadingView);
    }

    /**
     * Lays the frame out again, so settings made after the first layout take effect.
     */
    public void applyLoadingConfig() {
        requestLayout();
    }

    public void setResistance(float resistance) {
        indicator.setResistance(resistance);
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        indicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    /**
     * Duration of the scroll back to the refresh position after a release.
     */
    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    /**
     * Duration of the scroll that closes the header.
     */
    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    /**
     * True: the refresh begins as soon as the pull passes the refresh offset; false (default): on
     * release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /**
     * True (default): the header stays in view while refreshing.
     */
    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    /**
     * The refresh shows for at least this many milliseconds.
     */
    public void setLoadingMinTime(int time) {
        loadingMinTime = time;
    }

    /**
     * True: a drag that is more horizontal than vertical is left to the content (e.g. a pager).
     */
    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    // ---------------------------------------------------------------- refresh

    /**
     * Begins a refresh from code: the header opens and the handler's onRefreshBegin is called.
     */
    public void autoRefresh() {
        // Ignored while a pull, refresh or close is in progress.
        if (status != PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        notifyRefreshPrepare();
        // The status becomes LOADING before the first animation frame, so this scroll starts no
        // prepare step of its own.
        scrollHeaderTo(indicator.getHeaderHeight(), durationToCloseHeader);
        performRefresh();
    }

    /**
     * Ends the refresh; the header closes (after the loading min time).
     */
    public void refreshComplete() {
        // Time still owed to loadingMinTime. Example: min 500 ms, refresh took 200 ms, so the
        // close waits 300 ms.
        long delay = loadingMinTime - (System.currentTimeMillis() - loadingStartTime);
        if (status == PTR_STATUS_LOADING && delay > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    performRefreshComplete();
                }
            }, delay);
        } else {
            performRefreshComplete();
        }
    }

    private void performRefresh() {
        // Sets the start time used by refreshComplete's minimum-time check.
        status = PTR_STATUS_LOADING;
        loadingStartTime = System.currentTimeMillis();
        // UI handlers learn of the refresh before the PtrHandler starts it.
        for (RefreshUiHandler handler : uiHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void performRefreshComplete() {
        // Makes a delayed or repeated completion a no-op once the refresh has ended.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (RefreshUiHandler handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
        if (indicator.isUnderTouch()) {
            // The finger is still down; the header closes on release.
            return;
        }
        scrollHeaderTo(0, durationToCloseHeader);
    }

    private void notifyRefreshPrepare() {
        for (RefreshUiHandler handler : uiHandlers) {
            handler.onUIRefreshPrepare(this);
        }
    }

    /**
     * The finger was lifted: refresh if pulled far enough, then go to the resting position.
     */
    private void onRelease() {
        // With setPullToRefresh(true) the refresh may already have begun during the move, so the
        // status is already LOADING here.
        if (status == PTR_STATUS_PREPARE) {
            if (indicator.isOverOffsetToRefresh()) {
                performRefresh();
            }
        }
        // While refreshing, the header rests fully open at its own height; in every other case it
        // closes.
        if (status == PTR_STATUS_LOADING && keepHeaderWhenRefresh) {
            scrollHeaderTo(indicator.getHeaderHeight(), durationToClose);
        } else {
            scrollHeaderTo(0, status == PTR_STATUS_LOADING ? durationToClose : durationToCloseHeader);
        }
    }

    // ---------------------------------------------------------------- position

    private void scrollHeaderTo(int to, int duration) {
        // Cancels any running scroll so two animations never move the header at once.
        if (scroller != null) {
            scroller.cancel();
        }
        int from = indicator.getCurrentPosY();
        // Already there: movePos still runs so the status checks (e.g. the reset at 0) happen
        // without an animation.
        if (from == to) {
            movePos(to);
            return;
        }
        scroller = ValueAnimator.ofInt(from, to);
        scroller.setDuration(duration);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        scroller.start();
    }

    /**
     * Never above the start: the header cannot be pushed past closed.
     */
    private void movePos(int to) {
        if (to < 0) {
            to = 0;
        }
        int change = to - indicator.getCurrentPosY();
        indicator.setCurrentPos(to);
        if (change != 0) {
            if (headerView != null) {
                // Views are shifted rather than laid out again. onLayout reads the same current
                // position, so a later layout keeps them in place.
                headerView.offsetTopAndBottom(change);
            }
            if (contentView != null) {
                contentView.offsetTopAndBottom(change);
            }
            invalidate();
        }
        // Leaving 0 from INIT is what starts a pull: the state becomes PREPARE.
        if (indicator.getLastPosY() == 0 && to > 0 && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            notifyRefreshPrepare();
        }
        if (pullToRefresh && status == PTR_STATUS_PREPARE && indicator.isUnderTouch()
                && indicator.isOverOffsetToRefresh()) {
            performRefresh();
        }
        // Called on every move, also when the position did not change, after this step's status
        // changes.
        for (RefreshUiHandler handler : uiHandlers) {
            handler.onUIPositionChange(this, indicator.isUnderTouch(), status, indicator);
        }
        // Back at the start after a refresh, or after a pull that did not reach the offset.
        if (to == 0 && !indicator.isUnderTouch() && (status == PTR_STATUS_COMPLETE
                || (status == PTR_STATUS_PREPARE && indicator.getLastPosY() > 0))) {
            status = PTR_STATUS_INIT;
            for (RefreshUiHandler handler : uiHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without both views, or when disabled, events pass straight to the children.
        if (!isEnabled() || contentView == null || headerView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The finger catches the header where it is, stopping any close or open scroll.
                if (scroller != null) {
                    scroller.cancel();
                }
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                horizontalMove = false;
                indicator.onPressDown(ev.getY());
                // Returns true even if no child takes the down, so the frame still receives the
                // rest of the gesture.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Decided only before a pull starts; once horizontal, the whole gesture stays with
                // the content.
                if (!pulling && disableWhenHorizontalMove && !horizontalMove
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontalMove = true;
                }
                // Called on every move, even a horizontal one, so the last y stays current and the
                // next offset is measured from it.
                float offset = indicator.onMove(ev.getY());
                if (horizontalMove) {
                    return super.dispatchTouchEvent(ev);
                }
                boolean moveDown = offset > 0;
                boolean canMoveUp = indicator.getCurrentPosY() > 0;
                // Pulling a closed header down needs the handler's consent; without a handler the
                // content keeps the move.
                if (moveDown && !canMoveUp && (ptrHandler == null
                        || !ptrHandler.checkCanDoRefresh(this, contentView, headerView))) {
                    return super.dispatchTouchEvent(ev);
                }
                if (moveDown || canMoveUp) {
                    if (!pulling) {
                        pulling = true;
                        // The content gets one cancel when the pull takes over, so it stops its
                        // own press or scroll.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // The offset is cut to whole pixels; an upward move below 0 is stopped at 0 by
                    // movePos.
                    movePos(indicator.getCurrentPosY() + (int) offset);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.onRelease();
                // Above 0 the release picks the resting place. At 0 no further movePos will run,
                // so the reset is done here.
                if (indicator.getCurrentPosY() > 0) {
                    onRelease();
                } else if (status == PTR_STATUS_PREPARE || status == PTR_STATUS_COMPLETE) {
                    status = PTR_STATUS_INIT;
                    for (RefreshUiHandler handler : uiHandlers) {
                        handler.onUIReset(this);
                    }
                }
                // After a pull the content already had a cancel, so the release is not passed on.
                if (pulling) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header height is taken on every measure, so the refresh offset follows the
            // header's size.
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            indicator.setHeaderHeight(headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int headerLeft = left + lp.leftMargin;
            // The header sits just above the content. Example: header 150 px, position 0, so it
            // lies at -150 (hidden); at position 150 it lies at 0 and the content at 150.
            int headerTop = top + lp.topMargin + offset - headerView.getMeasuredHeight();
            headerView.layout(headerLeft, headerTop, headerLeft + headerView.getMeasuredWidth(),
                    headerTop + headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int contentLeft = left + lp.leftMargin;
            int contentTop = top + lp.topMargin + offset;
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children without params fill the frame.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the scroll so it no longer moves the detached views.
        if (scroller != null) {
            scroller.cancel();
        }
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
