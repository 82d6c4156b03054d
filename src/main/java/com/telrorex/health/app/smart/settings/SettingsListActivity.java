/*
 * Lists the smart watches bound to the logged-in user and opens the settings screen for one of
 * them. initView first builds the RecyclerView over the watchBinders list, then posts the user's
 * uid to selectSmarts, whose result replaces the list's contents. Tapping a child view of a row
 * opens WatchSetDetailsActivity for that device, but only when its status passes isOnline;
 * otherwise a toast is shown. The add control leads to ScannerBinderActivity.
 */
package com.telrorex.health.app.smart.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.WatchBinderEntity;
import com.telrorex.health.app.bean.WatchBinderListEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.smart.binder.ScannerBinderActivity;
import com.telrorex.health.app.smart.settings.adapter.WatchListAdapter;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表列表
 */
public class SettingsListActivity extends HBaseAppcompatActivity {
    /**
     * Backing list for the adapter. setupRecyclerView creates it and loadBinderList refills it in
     * place.
     */
    private List<WatchBinderEntity> watchBinders;

    @BindView(R.id.title_base_browse)
    BaseTitleView titleBaseBrowse;
    /**
     * selectedDeviceNo starts as the imeiNo from the intent and is replaced by the device number
     * of each tapped row. serviceUid is passed unchanged to the details screen.
     */
    private String selectedDeviceNo,serviceUid;
    @BindView(R.id.settings_recycle)
    RecyclerView settingsRecycle;
    private WatchListAdapter listAdapter;

    /**
     * imeiNo is stored under the key that initData reads into selectedDeviceNo.
     */
    public static void start(Context context, String imeiNo, String serviceUid) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("imeiNo", imeiNo);
            bundle.putString("serviceUid",serviceUid);
            ActivityNavigator.navigate(context, SettingsListActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartwatch_settingslist_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBaseBrowse.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                SettingsListActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        if(null != intent){
            selectedDeviceNo = IntentUtils.getString(intent ,"imeiNo");
            serviceUid = IntentUtils.getString(intent,"serviceUid");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // The list and adapter must exist before the request is made, because its callback fills
        // watchBinders.
        setupRecyclerView();
        loadBinderList();
    }

    @OnClick(R.id.rl_add)
    public void onViewClicked() {
        ActivityNavigator.navigate(mContext, ScannerBinderActivity.class);
    }

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        settingsRecycle.setLayoutManager(mLayoutManager);
        settingsRecycle.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider)
                .margin((int) getResources().getDimension(R.dimen.spacing_xxs_9), (int) getResources().getDimension(R.dimen.spacing_xxs_9)).build());

        watchBinders = new ArrayList<>();
        listAdapter = new WatchListAdapter(watchBinders);
        settingsRecycle.setAdapter(listAdapter);
       setupItemClickListener();
    }

    private void setupItemClickListener(){
        listAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Positions outside the current list and null entries are ignored.
                if (null != watchBinders && watchBinders.size() > position) {
                    WatchBinderEntity entity = watchBinders.get(position);
                    if (null != entity) {
                        // The tapped device becomes selectedDeviceNo even when it then turns out
                        // to be offline.
                        selectedDeviceNo = entity.getDeviceNo();
                        String state = entity.getStatus();
                        if (isOnline(state)) {
                            WatchSetDetailsActivity.start(mActivity, selectedDeviceNo, serviceUid);
                        } else {
                            ToastUtils.show("设备不在线，请检查网络");
                        }
                    }
                }
            }
        });
    }

    /**
     * Using StringUtils.contains, this is true only when the status contains "01" and does not
     * contain "02". For example, "01" counts as online, while "0102", "02" and "" do not.
     */
    private boolean isOnline(String status) {
        return !StringUtils.contains(status, "02")
                && StringUtils.contains(status, "01");
    }

    private void loadBinderList() {
        JsonObject params = new JsonObject();
        String uid = UserManager.getInstance().getUid();
        // The request body carries only the logged-in user's uid.
        params.addProperty("uid",uid);
        ObservableRequest request = ApiClient.post("api/device/selectSmarts")
                .body(params);
        request.parse(WatchBinderListEntity.class)
                .subscribe(new ApiObserver<>(mContext, new ApiCallback2<WatchBinderListEntity>() {
                    @Override
                    public void onError(ApiException apiException) {
                        // An ApiException with code 200 empties watchBinders instead of showing an
                        // error; any other code goes to ErrorHandler.
                        if (apiException.getCode() == 200) {
                            watchBinders.clear();
                        } else {
                            ErrorHandler.showError(HealthApp.getContext(), apiException);
                        }
                    }

                    @Override
                    public void onSuccess(WatchBinderListEntity response) {
                        // A null response or list leaves the previous entries in place; otherwise
                        // the list is replaced wholesale and the adapter is notified.
                        if (null != response && response.getList() != null) {
                            List<WatchBinderEntity> contentList = response.getList();
                            watchBinders.clear();
                            watchBinders.addAll(contentList);
                            refreshList();
                        }
                    }
                }));
    }

    private void refreshList() {
        if (null != listAdapter) {
            listAdapter.notifyDataSetChanged();
        }
    }

}
