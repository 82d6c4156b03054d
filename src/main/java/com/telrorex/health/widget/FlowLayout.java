/*
 * Lays out children left to right in rows that wrap when the next child would pass the width, with
 * lineSpacing between rows. onMeasure sizes the children and sums row heights. onLayout places
 * them, giving each the fixed itemWidth, and records in lineCounts how many children each row
 * holds. setTags fills the layout with one 70dp tag view per ServiceObjectEntity, keeps them in
 * tagViews and tracks single-select state in checkedStates. showLines later uses lineCounts to cut
 * the children back to the first rows, so it needs a layout pass to have run first.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.ServiceObjectEntity;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * 竖直部分间隔
     */
    private int lineSpacing = 0;

    /**
     * Width in pixels given to every visible child in onLayout, whatever its measured width; it
     * equals the 70dp width setTags assigns to tags.
     */
    private int itemWidth;

    OnTagSelectListener listener;

    private Context context;

    private int contentWidth;

    /**
     * 存储所有的View
     */
    List<View> childViews = new ArrayList<View>();
    /**
     * 每一行的View数量
     */
    List<Integer> lineCounts = new ArrayList<Integer>();

    private LayoutInflater inflater;

    /**
     * Every tag view added by setTags, in order. They are kept even after showLines removes some
     * from the layout, so they can be re-added.
     */
    private List<View> tagViews = new ArrayList<View>();

    /**
     * tag check mode
     */
    private int tagCheckMode = 1;

    /**
     * tag中所有item的选中状态
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();


    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        itemWidth = ViewUtils.dpToPx(context, 70.0F);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // Index 0 of the FlowLayout styleable, in pixels; 0 when unset.
        this.lineSpacing = array.getDimensionPixelSize(0, 0);
        array.recycle();
        inflater = LayoutInflater.from(this.context);

    }

    public void showLines(final int lines) {
        // Deferred with post so that lineCounts is read later on the UI thread, when a layout pass
        // may already have filled it.
        post(new Runnable() {
            @Override
            public void run() {
                int line = lines;
                int lastPostion = 0;
                if (line > lineCounts.size()) {
                    lastPostion = tagViews.size();
                } else {
                    for (int i = 0; i < line; i++) {
                        lastPostion += lineCounts.get(i);
                    }
                }
                List<View> views = new ArrayList<View>();

                // Views are taken from tagViews, not the current children, so a later call with
                // more lines than the trimmed layout has restores every tag.
                for (int i = 0; i < lastPostion; i++) {
                    views.add(tagViews.get(i));
                }
                // removeAllViews and addView request a new layout, which recomputes lineCounts for
                // the shortened list.
                removeAllViews();
                for (View view : views) {
                    addView(view);
                }
            }
        });
    }

    /****************************************************************FlowlayoutStart*********************************************************************/

    /**
     * @param list 所有lable的内容
     * @discription（方法描述） 所有的item成为按钮item
     */
    public void setTags(final List<ServiceObjectEntity> list) {
        tagViews.clear();
        // Clearing both lists first means each call replaces the previous tags instead of
        // appending to them.
        removeAllViews();
        int d3 = ViewUtils.dpToPx(context, 3.0F);
        int d4 = ViewUtils.dpToPx(context, 4.0F);
        boolean hasSelected = false;
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            // Inflated with no parent, so its size comes from the MarginLayoutParams passed to
            // addView: 70dp wide, wrap-content tall, with 3dp side margins and 4dp top and bottom
            // margins.
            TextView view = (TextView)inflater.inflate(R.layout.name_tag_item, null);
            view.setGravity(Gravity.CENTER);
            view.setLines(1);
            android.view.ViewGroup.MarginLayoutParams params = new android.view.ViewGroup.MarginLayoutParams(ViewUtils.dpToPx(context, 70.0F), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(d3, d4, d3, d4);
            ServiceObjectEntity tagName = list.get(position);
            // A null entry is skipped: its view is neither added nor kept in tagViews.
            if (tagName != null) {
                view.setText(tagName.getServiceName());
                view.setTag(tagName);
                boolean selected = tagName.isSelected();
                addView(view, params);
                tagViews.add(view);
                checkedStates.put(i, false);
                // Only the first entity flagged as selected starts selected; e.g. flags [false,
                // true, true] select position 1 only.
                if (selected && !hasSelected) {
                    hasSelected = true;
                    checkedStates.put(i, true);
                    view.setSelected(true);
                }
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean newState = false;
                    // Tapping the selected tag deselects it, leaving none selected, while tapping
                    // any other tag selects it alone; a missing key reads as false.
                    if (checkedStates.get(position)) {
                        newState = false;
                        checkedStates.put(position, newState);
                        view.setSelected(newState);
                        if (listener != null) {
                            // position is the index in the list given to setTags.
                            listener.onStateChanged(newState, position);
                        }
                    } else {
                        // Single select: every tag is cleared before this one is set, so at most
                        // one stays selected.
                        for (int i = 0; i < checkedStates.size(); i++) {
                            checkedStates.setValueAt(i, false);
                        }
                        for (View tagView : tagViews) {
                            tagView.setSelected(false);
                        }
                        newState = true;
                        checkedStates.put(position, newState);
                        view.setSelected(newState);
                        if (listener != null) {
                            listener.onStateChanged(newState, position);
                        }
                    }
                }
            });
        }
    }


