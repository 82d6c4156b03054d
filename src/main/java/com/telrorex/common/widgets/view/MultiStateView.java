package com.telrorex.common.widgets.view;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 多状态视图
 * <p>
 * Shows one view at a time: the content (state 0, the child given in the layout) or a view set
 * for another state (the screens use 1 server error, 2 empty, 3 loading, 4 no network).
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;

    private final SparseArray<View> stateViews = new SparseArray<>();
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first layout child becomes the content unless a content view was already set in
        // code.
        if (getChildCount() > 0 && stateViews.get(VIEW_STATE_CONTENT) == null) {
            stateViews.put(VIEW_STATE_CONTENT, getChildAt(0));
        }
        // Only the view of the current state stays visible. When that state has no view, all views
        // are hidden.
        showState();
    }

    /**
     * Inflates the layout as the view of the state, replacing an earlier one.
     */
    public void setViewForState(@LayoutRes int layoutRes, int state) {
        // Inflated with the frame as parent but not attached, so the FrameLayout params from the
        // layout apply. It is added after the content, so it draws above it.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        View old = stateViews.get(state);
        if (old != null) {
            // Any earlier view for the state is removed, so there is only one view per state.
            removeView(old);
        }
        stateViews.put(state, view);
        addView(view);
        showState();
    }

    /**
     * Same as setViewForState.
     */
    public void addStateLayout(@LayoutRes int layoutRes, int state) {
        setViewForState(layoutRes, state);
    }

    /**
     * The view of the state, null if none was set.
     */
    @Nullable
    public View getView(int state) {
        return stateViews.get(state);
    }

    /**
     * Same as getView.
     */
    @Nullable
    public View getViewForState(int state) {
        return getView(state);
    }

    /**
     * Same as getView.
     */
    @Nullable
    public View getStateView(int state) {
        return getView(state);
    }

    /**
     * Shows the view of the state and hides the others.
     */
    public void setViewState(int state) {
        // A state with no view leaves nothing visible.
        viewState = state;
        showState();
    }

    private void showState() {
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).setVisibility(stateViews.keyAt(i) == viewState ? View.VISIBLE : View.GONE);
        }
    }
}
