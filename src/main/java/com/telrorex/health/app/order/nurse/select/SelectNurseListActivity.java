/*
 * Lists candidate nurses for an order page by page, and returns the one the user picks to the
 * caller as an activity result. start() packs the order parameters and any earlier pick into the
 * intent, and readIntentData() copies them into fields. loadFirstPage(), pull-to-refresh, the
 * retry buttons and returning from a detail screen all call requestNurseList(true), while
 * scrolling to the end calls requestNurseList(false). Responses flow into showNurseList() or
 * handleRequestError(), which update the adapter, paging state and status view, and
 * syncCheckedNurse() re-marks the earlier pick after each response. Each exit path here sets
 * RESULT_OK, carrying either the newly checked nurse or the earlier pick.
 */
package com.telrorex.health.app.order.nurse.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.CollectionUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrDefaultHandler;
import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrHandler;
import com.telrorex.health.R;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.resp.nurse.SelectNurse;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.helper.RefreshHelper;
import com.telrorex.health.app.order.nurse.select.adapter.SelectNurseAdapter;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.view.FrameAnimationView;
import com.telrorex.health.widget.view.StatusView;

import java.util.List;

/**
 * Description: 选择米园丁 列表
 */
public class SelectNurseListActivity extends HBaseAppcompatActivity {

