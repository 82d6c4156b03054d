/*
 * Paged list screen: a RecyclerView inside a pull-to-refresh layout, wrapped in a MultiStateView
 * that switches between content, loading, empty, server-error and no-network layouts. Subclasses
 * supply the item layout, the page request, the empty-state config and the item binding. Page "1"
 * is requested on resume, on becoming visible, on pull-to-refresh and on retry, and mCurrentPageNo
 * + 1 is requested when the adapter asks for more. Each response goes through a fresh
 * HttpResultCallback, which replaces or appends items and records the page number, or switches the
 * state view for empty and failing results.
 */
package com.telrorex.health.app.base;

import android.graphics.drawable.AnimationDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.IpUtils;
import com.telrorex.common.widgets.pulltorefresh.PtrDefaultHandler;
import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrHandler;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.health.R;
import com.telrorex.health.app.base.adapter.HolderBindingAdapter;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.refresh.XSwipeRefreshLayout;
import com.telrorex.health.net.result.AbsBaseNetListData;
import com.telrorex.health.net.result.AbsDataListVH;
import com.telrorex.health.net.uicallback.IListBeanCallBack;
import com.telrorex.health.net.uicallback.IPageView;
import com.telrorex.health.net.uicallback.IViewHolder;
import com.telrorex.health.net.uicallback.WeakCallbackHolder;
import com.telrorex.health.widget.LoadingView;
import com.telrorex.health.widget.tools.ToastUtils;

/**
 * T is the item type, E the page result that carries the item list, and K the view holder; the
 * fragment itself is the adapter's load-more listener and item binder.
 */
public abstract class AbsDataListFragment<T, E extends AbsBaseNetListData<T>, K extends AbsDataListVH<T>> extends BaseFragment implements BaseRecyclerAdapter.RequestLoadMoreListener, MultiStateConfig.MultiStateInitializer, IListBeanCallBack<E>, IPageView<E>, IViewHolder<T, K> {

