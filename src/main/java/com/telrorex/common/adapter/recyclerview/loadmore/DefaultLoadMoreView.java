/*
 * Supplies the stock load-more layout and the ids of its loading, load-failed and load-end views
 * for LoadMoreView to switch between.
 */
package com.telrorex.common.adapter.recyclerview.loadmore;

import com.telrorex.common.R;

public final class DefaultLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    /**
     * A non-zero id here makes isLoadable return false unless visibility is forced.
     */
    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
