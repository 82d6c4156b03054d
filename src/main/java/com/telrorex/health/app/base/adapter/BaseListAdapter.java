/*
 * Adapts the LoadingListener callbacks onto the load-more methods of BaseRecyclerAdapter.
 * Complete, end and fail each map to the matching call. enableLoadMore and isLoadingMore pass
 * through to the base class.
 */
package com.telrorex.health.app.base.adapter;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.net.listener.LoadingListener;

import java.util.List;

public abstract class BaseListAdapter<T, K extends RecyclerViewHolder> extends BaseRecyclerAdapter<T, K>
        implements LoadingListener {

    public BaseListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        setEnableLoadMore(enable);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadComplete() {
        loadMoreComplete();
    }

    @Override
    public void onLoadEnd() {
        loadMoreEnd(true);
    }

    @Override
    public void onLoadFail() {
        loadMoreFail();
    }

    @Override
    public boolean isLoadingMore() {
        return isLoading();
    }
}
