/*
 * Shows the home health-data screen. It asks the server for the main data, then switches the
 * layout by the returned view type: a banner of images for "04", or a service card list with
 * device status for "01" to "03". A load can start from initData, a retry button, pull-to-refresh,
 * choosing another service target in the drop-down, or a ReLoadEvent. Each response goes through
 * onDataLoaded into updateViewsByType and setStatusView. serviceUid, imeiNo, viewType and the URL
 * fields are shared state: load responses write them, and the web-page links and device requests
 * read them. A list-type load also fetches the service list, which feeds both the drop-down window
 * and its selection handler.
 */
package com.telrorex.health.app.smart.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.CollectionUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.callback.SimpleApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrDefaultHandler;
import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrHandler;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.bean.base.BaseBean;
import com.telrorex.health.app.bean.event.ReLoadEvent;
import com.telrorex.health.app.bean.resp.smart.ServiceList;
import com.telrorex.health.app.bean.resp.smart.SmartData;
import com.telrorex.health.app.dialog.AlertIconDialog;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.app.util.ClientParams;
import com.telrorex.health.app.helper.RefreshHelper;
import com.telrorex.health.app.smart.main.adapter.SmartAdapter;
import com.telrorex.health.app.smart.map.location.SmartLocationActivity;
import com.telrorex.health.app.smart.settings.SettingsListActivity;
import com.telrorex.health.app.smart.web.HealthBaseWebActivity;
import com.telrorex.health.app.user.manager.LocationManager;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.widget.DragImageView;
import com.telrorex.health.widget.banner.Banner;
import com.telrorex.health.widget.banner.listener.OnBannerItemClickListener;
import com.telrorex.health.widget.banner.loader.GlideImageLoader;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.view.AlertListWindow;
import com.telrorex.health.widget.view.FrameAnimationView;
import com.telrorex.health.widget.view.StatusView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 健康数据
 *
 */
public class SmartMainFragment extends BaseFragment {
    /**
     * 初始化状态的加载
     */
    private static final int LOAD_INIT = 0x1201;

