/*
 * Lets the user pick a service region and type a detailed address, then returns them to the caller
 * only if the region's city is in the service-city list. The region comes either from an
 * AddressBean passed under "address_append" or from the map picker started with request code 99.
 * Both paths store a SearchAddressEntity in selectedAddress and show its text in textCity. The
 * city list is fetched in initData and again when a save finds it missing, and CityServiceCallback
 * stores it in cityList. Location access goes through permission request 1, then a
 * location-services check that may detour through system settings under request code 88 before the
 * picker opens.
 */
package com.telrorex.health.app.order.address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.util.DeviceUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ToastUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.AddressBean;
import com.telrorex.health.app.bean.CityServiceEntity;
import com.telrorex.health.app.bean.LocationListEntity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.map.BasicMapActivity;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;

import java.util.ArrayList;

/**
 * 功能：编辑地址界面
 */
public class EditAddressActivity extends AbsBaseActivity {

    @BindView(R.id.frame_address_body)
    FrameLayout mFrameLayout;
    @BindView(R.id.text_city_tips)
    TextView textViewTips;            //提示
    @BindView(R.id.edit_edit_address)
    EditText editAddress;            //编辑详细地址
    @BindView(R.id.text_edit_city)
    TextView textCity;                //编辑显示区域

    /**
     * Created in initData and reused for the retry on save, so both requests fill the same
     * cityList.
     */
    private CityServiceCallback cityCallback;
    private ProductApi apiService;

    // 传入或从定位地图页选择的地址
    private SearchAddressEntity selectedAddress;
    // 可提供服务列表
    private ArrayList<CityServiceEntity> cityList;

    /**
     * 判断是否提供当前城市服务
     */
    private boolean isCityServiceAvailable() {

        // Linear scan by cityCode: a selected code "A" against list codes ["B","A"] matches on the
        // second entry; a null address, null list, null code or no match yields false.
        boolean isAvailable = false;
        if (selectedAddress != null && cityList != null) {
            for (int i = 0; i < cityList.size(); i++) {
                String selectedCityCode = selectedAddress.cityCode;
                CityServiceEntity service = cityList.get(i);
                if (service != null && (selectedCityCode != null && selectedCityCode.equals(service.cityCode))) {
                    isAvailable = true;
                    break;
                }
            }
        }
        return isAvailable;
    }

