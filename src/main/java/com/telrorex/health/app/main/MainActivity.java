/*
 * Runs a three-tab home screen (home, orders, me) in a FragmentTabHost, finds the device's city at
 * startup and installs downloaded packages when a matching broadcast arrives. The tab views are
 * built in setupTabs, and onTabClicked then gates every tap on the order and me tabs behind login.
 * initData checks permissions, then locates through UpdatePresenter; a success or failure updates
 * UserInfoManager and is posted on both RxBus and EventBus. updatePresenter is assigned only in
 * createPresenter, so it stays null until getPresenter runs, and each use checks it. The selected
 * tab and order index can be changed by a result for request 1, by a new intent, or by the
 * setters.
 */
package com.telrorex.health.app.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrorex.common.base.mvp.BaseMvpAppcompatActivity;
import com.telrorex.common.base.mvp.BasePresenter;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.util.DeviceUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ToastUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.event.HomeEvent;
import com.telrorex.health.app.home.HomeFragment;
import com.telrorex.health.app.main.contract.MainContract;
import com.telrorex.health.app.main.update.UpdatePresenter;
import com.telrorex.health.app.maintenance.AppExiter;
import com.telrorex.health.app.order.fragment.OrderMainFragment;
import com.telrorex.health.app.sdk.analytics.Analytics;
import com.telrorex.health.app.sdk.push.PushManager;
import com.telrorex.health.app.user.fragment.UserMainFragment;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.bus.RxBus;
import com.telrorex.health.widget.tools.UserInfoManager;
import com.telrorex.map.bean.LocationEntity;
import com.telrorex.map.bean.LocationError;
import com.telrorex.map.callback.LocationListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseMvpAppcompatActivity<MainContract.Presenter> implements MainContract.View2{
    /**
     * Parallel lists filled by initTabData: the entries at index i in all three describe the same
     * tab, so they must stay the same length and order.
     */
    private List<Class<?>>              fragmentClasses;
    private List<String>                tabTitles;
    private List<Integer>               tabIcons;

    /**
     * Injected by ButterKnife from the layout; all tab setup, selection and getTabHeight go
     * through it.
     */
    @BindView(R.id.tab_host)
    FragmentTabHost             tabHost;
    /**
     * flag 记录是否刷新数据
     */
    private boolean refreshFlag = false;
    /**
     * Created in initData and passed to requestLocation both at startup and after returning from
     * the location settings screen (request 2).
     */
    private LocationCallback locationCallback;
    /**
     * Written by setOrderIndex, by a result for request 1 and by onNewIntent, and read through
     * getOrderIndex; it can be null when the extra is absent.
     */
    private String orderIndex;

    //按钮点击时间

    private long        lastBackPressTime;

    /**
     * One instance, so the object registered in initView is the same one unregistered in
     * onDestroy.
     */
    private final InstallReceiver installReceiver = new InstallReceiver();

    private UpdatePresenter updatePresenter;

    /**
     * 打开主界面并选中 tab 页
     */
    public static void start(Context ctx, int tab) {
        // The "main_tab" key is the same one read back by onNewIntent and by the request-1 result
        // handler.
        Bundle b = new Bundle();
        b.putInt("main_tab", tab);
        ActivityNavigator.startActivity(ctx, MainActivity.class, true, b);
    }

    /**
     * 底部 tab 栏的高度
     */
    public int getTabHeight() {
        // Gives 0 until the tab host has been laid out.
        return tabHost.getHeight();
    }

    /**
     * Both lookups use tabIndex, so it must lie within the lists built by initTabData; any other
     * index throws.
     */
    private View createTabView(int tabIndex) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_main_tab_view, null);
        ImageView ivIcon = (ImageView) contentView.findViewById(R.id.iv_main_tab);
        TextView tvTab = (TextView) contentView.findViewById(R.id.tv_main_tab);
        ivIcon.setImageResource(tabIcons.get(tabIndex));
        tvTab.setText(tabTitles.get(tabIndex));
        return contentView;
    }

    // 未登录时点击订单或我的需先登录
    private void onTabClicked(int tabIndex) {
        // Home (0) always opens; orders (1) and me (2) need login. For example, tapping 2 while
        // logged out tracks "login_from_tab_mine" and opens LoginActivity, and the current tab
        // stays unchanged.
        if (UserInfoManager.getInstance().isLogin() || tabIndex == 0) {
            selectTab(tabIndex);
            if (tabIndex == 2) {
                Analytics.getInstance(activity).trackEvent("home_tab_mine_click");
            }
        } else {
            // Index 0 never reaches this branch, so any index other than 1 is counted as the me
            // tab.
            if (tabIndex == 1) {
                Analytics.getInstance(this).trackEvent("login_from_tab_order");
            } else {
                Analytics.getInstance(this).trackEvent("login_from_tab_mine");
            }
            //跳转登录界面
            ActivityNavigator.startActivity(context, LoginActivity.class);
        }
    }

    /**
     * With location services on, it locates directly; otherwise it asks the user to enable them.
     * Both paths need updatePresenter, so nothing happens before the presenter exists.
     */
    private void startLocating() {
        // 判断定位服务是否开启
        if(DeviceUtils.isLocationEnabled(context)){
            // 开始定位
            if (updatePresenter != null) {
                updatePresenter.requestLocation(context, locationCallback);
            }
        }else{
            // 提示是否打开GPS定位服务
            if (updatePresenter != null) {
                // Both button callbacks are the same class, which tells the buttons apart by
                // DialogAction.
                updatePresenter.showLocationDialog(context,new LocationDialogCallback(),new LocationDialogCallback());
            }
        }
    }

    /**
     * 提示是否打开定位服务对话框的按钮点击回调事件类
     */
    public class LocationDialogCallback implements MaterialDialog.SingleButtonCallback{
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Request code 2 is matched in onActivityResult, which locates again however the user
            // left the settings screen.
            if(which == DialogAction.POSITIVE){
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent,2);
            }else if(which == DialogAction.NEGATIVE){
                // Declining still sends a failure event, so listeners waiting for a location get
                // an outcome.
                sendLocationFailed();
            }
        }
    }

    // 定位成功或失败回调事件类
    private class LocationCallback implements LocationListener {

        public LocationCallback() {
        }

        @Override
        public void onLocationSuccess(LocationEntity locationEntity) {
            // The city is stored before the event is sent, so subscribers that read
            // UserInfoManager see the new values.
            UserInfoManager.getInstance().setCityCode(locationEntity.cityCode);
            UserInfoManager.getInstance().setCityName(locationEntity.city);
            sendLocationSuccess();
            Log.d("onLocationSuccess",locationEntity.toString());
        }

        @Override
        public void onLocationFailed(LocationError locationError) {
            // A failure clears the stored city to empty strings, so a city from an earlier fix is
            // not kept.
            UserInfoManager.getInstance().setCityCode("");
            UserInfoManager.getInstance().setCityName("");
            sendLocationFailed();
            // Only error code 12 shows a toast; any other failure is just logged.
            if (locationError.errorCode == 12) {
                ToastUtils.show(context, "请在设备中将定位服务开启，然后重试定位");
            }
            Log.d("onLocationFailed======",locationError.toString());
        }
    }

    /**
     * 通知定位成功
     */
    private void sendLocationSuccess() {
        // The same outcome goes out on two buses: an Intent with the action on RxBus and a
        // HomeEvent on EventBus, so subscribers on either receive it.
        Intent intent = new Intent();
        intent.setAction("LOCATION_SUCCESS");
        RxBus.getInstance().post(intent);
        EventBus.getDefault().post(new HomeEvent(HomeEvent.LOCATION_SUCCESS));
    }
    /**
     * 通知定位失败
     */
    private void sendLocationFailed() {
        Intent intent = new Intent();
        intent.setAction("LOCATION_FAILED");
        RxBus.getInstance().post(intent);
        EventBus.getDefault().post(new HomeEvent(HomeEvent.LOCATION_FAILED));
    }

    /**
     * 选中哪个页面
     */
    public void selectTab(int index) {
        // TabHost ignores an index outside the range of added tabs and leaves the current tab
        // unchanged.
        tabHost.setCurrentTab(index);
    }

    @Override
    protected void initView() {

        IntentFilter filter = new IntentFilter();
        // This action must equal the one compared in InstallReceiver.onReceive, or broadcasts are
        // received but ignored.
        filter.addAction("com.nursing.android.health.install_app_action");
        // Not exported: only the app's own download may ask to install (before Android 13, through a signature permission)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(installReceiver, filter, "com.telrorex.health.permission.INSTALL_APP", null);
        }

        // initListener reads child tab views 0 to 2, which exist only after setupTabs has added
        // them.
        setupTabs();
    }

    public void setOrderIndex(String orderIndex) {
        this.orderIndex = orderIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initListener() {
        // Setting a click listener on the tab view replaces the default switching, so every tap
        // changes tab only through onTabClicked and its login check.
        tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onTabClicked(0);
            }
        });
        tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onTabClicked(1);
            }
        });
        tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onTabClicked(2);
            }
        });
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        //定位监听器
        locationCallback = new LocationCallback();
        //开始定位
        Logger.d("MainActivity initData");
        // Location starts right away only when all four permissions are held; otherwise the
        // request uses code 1, which onRequestPermissionsResult handles.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        if (PermissionManager.getInstance().hasPermissions(context, perms)) {
            startLocating();
        } else {
            PermissionManager.requestPermissions(this, perms, 1);
        }
        // The version fetch runs whether or not permissions were already granted.
        if (updatePresenter!=null){
            updatePresenter.fetchVersion(context);
        }

    }


    @Override
    public MainContract.Presenter getPresenter() {
        // Each call creates a new UpdatePresenter and replaces the updatePresenter field with it.
        return createPresenter();
    }


    public MainContract.Presenter createPresenter() {
        updatePresenter = new UpdatePresenter();
        return updatePresenter;
    }

    private void setupTabs() {
        initTabData();
        // setup must come before any addTab; each tab's fragment is shown in fl_main_content.
        tabHost.setup(this, getSupportFragmentManager(), R.id.fl_main_content);
        for (int index = 0; index < fragmentClasses.size(); index++) {
            // The tab title also serves as the tab tag.
            TabHost.TabSpec newTabSpec = tabHost.newTabSpec(tabTitles.get(index))
                    .setIndicator(createTabView(index));
            tabHost.addTab(newTabSpec, fragmentClasses.get(index), null);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
        // Home is the tab shown first.
        selectTab(0);
    }

    private void initTabData() {
        fragmentClasses = new ArrayList<>();
        fragmentClasses.add(HomeFragment.class);
        fragmentClasses.add(OrderMainFragment.class);
        fragmentClasses.add(UserMainFragment.class);
        tabTitles = new ArrayList<>();
        tabTitles.add("首页");
        tabTitles.add("订单");
        tabTitles.add("我的");
        tabIcons = new ArrayList<>();
        tabIcons.add(R.drawable.selector_main_tab_home);
        tabIcons.add(R.drawable.selector_main_tab_order);
        tabIcons.add(R.drawable.selector_main_tab_my);
    }

    public String getOrderIndex() {
        return orderIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result code is not checked. A bundle without "main_tab" gives 0 from getInt, so
            // such a result falls back to the home tab.
            case 1:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        refreshFlag = bundle.getBoolean("refresh");
                        int tab = bundle.getInt("main_tab");
                        orderIndex = bundle.getString("order_index");
                        selectTab(tab);
                    }
                }
                break;
            case 2: // 从打开gps定位服务窗口返回 则立刻重新定位
                //重新定位
                if (updatePresenter != null) {
                    updatePresenter.requestLocation(context, locationCallback);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initView.
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // lastBackPressTime starts at 0, so the first press always shows the toast. A second
            // press within 2000 ms exits, while a press after, say, 2500 ms shows the toast again
            // and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(context, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppExiter.getInstance().exit();
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the extras of this new intent rather than
        // the original one.
        setIntent(intent);
        Logger.d("onNewIntent");
        if(intent!=null){
            int tab = IntentUtils.getInt(intent, "main_tab");
            orderIndex = IntentUtils.getString(intent,"order_index");
            selectTab(tab);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only grantResults[0] is checked, which matches ACCESS_COARSE_LOCATION, the first
                // entry in the requested array; -1 is PackageManager.PERMISSION_DENIED.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocating();
                }else if(grantResults.length > 0 && grantResults[0] == -1){
                    sendLocationFailed();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are passed to PushManager on every resume, and one key is removed
            // afterwards.
            Bundle bundle = intent.getExtras();
            PushManager.jumpToPushPage(context, bundle);
            intent.removeExtra("extra_key_name");
        }
        // dismissRedBag runs only for a logged-in user, and only once the presenter exists.
        if (UserInfoManager.getInstance().isLogin() && updatePresenter != null) {
            this.updatePresenter.dismissRedBag();
        }
    }

    // 收到安装广播后安装下载好的安装包
    private class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {

            // Empty defaults mean a null intent fails the check below instead of throwing.
            String action = "";
            String filePath = "";
            if (data != null) {
                action = data.getAction();
                filePath = data.getStringExtra("filePath");
            }

            // Both an exact action match and a non-empty file path are needed; the install goes
            // through the base class's presenter field, not updatePresenter.
            if (StringUtils.isEqual(action, "com.nursing.android.health.install_app_action") && !StringUtils.isEmpty(filePath)) {
                if (presenter != null) {
                    ((MainContract.Presenter) presenter).installApk(MainActivity.this.context, filePath);
                }
            }
        }
    }
}
