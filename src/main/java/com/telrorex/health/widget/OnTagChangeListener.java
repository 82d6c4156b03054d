package com.telrorex.health.widget;

import java.util.List;

/**
 * Reports the whole current selection and a mode value on each change.
 */
public interface OnTagChangeListener {
    /**
     * 多选状态改变监听
     *
     * @param parent      父View
     * @param selectedIds 当前已选择ids信息
     * @param mode        模式
     */
    void onTagsChanged(FlowTagLayout parent, List<Integer> selectedIds, int mode);
}