    @BindView(R.id.title_recycler)
    BaseTitleView titleRecycler;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.state_view)
    StatusView statusView;

    /**
     * Holds the rows shown on screen; checkNurse() and syncCheckedNurse() change the check flag on
     * its items directly and then redraw.
     */
    private SelectNurseAdapter adapter;

    //从详情页返回时刷新列表
    private boolean refreshOnResume = false;

    /**
     * Page number the next load-more will request. It starts at 2 because a refresh always asks
     * for page 1 and then resets this to 2. Example: a refresh fetches page 1, then two non-empty
     * load-mores request pages 2 and 3 and leave this at 4.
     */
    private int pageIndex = 2;

    /**
     * Order parameters passed in by the caller and sent unchanged in every list request;
     * productCode is also handed to the detail screen.
     */
    private String serviceTime;
    private String serviceTerm;
    private String productCode;
    private String specCode;

    //选择的米园丁id
    private String targetNurseId;
    /**
     * Together with targetNurseId, these describe the earlier pick; finishWithResult() returns
     * them only if all three are non-empty.
     */
    private String targetNurseName;
    private String targetNurseLevelCode;


    /**
     * Opens the list for a result under requestCode, and does nothing for a null activity. The
     * three nullable values describe a nurse already chosen, so the list can show it as checked
     * and hand it back if the user leaves without choosing.
     */
    public static void start(Activity activity, int requestCode, String mServiceTime, String mServiceTerm, String productCode, String specCode, @Nullable String mTargetNurseId, @Nullable String mTargetNurseLevelCode, @Nullable String mTargetNurseName) {
        if (activity == null) return;
        Bundle data = new Bundle();
        data.putString("serviceTime", mServiceTime);
        data.putString("serviceTerm", mServiceTerm);
        data.putString("productCode", productCode);
        data.putString("specCode", specCode);
        data.putString("targetNurseId", mTargetNurseId);
        data.putString("targetNurseLevelCode", mTargetNurseLevelCode);
        data.putString("targetNurseName", mTargetNurseName);
        Intent intent = new Intent(activity, SelectNurseListActivity.class);
        intent.putExtra("Data", data);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        // The shared recycler layout; it must contain the four IDs that the binding looks up, or
        // binding fails on open.
        return R.layout.activity_base_recycler_content;
    }

    @Override
    protected void readIntentData(@Nullable Bundle savedInstanceState) {
        // Reads each value by the key start() used. titleRecycler must already be bound when this
        // runs, since the title is set at the end of the method.
        this.serviceTime = IntentUtils.getString(getIntent(), "serviceTime");
        this.serviceTerm = IntentUtils.getString(getIntent(), "serviceTerm");
        this.productCode = IntentUtils.getString(getIntent(), "productCode");
        this.specCode = IntentUtils.getString(getIntent(), "specCode");

        this.targetNurseId = IntentUtils.getString(getIntent(), "targetNurseId");
        this.targetNurseLevelCode = IntentUtils.getString(getIntent(), "targetNurseLevelCode");
        this.targetNurseName = IntentUtils.getString(getIntent(), "targetNurseName");

        titleRecycler.setCenterTitle("选择米园丁");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a detail screen has been opened this flag stays set, so every later resume reloads
        // page 1 and resets paging.
        if (refreshOnResume){
            requestNurseList(true);
        }
    }

    @Override
    protected void initViews() {
        RefreshHelper.init(context, ptrRefresh);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(manager);
        adapter = new SelectNurseAdapter(context, R.layout.item_order_select_nurse_list);
        adapter.attachRecyclerView(recyclerList);
        titleRecycler.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finishWithResult();
            }
        });

        // A pull is allowed only when the recycler is scrolled to its top, and each pull reloads
        // page 1.
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestNurseList(true);
            }
        });

        // The three error layouts share a retry button ID, and each retry reloads page 1; a layout
        // that is not present is skipped.
        View stateNetErrorView = statusView.getStatusLayout(StatusView.STATE_NET_ERROR);
        if (stateNetErrorView != null) {
            Button stateNetErrorReload = stateNetErrorView.findViewById(R.id.button_again);
            stateNetErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestNurseList(true);
                }
            });
        }
        View stateDataErrorView = statusView.getStatusLayout(StatusView.STATE_FAILED);
        if (stateDataErrorView != null) {
            Button stateDataErrorReload = stateDataErrorView.findViewById(R.id.button_again);
            stateDataErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestNurseList(true);
                }
            });
        }
        View stateAuthErrorView = statusView.getStatusLayout(StatusView.STATE_SERVER_ERROR);
        if (stateAuthErrorView != null) {
            Button stateAuthErrorReload = stateAuthErrorView.findViewById(R.id.button_again);
            stateAuthErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestNurseList(true);
                }
            });
        }
        statusView.setStateLayout(R.layout.empty_nurse_layout, StatusView.STATE_EMPTY);

        // Tapping the card or its rating bar opens that nurse's details and arms the refresh on
        // resume. Tapping the check control selects the nurse and closes the screen.
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter clickedAdapter, View view, int position) {
                SelectNurse.NurseList item = (SelectNurse.NurseList) clickedAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.card_nurse_msg_list:
                    case R.id.rb_nurse_list_score:
                        if (item != null) {
                            refreshOnResume = true;
                            AnalyticsTracker.getInstance().onEvent("see_nurse_detail_info");
                            NurseMsgDetailsActivity.start(context,item.getNurseId(),productCode);
                        } else {
                            ToastUtils.show("查看详情失败,请稍后重试");
                        }
                        break;
                    case R.id.check_target_nurse:
                        checkNurse(position);
                        break;
                }
            }
        });
        // Load-more stays off until a first page with more than five entries arrives.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestNurseList(false);
            }
        }, recyclerList);
    }



    /**
     * Clears every check flag, marks the tapped row, and returns its name, ID and level code under
     * the keys nurseName, nurseId and nurseLevel with RESULT_OK before finishing. If the list is
     * empty, the tap does nothing.
     */
    private void checkNurse(int position) {
        List<SelectNurse.NurseList> datas = adapter.getData();
        if (CollectionUtils.isEmpty(datas)) return;

        for (SelectNurse.NurseList nurseListItem : datas) {
            if (nurseListItem != null) {
                nurseListItem.setCheckNurse(false);
            }
        }

        SelectNurse.NurseList nurseList = datas.get(position);
        nurseList.setCheckNurse(true);
        adapter.notifyDataSetChanged();
        Intent data = new Intent(context, WaitOrderDetailActivity.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putString("nurseName", nurseList.getNurseName());
        dataBundle.putString("nurseId", nurseList.getNurseId());
        dataBundle.putString("nurseLevel", nurseList.getLevelCode());
        data.putExtras(dataBundle);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void loadFirstPage() {
        // The first load takes the same page-1 path as pull-to-refresh.
        requestNurseList(true);
    }

    /**
     * Sends one list request. A refresh asks for page 1 and a load-more asks for pageIndex, sent
     * as a string. The city code from UserManager and the order fields go in the same JSON body.
     */
    private void requestNurseList(final boolean refresh) {
        JsonObject json = new JsonObject();
        json.addProperty("cityCode", UserManager.getInstance().getCityCode());
        json.addProperty("serviceTime", serviceTime);
        json.addProperty("serviceTerm", serviceTerm);
        json.addProperty("productCode", productCode);
        json.addProperty("specCode", specCode);

        if (refresh) {
            json.addProperty("currentIndex", "1");   //first start:1
        } else {
            json.addProperty("currentIndex", "" + this.pageIndex);
        }

        ((ObservableRequest) ApiClient.post("api/user/nurse/list")
                .params(json))
                .parseAs(SelectNurse.class)
                .compose(this.<SelectNurse>bindToLifecycle())
                .subscribe(new ApiObserver<>(this.activity, new ApiCallback2<SelectNurse>() {

                    // The refresh flag is passed on so the right widget, either the refresh header
                    // or the load-more footer, is reset after a failure.
                    @Override
                    public void onError(ApiException e) {
                        handleRequestError(refresh, e);
                    }

                    @Override
                    public void onSuccess(SelectNurse data) {
                        showNurseList(refresh,data);
                    }
                }));
    }


    /**
     * Applies a successful response. On refresh it ends the pull animation, resets pageIndex to 2
     * and replaces the list. On load-more it appends the page and advances pageIndex, or ends
     * paging when the page is empty. A null body counts as an empty list on refresh and as a
     * failed load-more otherwise.
     */
    private void showNurseList(boolean refresh, SelectNurse data) {
        if (data == null) {
            if (refresh) {
                ptrRefresh.refreshComplete();
                showEmptyNurse();
            } else {
                adapter.loadMoreFail();
            }
        } else {
            List<SelectNurse.NurseList> nurseList = data.getList();
            if (refresh) {
                ptrRefresh.refreshComplete();
                pageIndex = 2;
                if (CollectionUtils.isEmpty(nurseList)) {
                    adapter.setNewData(null);
                    adapter.setEnableLoadMore(false);
                    showEmptyNurse();
                } else {
                    showStatus(StatusView.STATE_CONTENT);
                    adapter.setNewData(nurseList);
                    // Six or more entries turn load-more on; five or fewer leave the list as a
                    // single page.
                    if (CollectionUtils.size(nurseList) > 5) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                }
            } else {
                if (CollectionUtils.isEmpty(nurseList)) {
                    adapter.loadMoreEnd();
                } else {
                    // pageIndex advances only after a non-empty page, so a failed load-more asks
                    // for the same page again on the next attempt.
                    pageIndex = pageIndex + 1;
                    adapter.addData(nurseList);
                    adapter.loadMoreComplete();
                }
            }
        }
        // Runs for every response, including a null body, so the earlier pick is re-checked after
        // each refresh or appended page.
        syncCheckedNurse();
    }


    /**
     * On refresh, code 200 is shown as an empty list, codes 2003 and 2004 as the failed state, and
     * any other code as a network error with a message. On load-more, code 200 ends paging and any
     * other code marks the load as failed.
     */
    private void handleRequestError(boolean refresh, ApiException e) {
        if (refresh) {
            ptrRefresh.refreshComplete();
            if (e.getCode() == 200) {
                adapter.setNewData(null);
                showEmptyNurse();
            } else if (e.getCode() == 2003 || e.getCode() == 2004) {
                showStatus(StatusView.STATE_FAILED);
            } else {
                ErrorHandler.showError(activity, e);
                showStatus(StatusView.STATE_NET_ERROR);
            }
        } else {
            if (e.getCode() == 200) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    private void showEmptyNurse() {
        // The status view is switched to content so the adapter's own empty view is what the user
        // sees; the view is then filled with the empty-list image and text.
        showStatus(StatusView.STATE_CONTENT);
        adapter.setEmptyView(R.layout.empty_nurse_layout);
        View emptyView = adapter.getEmptyView();
        if (emptyView != null) {
            TextView netErrorText = emptyView.findViewById(R.id.text_net_error);
            ImageView noEmptyImg = emptyView.findViewById(R.id.iv_data_net_error);
            if (noEmptyImg != null) {
                noEmptyImg.setImageResource(R.drawable.icon_data_error_empty);
            }
            netErrorText.setText("暂无可选米园丁\n下单后系统为您自动匹配");
        }
    }


    /**
     * Every status change also stops the loading animation in the loading layout, when that layout
     * and its animation view exist.
     */
    private void showStatus(int stat) {
        if (statusView != null) {
            statusView.setViewState(stat);
            View stateView = statusView.getStatusLayout(StatusView.STATE_LOADING);
            if (stateView != null) {
                FrameAnimationView animationView = stateView.findViewById(R.id.frame_anim_loading);
                if (animationView != null) {
                    animationView.stopAnimation();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the result first; the super call then handles the key as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always reports RESULT_OK. The intent carries the earlier pick only when its ID, name and
     * level are all non-empty; otherwise it has no extras.
     */
    private void finishWithResult() {
        Intent data = new Intent(context, WaitOrderDetailActivity.class);
        if (!StringUtils.isEmpty(targetNurseId)
                && !StringUtils.isEmpty(targetNurseName)
                && !StringUtils.isEmpty(targetNurseLevelCode)) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("nurseName", targetNurseName);
            dataBundle.putString("nurseId", targetNurseId);
            dataBundle.putString("nurseLevel", targetNurseLevelCode);
            data.putExtras(dataBundle);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 恢复之前选择的，用户的勾选状态
     * 本地已经有数据,勾选上
     */
    private void syncCheckedNurse() {
        // Without an earlier pick, the current check flags are left as they are.
        if(StringUtils.isEmpty(targetNurseId)){
            Logger.d("returnData: this.mTargetNurseId = null");
            return;
        }
        List<SelectNurse.NurseList> datas = adapter.getData();
        if (CollectionUtils.isEmpty(datas)) return;
        // Items before the match are unchecked and the loop stops at the match, so items after it
        // keep whatever flag they had. Example: with the pick at index 2, indices 0 and 1 are
        // cleared, index 2 is checked, and index 3 onward is untouched.
        for (SelectNurse.NurseList nurseListItem : datas) {
            if (nurseListItem == null) continue;
            if (StringUtils.isEquals(targetNurseId,nurseListItem.getNurseId())){
                nurseListItem.setCheckNurse(true);
                break;
            }else{
                nurseListItem.setCheckNurse(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

}
