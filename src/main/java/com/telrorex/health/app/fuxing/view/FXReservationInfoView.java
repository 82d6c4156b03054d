/*
 * Collects the reservation details of an order: service time, address, contact name and phone. The
 * time comes from a picker whose earliest time is set by setTimeLimit. The address comes either
 * from a service object in fillData or from an address search result in setAddressData; both write
 * the same address fields, so the last call wins. getReservationInfo validates the shown values
 * and packs these fields into a ReservationEntity. The address picker opens through the host
 * Activity, so the view must be inflated with an Activity context.
 */
package com.telrorex.health.app.fuxing.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrorex.android.widgets.pickerview.TimePickerView;
import com.telrorex.common.util.DateUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.AddressBean;
import com.telrorex.health.app.bean.ReservationEntity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.ServiceObjectEntity;
import com.telrorex.health.app.order.address.EditAddressActivity;
import com.telrorex.health.widget.tools.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 福星下单的预约信息：上门时间、服务地址、联系人和联系电话
 */
public class FXReservationInfoView extends LinearLayout {

    /**
     * 地址选择的请求码，结果由宿主页面的 onActivityResult 交给 setAddressData
     */
    public static final int REQUEST_EDIT_ADDRESS = 1;

    private TextView tvServiceTime;
    private TextView tvServiceAddress;
    private EditText editContactName;
    private EditText editContactPhone;
    /**
     * Cast to Activity when the address editor opens, so a non-Activity context fails there.
     */
    private Context context;

    /**
     * Built lazily in showTimePicker and dropped by setTimeLimit, so the next tap rebuilds it with
     * the new limit.
     */
    private TimePickerView timePicker;
    /**
     * 最早可预约的上门时间，未设置时为当前时间
     */
    private Calendar startTime;

    //selected address info
    private String province;
    /**
     * Written by both fillData and setAddressData and sent by getReservationInfo; they stay null
     * until either method runs.
     */
    private String city;
    private String areaCode;
    private String areaName;
    private String address;
    private String buildName;
    private String houseNumber;
    private String latitude;
    private String longitude;
    /**
     * Passed to the address editor as "address_append" so editing starts from the current address;
     * it is null unless province, city, area code, latitude and longitude are all known.
     */
    private AddressBean addressBean;

    //selected service object
    private String serviceName;
    /**
     * Only fillData sets these, so they stay null for an address chosen by search alone.
     */
    private String serviceAge;
    private String serviceSex;

