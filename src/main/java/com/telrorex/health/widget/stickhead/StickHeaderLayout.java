/*
 * Moves the last child, a header laid over the pages, upward as the current page scrolls, and
 * stops once only the header's own last child stays in view. Three scroll hooks, for RecyclerView,
 * AbsListView and ScrollView, turn a page's scroll into a distance for scrollHeaderTo.
 * scrollHeaderTo clamps that distance, translates the header and reports progress, offset and
 * state changes to the listener. headerOffset and scrollState keep the last values, so a repeated
 * position sends no callbacks.
 */
package com.telrorex.health.widget.stickhead;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 吸顶头部布局：最后一个子View是盖在各页上方的头部，随当前页的滚动上移，
 * 头部的最后一个子View(如标签栏)始终停在顶部
 */
public class StickHeaderLayout extends FrameLayout {

    /**
     * 头部完全展开
     */
    public static final int STATE_EXPANDED = 0;
    /**
     * 头部部分滚出
     */
    public static final int STATE_SCROLLING = 1;
    /**
     * 头部已滚到吸顶位置
     */
    public static final int STATE_STICKED = 2;

    /**
     * 头部滚动监听
     */
    public interface OnHeaderScrollListener {
        /**
         * @param progress 已滚动的比例，0~1
         */
        void onHeaderProgress(float progress);

        /**
         * @param state STATE_EXPANDED、STATE_SCROLLING、STATE_STICKED
         */
        void onHeaderScrollState(int state);

        /**
         * @param offset  头部上移的距离
         * @param percent 上移距离占可滚动距离的百分比
         */
        void onHeaderOffsetChanged(int offset, int percent);
    }

    private OnHeaderScrollListener onHeaderScrollListener;

    /**
     * Current upward shift of the header, between 0 and the scrollable distance.
     */
    private int headerOffset;

    /**
     * Last state reached, compared so that onHeaderScrollState fires only on a change.
     */
    private int scrollState = STATE_EXPANDED;

    public StickHeaderLayout(Context context) {
        super(context);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener onHeaderScrollListener) {
        this.onHeaderScrollListener = onHeaderScrollListener;
    }

    /**
     * 头部View，即最后一个子View
     */
    public View getStickHeaderView() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * @param yCurV           RecyclerView 当前的纵向滚动距离
     * @param position        所在页
     * @param canListenScroll 为 false 时不跟随
     */
    public void onRecyclerViewScroll(RecyclerView recyclerView, int yCurV, int position, boolean canListenScroll) {
        if (canListenScroll) {
            scrollHeaderTo(yCurV);
        }
    }

    /**
     * 第一项可见时按其顶部位置计算滚动距离，之后头部一直在吸顶位置
     */
    public void onListViewScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position) {
        View first = absListView.getChildAt(0);
        if (firstVisibleItem == 0 && first != null) {
            // The first row's top is zero or negative while it scrolls up, so its negation is the
            // distance scrolled; for example, top -40 gives 40.
            scrollHeaderTo(-first.getTop());
        } else if (first != null) {
            // Past the first row the distance is treated as unlimited and clamped to the sticked
            // position; with no child row, nothing changes.
            scrollHeaderTo(Integer.MAX_VALUE);
        }
    }

    public void onScrollViewScroll(ScrollView scrollView, int l, int t, int oldl, int oldt, int position) {
        scrollHeaderTo(t);
    }

    /**
     * 头部上移 scrollY，最多到头部的最后一个子View停在顶部
     */
    private void scrollHeaderTo(int scrollY) {
        View header = getStickHeaderView();
        if (header == null) {
            return;
        }
        int maxOffset = header.getHeight();
        if (header instanceof ViewGroup && ((ViewGroup) header).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) header;
            // Example: a header 300 high whose last child is 100 high can move up 200.
            maxOffset -= group.getChildAt(group.getChildCount() - 1).getHeight();
        }
        // Clamps to 0..maxOffset: scrollY 250 with maxOffset 200 gives 200 and STATE_STICKED.
        int offset = Math.max(0, Math.min(scrollY, maxOffset));
        if (offset == headerOffset) {
            return;
        }
        headerOffset = offset;
        header.setTranslationY(-offset);
        int state = offset == 0 ? STATE_EXPANDED : (offset == maxOffset ? STATE_STICKED : STATE_SCROLLING);
        if (onHeaderScrollListener != null) {
            // The integer percent rounds down: offset 30 of 200 gives 15 and progress 0.15, and a
            // header with no scroll range reports 0.
            int percent = maxOffset > 0 ? offset * 100 / maxOffset : 0;
            onHeaderScrollListener.onHeaderProgress(percent / 100f);
            onHeaderScrollListener.onHeaderOffsetChanged(offset, percent);
            if (state != scrollState) {
                onHeaderScrollListener.onHeaderScrollState(state);
            }
        }
        // Stored even without a listener, so a listener set later hears only of later state
        // changes.
        scrollState = state;
    }
}
