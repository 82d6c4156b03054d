/*
 * Data source for AutoFlowLayout.setAdapter: getCount is the list size, or 0 for a null list, and
 * subclasses build one view per position.
 */
package com.telrorex.health.widget;

import android.view.View;

import java.util.List;

/**
 * AutoFlowLayout 的数据源：每个位置由子类生成一个标签View
 */
public abstract class TagAdapter<T> {

    private List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * @param position 位置
     * @return 该位置的标签View
     */
    public abstract View getView(int position);
}