    public FXReservationInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FXReservationInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FXReservationInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflated without a parent and then added with explicit MATCH_PARENT/WRAP_CONTENT params,
        // so the row fills the width.
        View view = LayoutInflater.from(context).inflate(R.layout.view_fx_reservation_info, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvServiceTime = (TextView) view.findViewById(R.id.tv_service_time);
        tvServiceAddress = (TextView) view.findViewById(R.id.tv_service_address);
        editContactName = (EditText) view.findViewById(R.id.edit_contact_name);
        editContactPhone = (EditText) view.findViewById(R.id.edit_contact_phone);
        tvServiceTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间
                ViewUtils.hideSoftInput(context, FXReservationInfoView.this);
                showTimePicker(v);
            }
        });
        tvServiceAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址，从上次选中的地址开始编辑
                Intent intent = new Intent(context, EditAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("address_append", addressBean);
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
            }
        });
    }

    /**
     * 设置上门时间限制
     *
     * @param serviceStartTime 最早上门时间(秒)；为空、无法解析或早于现在时从现在开始
     */
    public void setTimeLimit(String serviceStartTime) {
        Calendar now = Calendar.getInstance();
        // Defaults to now, so an empty or unparsable limit gives the current time.
        startTime = now;
        if (!StringUtils.isEmpty(serviceStartTime)) {
            try {
                Calendar limit = Calendar.getInstance();
                // The argument is in seconds: "3600" becomes 3,600,000 ms, which is before now, so
                // startTime stays now.
                limit.setTimeInMillis(Long.parseLong(serviceStartTime) * 1000);
                if (limit.after(now)) {
                    startTime = limit;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // 已建的选择器按旧的限制，下次点击时重建
        timePicker = null;
        // Any previously chosen time is cleared because it may fall before the new limit.
        tvServiceTime.setText("");
    }

    private void showTimePicker(View v) {
        if (timePicker == null) {
            // Falls back to now when setTimeLimit was never called.
            Calendar start = startTime != null ? startTime : Calendar.getInstance();
            // 只限定最早时间，最晚为选择器自身的末日
            Calendar end = new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String dateText = DateUtils.formatDate(date);
                    // 去掉秒
                    ((TextView) v).setText(dateText.substring(0, dateText.length() - 3));
                }
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "", "", "").setCyclic(false).setTitleText("时间选择")
                    .setDividerColor(R.color.c09_divider_color).setTextColorCenter(Color.BLACK).setContentTextSize(20)
                    .setDate(start).setRangeDate(start, end).setDecorView(null).build();
        }
        timePicker.show(v, true);
    }

    public void setContactMobile(String mobile) {
        editContactPhone.setText(StringUtils.isEmpty(mobile) ? "" : mobile);
    }

    /**
     * 选中服务对象：带出联系人、电话和地址；传入空对象时清空
     */
    public void fillData(ServiceObjectEntity data) {
        // data must not be null, since it is dereferenced at once.
        serviceName = data.getServiceName();
        serviceAge = data.getServiceAge();
        serviceSex = data.getServiceSex();
        province = data.getServiceP();
        city = data.getServiceC();
        areaCode = data.getServiceACode();
        areaName = data.getServiceA();
        address = data.getServiceAddr();
        buildName = data.getBuildName();
        houseNumber = data.getHouseNumber();
        latitude = data.getLat();
        longitude = data.getLng();
        // An incomplete location gives a null bean, so the address editor opens blank.
        if (province != null && city != null && areaCode != null && latitude != null && longitude != null) {
            addressBean = new AddressBean(province, city, data.getServiceA(), address, areaCode, data.getServiceCCode(),
                    buildName, houseNumber, longitude, latitude);
        } else {
            addressBean = null;
        }
        if (StringUtils.isEmpty(address)) {
            tvServiceAddress.setText("");
        } else {
            // The shown text leaves out the area name, unlike setAddressData; join skips nulls, so
            // "P", null, "B", "12" shows "PB12".
            tvServiceAddress.setText(join(province, city, buildName, houseNumber));
        }
        String connect = data.getConnectName();
        editContactName.setText(StringUtils.isEmpty(connect) ? "" : connect);
        setContactMobile(data.getConnectMobile());
    }

    /**
     * 地址搜索页选中的地址
     */
    public void setAddressData(SearchAddressEntity data) {
        if (data == null) {
            return;
        }
        province = data.provinceName;
        city = data.cityName;
        areaCode = data.adCode;
        areaName = data.adName;
        address = data.snippet;
        buildName = data.title;
        houseNumber = data.detail;
        latitude = data.latitude;
        longitude = data.longitude;
        // The shown text includes the area name here.
        tvServiceAddress.setText(join(province, city, data.adName, buildName, houseNumber));
        if (province != null && city != null && areaCode != null && latitude != null && longitude != null) {
            addressBean = new AddressBean(province, city, data.adName, address, areaCode, data.cityCode,
                    buildName, houseNumber, longitude, latitude);
        } else {
            addressBean = null;
        }
    }

    /**
     * Null parts are skipped and nothing separates the parts; with no non-null part the result is
     * "".
     */
    private String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * 校验时间、地址、联系人和电话，不通过时提示并返回null
     */
    public ReservationEntity getReservationInfo() {
        String time = tvServiceTime.getText().toString();
        if (StringUtils.isEmpty(time)) {
            ToastUtils.show(R.string.hint_order_service_person_time);
            return null;
        }
        // Checks the displayed address text, so an empty address from fillData blocks submission
        // until an address is picked.
        if (StringUtils.isEmpty(tvServiceAddress.getText().toString())) {
            ToastUtils.show(R.string.hint_order_service_person_address);
            return null;
        }
        String connectName = editContactName.getText().toString();
        if (StringUtils.isEmpty(connectName)) {
            ToastUtils.show(R.string.input_connect_name);
            return null;
        }
        String mobile = editContactPhone.getText().toString();
        // Accepts 11 or 12 characters: 11 passes, 10 and 13 fail.
        if (StringUtils.isEmpty(mobile) || mobile.length() < 11 || mobile.length() > 12) {
            ToastUtils.show("请输入正确的手机号或带区号的座机号");
            return null;
        }
        ReservationEntity entity = new ReservationEntity();
        entity.setServiceTime(time);
        entity.setServiceP(province);
        entity.setServiceC(city);
        entity.setServiceA(areaName);
        entity.setServiceAddr(address);
        entity.setBuildName(buildName);
        entity.setHouseNumber(houseNumber);
        entity.setLat(latitude);
        entity.setLng(longitude);
        entity.setConnectName(connectName);
        entity.setConnectMobile(mobile);
        // 没有服务对象时以联系人为服务对象
        entity.setServiceName(StringUtils.isEmpty(serviceName) ? connectName : serviceName);
        // Age and sex are null unless fillData supplied a service object.
        entity.setServiceAge(serviceAge);
        entity.setServiceSex(serviceSex);
        return entity;
    }
}