/****************************************************************FlowlayoutEnd*********************************************************************/

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children inflated from XML or added without params get MarginLayoutParams, so the margin
        // branches in onMeasure and onLayout apply to them.
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * 返回当前行数
     *
     * @return 行数
     */
    public int getLineNums() {
        // Reflects the last onLayout: it is 0 before any layout and at least 1 afterwards, even
        // with no visible children.
        return lineCounts.size();
    }

    public int getmTagCheckMode() {
        return tagCheckMode;
    }

    /**
     * 布局所有子View的位置，并记录每行的View数量
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        // width includes padding. mTotalWidth tracks used width plus both paddings for the wrap
        // test, while lineWidth is the x position of the next child, starting at paddingLeft.
        int width = r - l;
        this.contentWidth = width - paddingLeft - paddingRight;
        //清空
        lineCounts.clear();
        int mTotalWidth = paddingLeft + paddingRight;
        int mTotalHight = paddingTop;
        int lineWidth = paddingLeft;
        int viewMaxH = 0;
        int lineCount = 0;
        //子View宽度
        int flWidth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                flWidth = itemWidth;
                int childViewH = childView.getMeasuredHeight();
                LayoutParams params = childView.getLayoutParams();
                //margin间距
                int hSpacer = 0;
                int vSpacer = 0;
                int childLeft = lineWidth;
                int childTop = mTotalHight;
                int childRight = lineWidth + flWidth;
                int childBottom = mTotalHight + childViewH;

                //有margin则重新计算
                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;
                    //边界间距
                    hSpacer = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                    vSpacer = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    childLeft = lineWidth + marginLayoutParams.leftMargin;
                    childTop = mTotalHight + marginLayoutParams.topMargin;
                    childRight = lineWidth + marginLayoutParams.leftMargin + flWidth;
                    childBottom = mTotalHight + marginLayoutParams.topMargin + childViewH;
                }

                // realW is the horizontal space the child takes, including margins. Example: width
                // 500 with no padding, itemWidth 210 and 9px side margins gives realW 228. The
                // first two children fit (228, 456), and the third (684 > 500) starts a new row,
                // so each row holds two.
                int realW = flWidth + hSpacer;
                int realH = childViewH + vSpacer;

                //换行
                if ((mTotalWidth + realW) > width) {
                    //记录当前行数
                    lineCounts.add(lineCount);
                    // The next row starts below the tallest child of this row, margins included,
                    // plus lineSpacing.
                    mTotalHight += (lineSpacing + viewMaxH);

                    //重置
                    mTotalWidth = paddingLeft + paddingRight;
                    viewMaxH = 0;
                    lineCount = 0;
                    lineWidth = paddingLeft;

                    //重新赋值
                    childLeft = lineWidth;
                    childTop = mTotalHight;
                    childRight = lineWidth + flWidth;
                    childBottom = mTotalHight + childViewH;

                    //有间隔则重新计算
                    if (params instanceof MarginLayoutParams) {
                        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;
                        //边界间距
                        childLeft += marginLayoutParams.leftMargin;
                        childTop += marginLayoutParams.topMargin;
                        childRight += marginLayoutParams.leftMargin;
                        childBottom += marginLayoutParams.topMargin;
                    }

                }

                //放置child
                childView.layout(childLeft, childTop, childRight, childBottom);

                // 为下一个view计算位置
                lineCount++;
                viewMaxH = realH > viewMaxH ? realH : viewMaxH;
                mTotalWidth += realW;
                lineWidth += realW;
            }
        }
        // The loop records a row only when it wraps, so the last row is added here.
        lineCounts.add(lineCount);
    }

    /**
     * 测量自身尺寸和所有子View的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //内边距
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        // Width is taken straight from the spec size in every mode; only the height depends on
        // content.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heigthMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //宽、高 测量值
        int viewMeasureWeight = 0;
        int viewMeasureHeight = 0;
        //已用高度与当前行宽高
        int mTotalHight = paddingTop;
        int lineWidth = paddingLeft + paddingRight;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                int hSpacer = 0;
                int vSpacer = 0;
                LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {

                    // Passing the height of the rows above as heightUsed shrinks the height
                    // available to this child when the parent height is bounded.
                    this.measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, mTotalHight);
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams)layoutParams;
                    hSpacer = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                    vSpacer = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

                } else {
                    this.measureChild(view, widthMeasureSpec, heightMeasureSpec);
                }
                int childWeight = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                viewMeasureWeight = childWeight + hSpacer;
                viewMeasureHeight = childHeight + vSpacer;

                //换行
                if (lineWidth + viewMeasureWeight > widthSize) {
                    mTotalHight += (lineSpacing + lineHeight);
                    lineHeight = 0;
                    lineWidth = paddingLeft + paddingRight;
                }
                //改变行高
                lineHeight = viewMeasureHeight > lineHeight ? viewMeasureHeight : lineHeight;
                //改变当前行宽
                lineWidth = lineWidth + viewMeasureWeight;
            }
        }
        //计算自身高度
        int height = heigthMode == MeasureSpec.EXACTLY ? heightSize : mTotalHight + lineHeight + paddingBottom;
        // Unless the height is exact, it is the top of the last row plus that row's height and the
        // bottom padding; e.g. padding 0, two rows of 40px and lineSpacing 10 give 40 + 10 + 40 =
        // 90.
        setMeasuredDimension(widthSize, height);
    }

    public void setTagCheckedMode(int tagCheckMode) {
        this.tagCheckMode = tagCheckMode;
    }

    public void setmOnTagSingleSelectListener(OnTagSelectListener listener) {
        // The click handlers from setTags read this field at tap time, so it can be set before or
        // after setTags.
        this.listener = listener;
    }
}
