/*
 * Shows the user's cards in an expandable list, loading them page by page from "api/card/mycard".
 * Every load goes through loadCardList. The isRequesting flag lets only one load run at a time. A
 * reply for pageIndex 1 replaces the list, and a reply for a later page is appended. onResume,
 * pull-to-refresh and the retry buttons set pageIndex back to 1, while the scroll listener moves
 * it forward. Tapping a child row fetches the product detail and opens an ordering screen, and
 * isDetailRequesting blocks further taps until the request fails or the activity resumes.
 */
package com.telrorex.health.app.user.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.CollectionUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrDefaultHandler;
import com.telrorex.common.widgets.pulltorefresh.PtrHandler;
import com.telrorex.health.R;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.resp.MyCardListEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.helper.RefreshHelper;
import com.telrorex.health.app.order.under.OrderMealActivity;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.view.FrameAnimationView;
import com.telrorex.health.widget.view.StatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡包页面
 */
public class MyCardListActivity extends HBaseAppcompatActivity implements MyExpandableListViewAdapter.OnUseClickListener {


    /**
     * These bound fields are assigned directly by MyCardListActivity_ViewBinding, so they must
     * stay non-private.
     */
    @BindView(R.id.title_recycler)
    BaseTitleView titleRecycler;
    @BindView(R.id.expend_list)
    ExpandableListView expandableListView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.state_view)
    StatusView statusView;
    //列表请求的页码
    private int pageIndex;
    //缓存的列表数据
    private List<MyCardListEntity.MyCardEntity> cardList;
    //适配器
    private MyExpandableListViewAdapter cardAdapter;
    //是否正在请求列表
    private boolean isRequesting = false;
    //是否在底部
    private boolean isAtBottom = false;
    //是否在请求详情
    private boolean isDetailRequesting = false;
    //是否还有下一页
    private boolean hasNextPage = false;

    /**
     * 拉起我的卡包页面
     */
    public static void start(Activity activity) {
        // With a null activity nothing is started.
        if (activity != null) {
            ActivityNavigator.startActivity(activity, MyCardListActivity.class);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card_content;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        pageIndex = 1;
        titleRecycler.setCenterTitle("我的孝心卡");
        // This same list instance is later given to the adapter, so its contents are cleared and
        // refilled rather than the field being replaced.
        cardList = new ArrayList<>();
    }


    @Override
    protected void initListeners() {
        RefreshHelper.init(mActivity, ptrRefresh);
        // Passing null removes the expand/collapse arrow that ExpandableListView draws by default.
        expandableListView.setGroupIndicator(null);

        titleRecycler.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Returning true consumes the click, so the group does not toggle; returning false lets
        // the list expand or collapse it as usual.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //已过期或没有剩余次数的卡不可展开
                return cardList.get(groupPosition).isExpired() || hasNoRemainCount(groupPosition);
            }
        });


        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is requested only once scrolling stops at the bottom, the last
                // response reported more pages and no request is in flight.
                if (scrollState == SCROLL_STATE_IDLE && isAtBottom && hasNextPage && !isRequesting) {
                    // The page number moves forward before the request is sent; onError in
                    // loadCardList moves it back if the request fails.
                    pageIndex++;
                    loadCardList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is true when the last item is on screen. For example, firstVisibleItem 5
                // with 6 visible and 11 in total gives 11 == 11. An empty list (0 + 0 == 0) also
                // counts as at the bottom.
                isAtBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
            }
        });

        // The adapter reads the shared cardList, and registering this activity as its listener
        // sends child taps to onUseClick.
        cardAdapter = new MyExpandableListViewAdapter(this, cardList);
        expandableListView.setAdapter(cardAdapter);
        cardAdapter.setUseListener(this);

        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check is run against the list view as the content, so whether a pull can
                // start depends on the list's own scroll position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, expandableListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Loading page 1 makes renderCardList replace the list instead of appending to it.
                pageIndex = 1;
                loadCardList();
            }
        });

        bindRetryButtons();
    }


    /**
     * 判断第groupPosition个组的剩余次数是否为0
     */
    private boolean hasNoRemainCount(int groupPosition) {
        // Returns false as soon as any entry has a non-empty remainCount other than zero. It
        // returns true for a null card, a null or empty usage list, or a list where every entry is
        // empty or "0". For example, counts "0", "", "3" give false when the loop reaches "3".
        MyCardListEntity.MyCardEntity myCardEntity = cardList.get(groupPosition);
        if (myCardEntity != null) {
            List<MyCardListEntity.MyCardEntity.ResidueCardEntity> cardUsedInfoList = myCardEntity.getCardUsedInfoList();
            if (cardUsedInfoList != null) {
                for (MyCardListEntity.MyCardEntity.ResidueCardEntity residueCardEntity : cardUsedInfoList) {
                    String remainCount = residueCardEntity.getRemainCount();
                    if(!StringUtils.isEmpty(remainCount) && 0 != Integer.valueOf(remainCount)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }


    /**
     * 绑定重试按钮
     */
    private void bindRetryButtons() {
        // All three error states get the same retry behavior: if the state view exists, its retry
        // button reloads from page 1.
        View errorView = statusView.getStateView(StatusView.STATE_NET_ERROR);
        if (errorView != null) {
            ( (Button) errorView.findViewById(R.id.button_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex = 1;
                    loadCardList();
                }
            });
        }


        View downView = statusView.getStateView(StatusView.STATE_FAILED);
        if (downView != null) {
            ((Button) downView.findViewById(R.id.button_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex = 1;
                    loadCardList();
                }
            });
        }

        View serveView = statusView.getStateView(StatusView.STATE_SERVER_ERROR);
        if (serveView != null) {
            ((Button) serveView.findViewById(R.id.button_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex = 1;
                    loadCardList();
                }
            });
        }

        statusView.getStateView(StatusView.STATE_EMPTY);


    }


    @Override
    protected void onPostInit() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets card taps work again after coming back from an order screen.
        // Reloading page 1 here also makes the first load happen when the activity is first shown.
        isDetailRequesting = false;
        pageIndex = 1;
        loadCardList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent means later getIntent calls return the newest one, not the one that
        // first created the activity.
        setIntent(intent);
    }

    /**
     * 加载我的卡包列表
     */
    private void loadCardList() {
        // A call made while a load is running is dropped. Both callbacks clear the flag, so the
        // next call can go through.
        if (!isRequesting) {
            isRequesting = true;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", UserManager.getInstance().getUid());
            jsonObject.addProperty("cityCode", UserManager.getInstance().getCityCode());
            jsonObject.addProperty("currentIndex", String.valueOf(pageIndex));
            ApiClient.request("api/card/mycard")
                    .body(jsonObject)
                    .execute(MyCardListEntity.class)
                    .compose(this.<MyCardListEntity>bindToLifecycle())
                    .subscribe(new ApiObserver<>(mContext, new ApiCallback2<MyCardListEntity>() {
                        @Override
                        public void onError(ApiException ex) {
                            isRequesting = false;
                            // Only a failure on page 1 changes the screen. After a later page
                            // fails, pageIndex goes back by one: a failed page 3 resets it to 2,
                            // so the next idle-at-bottom scroll asks for page 3 again.
                            handleLoadError(1 == pageIndex, ex);
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }

                        @Override
                        public void onSuccess(MyCardListEntity entity) {
                            isRequesting = false;
                            // A null reply keeps the previous hasNextPage value.
                            if (entity != null)
                                hasNextPage = entity.isHasNextPage();
                            renderCardList(1 == pageIndex, entity);
                        }
                    }));

        }

    }


    /**
     * 渲染卡包列表
     */
    private void renderCardList(boolean isFirstPage, MyCardListEntity entity) {
        // A null reply matters only for the first page, which shows the empty view. For later
        // pages nothing changes and refreshComplete is not called.
        if (entity == null) {
            if (isFirstPage) {
                ptrRefresh.refreshComplete();
                showEmptyView();
            }
        } else {
            List<MyCardListEntity.MyCardEntity> list = entity.getList();
            if (isFirstPage) {
                ptrRefresh.refreshComplete();
                if (CollectionUtils.isEmpty(list)) {
                    showEmptyView();
                } else {
                    showState(StatusView.STATE_CONTENT);
                    cardList.clear();
                    cardList.addAll(list);
                    // The first card is opened automatically only when it would also be expandable
                    // by tapping: it is not expired and has a remaining count.
                    if (cardList.size() > 0 && !hasNoRemainCount(0) && !cardList.get(0).isExpired())
                        expandableListView.expandGroup(0);
                    cardAdapter.notifyDataSetChanged();
                }
            } else {
                ptrRefresh.refreshComplete();
                // A later page with no items leaves the existing list as it is.
                if (!CollectionUtils.isEmpty(list)) {
                    cardList.addAll(list);
                    cardAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * 处理卡包列表错误状态
     */
    private void handleLoadError(boolean isFirstPage, ApiException ex) {
        if (isFirstPage) {
            ptrRefresh.refreshComplete();
            // The first-page error codes map as follows: 200 shows the empty view, 2003 or 2004
            // shows the failed state, and any other code shows the error message plus the
            // network-error state.
            if (ex.getCode() == 200) {
                showEmptyView();
            } else if (ex.getCode() == 2003 || ex.getCode() == 2004) {
                showState(StatusView.STATE_FAILED);
            } else {
                ErrorHandler.showError(mContext, ex);
                showState(StatusView.STATE_NET_ERROR);
            }
        }
    }

    /**
     * 显示空卡包页
     */
    private void showEmptyView() {
        // Going through showState first also stops the loading animation. The empty layout is
        // installed only when no empty view exists yet, and the empty state is then shown.
        showState(StatusView.STATE_CONTENT);
        if (statusView.getStateView(StatusView.STATE_EMPTY) == null) {
            statusView.setStateLayout(R.layout.empty_card_layout, StatusView.STATE_EMPTY);
        }
        statusView.setViewState(StatusView.STATE_EMPTY);
    }


    /**
     * 显示view的状态
     */
    private void showState(int viewState) {
        if (statusView != null) {
            statusView.setViewState(viewState);
            View loadingView = statusView.getStateView(StatusView.STATE_LOADING);
            if (loadingView != null) {
                FrameAnimationView loadingProgressView = (FrameAnimationView) loadingView.findViewById(R.id.frame_anim_loading);
                if (loadingProgressView != null) {
                    // Every state change stops the loading animation, so it does not keep running
                    // behind a content or error view.
                    loadingProgressView.stopAnimation();
                }
            }
        }
    }

    @Override
    public void onUseClick(int groupPosition, int childPosition) {
        // Positions that are out of range for the current list throw, and the catch below swallows
        // that, so the tap is ignored.
        try {
            MyCardListEntity.MyCardEntity myCard = cardList.get(groupPosition);
            if (myCard != null) {
                List<MyCardListEntity.MyCardEntity.ResidueCardEntity> cardUsedInfoList = myCard.getCardUsedInfoList();
                if (cardUsedInfoList != null) {
                    MyCardListEntity.MyCardEntity.ResidueCardEntity residueCardEntity = cardUsedInfoList.get(childPosition);
                    if (residueCardEntity != null && !isDetailRequesting) {
                        // The flag is set before the request. It is cleared by onError or a null
                        // reply, but after a successful navigation it stays set until onResume.
                        isDetailRequesting = true;
                        loadProductDetail(residueCardEntity.getProductCode(), residueCardEntity.getSpecCode(), myCard.getCardCode());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载商品的详情
     */
    private void loadProductDetail(String productCode, final String specCode, final String cardCode) {
        // Only the product and spec codes go into the request; cardCode is just passed on to the
        // next screen.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("productCode", productCode);
        jsonObject.addProperty("specCode", specCode);

        ApiClient.request("/api/product/detail")
                .body(jsonObject)
                .execute(ProductDetailEntity.class)
                .compose(this.<ProductDetailEntity>bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new ApiCallback2<ProductDetailEntity>() {
                    @Override
                    public void onError(ApiException ex) {
                        isDetailRequesting = false;
                    }

                    @Override
                    public void onSuccess(ProductDetailEntity entity) {
                        if (entity != null) {
                            // Product type "05" opens OrderMealActivity. Any other type opens
                            // WaitOrderDetailActivity with the matching spec.
                            if (("05").equals(entity.getProductType())) {
                                    OrderMealActivity.launch(mActivity, entity, cardCode);
                            } else {
                                ArrayList<ProductDetailEntity.ProductTypeEntity> specList = entity.getSpecList();
                                ProductDetailEntity.ProductTypeEntity specChoosed = null;
                                if (specList != null) {
                                    // The loop keeps the last spec whose code equals specCode. If
                                    // there is no match or specList is null, specChoosed is passed
                                    // as null.
                                    for (ProductDetailEntity.ProductTypeEntity spec : specList) {
                                        if (spec.getSpecCode() != null && spec.getSpecCode().equals(specCode)) {
                                            specChoosed = spec;
                                        }
                                    }
                                }

                                WaitOrderDetailActivity.start(mActivity, entity, specChoosed, cardCode);
                            }
                        } else {
                            isDetailRequesting = false;
                        }
                    }
                }));
    }
}
