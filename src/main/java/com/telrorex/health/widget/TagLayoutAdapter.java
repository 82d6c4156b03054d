package com.telrorex.health.widget;

/**
 * FlowTagLayout 的数据源可实现此接口，逐个标签决定是否跟随父布局的宽度(见 FlowTagLayout.setChildMode)
 */
public interface TagLayoutAdapter {
    /**
     * @param position 位置
     * @return 该位置的标签是否跟随父布局
     */
    boolean followsParentLayout(int position);
}
