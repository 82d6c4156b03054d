package com.telrorex.health.app.base.adapter;

import android.content.Context;

import com.telrorex.health.app.order.adapter.TagAdapter;

import java.util.List;

/**
 * Tag adapter for a FlowTagLayout whose items are shown as text (strings, or the tag beans
 * TagAdapter knows).
 */
public class StringTagAdapter<T> extends TagAdapter<T> {

    public StringTagAdapter(Context context, List<T> tags) {
        super(context, tags);
    }

    /**
     * 设置标签样式，同 setStyle
     */
    public void setTagStyle(int style) {
        // Both this and setMode end in setStyle, so they are interchangeable; whichever is called
        // last decides the style.
        setStyle(style);
    }

    /**
     * 设置标签样式，同 setStyle
     */
    public void setMode(int mode) {
        setStyle(mode);
    }
}
