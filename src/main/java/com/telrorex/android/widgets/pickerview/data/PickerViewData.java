package com.telrorex.android.widgets.pickerview.data;

/**
 * 选择器中一项的数据
 */
public interface PickerViewData {
    /**
     * @return 选择器中显示的文字
     */
    String getPickerViewText();
}
