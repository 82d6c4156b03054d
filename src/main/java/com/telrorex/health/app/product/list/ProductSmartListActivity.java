/*
 * Shows a scrolling list of products for one category, with a header image, pull-to-refresh and
 * status pages for the empty, failed and error cases. initData reads categoryCode, imgHeaderUrl
 * and categoryName from the intent. initListener wires the adapter, the refresh handler, the retry
 * buttons and item clicks, and loadData starts the first request. Every call to requestGoodList
 * passes isRefresh true, and its callbacks go to showGoodList or handleError, which stop the
 * refresh spinner and pick what the screen shows. Tapping an item child opens that product's
 * detail URL in HealthBaseWebActivity with user and client query parameters appended.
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
import com.telrorex.common.util.CollectionUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrDefaultHandler;
import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrHandler;
import com.telrorex.health.R;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.resp.TypeSmartListEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.app.util.ClientParams;
import com.telrorex.health.app.helper.RefreshHelper;
import com.telrorex.health.app.product.list.adapter.ProductListAdapter;
import com.telrorex.health.app.smart.web.HealthBaseWebActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.view.FrameAnimationView;
import com.telrorex.health.widget.view.StatusView;

import java.util.List;

/**
 * 手表商品列表
 */
public class ProductSmartListActivity extends HBaseAppcompatActivity {


    /**
     * ProductSmartListActivity_ViewBinding assigns these four views from the layout and sets them
     * back to null on unbind.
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
     * Filled from the "imgHeaderUrl" extra in initData and handed to the image loader each time
     * showHeader runs.
     */
    private String imgHeaderUrl = "";
    /**
     * Replaced by every non-null response, even an empty one; the item click handler reads entries
     * from it by position.
     */
    private List<TypeSmartListEntity.TypeSmartEntity> goodList;
    private ProductListAdapter productAdapter;
    /**
     * Inflated on the first call to getHeaderView and reused after that; headerImage is looked up
     * inside it at the same moment.
     */
    private View headerView;
    private ImageView headerImage;
    private String categoryName;
    private String categoryCode;


    /**
     * Nothing starts when context is null; the bundle should carry the three extras that initData
     * reads.
     */
    public static void start(Activity context, Bundle bundle) {
        if (context != null) {
            ActivityNavigator.startActivity(context, ProductSmartListActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_content;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Each missing extra falls back to an empty string.
        categoryCode = IntentUtils.getStringExtra(getIntent(), "categoryCode", "");
        imgHeaderUrl = IntentUtils.getStringExtra(getIntent(), "imgHeaderUrl", "");
        categoryName = IntentUtils.getStringExtra(getIntent(), "categoryName", "");
        setTitleText();
    }

    private void setTitleText() {
        // The fixed title is used whenever no category name was passed.
        titleRecycler.setCenterTitle(StringUtils.isEmpty(categoryName) ? "示例手表" : categoryName);

    }

    @Override
    protected void initListener() {
        RefreshHelper.init(context, ptrRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(layoutManager);
        productAdapter = new ProductListAdapter();
        productAdapter.attachRecyclerView(recyclerList);

        titleRecycler.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when recyclerList itself cannot scroll further up,
                // so pulling in the middle of the list just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestGoodList(true);
            }
        });

        // The retry buttons on the net-error, failed and server-error pages all rerun the full
        // request; a page with no view is skipped by the null check.
        View error = statusView.getStateView(StatusView.STATE_NET_ERROR);
        if (error != null) {
            ((Button) error.findViewById(R.id.button_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestGoodList(true);
                }
            });
        }

