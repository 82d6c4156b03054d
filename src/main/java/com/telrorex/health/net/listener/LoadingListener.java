package com.telrorex.health.net.listener;

/**
 * The load-more state of a paged list, driven by each page's request.
 */
public interface LoadingListener {
    void enableLoadMore(boolean enable);

    void onLoadStart();

    void onLoadComplete();

    void onLoadEnd();

    void onLoadFail();

    boolean isLoadingMore();
}