    @OnClick({R.id.ll_edit_city, R.id.tv_save, R.id.image_back})
    public void OnViewClick(View view) {

        switch (view.getId()) {
            //点击定位
            case R.id.ll_edit_city:
                // 判断动态权限
                String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
                if (PermissionManager.getInstance().hasPermissions(context, permission)) {
                    openLocationPicker();
                } else {
                    // 申请权限
                    PermissionManager.requestPermissions(this, permission, 1);
                }
                break;
            //点击保存
            case R.id.tv_save:

                String cityValue = textCity.getText().toString();
                String addressValue = editAddress.getText().toString();
                // Checks run in order and stop at the first failure, so an empty region is
                // reported before an empty address, and the city check runs only once both are
                // filled.
                if (StringUtils.isEmpty(cityValue)) {
                    ToastUtils.show(context, "请选择您所在地区");
                } else if (StringUtils.isEmpty(addressValue)) {
                    ToastUtils.show(context, "请输入地址");
                } else if (cityList == null) {
                    ToastUtils.show(context, "服务城市获取失败，请稍后重试");
                    // Starts a fresh fetch but does not save; the user has to tap save again once
                    // the list has arrived.
                    RequestHelper.execute(apiService.getServiceCities(), cityCallback.setOwner(EditAddressActivity.this), true);
                } else if (!isCityServiceAvailable()) {
                    ToastUtils.show(context, "当前城市未开通，请重新选择");
                } else {
                    hideKeyboard();
                    Intent intent = new Intent(this, WaitOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    if (selectedAddress != null) {
                        // The typed text is written into the selected entity itself, so the
                        // returned entity carries the edited detail rather than the value it
                        // arrived with.
                        selectedAddress.detail = addressValue;
                    }
                    bundle.putSerializable("search_address_entity", selectedAddress);
                    intent.putExtras(bundle);
                    // Hands the bundle back to the activity that started this one; setResult does
                    // not launch the intent's target class.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            //点击返回
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this extra the screen starts empty and the region must come from the map
            // picker.
            Object serializable = bundle.getSerializable("address_append");
            if (serializable != null) {
                AddressBean addressBean = (AddressBean) serializable;
                // The bean's city code goes in here, and it is what isCityServiceAvailable later
                // compares; the last two constructor arguments are left null.
                setSelectedAddress(new SearchAddressEntity(addressBean.getServiceP(), addressBean.getServiceC(),
                        addressBean.getServiceA(), addressBean.getServiceACode(), addressBean.getServiceAddr(),
                        addressBean.getBuildName(), addressBean.getHouseNumber(), addressBean.getLat(),
                        addressBean.getLng(), addressBean.getCityCode(), null, null));

                // The region text shows the building name, while the edit box gets the house
                // number, which a save then writes back as the detail.
                textCity.setText(addressBean.getBuildName());
                editAddress.setText(addressBean.getHouseNumber());
            }
        }

        // The callback and the API must exist before any save, because the retry branch in
        // OnViewClick uses both.
        cityCallback = new CityServiceCallback();
        apiService = ServiceFactory.getInstance().create(ProductApi.class);
        RequestHelper.execute(apiService.getServiceCities(), cityCallback.setOwner(EditAddressActivity.this), true);

    }

    @Override
    protected void bindProductViews() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * 获取当前城市提供服务名称
     */
    private class CityServiceCallback extends WeakFragmentCallback<LocationListEntity> {

        @Override
        public void onSuccess(String responseMsg, LocationListEntity response) {

            if (response != null) {
                // This local shadows the activity field; setCityList is what stores it.
                ArrayList<CityServiceEntity> cityList = response.getServiceCityList();
                // A failed request or a null list leaves cityList unset, and a save then requests
                // the list again.
                if (null != cityList) {
                    setCityList(cityList);
                }
            }
        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onException(MyException e) {

        }
    }

    /**
     * 打开定位搜索地址页
     */
    private void openLocationPicker() {

        // 开启定位服务
        if (DeviceUtils.isLocationEnabled(context)) {
            // 打开地址选择页
            startActivityForResult(new Intent(this, BasicMapActivity.class), 99);
        } else {
            // With location services off, a dialog asks first; agreeing opens the system location
            // settings under request 88, and declining only closes the dialog, leaving the picker
            // unopened.
            new MaterialDialog.Builder(context).title("定位服务")
                    .content("此应用的定位，需要开启定位服务")
                    .positiveText("同意").positiveColor(Color.parseColor("#009cff"))
                    .negativeText("不同意").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    // 打开定位设置界面
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    startActivityForResult(intent, 88);

                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            }).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the picker that carries an entity
        // replaces the current selection, and the region text then shows its title.
        if (data != null && requestCode == 99) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Object object = bundle.getSerializable("search_address_entity");
                if (object != null) {
                    SearchAddressEntity addressEntity = (SearchAddressEntity) object;
                    setSelectedAddress(addressEntity);
                    textCity.setText(addressEntity.title);
                }
            }
        }

        // Returning from settings re-checks location services and opens the picker only if they
        // are now on, so the user need not tap the region again.
        if (requestCode == 88) {
            // 从定位服务页面返回
            if (DeviceUtils.isLocationEnabled(context)) {
                openLocationPicker();
            }
        }
    }


    public void setSelectedAddress(SearchAddressEntity selectedAddress) {

        this.selectedAddress = selectedAddress;
    }

    public void setCityList(ArrayList<CityServiceEntity> cityList) {

        this.cityList = cityList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 1:
                // 动态权限申请回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 打开地址选择页
                    openLocationPicker();
                }
                break;
            default:
                break;
        }
    }

}
