package com.telrorex.health.widget;

/**
 * Single-select callback that receives the new state and the item position.
 */
public interface OnTagSelectListener {
    /**
     * 单选
     *
     * @param select   选中与否
     * @param position 位置
     */
    void onStateChanged(boolean select, int position);
}
