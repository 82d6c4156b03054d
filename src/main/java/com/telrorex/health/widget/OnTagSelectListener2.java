package com.telrorex.health.widget;

import java.util.List;

/**
 * Multi-select callback that receives the ids of all selected tags.
 */
public interface OnTagSelectListener2 {
    /**
     * 多选
     *
     * @param parent      FlowTagLayout父view
     * @param selectedIds 选中的Id们
     */
    void onTagsSelected(FlowTagLayout parent, List<Integer> selectedIds);
}
