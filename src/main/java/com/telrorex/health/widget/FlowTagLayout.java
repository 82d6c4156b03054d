/*
 * Shows tags from a ListAdapter, placed by AutoFlowLayout's row logic, with selection handled by
 * this class according to the check mode. setAdapter registers a DataSetObserver, so each data
 * change reruns reloadData, which rebuilds every tag view and clears the checked and follow
 * states. Click listeners are added in reloadData only in single or multi mode, and onViewAdded is
 * overridden to skip the inherited click handling. Selection is kept in checkedStates by position,
 * and each change reports the full list of selected positions. measureItem sizes tags the adapter
 * marks as following the parent to childMode percent of the content width.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签流式布局：标签由adapter提供，按 AutoFlowLayout 的方式换行排列；支持不选、单选、多选
 */
public class FlowTagLayout extends AutoFlowLayout {

    /**
     * 不可选，只展示（其他未定义的模式值同此）
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /**
     * 单选
     */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    /**
     * 多选
     */
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;

    private DataSetObserver dataSetObserver;

    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;

    /**
     * 跟随父布局的标签所占宽度，父布局宽度的百分比；0 表示按标签自身宽度
     */
    private int childMode;

    /**
     * 多选时最多可选个数，0 表示不限
     */
    private int maxChooseCount;

    /**
     * 各位置的选中状态
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    /**
     * 各位置的标签是否跟随父布局宽度
     */
    private SparseBooleanArray followStates = new SparseBooleanArray();

    private OnTagSelectListener2 onTagSelectListener;

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagCheckMode) {
        // Listeners are attached only in reloadData, so a new mode applies to clicks only after
        // the next setAdapter or data change.
        this.tagCheckMode = tagCheckMode;
    }

    public void setChildMode(int childMode) {
        // Read during measuring; since no layout is requested here, it takes effect at the next
        // layout pass.
        this.childMode = childMode;
    }

    public void setMaxChooseCount(int maxChooseCount) {
        // Checked only on the non-single click path, so it limits multi mode.
        this.maxChooseCount = maxChooseCount;
    }

    public void setOnTagSelectListener(OnTagSelectListener2 onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置数据源，数据改变(notifyDataSetChanged)时重新加载标签
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null && dataSetObserver != null) {
            // The old adapter's observer is removed so that its changes no longer rebuild this
            // layout.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                reloadData();
            }
        };
        // The adapter must not be null, because the observer is registered on it right away.
        adapter.registerDataSetObserver(dataSetObserver);
        reloadData();
    }

    /**
     * 重新加载标签，清空已选状态
     */
    private void reloadData() {
        // Every data change clears all selections along with the views.
        removeAllViews();
        checkedStates.clear();
        followStates.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A tag follows the parent only if the adapter implements TagLayoutAdapter and returns
            // true for this position.
            followStates.put(i, adapter instanceof TagLayoutAdapter && ((TagLayoutAdapter) adapter).followsParentLayout(i));
            // Passing null as the convertView means a new view is made for each tag on every
            // reload.
            final View tagView = adapter.getView(i, null, this);
            addView(tagView);
            if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE || tagCheckMode == FLOW_TAG_CHECKED_MULTI) {
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position stays valid because any data change rebuilds all
                        // views and listeners.
                        onTagClicked(position, tagView);
                    }
                });
            }
        }
    }

    /**
     * 标签的点击由选择模式决定，不走 AutoFlowLayout 的子View点击
     */
    @Override
    public void onViewAdded(View child) {
    }

    private void onTagClicked(int position, View tagView) {
        // Positions never set read as false.
        boolean checked = checkedStates.get(position);
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Single mode clears every tag first and then flips the clicked one, so tapping the
            // selected tag leaves none selected.
            for (int i = 0; i < getChildCount(); i++) {
                checkedStates.put(i, false);
                getChildAt(i).setSelected(false);
            }
        } else if (!checked && maxChooseCount > 0 && getSelectedPositions().size() >= maxChooseCount) {
            // 已达最多可选个数
            return;
        }
        checkedStates.put(position, !checked);
        tagView.setSelected(!checked);
        if (onTagSelectListener != null) {
            // The listener gets a new list, in ascending position order, on every change.
            onTagSelectListener.onTagsSelected(this, getSelectedPositions());
        }
    }

    private List<Integer> getSelectedPositions() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (checkedStates.get(i)) {
                selected.add(i);
            }
        }
        return selected;
    }

    /**
     * 跟随父布局的标签按父布局宽度的 childMode% 测量
     */
    @Override
    protected void measureItem(View child, int position, int widthMeasureSpec, int heightMeasureSpec, int contentWidth) {
        if (childMode > 0 && followStates.get(position) && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Example: contentWidth 300 with childMode 50 gives 150; with childMode 150 it would
            // be 450, which Math.min caps at 300.
            int width = Math.min(contentWidth, contentWidth * childMode / 100);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
        } else {
            super.measureItem(child, position, widthMeasureSpec, heightMeasureSpec, contentWidth);
        }
    }
}
