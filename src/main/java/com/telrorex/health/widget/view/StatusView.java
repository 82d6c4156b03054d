/*
 * Holds the layout's own children as content plus one inflated page per status in stateViews, and
 * shows either the content or the page for the current status. setStateLayout adds or replaces a
 * status page, and setViewState sets each child's visibility by looking up which status it belongs
 * to. The net error, loading, failed and server error pages come built in; the empty page has none
 * until one is set.
 */
package com.telrorex.health.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telrorex.health.R;

/**
 * 状态布局：内容(布局中的子View)与加载中、无网络、无数据、加载失败、服务异常等状态页之间切换，一次只显示一种
 */
public class StatusView extends FrameLayout {

    /**
     * 内容
     */
    public static final int STATE_CONTENT = 0;
    /**
     * 网络异常
     */
    public static final int STATE_NET_ERROR = 1;
    /**
     * 无数据，页面由使用者设置
     */
    public static final int STATE_EMPTY = 2;
    /**
     * 加载中
     */
    public static final int STATE_LOADING = 3;
    /**
     * 加载失败
     */
    public static final int STATE_FAILED = 4;
    /**
     * 服务异常
     */
    public static final int STATE_SERVER_ERROR = 5;

    /**
     * Maps each status to its page; any child not found here counts as content.
     */
    private SparseArray<View> stateViews = new SparseArray<>();

    private int viewState = STATE_CONTENT;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStateLayout(R.layout.base_net_error, STATE_NET_ERROR);
        setStateLayout(R.layout.layout_base_loading, STATE_LOADING);
        setStateLayout(R.layout.base_failed_layout, STATE_FAILED);
        setStateLayout(R.layout.base_server_error, STATE_SERVER_ERROR);
    }

    /**
     * @return 该状态的页面，没有时为 null
     */
    public View getStateView(int state) {
        return stateViews.get(state);
    }

    /**
     * 同 getStateView
     */
    public View getStatusLayout(int state) {
        return getStateView(state);
    }

    /**
     * 设置(或替换)某状态的页面
     */
    public void setStateLayout(int layoutId, int state) {
        View old = stateViews.get(state);
        if (old != null) {
            removeView(old);
        }
        // Inflated with this view as parent but not attached, so its layout params suit this
        // FrameLayout before addView.
        View stateView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        stateViews.put(state, stateView);
        addView(stateView);
        // Reapplied so the new page starts hidden unless its status is the current one.
        setViewState(viewState);
    }

    /**
     * 同 setStateLayout
     */
    public void addStateView(int layoutId, int state) {
        setStateLayout(layoutId, state);
    }

    /**
     * 显示某状态：STATE_CONTENT 显示内容，其他显示该状态的页面(没有页面时都不显示)
     */
    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // indexOfValue compares by identity, so only the exact page objects stored here map to
            // a status.
            int index = stateViews.indexOfValue(child);
            int key = index >= 0 ? stateViews.keyAt(index) : STATE_CONTENT;
            // All content children show together under STATE_CONTENT, and a status with no page,
            // such as STATE_EMPTY before one is set, hides every child.
            child.setVisibility(key == state ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局中的内容加在状态页之后，按当前状态重新显示
        setViewState(viewState);
    }
}