    @BindView(R.id.recycler_list)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.xsrl_root)
    protected XSwipeRefreshLayout mSrlRoot;

    @BindView(R.id.state_view)
    MultiStateView stateView;

    private ImageView mLoadView;

    protected HolderBindingAdapter<T, K> mDataListAdapter;

    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * Last page whose list arrived non-null; for example, after pages 1 and 2 load it is 2, so the
     * next load-more asks for page 3.
     */
    int mCurrentPageNo = 1;

    private WeakCallbackHolder httpUICallBack;

    // state views: 0 content, 1 server error, 2 empty, 3 loading, 4 no network
    private void initEmptyView(MultiStateConfig multiStateConfig) {
        stateView.setViewForState(R.layout.layout_base_loading, 3);
        stateView.setViewForState(R.layout.base_net_error, 4);
        stateView.setViewForState(R.layout.base_server_error, 1);
        stateView.setViewForState(multiStateConfig.layoutRes, 2);
        // These views are fetched only after their layouts are registered above. The no-network
        // retry reloads page 1 only when a connection is present; otherwise it shows a toast.
        View noNetView = stateView.getView(4);
        Button button = (Button) noNetView.findViewById(R.id.button_again);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetConnted = IpUtils.isNetworkConnected(mContext);
                if (isNetConnted) {
                    loadTitleList("1");
                } else {
                    ToastUtils.show("请检查网络");
                }
            }
        });
        View base_server_error = stateView.getView(1);

        Button button1 = (Button) base_server_error.findViewById(R.id.button_again);
        // The server-error retry reloads page 1 without checking connectivity first.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTitleList("1");
            }
        });
        View layout_base_loading = stateView.getView(3);
        // mLoadView may stay null when no loading view exists, which is why both animation methods
        // check it.
        if (layout_base_loading != null) {
            mLoadView = (ImageView) layout_base_loading.findViewById(R.id.loading_iv);
        }
    }

    //添加adapter
    private void initAdapter() {
        // Starts with no data and passes this fragment, which implements IViewHolder<T, K>, so
        // item binding is routed back to the subclass.
        mDataListAdapter = new HolderBindingAdapter<T, K>(getItemLayoutResId(), null, this) {

        };
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mDataListAdapter.openLoadAnimation();
        mDataListAdapter.setFirstOnly(false);
    }

    private void initLoadingView() {
        LoadingView loadingView = new LoadingView(mContext);
        mSrlRoot.setHeaderView(loadingView);
        mSrlRoot.setLoadingView(loadingView);
        mSrlRoot.setPtrHandler(new RefreshHandler());
        mSrlRoot.setLoadingMinTime(1500);
        mSrlRoot.setResistance(1.7f);
        mSrlRoot.setRatioOfHeaderHeightToRefresh(1.2f);
        mSrlRoot.setDurationToClose(200);
        mSrlRoot.setDurationToCloseHeader(1000);
        mSrlRoot.setPullToRefresh(false);
        mSrlRoot.setKeepHeaderWhenRefresh(true);
        mSrlRoot.applyLoadingConfig();
    }


    //为adapter设置监听
    protected void bindListener() {
        mDataListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Unchecked cast; the adapter is filled from E's product list.
                T item = (T) adapter.getItem(position);
                onListItemClick(position, view, item);
            }
        });
    }


    @Override
    protected int getLayoutView() {
        return R.layout.common_list;
    }

    @Override
    protected void initView() {
        // Order matters: bindListener uses the adapter that initAdapter creates, and initEmptyView
        // needs the config returned by initMultiStateView.
        initAdapter();
        initLoadingView();
        MultiStateConfig config = initMultiStateView();
        initEmptyView(config);
        bindListener();
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    class HttpResultCallback extends WeakCallbackHolder<E> {
        @Override
        public void onSuccess(String pageNo, E result) {
            onPageLoadSuccess(pageNo, result);
            // A non-null list, even an empty one, counts as content; only a null result or a null
            // list takes the empty branch.
            if (result != null && result.getProductList() != null) {
                if (stateView != null && stateView.getView(MultiStateView.VIEW_STATE_CONTENT) != null) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                // Page "1" replaces the adapter data and any other page is appended; for example,
                // page 3 adds its items after those of pages 1 and 2.
                if ("1".equals(pageNo)) {
                    mDataListAdapter.setNewData(result.getProductList());
                } else {
                    mDataListAdapter.addData(result.getProductList());
                }
                // The page number is recorded only after a successful, non-null page, so a failed
                // load-more is retried with the same number next time.
                mCurrentPageNo = Integer.valueOf(pageNo);
            } else {
                // A null list on a later page changes nothing; for example, page 4 returning null
                // keeps the list and leaves mCurrentPageNo at 3.
                if ("1".equals(pageNo)) {
                    onPageLoadListEmpty(pageNo, result);
                }
            }
        }

        @Override
        public void onFail(String errorMsg) {

        }

        @Override
        public void onException(MyException e) {
            // Any exception, on page 1 or a later page, switches to the server-error layout (state
            // 1) if that layout exists.
            onPageLoadFail(e);
            if (stateView != null && stateView.getView(1) != null) {
                stateView.setViewState(1);
            }
        }
    }


    public void loadTitleList(String pageNo) {
        // Nothing happens until initAdapter has run, because the adapter is still null before
        // then.
        if (mDataListAdapter != null) {
            // Each request gets a new callback linked to the swipe layout and the adapter; the
            // field keeps only the latest one.
            httpUICallBack = new HttpResultCallback().setOwner(this);
            httpUICallBack.setPrimaryListener(mSrlRoot);
            httpUICallBack.setSecondaryListener(mDataListAdapter);
            boolean isNetConnted = IpUtils.isNetworkConnected(mContext);
            if (isNetConnted) {
                RequestHelper.request(getPageFlowable(pageNo), httpUICallBack, true, pageNo);
            } else {
                // Without a connection no request is sent; the no-network layout (state 4) is
                // registered if it is missing and then shown.
                if (stateView != null) {
                    if (stateView.getView(4) == null) {
                        stateView.setViewForState(R.layout.base_net_error, 4);
                    }
                    stateView.setViewState(4);
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is skipped while a pull-to-refresh is running, so an append does not
        // interleave with a page-1 reload.
        if (mSrlRoot != null && mDataListAdapter != null && !mSrlRoot.isRefreshing()) {
            int nextPage = mCurrentPageNo + 1;
            loadTitleList(String.valueOf(nextPage));
        }
    }

    @Override
    public void onPageLoadListEmpty(String pageNo, E result) {
        if (mDataListAdapter != null) {
            mDataListAdapter.getData().clear();
            mDataListAdapter.notifyDataSetChanged();
        }
        // The empty layout is shown only while mCurrentPageNo is 1, and it is not reset on
        // refresh. So after pages up to 3 have loaded, an empty page-1 result clears the list but
        // leaves the current layout in place.
        if (stateView != null && mCurrentPageNo == 1) {
            stateView.setViewState(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume with a connection reloads page 1, which replaces whatever pages were loaded
        // before.
        boolean isNetConnted = IpUtils.isNetworkConnected(mContext);
        if (!isNetConnted) {
            if (stateView != null) {
                if (stateView.getView(4) == null) {
                    stateView.setViewForState(R.layout.base_net_error, 4);
                }
                stateView.setViewState(4);
            }
        } else {
            if (mDataListAdapter != null) {
                loadTitleList("1");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers the check; loadTitleList itself does nothing until the
        // adapter exists.
        if (isVisibleToUser) {
            boolean isNetConnted = IpUtils.isNetworkConnected(mContext);
            if (!isNetConnted) {
                if (stateView != null) {
                    if (stateView.getView(4) == null) {
                        stateView.setViewForState(R.layout.base_net_error, 4);
                    }
                    stateView.setViewState(4);
                }
            } else {
                loadTitleList("1");
            }
        }
    }


    //开启动画
    public void startAnimation() {
        if (mLoadView != null) {
            // The loading image's drawable must be an AnimationDrawable, otherwise this cast
            // throws.
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadView.getDrawable();
            animationDrawable.start();
        }
    }

    //关闭动画
    public void stopAnimation() {
        if (mLoadView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadView.getDrawable();
            animationDrawable.stop();
        }
    }

    private class RefreshHandler implements PtrHandler {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadTitleList("1");

        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // The default handler decides whether the content may be pulled down to start a
            // refresh.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    }


}
