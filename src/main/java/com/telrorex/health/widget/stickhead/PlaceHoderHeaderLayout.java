/*
 * Sizes a placeholder inside a page so the page content starts below the shared sticky header. It
 * measures to the header height minus an offset, or to its layout height until a header height is
 * known. updateHeaderOffset sets the height and whether the page is current, and syncOffset then
 * tracks the header's shift on pages that are not current. An attach listener lets the owner find
 * each placeholder when its page's view enters the window.
 */
package com.telrorex.health.widget.stickhead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 页内的头部占位，使页内容从吸顶头部下方开始：当前页留出整个头部的高度(其内容滚动时从头部下方滚过)，
 * 其他页只留出头部仍然露出的高度
 */
public class PlaceHoderHeaderLayout extends FrameLayout {

    /**
     * 加入窗口监听
     */
    public interface OnAttachedToWindowListener {
        void onAttached(PlaceHoderHeaderLayout headerlayout);
    }

    private OnAttachedToWindowListener onAttachedToWindowListener;

    /**
     * 头部高度，未知时为 -1，此时按布局中的高度
     */
    private int headerHeight = -1;

    /**
     * How far the header has moved up; the placeholder's height is headerHeight minus this value.
     */
    private int headerOffset;

    /**
     * 所在页是否为当前页；当前页自己的滚动带动头部，不再跟随同步
     */
    private boolean selected;

    public PlaceHoderHeaderLayout(Context context) {
        super(context);
    }

    public PlaceHoderHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceHoderHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAttachedToWindowListener(OnAttachedToWindowListener onAttachedToWindowListener) {
        this.onAttachedToWindowListener = onAttachedToWindowListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onAttachedToWindowListener != null) {
            onAttachedToWindowListener.onAttached(this);
        }
    }

    /**
     * 头部上移 offset 后同步占位高度
     *
     * @param position 所在页
     */
    public void syncOffset(int offset, StickHeaderPageCoordinator coordinator, int position) {
        // Skipped on the current page and when the offset is unchanged, so only a real change
        // triggers a new layout pass.
        if (!selected && offset != headerOffset) {
            headerOffset = offset;
            requestLayout();
        }
    }

    /**
     * @param visibleHeight 头部露出的高度
     * @param headerHeight  头部高度
     * @param isSelected    所在页是否成为当前页(否则是滑入中的相邻页)
     */
    public void updateHeaderOffset(int visibleHeight, int headerHeight, boolean isSelected) {
        this.selected = isSelected;
        this.headerHeight = headerHeight;
        // Example: headerHeight 300 and visibleHeight 100 on a page that is not selected give
        // offset 200 and a placeholder 100 high; when selected, the offset is 0 and the height is
        // the full 300.
        this.headerOffset = isSelected ? 0 : headerHeight - visibleHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headerHeight >= 0) {
            // Clamped at 0 so an offset larger than the header cannot give a negative height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(headerHeight - headerOffset, 0), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
