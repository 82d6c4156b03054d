/*
 * Lays out children left to right in rows, either wrapping when the next child would pass the
 * content width or placing a fixed number of children per row, and keeps each child's selected
 * state in step with clicks. onMeasure works out every child's position and stores it in
 * childLefts and childTops, and onLayout only places children at those stored positions, so each
 * layout relies on the measure pass before it. onViewAdded gives each added child a click handler
 * that updates selection in onItemClicked and then reports the child's current index to the
 * listener.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telrorex.common.util.ViewUtils;

/**
 * 流式布局：子View一行放不下时换行，或按固定列数排列；可只显示一行；点击子View时单选或多选并回调位置
 */
public class AutoFlowLayout extends ViewGroup {

    /**
     * 子View点击监听
     */
    public interface OnItemClickListener {
        /**
         * @param position 子View位置
         * @param view     子View，isSelected() 为点击后的选中状态
         */
        void onItemClick(int position, View view);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * 是否多选，否则单选
     */
    private boolean multiChecked;

    /**
     * 是否只显示第一行
     */
    private boolean singleLine;

    /**
     * 每行列数，0 表示按子View宽度换行
     */
    private int columnNumbers;

    /**
     * Gap in pixels used both between items on a row and between rows; the constructor sets it to
     * 8dp.
     */
    private int spacing;

    /**
     * onMeasure 算出的子View位置，onLayout 使用；不显示的子View记为 -1
     */
    private int[] childLefts = new int[0];
    /**
     * Filled together with childLefts, so both arrays have as many entries as there were children
     * at the last measure.
     */
    private int[] childTops = new int[0];

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = ViewUtils.dpToPx(context, 8.0F);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMultiChecked(boolean multiChecked) {
        this.multiChecked = multiChecked;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        // Row layout depends on this flag, so a new layout pass is requested; setMultiChecked
        // needs none because it only changes click handling.
        requestLayout();
    }

    public void setColumnNumbers(int columnNumbers) {
        this.columnNumbers = columnNumbers;
        requestLayout();
    }

    /**
     * 子View个数
     */
    public int getCount() {
        return getChildCount();
    }

    /**
     * 由adapter重新生成全部子View
     */
    public void setAdapter(TagAdapter adapter) {
        // Old children are removed first; each new view goes through onViewAdded and so gets the
        // click handler. The adapter must not be null, because getCount is called on it.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    public void clearViews() {
        removeAllViews();
    }

    /**
     * 设为唯一选中的View，其他子View取消选中
     */
    public void setSelectedView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        // The view is selected even if it is not a child of this layout.
        view.setSelected(true);
    }

    /**
     * 增加一个选中的View，其他子View的选中状态不变
     */
    public void addCheckedView(View view) {
        view.setSelected(true);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child is captured here, and its index is looked up only at click time, so
                // the reported position follows later removals.
                onItemClicked(child);
            }
        });
    }

    /**
     * 多选时切换点击项的选中状态；单选时点击已选中项取消选中，否则只选中点击项
     */
    private void onItemClicked(View child) {
        // Single mode example: tapping an unselected item gives selected true, so setSelectedView
        // clears every other item; tapping the selected item gives false, so it is only deselected
        // and nothing stays selected.
        boolean selected = !child.isSelected();
        if (!multiChecked && selected) {
            setSelectedView(child);
        } else {
            child.setSelected(selected);
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(indexOfChild(child), child);
        }
    }

    /**
     * 测量一个子View；按列排列时宽度为列宽
     */
    protected void measureItem(View child, int position, int widthMeasureSpec, int heightMeasureSpec, int contentWidth) {
        // Columns are used only when the width is bounded, because under UNSPECIFIED the size in
        // the spec gives no real width to divide.
        if (columnNumbers > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Example: contentWidth 300, spacing 8 and 3 columns give (300 - 16) / 3 = 94, so
            // three columns take 94 * 3 + 16 = 298 pixels.
            int columnWidth = (contentWidth - spacing * (columnNumbers - 1)) / columnNumbers;
            // Math.max keeps the width at zero when spacing between columns is more than the
            // content width.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(columnWidth, 0), MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int contentWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // Arrays are rebuilt on every measure so their length matches the current child count.
        childLefts = new int[count];
        childTops = new int[count];
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int lineItems = 0;
        int maxRight = 0;
        boolean full = false;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // -1 is the default and marks children that get no place: GONE ones and those after
            // the first row in single-line mode.
            childLefts[i] = -1;
            if (child.getVisibility() == GONE || full) {
                continue;
            }
            measureItem(child, i, widthMeasureSpec, heightMeasureSpec, contentWidth);
            int childWidth = child.getMeasuredWidth();
            // Column mode wraps after columnNumbers items, whatever their width. Free mode wraps
            // only when the width is bounded, the row already has an item, and this child would
            // overflow, so a child wider than the content still gets a row of its own. Example:
            // width 200, spacing 8, widths 90, 90, 50: x goes 0, 98, 196, and 196 + 50 > 200 wraps
            // the third.
            boolean wrap = columnNumbers > 0 ? lineItems == columnNumbers
                    : widthMode != MeasureSpec.UNSPECIFIED && lineItems > 0 && x + childWidth > contentWidth;
            if (wrap) {
                // Once the first row is full, every later child is skipped and keeps -1.
                if (singleLine) {
                    full = true;
                    continue;
                }
                x = 0;
                // The next row starts below the tallest child of the row just finished, plus
                // spacing.
                y += lineHeight + spacing;
                lineHeight = 0;
                lineItems = 0;
            }
            childLefts[i] = getPaddingLeft() + x;
            childTops[i] = getPaddingTop() + y;
            // Taken before spacing is added to x, so the trailing gap does not count toward the
            // width.
            maxRight = Math.max(maxRight, x + childWidth);
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            lineItems++;
        }
        // With an EXACTLY width the given size is used; otherwise the widest row plus padding,
        // which resolveSize caps under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxRight + getPaddingLeft() + getPaddingRight();
        // y is the top of the last row, so lineHeight adds that row's height; with no visible
        // children only the padding is left.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The length check covers children added since the last measure, which have no stored
        // position yet.
        for (int i = 0; i < getChildCount() && i < childLefts.length; i++) {
            View child = getChildAt(i);
            if (childLefts[i] < 0) {
                // 只显示一行时，其后的子View不占位置
                child.layout(0, 0, 0, 0);
            } else {
                // Stored positions already include padding; sizes come from the measure pass.
                child.layout(childLefts[i], childTops[i],
                        childLefts[i] + child.getMeasuredWidth(), childTops[i] + child.getMeasuredHeight());
            }
        }
    }
}