    /**
     * 刷新状态的加载
     */
    private static final int LOAD_REFRESH = 0x1202;
    /**
     * 切换服务对象
     */
    private static final int LOAD_SWITCH_SERVICE = 0x1203;
    @BindView(R.id.tv_server_target)
    TextView tvServerTarget;
    @BindView(R.id.iv_server_target)
    ImageView ivServerTarget;
    @BindView(R.id.tv_my_watch)
    TextView tvMyWatch;
    @BindView(R.id.iv_smart_power)
    ImageView ivSmartPower;
    @BindView(R.id.iv_smart_watch)
    ImageView ivSmartWatch;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.recycle_smart_list)
    RecyclerView recycleSmartList;
    @BindView(R.id.banner_smart)
    Banner bannerSmart;
    /**
     * Holds the area for the "04" view type, and is shown and hidden together with bannerSmart.
     */
    @BindView(R.id.rl_no_smart_data)
    RelativeLayout rlBannerData;
    @BindView(R.id.ll_smart_data)
    LinearLayout llSmartData;
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.drag_view)
    DragImageView mDragView;

    /**
     * 活动信息
     */
    private SmartData.ActivityDto lotteryActivity;
    /**
     * 健康数据列表的适配器
     */
    private SmartAdapter smartAdapter;
    /**
     * banner监听的信息列表
     */
    private List<SmartData.NoSmartInfo> bannerInfos;
    /**
     * 服务对象的选择窗口
     */
    private AlertListWindow serviceWindow;
    /**
     * 服务对象的选择列表
     */
    private List<ServiceList.Service> services;
    /**
     * 服务对象的名称列表
     */
    private List<String> serviceNames;
    /**
     * 服务对象的ID
     */
    private String serviceUid = "";
    /**
     * 服务对象的名字
     */
    private String serviceName = "";
    /**
     * Filled by the load paths: buyUrl and buyImage feed the buy footer, introduceUrl the "my
     * watch" link, imeiNo the device requests, and viewType and shareUrl the detail page links;
     * they stay empty strings until a load sets them.
     */
    private String buyUrl = "";
    private String buyImage = "";
    private String introduceUrl = "";
    private String imeiNo = "";
    private String viewType = "";
    private String shareUrl = "";

    /**
     * Starts true so the drop-down can open before the service list has loaded; updateServiceList
     * then sets it from the latest list, and onViewClicked and refreshServiceWindow read it.
     */
    private boolean hasServices = true;

    public PtrClassicFrameLayout getPtrRefresh() {
        return ptrRefresh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is wrapped so that a failure, such as registering the same instance twice,
        // is printed instead of breaking creation.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null serviceUid makes loadSmartData leave out the serviceUid parameter, so the first
        // request sends only the user uid and the response supplies the service target.
        serviceUid = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_smart;
    }

    @Override
    protected void initView(View view) {
        /**刷新工具类设置*/
        RefreshHelper.init(context, ptrRefresh);
        // 初始化窗口
        serviceWindow = new AlertListWindow(context);
        // Selecting a row takes the service at the selected position from services, stores its uid
        // and name, and reloads with LOAD_SWITCH_SERVICE, which also clears imeiNo until the new
        // response arrives.
        serviceWindow.setItemSelectListener(new AlertListWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                Logger.d("onItemClicker: position = " + position);
                if (!CollectionUtils.isEmpty(services)) {
                    ServiceList.Service service = services.get(position);

                    if (null != service) {
                        serviceUid = service.getServiceUid();
                        serviceName = service.getServiceName();
                    }
                } else {
                    serviceUid = null;
                }

                tvServerTarget.setText(serviceName);
                ivServerTarget.setVisibility(View.VISIBLE);
                ivServerTarget.setImageResource(R.drawable.pull_down);
                // 重新加载健康数据
                loadSmartData(LOAD_SWITCH_SERVICE);
            }
        });
        // Undoes what showServerWindow does on opening: restores full window alpha and turns the
        // arrow back to pull_down, whether the window closed by a selection or by a touch outside.
        serviceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                ivServerTarget.setVisibility(View.VISIBLE);
                ivServerTarget.setImageResource(R.drawable.pull_down);
            }
        });

        // 各状态页的重试按钮
        View netView = statusView.getStateView(StatusView.STATE_NET_ERROR);
        // Every status page with a retry button reloads from scratch with LOAD_INIT, which hides
        // the content and shows the loading state again.
        if (null != netView) {
            Button netBtn = netView.findViewById(R.id.button_again);
            netBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSmartData(LOAD_INIT);
                }
            });
        }

        View failedView = statusView.getStateView(StatusView.STATE_FAILED);
        if (null != failedView) {
            Button failedBtn = failedView.findViewById(R.id.button_again);
            failedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSmartData(LOAD_INIT);
                }
            });
        }

        View noSmartDeviceView = statusView.getStateView(StatusView.STATE_SERVER_ERROR);
        if (null != noSmartDeviceView) {
            Button associateWatchBtn = noSmartDeviceView.findViewById(R.id.button_again);
            associateWatchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSmartData(LOAD_INIT);
                }
            });
        }

        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the RecyclerView rather than the content view passed in, so a pull starts
                // a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recycleSmartList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // LOAD_REFRESH keeps the current views on screen; the pull header is closed by
                // refreshComplete in onDataLoaded or onLoadError.
                loadSmartData(LOAD_REFRESH);
            }
        });

        mDragView.setSmartFragment(this);
    }

    @OnClick({R.id.tv_server_target, R.id.iv_server_target, R.id.tv_my_watch, R.id.iv_smart_watch, R.id.drag_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_server_target:
            case R.id.iv_server_target:
                // The drop-down opens only while the latest service-list result had entries.
                if (hasServices) {
                    showServerWindow();
                }
                break;
            case R.id.tv_my_watch:
                // Logged-in users get the introduction page from the last load; others are sent to
                // login with this page's source tag. The click is tracked either way.
                if (UserManager.getInstance().isLogin()) {  // 已登录
                    openWebPage( "健康", introduceUrl);
                } else {
                    LoginActivity.start(getActivity(), "login_page_smart_home");
                }

                AnalyticsTracker.getInstance().onEvent("smart_event_my_watch_click");
                break;
            case R.id.iv_smart_watch:
                // 关联设备列表
                SettingsListActivity.start(context, imeiNo, serviceUid);
                break;
            case R.id.drag_view:
                //活动页面
                openActivityPage();
                break;
        }
    }

    /**
     * Opens the campaign web page from the last loaded activity data, with sharing on. Login is
     * checked first, so a logged-out tap goes to login even when there is no activity. After login
     * the page needs lotteryActivity, which initActivityBanner sets on each successful load.
     */
    private void openActivityPage() {
        if (!UserManager.getInstance().isLogin()) {//判断是否登录
            LoginActivity.start(context, "login_page_smart_home");
            return;
        }
        if (lotteryActivity == null) {
            Logger.d("openWatchActivityH5Page: mResultActivityDto == null");
            return;
        }
        // The token and uid start a new query string, so the jump URL must not carry one; for
        // example a jump URL P becomes P?token=T&uid=U.
        String loadUrl = lotteryActivity.getJumpUrl() + "?token=" + UserManager.getInstance().getToken() + "&" +
                "uid=" + UserManager.getInstance().getUid();
        Bundle bundle = new Bundle();
        bundle.putString("title", "健康");
        bundle.putString("browseUrl", loadUrl.trim());
        bundle.putString("urlType", "13");
        bundle.putString("shareTitle", lotteryActivity.getShareTitle());
        bundle.putString("shareSubTitle", lotteryActivity.getShareDesc());
        bundle.putString("shareUrl", lotteryActivity.getShareUrl());
        bundle.putBoolean("isShowShare", true);

        bundle.putString("activityId", lotteryActivity.getActivityId());
        HealthBaseWebActivity.start(context, bundle);
    }

    /**
     * Opens a plain web page titled by the caller, with sharing off; it is used for the
     * introduction, buy and banner links.
     */
    private void openWebPage(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // This assumes url has no query string. ClientParams.getCommonParams() is appended directly
        // after the version value, so it must supply its own leading "&".
        String loadUrl = url + "?token=" + UserManager.getInstance().getToken() + "&" +
                "uid=" + UserManager.getInstance().getUid() + "&version=" + ViewUtils.getVersionName(getActivity())
                + ClientParams.getCommonParams();
        bundle.putString("browseUrl", loadUrl.trim());
        bundle.putString("urlType", "02");
        bundle.putBoolean("isShowShare", false);  // 不需要分享
        HealthBaseWebActivity.start(context, bundle);
    }

    private void showServerWindow() {
        if (null == serviceWindow && !CollectionUtils.isEmpty(serviceNames)) {
            Logger.d("showServerWindow: mAlertListWindow != null || ListUtils.isEmpty(serviceList)");
            return;
        }

        // Dims the host window to 0.9 alpha and flips the arrow to pull_up while the drop-down is
        // open; the dismiss listener set in initView restores both.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.9f;
        getActivity().getWindow().setAttributes(lp);
        ivServerTarget.setVisibility(View.VISIBLE);
        ivServerTarget.setImageResource(R.drawable.pull_up);
        serviceWindow.setItems(serviceNames);
        // Anchors the list under the service label, shifted 20 pixels to the right.
        serviceWindow.showAsDropDown(tvServerTarget, 20, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first data load runs with LOAD_INIT, so the loading page shows until the response
        // arrives.
        loadSmartData(LOAD_INIT);
    }

    /**
     * Runs on the main thread because it reaches views through loadSmartData. Only events carrying
     * LOAD_SWITCH_SERVICE act: the chosen service target is dropped and a full LOAD_INIT reload
     * asks without serviceUid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReLoadEvent event) {
        if (event != null && event.getLoadId() == LOAD_SWITCH_SERVICE) {
            serviceUid = null;
            loadSmartData(LOAD_INIT);
        }
    }


    /**
     * Wires clicks for the adapter just built by createAdapter: card taps open details, status
     * taps ask the watch to measure, and the footer's buy image and location link get their own
     * handlers. It must run after createAdapter, since each load replaces smartAdapter and the old
     * listeners go with it.
     */
    private void setupAdapterClicks() {
        if (smartAdapter != null) {
            smartAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseRecyclerAdapter helper, View view, int position) {
                    // The cast relies on the adapter holding only ServiceInfo items, which
                    // setNewData in onDataLoaded supplies.
                    SmartData.ServiceInfo info = (SmartData.ServiceInfo) helper.getItem(position);
                    switch (view.getId()) {
                        case R.id.card_view_health_item:
                            // 整体的item，查看详情
                            openServiceInfo(info);
                            break;
                        case R.id.tv_health_status:
                            // 测量数据
                            handleHealthStatus(info);
                            break;
                        default:
                            break;
                    }
                }
            });

            // Whichever footer createAdapter inflated may lack one of these views; findViewById
            // then returns null and that listener is skipped.
            View footerView = smartAdapter.getFooterLayout();
            if (footerView != null) {
                ImageView imageView = footerView.findViewById(R.id.iv_see_smart_details);  // 详情的图片
                if (imageView != null) {
                    // The buy image goes through ClientParams.getImageUrl, and place_icon stands
                    // in both while it loads and when it fails.
                    ImageLoader.getInstance().loadWithPlaceholder(getActivity(), ClientParams.getImageUrl(buyImage), R.drawable.place_icon,
                            R.drawable.place_icon, imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // buyUrl comes from the latest successful load.
                            openWebPage("健康", buyUrl);

                            /**手表详情页面点击量*/
                            AnalyticsTracker.getInstance().onEvent("smart_event_data_info_click");
                        }
                    });
                }

                TextView textView = footerView.findViewById(R.id.tv_get_smart_location);// 点击获取定位
                if (textView != null) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the same imei and service uid the current data page was built
                            // with.
                            Bundle bundle = new Bundle();
                            bundle.putString("imeiNo", imeiNo);
                            bundle.putString("serviceUid", serviceUid);
                            SmartLocationActivity.launch(getActivity(), bundle);
                            /**首页定位点击量*/
                            AnalyticsTracker.getInstance().onEvent("smart_event_get_location_click");
                        }
                    });
                }
            }
        }
    }

    /**
     * 通过服务查看血压。心率详情
     *
     * @param info
     */
    private void openServiceInfo(SmartData.ServiceInfo info) {
        if (info == null) {
            ToastUtils.show("数据出错,请稍后重试");
            return;
        }

        // Without a detail URL the toast depends on health type: "01" and "02" ask the user to
        // measure, "03" asks them to check back after about five minutes, and any other type just
        // says there is no data.
        if (StringUtils.isEmpty(info.getInfoUrl())) {// 详情的url为空
            String message = StringUtils.equals("01", info.getHealthType()) || StringUtils.equals("02", info.getHealthType()) ?
                    "暂无数据,请进行测量" : (StringUtils.equals("03", info.getHealthType()) ? "暂无数据,约5分钟后刷新查看" : "暂无数据");

            ToastUtils.show(message);
            return;
        }
        /**通过服务查看血压。心率详情*/
        logHealthClick(info.getHealthType());

        // infoUrl is joined with "&", so it must already carry a query string, unlike the links
        // built in openWebPage and openActivityPage.
        String loadUrl = info.getInfoUrl() + "&serviceUid=" + serviceUid + "&imeiNo=" + imeiNo
                + "&token=" + UserManager.getInstance().getToken() + "&uid=" + UserManager.getInstance().getUid()
                + "&viewType=" + viewType + "&cityCode=" + UserManager.getInstance().getCityCode() + "&version=" +
                ViewUtils.getVersionName(getActivity()) + ClientParams.getCommonParams();

        Bundle bundle = new Bundle();
        bundle.putString("title", "健康");
        bundle.putString("browseUrl", loadUrl.trim());
        // urlTypeFor picks the page type from the health type; for example "02" gives "07".
        bundle.putString("urlType", urlTypeFor(info));
        bundle.putString("shareTitle", "我在青禾的健康记录");
        bundle.putString("shareSubTitle", "越关注，越健康");
        bundle.putString("shareUrl", shareUrl);
        bundle.putBoolean("isShowShare", true);  // 需要分享
        bundle.putString("serviceUid", serviceUid);
        bundle.putString("imei", imeiNo);
        HealthBaseWebActivity.start(context, bundle);
    }

    /**
     * Health type "01" gives "06", "02" gives "07", "03" gives "08", and any other value falls
     * through to "09".
     */
    private String urlTypeFor(SmartData.ServiceInfo info) {
        return StringUtils.equals("01", info.getHealthType()) ? "06" : (StringUtils.equals("02", info.getHealthType()) ? "07" : (StringUtils.equals("03", info.getHealthType()) ? "08" : "09"));
    }

    /**
     * 处理血压，心率的测量
     *
     * @param info
     */
    private void handleHealthStatus(SmartData.ServiceInfo info) {
        // The null check keeps requestSetUp from reading the health type of a missing item.
        if (info == null) {
            ToastUtils.show("数据出错,请稍后重试");
            return;
        }
        requestSetUp(info);
    }

    /**
     * Only types "01" to "03" are tracked; other types send no event.
     */
    private void logHealthClick(String healthType) {
        if (StringUtils.equals("01", healthType)) { // 血压
            /**通过服务查看血压详情*/
            AnalyticsTracker.getInstance().onEvent("smart_event_blood_info_click");
        } else if (StringUtils.equals("02", healthType)) { // 脉率
            /**通过服务查看心率详情*/
            AnalyticsTracker.getInstance().onEvent("smart_event_heart_info_click");
        } else if (StringUtils.equals("03", healthType)) { // 步行
            AnalyticsTracker.getInstance().onEvent("smart_event_walk_info_click");
        }
    }

    /**
     * 通知手表上传血压或脉率并返回成功后显示相应的提示语
     *
     * @param info
     */
    private void requestSetUp(final SmartData.ServiceInfo info) {
        // The request names the user, the watch from the last load and the current service target.
        // setType follows the health type: "01" sends "08" and "02" sends "09". For any other type
        // the key is left out and the request is still sent.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("imeiNo", imeiNo);
        params.put("serviceUid", serviceUid);

        /** 01：血压 02：脉率*/
        if (StringUtils.equals("01", info.getHealthType())) {
            params.put("setType", "08");
        } else if (StringUtils.equals("02", info.getHealthType())) {
            params.put("setType", "09");
        }
        /**通知手表上传血压或脉率*/
        ApiClient.request("api/device/setUp")
                .params(params)
                .execute(BaseBean.class)
                .compose(this.bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new SimpleApiCallback<BaseBean>() {

                    @Override
                    public void onError(ApiException e) {
                        // An ApiException with code 200 is handled as success and shows the same
                        // measuring hint; any other code goes to the shared error display.
                        if (e.getCode() == 200) {
                            showMeasuringDialog(info);
                            return;
                        }
                        ErrorHandler.showError(HealthApp.getContext(), e);
                    }

                    @Override
                    public void onSuccess(BaseBean respBean) {
                        showMeasuringDialog(info);
                    }
                }));
    }

    /**
     * Shows the measuring hint once the setUp request has been accepted; a null info falls back to
     * a long toast.
     */
    private void showMeasuringDialog(SmartData.ServiceInfo info) {
        if (info == null) {
            Logger.d("showAlertMsg: info == null");
            ToastUtils.showLong("正在测量，请1-2分钟后刷新查看测量结果");
            return;
        }
        // LocationManager keeps the hint flag; the cancel button clears it, after which only a
        // short toast confirms the request.
        boolean show = LocationManager.getInstance().isMeasureHintEnabled();
        if (show) { // 显示提示弹窗
            AlertIconDialog dialog = new AlertIconDialog.AlertIconDialogBuilder(context).create();
            // Only types "01" and "02" set an icon and title; for any other type the dialog is
            // shown without setting them.
            if (StringUtils.equals("01", info.getHealthType())) { // 血压
                dialog.setIconRes(R.drawable.hint_blood_pressure);
                dialog.setTitleText("正在测量血压，请正确佩戴手表\n1-2分钟后下拉刷新可查看测量结果");
            } else if (StringUtils.equals("02", info.getHealthType())) {
                dialog.setIconRes(R.drawable.hint_heart_rate);
                dialog.setTitleText("正在测量心率，请正确佩戴手表\n1-2分钟后下拉刷新可查看测量结果");
            }
            dialog.setCancelText("不再提醒");
            dialog.setOkText("好");
            dialog.setListener(new AlertIconDialog.IconDialogListener() {
                @Override
                public void onCancel() {
                    LocationManager.getInstance().disableMeasureHint();  // 不再提醒点击后不再弹窗
                }

                @Override
                public void onOkClick() {
                }
            });
            dialog.showIfHidden();
        } else {
            ToastUtils.show("发送成功");
        }
    }

    /**
     * 加载健康数据
     */
    private void loadSmartData(final int loadId) {//请求支持生命周期
        // serviceUid is sent only when set, so null (after onCreate or a reload event) and the
        // empty string (after onDestroy) both send just the user uid.
        JsonObject params = new JsonObject();
        params.addProperty("uid", UserManager.getInstance().getUid());
        if (!StringUtils.isEmpty(serviceUid)) {
            params.addProperty("serviceUid", serviceUid);
        }
        /**智能数据请求接口*/
        ApiClient.request("api/device/main")
                .jsonParams(params)
                .execute(SmartData.class)
                .compose(this.bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback<SmartData>() {
                    @Override
                    public void onStart() {
                        // onStart adjusts the screen for the kind of load before the response
                        // arrives.
                        handleLoadState(loadId);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        onLoadError(e);
                    }

                    @Override
                    public void onSuccess(SmartData data) {
                        onDataLoaded(data);
                    }
                }));
    }

    /**
     * LOAD_INIT hides every data view behind the loading page. LOAD_REFRESH changes nothing,
     * because the pull header already shows progress. LOAD_SWITCH_SERVICE clears imeiNo, so device
     * actions started before the response get an empty imei rather than the old service's.
     */
    private void handleLoadState(int loadId) {
        if (loadId == LOAD_INIT) {
            hideAllViews();
            statusView.setViewState(StatusView.STATE_LOADING);
        } else if (loadId == LOAD_REFRESH) {
            Logger.d("loadStartUI: state == LOAD_REFRESH");
        } else if (loadId == LOAD_SWITCH_SERVICE) {
            imeiNo = "";
        }
    }

    /**
     * Hides every content view; setStatusView handles the status view on its own.
     */
    private void hideAllViews() {
        tvServerTarget.setVisibility(View.GONE);
        ivServerTarget.setVisibility(View.GONE);
        tvMyWatch.setVisibility(View.GONE);
        ivSmartPower.setVisibility(View.GONE);
        ivSmartWatch.setVisibility(View.GONE);
        rlBannerData.setVisibility(View.GONE);
        bannerSmart.setVisibility(View.GONE);
        llSmartData.setVisibility(View.GONE);
    }

    private void onLoadError(ApiException e) {
        // Any load error falls back to the network-error page (state 1). The pull header is
        // completed here as well.
        ptrRefresh.refreshComplete();
        setStatusView(1);
        ErrorHandler.showError(context, e);
    }

    /**
     * 请求回调数据
     *
     * @param data
     */
    @SuppressLint("InflateParams")
    private void onDataLoaded(SmartData data) {
        // The pull header is closed first so that it finishes for every outcome, including a null
        // body, which shows the same page as a failed request.
        ptrRefresh.refreshComplete();
        if (data == null) {
            setStatusView(1);
        } else {
            // The response's view type picks the branch: "04" fills the banner, "01" to "03" build
            // the service list, and any other value goes straight to updateViewsByType, which
            // hides everything.
            String viewType = data.getViewType();
            this.viewType = viewType;
            buyUrl = data.getBuyUrl();
            buyImage = data.getBuyImage();
            // The campaign entry is updated for every response type before the branch.
            initActivityBanner(data);

            if (StringUtils.equals(viewType, "04")) {
                // bannerInfos is kept for BannerPageListener.onItemClick. imageUrls gets one entry
                // per item, with "" for a null item, so banner positions match bannerInfos
                // indexes; for example, three items with the second null give a, "", c.
                bannerInfos = data.getImgList();
                introduceUrl = data.getIntroduceUrl();
                List<String> imageUrls = new ArrayList<>();
                if (!CollectionUtils.isEmpty(data.getImgList())) {
                    for (SmartData.NoSmartInfo noSmartInfo : data.getImgList()) {
                        imageUrls.add(noSmartInfo != null ? noSmartInfo.getImage() : "");
                    }
                }

                bannerSmart.setImages(imageUrls)
                        .setImageLoader(new GlideImageLoader())
                        .setOnBannerListener(new BannerPageListener())
                        .setOnPageChangeListener(new BannerPageListener())
                        .start();
            } else if (StringUtils.equals(viewType, "01") || StringUtils.equals(viewType, "02") || StringUtils.equals(viewType, "03")) {
                // The response's service target replaces the local one, and each list-type load
                // fetches the service list again.
                tvServerTarget.setText(data.getServiceName());
                serviceUid = data.getServiceUid();
                shareUrl = data.getShareUrl();
                loadServiceList();
                // Every such load builds a new adapter, rebinding the RecyclerView with a fresh
                // header and a footer for this view type.
                smartAdapter = createAdapter(viewType);
                List<SmartData.ServiceInfo> infoList = data.getServiceInfo();
                // An empty card list shows status 2 and returns early, so updateViewsByType does
                // not run and the header views keep whatever visibility they had, which is hidden
                // after a LOAD_INIT.
                if (CollectionUtils.isEmpty(infoList)) {
                    setStatusView(2);
                    return;
                } else {
                    smartAdapter.setNewData(infoList);
                    setupAdapterClicks();
                }
            }
            updateViewsByType(data);


        }
    }

    /**
     * 初始化活动入口
     *
     * @param data
     */
    private void initActivityBanner(SmartData data) {
        // Stored for openActivityPage; a null value hides the draggable entry.
        lotteryActivity = data.getLotteryActivityShowDto();
        Log.d("Smart", "initSmartActivityUI: " + lotteryActivity);
        if (lotteryActivity == null) {
            mDragView.setVisibility(View.GONE);
            return;
        }

        /**
         * <item>0: 不需要活动页面</item>
         * <item>1: 需要活动页面</item>
         */
        if (StringUtils.equals("00", lotteryActivity.getNeedShow())) {
            mDragView.setVisibility(View.GONE);
        } else if (StringUtils.equals("01", lotteryActivity.getNeedShow())) {
            mDragView.setVisibility(View.VISIBLE);
            // The image loads asynchronously as a bitmap and becomes the view's background; the
            // callback checks mDragView again before using it.
            Glide.with(context).asBitmap().load(ClientParams.getImageUrl(lotteryActivity.getActivityUrl()))
                    .into(new SimpleTarget<Bitmap>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            if (mDragView != null && drawable != null) {
                                mDragView.setBackground(drawable);
                            }
                        }
                    });
        }
        Log.d("Smart", "initSmartActivityUI: " + lotteryActivity.getNeedShow());
    }

    /**
     * Sets visibility for each view type and ends with the matching status page. Types "01" to
     * "03" show the list area and the service label. "03" also drops watch state and shows the "my
     * watch" link, "04" shows only the banner and that link, and any other value hides everything
     * and shows status 2.
     */
    private void updateViewsByType(SmartData data) {
        String viewType = data.getViewType();
        if (smartAdapter != null) {
            // When the type is "04", smartAdapter may still come from an earlier list-type load.
            smartAdapter.setViewType(viewType);
        }

        if (StringUtils.equals(viewType, "01")) {
            AnalyticsTracker.getInstance().onEvent("smart_event_data_browse");
            // bindSmartInfo sets imeiNo and the watch icons from the device info.
            bindSmartInfo(data.getSmartInfo());
            tvServerTarget.setVisibility(View.VISIBLE);
            llSmartData.setVisibility(View.VISIBLE);

            tvMyWatch.setVisibility(View.GONE);
            rlBannerData.setVisibility(View.GONE);
            bannerSmart.setVisibility(View.GONE);
            setStatusView(0);
        } else if (StringUtils.equals(viewType, "02")) {
            bindSmartInfo(data.getSmartInfo());
            tvServerTarget.setVisibility(View.VISIBLE);
            ivServerTarget.setVisibility(View.VISIBLE);
            llSmartData.setVisibility(View.VISIBLE);

            tvMyWatch.setVisibility(View.GONE);
            rlBannerData.setVisibility(View.GONE);
            bannerSmart.setVisibility(View.GONE);
            setStatusView(0);
        } else if (StringUtils.equals(viewType, "03")) {
            AnalyticsTracker.getInstance().onEvent("smart_event_data_browse");
            introduceUrl = data.getIntroduceUrl();
            // Passing null clears imeiNo, and the watch and power icons are hidden just below.
            bindSmartInfo(null);
            tvServerTarget.setVisibility(View.VISIBLE);
            ivServerTarget.setVisibility(View.VISIBLE);
            llSmartData.setVisibility(View.VISIBLE);

            tvMyWatch.setVisibility(View.VISIBLE);
            ivSmartWatch.setVisibility(View.GONE);
            ivSmartPower.setVisibility(View.GONE);
            rlBannerData.setVisibility(View.GONE);
            bannerSmart.setVisibility(View.GONE);
            setStatusView(0);
        } else if (StringUtils.equals(viewType, "04")) {
            AnalyticsTracker.getInstance().onEvent("smart_event_banner_browse");
            tvMyWatch.setVisibility(View.VISIBLE);
            tvServerTarget.setVisibility(View.GONE);
            ivServerTarget.setVisibility(View.GONE);
            ivSmartPower.setVisibility(View.GONE);
            ivSmartWatch.setVisibility(View.GONE);
            llSmartData.setVisibility(View.GONE);

            // An empty banner list shows status 2 instead of an empty carousel.
            if (CollectionUtils.isEmpty(bannerInfos)) {
                rlBannerData.setVisibility(View.GONE);
                bannerSmart.setVisibility(View.GONE);
                setStatusView(2);
            } else {
                rlBannerData.setVisibility(View.VISIBLE);
                bannerSmart.setVisibility(View.VISIBLE);
                setStatusView(0);
            }
        } else {
            hideAllViews();
            setStatusView(2);
        }
    }

    /**
     * Switches the status view, then stops the frame animation on the loading page once another
     * state has been set.
     */
    private void setStatusView(int state) {
        if (statusView != null) {
            statusView.setViewState(state);
            // 停止加载页的帧动画
            View v = statusView.getStateView(StatusView.STATE_LOADING);
            if (null != v) {
                FrameAnimationView frameAnimationView = v.findViewById(R.id.frame_anim_loading);
                if (frameAnimationView != null) {
                    frameAnimationView.stopAnimation();
                }
            }
        }
    }

    /**
     * A null info clears imeiNo and leaves the icons untouched. Otherwise imeiNo comes from the
     * device and the watch icon shows. The power icon shows the battery level from
     * ClientParams.getPowerIcon for status "01" or the offline icon for "02"; any other status
     * leaves it as it was.
     */
    private void bindSmartInfo(SmartData.SmartInfo info) {
        if (info == null) {
            Logger.d("setSmartInfo: info != null");
            imeiNo = "";
            return;
        }

        imeiNo = info.getImeiNo();
        ivSmartWatch.setVisibility(View.VISIBLE);
        /**
         * <item>01:在线</item>
         * <item>02:离线</item>
         */
        if (StringUtils.equals("01", info.getStatus())) {
            ivSmartPower.setImageResource(ClientParams.getPowerIcon(info.getPower()));
            ivSmartPower.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("02", info.getStatus())) {
            ivSmartPower.setImageResource(R.drawable.off_line_watch);
            ivSmartPower.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("InflateParams")
    private SmartAdapter createAdapter(String viewType) {
        // Each call sets a new vertical LinearLayoutManager and binds the new adapter, replacing
        // whatever the list showed before.
        SmartAdapter adapter = new SmartAdapter(context, R.layout.item_smart_health);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleSmartList.setLayoutManager(layoutManager);
        LayoutInflater factory = LayoutInflater.from(context);

        //设置头部
        adapter.addHeaderView(factory.inflate(R.layout.layout_smart_header_title, null));
        //设置脚部
        if (StringUtils.equals(viewType, "01")) {
            adapter.addFooterView(factory.inflate(R.layout.layout_smart_location_footer, null));
        } else if (StringUtils.equals(viewType, "02")) {
            adapter.addFooterView(factory.inflate(R.layout.layout_smart_location_footer, null));
        } else if (StringUtils.equals(viewType, "03")) {
            adapter.addFooterView(factory.inflate(R.layout.layout_smart_buy_footer, null));
        }
        adapter.bindToRecyclerView(recycleSmartList);
        return adapter;
    }

    /**
     * 加载服务列表
     */
    private void loadServiceList() {
        // Fetches the user's service targets in three steps: doOnNext stores the raw list and
        // hasServices, map turns it into display names, and the subscriber stores the names and
        // refreshes the drop-down. Because doOnNext runs before the subscriber,
        // refreshServiceWindow sees the hasServices value from the same response.
        JsonObject params = new JsonObject();
        params.addProperty("uid", UserManager.getInstance().getUid());

        /**获取服务对象列表数据*/
        ApiClient.request("api/device/selectDeviceService")
                .jsonParams(params)
                .execute(ServiceList.class)
                .compose(this.bindToLifecycle())

                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        onServicesLoaded((ServiceList) response);
                    }

                    public void onServicesLoaded(ServiceList list) throws Exception {
                        Logger.d("accept: " + list);
                        updateServiceList(list);
                    }
                })
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return extractServiceNames((ServiceList) o);
                    }

                    // Null services are skipped, and a null or empty list yields null rather than
                    // an empty list. RxJava 2 turns a null from map into a NullPointerException
                    // error, so that case reaches onServiceError instead of onServiceNamesLoaded.
                    public List<String> extractServiceNames(ServiceList list) throws Exception {
                        List<String> names = null;
                        if (list != null && !CollectionUtils.isEmpty(list.getList())) {
                            names = new ArrayList<>();
                            for (ServiceList.Service service : list.getList()) {
                                if (service != null) {
                                    names.add(service.getServiceName());
                                }
                            }
                        }
                        return names;
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onServiceNamesLoaded((List<String>) o);
                    }

                    public void onServiceNamesLoaded(List<String> strings) throws Exception {
                        Logger.d("accept: 服务对象 名称 : strings = " + strings);
                        serviceNames = strings;
                        refreshServiceWindow();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onServiceError((Throwable) o);
                    }

                    public void onServiceError(Throwable e) throws Exception {
                        // On failure the names are dropped and hasServices becomes false, so taps
                        // on the service label no longer open the drop-down.
                        serviceNames = null;
                        updateServiceList(null);
                        Logger.e(e, "accept  拉取服务对象 失败");
                    }
                });


    }

    /**
     * A missing or empty list only flips hasServices; services keeps the earlier list.
     */
    private void updateServiceList(ServiceList list) {
        if (list == null || CollectionUtils.isEmpty(list.getList())) {
            hasServices = false;
        } else {
            services = list.getList();
            hasServices = true;
        }
    }

    /**
     * Relies on serviceWindow from initView. With services, the window gets the new names and the
     * arrow shows; without them, the arrow is hidden.
     */
    private void refreshServiceWindow() {
        if (hasServices) {
            serviceWindow.setItems(serviceNames);
            ivServerTarget.setImageResource(R.drawable.pull_down);
            ivServerTarget.setVisibility(View.VISIBLE);
        } else {
            ivServerTarget.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Resets the service target and unregisters from EventBus before the base teardown;
        // unregister errors are printed and ignored.
        serviceUid = "";
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Source-only annotation with no members, so nothing of it stays in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoadType {
    }

    /**
     * One class serves as both the banner click listener and the page listener; onDataLoaded
     * creates a separate instance for each role, and neither keeps state.
     */
    private class BannerPageListener implements ViewPager.OnPageChangeListener, OnBannerItemClickListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Whenever a banner swipe changes scroll state, pull-to-refresh is told to ignore
            // horizontal moves so a sideways drag is not read as a pull.
            if (ptrRefresh != null) {
                ptrRefresh.disableWhenHorizontalMove(true);
            }
        }

        @Override
        public void onItemClick(int position) {  // 详情跳转
            // position indexes bannerInfos directly, which lines up because the banner images were
            // built one per entry; items without a jump URL do nothing.
            if (!CollectionUtils.isEmpty(bannerInfos)) {
                SmartData.NoSmartInfo info = bannerInfos.get(position);
                if (info != null && !StringUtils.isEmpty(info.getJumpUrl())) {
                    openWebPage("健康", info.getJumpUrl());
                }
            }
        }
    }
}