        View netError = statusView.getStateView(StatusView.STATE_FAILED);
        if (netError != null) {
            ((Button) netError.findViewById(R.id.button_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestGoodList(true);
                }
            });
        }
        View unableDevice = statusView.getStateView(StatusView.STATE_SERVER_ERROR);
        if (unableDevice != null) {
            ((Button) unableDevice.findViewById(R.id.button_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestGoodList(true);
                }
            });
        }
        productAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The size check ignores a click whose position is outside the current goodList,
                // which also covers goodList still being null.
                if (goodList != null && goodList.size() > position) {
                    TypeSmartListEntity.TypeSmartEntity smartEntity = goodList.get(position);
                    if (smartEntity != null) {
                        String watchDetailUrl = smartEntity.getWatchDetailUrl();
                        String productName = smartEntity.getProductName();
                        openDetailWeb(productName, watchDetailUrl);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        requestGoodList(true);
    }


    /**
     * The header is inflated with no parent, so it stays detached until the adapter adds it as a
     * header view.
     */
    private View getHeaderView() {
        if (headerView == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerView = inflater.inflate(R.layout.layout_product_list_header_img_view, null, false);
            if (headerView != null) {
                headerImage = (ImageView) headerView.findViewById(R.id.iv_product_list_header);
            }
        }
        return headerView;

    }

    /**
     * The request is composed with bindToLifecycle, which ties the subscription to this activity's
     * lifecycle.
     */
    private void requestGoodList(final boolean isRefresh) {
        JsonObject params = new JsonObject();
        String userCode = UserManager.getInstance().getUserCode();
        params.addProperty("categoryCode", userCode);
        params.addProperty("categoryCode", categoryCode);
        ApiClient.post("/api/good/list")
                .setParams(params)
                .parseAs(TypeSmartListEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(activity, new ApiCallback2<TypeSmartListEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        handleError(isRefresh, e);
                    }

                    @Override
                    public void onSuccess(TypeSmartListEntity response) {
                        showGoodList(isRefresh, response);

                    }
                }));
    }

    /**
     * The screen changes only when isRefresh is true; with false, goodList would be stored but
     * nothing redrawn. A null response counts as an empty list.
     */
    private void showGoodList(boolean isRefresh, TypeSmartListEntity response) {
        if (response == null) {
            if (isRefresh) {
                ptrRefresh.refreshComplete();
                showEmptyState();
            }
        } else {
            goodList = response.getGoodList();
            if (isRefresh) {
                ptrRefresh.refreshComplete();
                if (CollectionUtils.isEmpty(goodList)) {
                    showEmptyState();
                } else {
                    // The header is added and the content state shown before the data is set, so
                    // the list appears with its header image in one pass.
                    showHeader();
                    showStatus(StatusView.STATE_CONTENT);
                    productAdapter.setData(goodList);
                }
            }
        }
    }

    private void showHeader() {
        //  add header
        productAdapter.addHeaderView(getHeaderView());
        ImageLoader.getInstance().loadWithPlaceholder(context, imgHeaderUrl, R.drawable.place_icon, R.drawable.place_icon, headerImage);
    }


    /**
     * Errors are mapped by code: 200 means an empty list, 2003 or 2004 show the failed page, and
     * any other code shows an error message plus the net-error page. For example, code 2004 shows
     * STATE_FAILED, whose retry button calls requestGoodList(true).
     */
    private void handleError(boolean isRefresh, ApiException e) {
        if (isRefresh) {
            ptrRefresh.refreshComplete();
            if (e.getCode() == 200) {

                productAdapter.setData(null);
                showEmptyState();

            } else if (e.getCode() == 2003 || e.getCode() == 2004) {
                showStatus(StatusView.STATE_FAILED);
            } else {
                ErrorHandler.showError(activity, e);
                showStatus(StatusView.STATE_NET_ERROR);
            }
        }
    }


    /**
     * The empty case keeps the content state and lets the adapter show empty_default_layout,
     * instead of switching to a separate status page.
     */
    private void showEmptyState() {
        showStatus(StatusView.STATE_CONTENT);
        productAdapter.setData(null);
        productAdapter.setEmptyView(R.layout.empty_default_layout);
    }


    /**
     * The loading animation is stopped after every state switch so it does not keep running under
     * another page. Nothing happens while statusView is null.
     */
    private void showStatus(int viewState) {
        if (statusView != null) {
            statusView.setViewState(viewState);
            View loading = statusView.getStateView(StatusView.STATE_LOADING);
            if (loading != null) {
                FrameAnimationView frameAnimationView = (FrameAnimationView) loading.findViewById(R.id.frame_anim_loading);
                if (frameAnimationView != null) {
                    frameAnimationView.stopAnimation();
                }
            }
        }
    }

    private void openDetailWeb(String title, String url) {
        Bundle args = new Bundle();
        args.putString("title", title);
        // A "?" is always added, so url is expected to carry no query of its own. For example,
        // "/detail" becomes "/detail?token=…&uid=…&version=…" followed by whatever getCommonParams
        // returns.
        String params = "?token=" + UserManager.getInstance().getToken() + "&uid=" + UserManager.getInstance().getUid() + "&version=" + ViewUtils.getVersionName(context) + ClientParams.getCommonParams();
        args.putString("browseUrl", url + params);
        args.putString("urlType", "03");
        args.putBoolean("isShowShare", false);
        HealthBaseWebActivity.start(activity, args);

    }

}
