/*
 * Shows the list of card products for the user's city, with a pull-to-refresh layout, a header
 * image and a status view for error states. initData reads the header image URL and the title from
 * LocationManager. initView wires the list, the refresh handler, the retry buttons and item
 * clicks, and loadData starts the first request. Each request goes through requestList, whose
 * callback hands the result to handleList or handleError; both stop the refresh animation and
 * choose what the status view and adapter show. Tapping an item opens ProductCardDetailActivity
 * with that item's card code.
 */
package com.telrorex.health.app.product.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.CollectionUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrDefaultHandler;
import com.telrorex.common.widgets.pulltorefresh.PtrHandler;
import com.telrorex.health.R;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.resp.CardProductListEntity;
import com.telrorex.health.app.product.details.ProductCardDetailActivity;
import com.telrorex.health.app.product.list.adapter.ProductCardAdapter;
import com.telrorex.health.app.helper.RefreshHelper;
import com.telrorex.health.app.user.manager.LocationManager;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.view.FrameAnimationView;
import com.telrorex.health.widget.view.StatusView;

import java.util.List;

/**
 * @Description 卡产品列表
 */
public class ProductCardListActivity extends HBaseAppcompatActivity {

    /**
     * The four bound views are filled by ProductCardListActivity_ViewBinding from the layout given
     * by getLayoutId, and are set back to null by its unbind.
     */
    @BindView(R.id.title_recycler)
    BaseTitleView titleRecycler;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.state_view)
    StatusView statusView;
    /**
     * Created in initView; handleList, handleError and showEmpty all use it, so no response may be
     * handled before initView has run.
     */
    private ProductCardAdapter adapter;
    /**
     * Inflated on first use by getHeaderView and reused after that; headerImage points into this
     * view and stays null until that first inflation.
     */
    private View headerView;
    private ImageView headerImage;
    /**
     * Read from LocationManager in initData and passed to the image loader each time the header is
     * shown.
     */
    private String imgHeaderUrl = "";

    /**
     * A null activity is ignored. No extras are passed because this screen reads its title and
     * header image from LocationManager.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            ActivityNavigator.start(activity, ProductCardListActivity.class);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_content;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // titleRecycler must already be bound here. If the stored title is empty, for example "",
        // the centre title falls back to the fixed default label instead.
        imgHeaderUrl = LocationManager.getInstance().getCardHeaderUrl();
        String categoryName = LocationManager.getInstance().getCardTitle();
        titleRecycler.setCenterTitle(StringUtils.isEmpty(categoryName) ? "服务套餐" : categoryName);

    }

    @Override
    protected void initView() {
        // RefreshHelper configures the refresh layout first; the handler that starts requests is
        // attached further down.
        RefreshHelper.init(context, ptrRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(layoutManager);
        // The adapter is bound to recyclerList, so later header and empty-view calls have a list
        // to attach to.
        adapter = new ProductCardAdapter(R.layout.item_home_middle_two);
        adapter.bindToRecyclerView(recyclerList);
        titleRecycler.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        //下拉刷新
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when recyclerList cannot scroll further up;
                // otherwise the gesture scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestList(true);
            }
        });
        // Each of the three error states gets a retry button that reloads the whole list. A state
        // whose view is null is skipped.
        View errorView = statusView.getStateView(StatusView.STATE_NET_ERROR);
        if (errorView != null) {
            Button button = errorView.findViewById(R.id.button_again);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestList(true);
                }
            });
        }
        View netErrorView = statusView.getStateView(StatusView.STATE_FAILED);
        if (netErrorView != null) {
            Button button = netErrorView.findViewById(R.id.button_again);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestList(true);
                }
            });
        }

        View info404View = statusView.getStateView(StatusView.STATE_SERVER_ERROR);
        if (info404View != null) {
            Button button = info404View.findViewById(R.id.button_again);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestList(true);
                }
            });
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The tapped item is cast to the card entity. If it is null, the tap does nothing.
                CardProductListEntity.CardProductEntity entity = (CardProductListEntity.CardProductEntity) adapter.getItem(position);
                if (entity != null) {
                    ProductCardDetailActivity.start(context, entity.getCardCode());

                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Every call to requestList in this class passes true, so each response takes the refresh
        // path and replaces the whole list.
        requestList(true);
    }

    /**
     * The first call inflates the header layout with no parent and caches both the view and its
     * ImageView. Later calls return the same view.
     */
    private View getHeaderView() {
        if (headerView == null) {
            headerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.layout_product_list_header_img_view, null, false);
            if (headerView != null) {
                headerImage = headerView.findViewById(R.id.iv_product_list_header);
            }
        }
        return headerView;
    }

    /**
     * Posts cityCode from UserManager and the fixed categoryCode "04" as a JSON body.
     * bindToLifecycle ties the subscription to the activity's lifecycle, and the ApiObserver hands
     * the parsed entity to handleList or the failure to handleError.
     */
    private void requestList(final boolean isRefresh) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cityCode", UserManager.getInstance().getCityCode());
        jsonObject.addProperty("categoryCode", "04");
        ((ObservableRequest) ApiClient.post("api/card/list").jsonBody(jsonObject))
                .execute(CardProductListEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(activity, new ApiCallback2<CardProductListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        handleError(isRefresh, e);
                    }

                    @Override
                    public void onSuccess(CardProductListEntity result) {
                        handleList(isRefresh, result);
                    }
                }));
    }

    /**
     * Acts only when isRefresh is true. A null response and an empty or null card list both end in
     * the empty layout. Only a non-empty list shows the header, switches to content and replaces
     * the adapter data.
     */
    private void handleList(boolean isRefresh, CardProductListEntity entity) {
        if (entity == null) {
            if (isRefresh) {
                ptrRefresh.refreshComplete();
                showEmpty();
            }
        } else {
            List<CardProductListEntity.CardProductEntity> list = entity.getCardList();
            if (isRefresh) {
                ptrRefresh.refreshComplete();
                if (CollectionUtils.isEmpty(list)) {
                    showEmpty();
                } else {
                    showHeaderImage();
                    setStatus(StatusView.STATE_CONTENT);
                    adapter.setNewData(list);
                }
            }

        }

    }

    /**
     * getHeaderView is evaluated first, inside the addHeaderView call, so headerImage is set
     * before the loader uses it. place_icon is passed for both drawable arguments.
     */
    private void showHeaderImage() {
        adapter.addHeaderView(getHeaderView());
        ImageLoader.getInstance().loadWithPlaceholder(context, imgHeaderUrl, R.drawable.place_icon
                , R.drawable.place_icon, headerImage);
    }

    /**
     * Routes on the exception code. With code 200 the list is cleared and the empty layout shown.
     * With 2003 or 2004 the view switches to the failed state with no message. Any other code
     * shows the error through ErrorHandler and switches to the network-error state. Each of these
     * states except the empty layout has a retry button wired in initView.
     */
    private void handleError(boolean isRefresh, final ApiException throwable) {
        if (isRefresh) {
            ptrRefresh.refreshComplete();
            if (throwable.getCode() == 200) {
                adapter.setNewData(null);
                showEmpty();

            } else if (throwable.getCode() == 2003 || throwable.getCode() == 2004) {
                setStatus(StatusView.STATE_FAILED);
            } else {
                ErrorHandler.showError(activity, throwable);
                setStatus(StatusView.STATE_NET_ERROR);

            }
        }
    }


    /**
     * 空白布局
     */
    private void showEmpty() {
        // The status view stays on content because the empty layout is shown by the adapter inside
        // the list, not by the status view.
        setStatus(StatusView.STATE_CONTENT);
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_default_layout);

    }

    /**
     * Switches the status view and then stops the loading frame animation, whatever the new state
     * is, so it does not keep running under another state. If statusView is null, nothing happens.
     */
    private void setStatus(int status) {
        if (statusView != null) {
            statusView.setViewState(status);
            View loadingView = statusView.getStateView(StatusView.STATE_LOADING);
            if (loadingView != null) {
                FrameAnimationView frameAnimationView = loadingView.findViewById(R.id.frame_anim_loading);
                if (frameAnimationView != null) {
                    frameAnimationView.stopAnimation();
                }

            }

        }

    }
}
