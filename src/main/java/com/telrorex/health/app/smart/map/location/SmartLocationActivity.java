/*
 * Shows on an AMap 2D map the position the server reports for one device, identified by the imeiNo
 * and serviceUid extras. When data loads, and on each tap of the refresh button, the user id and
 * both extras are posted to api/device/getLocation. The parsed LocationData is drawn as a marker,
 * and the camera moves to it. The refreshing flag and the rotation animator together block
 * overlapping refreshes and decide whether a success toast is shown. The MapView receives the
 * activity's lifecycle calls so the map's state follows the screen.
 */
package com.telrorex.health.app.smart.map.location;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.health.R;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.resp.LocationData;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.util.ClientParams;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.view.FrameAnimationView;
import com.telrorex.health.widget.view.StatusView;

public class SmartLocationActivity extends HBaseAppcompatActivity implements AMapLocationListener, LocationSource {

    //高德地图相关
    private AMap aMap;
    @BindView(R.id.map_location)
    MapView mapLocation;
    @BindView(R.id.fl_refresh_map)
    FloatingActionButton flRefreshMap;
    @BindView(R.id.status_view)
    StatusView statusView;
    @BindView(R.id.title_smart_location)
    BaseTitleView titleSmartLocation;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private ObjectAnimator refreshAnimator;
    private boolean refreshing = false;
    /**
     * Alpha 180 of 255 gives a mostly opaque accuracy-circle border, while FILL_COLOR's alpha of
     * 10 leaves the circle fill nearly transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    //要查询位置信息的设备的imei
    private String imei = "";
    private String serviceUid = "";

    /**
     * A null context is ignored silently, and no activity is started.
     */
    public static void launch(Context context, Bundle bundle) {
        if (context != null) {
            ActivityNavigator.startActivity(context, SmartLocationActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on mapLocation already being bound when super.onCreate returns, since it is
        // used right after.
        mapLocation.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_map_location;
    }

    @Override
    protected void initParams(@Nullable Bundle savedInstanceState) {
        // Missing extras become empty strings and are sent to the server as they are.
        imei = IntentUtils.getStringExtra(getIntent(), "imeiNo", "");
        serviceUid = IntentUtils.getStringExtra(getIntent(), "serviceUid", "");
    }

    @Override
    protected void initListener() {
        titleSmartLocation.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        flRefreshMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLocation();
            }
        });
    }

    /**
     * 刷新位置信息
     */
    private void refreshLocation() {
        // While a refresh is in flight, a tap only shows a toast, so two requests and two
        // animators never overlap from this button.
        if (refreshing) {
            ToastUtils.show("正在刷新位置请稍等...");
        } else {
            // Each refresh builds a new animator; stopRefreshAnimation cancels whichever one is
            // current.
            refreshAnimator = ClientParams.createRotateAnimator(flRefreshMap);
            refreshAnimator.start();
            refreshing = true;
            requestLocation();
        }
    }

    @Override
    protected void loadData() {
        // The first load does not set refreshing, so showLocation shows no success toast for it.
        requestLocation();
    }

    //设置地图样式
    private void setupLocationStyle() {
        // Uses aMap, which is only assigned in showLocation, so this must run after that
        // assignment.
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));
        locationStyle.strokeColor(STROKE_COLOR);
        locationStyle.strokeWidth(3);
        locationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(locationStyle);

        locationStyle.myLocationType(1);
        aMap.setMyLocationStyle(locationStyle);
        aMap.setTrafficEnabled(false);// 关闭实时路况图层
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Called after every successful draw, because aMap.clear() in showLocation runs before
        // each new marker is added.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapLocation.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapLocation.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapLocation.onSaveInstanceState(outState);
    }

    /**
     * 请求位置
     */
    private void requestLocation() {
        // The request body carries uid, imeiNo and serviceUid; the response is parsed into
        // LocationData and tied to the activity lifecycle through bindToLifecycle().
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", UserManager.getInstance().getUid());
        jsonObject.addProperty("imeiNo", imei);
        jsonObject.addProperty("serviceUid", serviceUid);
        ((ObservableRequest) ApiClient.request("api/device/getLocation").params(jsonObject))
                .parse(LocationData.class)
                .bindLifecycle(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback<LocationData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Network or server failures end the same way as a failed draw: animation
                        // stopped and the error status shown.
                        onLocationError(e);
                    }

                    @Override
                    public void onSuccess(LocationData locationData) {
                        showLocation(locationData);
                    }
                }));
    }

    /**
     * 显示地址信息
     */
    private void showLocation(LocationData locationData) {
        // A null response stops the animation and shows the empty state instead of a map.
        if (locationData == null) {
            stopRefreshAnimation();
            statusView.setViewState(StatusView.STATE_EMPTY);
        } else {
            try {
                // aMap is fetched again on each draw, and clear() removes the previous marker so
                // only the latest position is shown.
                aMap = mapLocation.getMap();//高德地图
                aMap.clear();
                // An empty coordinate stays 0; for example, if getLan() is empty and getLon() is
                // 116.4, the marker is placed at (0, 116.4).
                double lon = 0;
                double lan = 0;
                if (!StringUtils.isEmpty(locationData.getLon())) {
                    // parseDouble throws on text that is not a number; the catch below then stops
                    // the animation and shows the error status.
                    lon = Double.parseDouble(locationData.getLon());
                }
                if (!StringUtils.isEmpty(locationData.getLan())) {
                    lan = Double.parseDouble(locationData.getLan());
                }

                final String time = locationData.getLocalTime();
                //添加中心地址信息
                MarkerOptions markerOption = new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .title("手表的位置\n更新时间:" + time)
                        .draggable(false)
                        .position(new LatLng(lan, lon))
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.drawable.location_marker)));
                aMap.addMarker(markerOption);
                new LatLonPoint(lan, lon);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lan, lon)));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(13));

                setupLocationStyle();
                // Only a user-started refresh sets refreshing, so the toast appears for button
                // taps and not for the first load.
                if (refreshing) ToastUtils.show("更新位置成功");
                stopRefreshAnimation();
                showStatus(StatusView.STATE_CONTENT);
            } catch (Exception e) {
                // Any failure while drawing is printed, the refresh animation is stopped and the
                // error status is shown.
                e.printStackTrace();
                stopRefreshAnimation();
                showStatus(StatusView.STATE_NET_ERROR);
            }
        }
    }

    /**
     * 停止旋转动画
     */
    private void stopRefreshAnimation() {
        // Before the first refresh the animator is null and refreshing is already false, so
        // nothing needs resetting.
        if (refreshAnimator != null) {
            refreshAnimator.cancel();
            refreshing = false;
        }
    }

    /**
     * 错误信息处理
     */
    private void onLocationError(ApiException e) {
        // Shows the error message, then resets the refresh state so the button can be used again.
        ErrorHandler.showError(context, e);
        stopRefreshAnimation();
        showStatus(StatusView.STATE_NET_ERROR);
    }

    /**
     * 显示相应的状态页
     */
    private void showStatus(final int status) {
        // After switching state, any loading frame animation is stopped so it does not keep
        // running behind the new state view.
        if (statusView != null) {
            statusView.setViewState(status);
            View view = statusView.getStateView(StatusView.STATE_LOADING);
            if (view != null) {
                FrameAnimationView animationView = (FrameAnimationView) view.findViewById(R.id.frame_anim_loading);
                if (animationView != null) animationView.stopAnimation();
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // A client is built only when none exists, so repeated calls while one is running do
        // nothing.
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 开始定位
            locationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The device's own location fix is only logged here; the marker comes from the server
        // response.
        Logger.d("onLocationChanged: aMapLocation = " + aMapLocation);
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then clears the field so a later activate call builds a
        // fresh one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected void onDestroy() {
        // A failure while destroying the map is logged and swallowed, so super.onDestroy still
        // runs.
        try {
            if (mapLocation != null) {
                mapLocation.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "onDestroy");
        }
        super.onDestroy();
    }
}
