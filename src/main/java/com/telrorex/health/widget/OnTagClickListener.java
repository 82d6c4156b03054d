package com.telrorex.health.widget;

import android.view.View;

/**
 * Per-item click callback; position indexes the clicked tag in parent.
 */
public interface OnTagClickListener {
    /**
     * 单个item点击事件
     *
     * @param parent   父view
     * @param view     点击的item view
     * @param position 位置
     */
    void onTagClick(FlowTagLayout parent, View view, int position);
}
