/*
 * Decides from the current selected count whether an option may be selected.
 */
package com.telrorex.health.widget;

public interface TagSelectFilter {
    /**
     * 获取当前选项是否能被选中
     *
     * @return false标识该选项不允许被选中
     */
    boolean canSelect(int selectedCount);
}
