/*
 * Lets the user pick a service city from a server-sent list or from the device's current location,
 * and hands the chosen name and code back to the caller as an activity result. onPreInit reads the
 * caller's page tag and preset city name from the intent extras and starts the list request.
 * CityListCallback appends the results and checks the entry whose name matches the preset.
 * initData sets up the list and either shows the city stored in UserInfoManager or starts
 * locating. Locating first checks permission, then whether location services are on (with a dialog
 * leading to system settings), then calls LocationHelper. The locating and locationRequested flags
 * stop duplicate fixes and decide whether a fix closes the page.
 */
package com.telrorex.health.app.city;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.util.DeviceUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.CityServiceEntity;
import com.telrorex.health.app.bean.LocationListEntity;
import com.telrorex.health.app.city.adapter.CityServiceAdapter;
import com.telrorex.health.app.home.HomeMainFragment;
import com.telrorex.health.app.map.BasicMapActivity;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;
import com.telrorex.map.LocationHelper;
import com.telrorex.map.bean.LocationEntity;
import com.telrorex.map.bean.LocationError;

import java.util.ArrayList;

/**
 * 城市列表页面
 */
public class CityListActivity extends AbsBaseActivity implements BaseRecyclerAdapter.OnItemClickListener,
        LocationHelper.OnLocationListener {

    /**
     * Filled in by CityListActivity_ViewBinding, which also makes OnViewClick the click listener
     * of backLocation, tvLocationCity and buttonTryLocation.
     */
    @BindView(R.id.back_location)
    ImageView backLocation;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.btn_retry_location)
    Button buttonTryLocation;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    private ProductApi cityApi;
    private CityListCallback listCallback;
    private Context appContext;
    private CityServiceAdapter cityAdapter;

    /**
     * The same list instance backs cityAdapter, so CityListCallback only appends to it and never
     * reassigns it.
     */
    private ArrayList<CityServiceEntity> cityList = new ArrayList<>();

    private String pageFrom;//哪个页面进入地址选择
    private String initialCityName;//传入的城市
    /**
     * The city shown in tvLocationCity, returned when that text is tapped; it comes from stored
     * user info or a location fix, and stays null if initData found no stored city and no fix has
     * arrived yet.
     */
    private String checkedCode;
    private String checkedName;

    /**
     * One spinner for ivRefresh, created once in initData and cancelled in onDestroy.
     */
    private RotateAnimation rotateAnimation;

    /**
     * 用户是否正在请求当前的定位
     */
    private boolean locationRequested = false;
    /**
     * 是否正在定位
     */
    private boolean locating = false;

    @OnClick({R.id.back_location, R.id.tv_location_city, R.id.btn_retry_location})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_location:
                finish();
                break;
            case R.id.tv_location_city:
                //将点击的城市信息传递到上一个界面
                Intent intent;
                // A page tag of "01" picks HomeMainFragment; any other value, null included, picks
                // BasicMapActivity. setResult does not start this intent; it only carries the
                // extras back to the caller.
                if ("01".equals(pageFrom)) {
                    intent = new Intent(this, HomeMainFragment.class);
                } else {
                    intent = new Intent(this, BasicMapActivity.class);
                }
                Bundle bundle = new Bundle();

                // Returns whatever checkedName and checkedCode hold now, which may be the "定位失败"
                // placeholder with no code.
                bundle.putString("checked_name", checkedName);
                bundle.putString("checked_code", checkedCode);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_retry_location:
                // locating blocks a second start while a fix is pending; locationRequested marks
                // the fix as user-started, so onLocationSuccess returns it and closes the page.
                if (!locating) {
                    requestLocation();
                    locationRequested = true;
                } else {
                    ToastUtils.show("正在定位中,请稍等");
                }
                break;
        }
    }

    @Override
    protected void onPreInit(@Nullable Bundle savedInstanceState) {
        // Reset on every creation, so a fix started automatically by initData never closes the
        // page.
        locationRequested = false;
        Bundle bundle = getIntent().getExtras();
        pageFrom = bundle.getString("page_from");
        initialCityName = bundle.getString("checked_city_name");

        appContext = HealthApp.getContext();
        listCallback = new CityListCallback();
        cityApi = ServiceFactory.getInstance().create(ProductApi.class);
        // Results arrive in CityListCallback.onSuccess, which fills cityList and refreshes
        // cityAdapter.
        RequestHelper.request(cityApi.getServiceCities(), listCallback.setOwner(this), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_layout;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Shares cityList with this activity, so the notifyDataSetChanged in CityListCallback is
        // enough to show new rows.
        cityAdapter = new CityServiceAdapter(R.layout.item_service_city_layout, cityList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
        recycleView.setLayoutManager(linearLayoutManager);
        // Draws a divider between rows, inset by the spacing_l_16 dimension on both the left and
        // the right.
        recycleView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .margin((int) getResources().getDimension(R.dimen.spacing_l_16), (int) getResources().getDimension(R.dimen.spacing_l_16))
                .build());
        recycleView.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(this);

        if (rotateAnimation == null) {
            // A full turn about the view's centre (half its width and height); startRotation sets
            // the 1000 ms duration.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        String userCityName = UserInfoManager.getInstance().getCityName();

        // With no stored city, only checkedName gets the placeholder; the label keeps its layout
        // text until the fix succeeds or fails.
        if (StringUtils.isEmpty(userCityName)) {
            checkedName = "定位失败";
            requestLocation();
        } else {
            checkedName = userCityName;
            checkedCode = UserInfoManager.getInstance().getCityCode();
            tvLocationCity.setText(userCityName);
        }
    }

    /**
     * Cancels a run that has not ended, so a retry always restarts from 0 degrees instead of
     * stacking a second animation.
     */
    private void startRotation(ImageView imageView) {
        if (rotateAnimation != null) {
            if (!rotateAnimation.hasEnded()) {
                rotateAnimation.cancel();
            }
            imageView.setAnimation(rotateAnimation);
            rotateAnimation.setDuration(1000);
            imageView.startAnimation(rotateAnimation);
        }
    }

    /**
     * 选择城市后的回调
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Stores the pick first, so the next visit's initData shows it without locating.
        UserInfoManager.getInstance().setCityCode(cityList.get(position).cityCode);
        UserInfoManager.getInstance().setCityName(cityList.get(position).cityName);
        //将点击的城市信息传递到上一个界面
        Intent intent;
        if ("01".equals(pageFrom)) {
            intent = new Intent(this, HomeMainFragment.class);
        } else {
            intent = new Intent(this, BasicMapActivity.class);
        }
        Bundle bundle = new Bundle();
        // Sends the tapped row's own name and code rather than checkedName and checkedCode.
        bundle.putString("checked_name", cityList.get(position).cityName);
        bundle.putString("checked_code", cityList.get(position).cityCode);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocationSuccess(LocationEntity entity) {
        Logger.d("城市定位数据: " + entity);
        // Cleared before the null check, so a null entity still allows a retry but leaves the
        // label, the stored city and the page as they are.
        locating = false;

        if (entity != null) {
            if (!StringUtils.isEmpty(entity.city)) {
                tvLocationCity.setText(entity.city);
            } else {
                tvLocationCity.setText("定位失败");
            }
            // Read back from the label, so the name is either the located city or "定位失败".
            checkedName = tvLocationCity.getText().toString();
            checkedCode = entity.cityCode;
            // Stores entity.city even when it is empty, while the label shows the placeholder.
            UserInfoManager.getInstance().setCityName(entity.city);
            UserInfoManager.getInstance().setCityCode(entity.cityCode);
            // A fix started automatically by initData only updates the label; only one started by
            // the retry button closes the page.
            if (locationRequested) {
                locationRequested = false;
                Intent intent;
                if ("01".equals(pageFrom)) {
                    intent = new Intent(this, HomeMainFragment.class);
                } else {
                    intent = new Intent(this, BasicMapActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("checked_name", checkedName);
                bundle.putString("checked_code", entity.cityCode);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onLocationError(LocationError error) {
        // Both flags are cleared, so the retry button works again and a later success will not
        // close the page unless it is pressed again.
        locating = false;
        locationRequested = false;

        tvLocationCity.setText("定位失败");
        // Only error code 12 adds the long toast asking the user to turn on location services;
        // every error sets the failure label.
        if (error.errorCode == 12) {
            ToastUtils.showLong("请在设备中将定位服务开启，然后重试定位");
        }

        // Clears the stored city name and code, so UserInfoManager no longer holds the last known
        // city.
        UserInfoManager.getInstance().setCityName("");
        UserInfoManager.getInstance().setCityCode("");
    }

    /**
     * 请求定位
     */
    public void requestLocation() {
        //检查定位权限
        String[] permissions = {android.Manifest.permission.ACCESS_COARSE_LOCATION};
        // Only coarse location is checked and requested.
        if (PermissionManager.getInstance().hasPermissions(appContext, permissions)) {
            //判断定位服务是否开启
            boolean isOpen = DeviceUtils.isLocationEnabled(appContext);
            if (isOpen) {
                // Set before startLocation, so a retry tap during the request gets the "please
                // wait" toast.
                locating = true;
                startRotation(ivRefresh);
                LocationHelper.getInstance().startLocation(appContext, this);
            } else {
                // "同意" opens system location settings with request code 2, and declining does
                // nothing.
                new MaterialDialog.Builder(this)
                        .title("定位服务")
                        .content("此应用的定位，需要开启定位服务")
                        .positiveText("同意")
                        .positiveColor(Color.parseColor("#009cff"))
                        .negativeText("不同意")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Request code 2 brings the user back through onActivityResult,
                                // which calls requestLocation again and re-checks both permission
                                // and services.
                                startActivityForResult(intent, 2);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(
                                    @NonNull MaterialDialog dialog,
                                    @NonNull DialogAction which) {

                            }
                        })
                        .show();
            }
        } else {
            // Request code 1 is answered in onRequestPermissionsResult, which retries on grant.
            PermissionManager.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result code retries, because the settings screen returns no useful result; if
            // services are still off, the dialog appears again.
            case 2:
                requestLocation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the spinner and the location request, since this activity is the LocationHelper
        // listener.
        if (rotateAnimation != null && !rotateAnimation.hasEnded()) {
            rotateAnimation.cancel();
        }
        LocationHelper.getInstance().stopLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: {
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial and shows the failure label.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    tvLocationCity.setText("定位失败");
                }
                break;
            }
        }
    }

    /**
     * Receives the service city list for this activity, which setOwner(this) registers as its
     * owner in onPreInit.
     */
    private class CityListCallback extends WeakFragmentCallback<LocationListEntity> {

        @Override
        public void onSuccess(String msg, LocationListEntity result) {
            if (result != null) {
                ArrayList<CityServiceEntity> servicerCityList = result.getServiceCityList();
                if (servicerCityList != null) {
                    // Appends rather than replaces, so the list grows again on each successful
                    // response.
                    cityList.addAll(servicerCityList);
                    for (int i = 0; i < servicerCityList.size(); i++) {
                        CityServiceEntity cityServiceEntity = servicerCityList.get(i);
                        // Checks every entry whose name equals the preset city, skipping null
                        // entries and null names; with a null preset, nothing is checked.
                        if (cityServiceEntity != null && cityServiceEntity.cityName != null && cityServiceEntity.cityName.equals(initialCityName)) {
                            cityServiceEntity.isChecked = true;
                        }
                    }
                    cityAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * On failure or exception the list stays empty and no message is shown.
         */
        @Override
        public void onFail(String msg) {

        }

        @Override
        public void onException(MyException e) {

        }
    }
}
