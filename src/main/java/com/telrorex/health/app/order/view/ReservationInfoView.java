/*
 * A form view for one service reservation. It inflates its layout, binds the child views with
 * ButterKnife, and collects the person's name, sex, age, address, service time, contact details,
 * term count and voucher choice. The host fills it through fillServiceObject, setAddressData,
 * setVoucherList, setVoucherPitchPosition, setTimePickerRange and setProductType. The address
 * fields, addressBean and voucherPosition are shared state that these setters write and
 * getReservationInfo later reads. setTimePickerRange must run before the time field is tapped,
 * because the picker is only built there. setVoucherList must run before setVoucherPitchPosition,
 * or the selection display is not updated.
 */
package com.telrorex.health.app.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.f;
import com.telrorex.android.widgets.pickerview.TimePickerView;
import com.telrorex.common.util.DateUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.AddressBean;
import com.telrorex.health.app.bean.ReservationEntity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.ServiceObjectEntity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.home.voucher.ChooseVoucherActivity;
import com.telrorex.health.app.order.address.EditAddressActivity;
import com.telrorex.health.widget.ControlEditText;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * @description : <填写服务信息视图>
 */
public class ReservationInfoView extends LinearLayout {
    /**
     * Sentinel values for voucherPosition. getReservationInfo attaches no voucher id when the
     * position equals either of them.
     */
    private static final String VOUCHER_NONE = "-1";
    private static final String VOUCHER_DEFAULT = "-2";
    @BindView(R.id.tv_ticket_bg)
    TextView tvTicketBg;
    @BindView(R.id.tv_service_object_name)
    TextView textServiceName;
    @BindView(R.id.rgroup_sex)
    LinearLayout rgroupSex;
    @BindView(R.id.rb_male)
    CheckBox rbMale;
    @BindView(R.id.rb_female)
    CheckBox rbFemale;
    @BindView(R.id.edit_service_age)
    EditText editServiceAge;
    @BindView(R.id.text_month)
    TextView textMonth;
    @BindView(R.id.image_minus)
    ImageView imageMinus;
    @BindView(R.id.image_add)
    ImageView imageAdd;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.edit_contact_name)
    EditText editContactName;
    @BindView(R.id.edit_contact_phone)
    EditText editContactPhone;
    @BindView(R.id.view_service_ticket)
    ViewWithMoney tvServiceTicket;
    @BindView(R.id.edit_service_describe)
    ControlEditText editServiceDescribe;
    @BindView(R.id.edit_service_name)
    EditText editServiceName;
    @BindView(R.id.rb_hospital_yes)
    RadioButton rbHospitalYes;
    @BindView(R.id.rb_hospital_no)
    RadioButton rbHospitalNo;
    @BindView(R.id.rgroup_hospital)
    RadioGroup rgroupHospital;
    @BindView(R.id.edit_hospital_name)
    EditText editHospitalName;
    @BindView(R.id.ll_hospital_name)
    LinearLayout llHospitalName;
    @BindView(R.id.ll_hospital_body)
    LinearLayout llHospitalBody;
    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
    @BindView(R.id.ll_hospital_in)
    LinearLayout llHospitalIn;
    @BindView(R.id.ll_go_ticket)
    LinearLayout llGoTicket;
    @BindView(R.id.ll_service_month)
    LinearLayout llServiceMonth;
    @BindView(R.id.iv_go_ticket)
    ImageView ivGoTicket;
    @BindView(R.id.ll_service_kind)
    LinearLayout llKindLayout;
    @BindView(R.id.tv_service_kind)
    TextView textServiceKind;
    @BindView(R.id.text_service_time_unit)
    TextView textServiceUnit;
    /**
     * Address parts written by both fillServiceObject and setAddressData, and copied unchanged
     * into the ReservationEntity. lat and lng are kept as strings.
     */
    private String province;
    private String city;
    private String district;
    private String adCode;
    private String address;
    private String buildName;
    private String houseNumber;
    private String lat;
    private String lng;

    /**
     * Called each time the minus or add button changes monthCount, with the new count.
     */
    public interface TimeLimitListener {
        void onTimeLimitChanged(int monthCount);
    }

    /**
     * Mirrors the number shown in textMonth and starts at 1. getTerm reads the text view, not this
     * field, so the two must be updated together.
     */
    private int monthCount;
    private TimePickerView timePicker;
    private TimePickerView.PickerListener pickerListener;
    private ArrayList<VoucherEntity> voucherList;
    private String startDate;
    private String endDate;
    private String initialYear;
    private String initialMonth;
    /**
     * Either the decimal index into voucherList of the chosen voucher, a sentinel, or null. Only
     * setVoucherPitchPosition assigns it.
     */
    private String voucherPosition;
    private Context context;
    /**
     * Bound checked by the add button before incrementing monthCount; the host can replace it
     * through setMaxCount.
     */
    private int maxCount = 9;
    private TimeLimitListener timeLimitListener;
    /**
     * Null unless province, city, adCode, lat and lng are all non-null. It is passed to the
     * address editor so that screen can start from the current address.
     */
    private AddressBean addressBean;

    public void setOnTimeLimitChangeListener(TimeLimitListener timeLimitListener) {
        this.timeLimitListener = timeLimitListener;
    }

    /**
     * Also decides whether checkKindName enforces a value: a hidden kind row is never validated.
     */
    public void setKindIsVisible(boolean isVisible){
        llKindLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setMaxCount(int maxcount) {
        this.maxCount = maxcount;
    }

    public ReservationInfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ReservationInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ReservationInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent and added with MATCH_PARENT (-1) params.
        // ButterKnife.bind must come after addView so the ids resolve among the inflated children.
        addView(LayoutInflater.from(context).inflate(R.layout.view_reservation_info, null), new LayoutParams(-1, -1));
        ButterKnife.bind(this);
        textMonth.setText("1");
        monthCount = 1;
        editServiceAge.addTextChangedListener(ageWatcher);

        // The two check boxes act as an exclusive pair: checking one clears the other. Unchecking
        // does nothing, so both may end up unchecked, and getServiceSex then returns null.
        rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbMale.setChecked(false);
                }
            }
        });

        rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbFemale.setChecked(false);
                }
            }
        });
    }

    /**
     * Each check method shows a toast with its own message and returns false when its value is
     * missing, and true otherwise.
     */
    private boolean checkServiceName() {
        if (StringUtils.isEmpty(getServiceName())) {
            ToastUtils.show(R.string.input_name);
            return false;
        }
        return true;
    }

    private boolean checkConnectName() {
        if (StringUtils.isEmpty(getConnectName())) {
            ToastUtils.show(R.string.input_connect_name);
            return false;
        }
        return true;
    }

    private boolean checkTime() {
        if (StringUtils.isEmpty(getTime())) {
            ToastUtils.show(R.string.hint_order_service_person_time);
            return false;
        }
        return true;
    }

    private boolean checkAddress() {
        if (StringUtils.isEmpty(getAddress())) {
            ToastUtils.show(R.string.hint_order_service_person_address);
            return false;
        }
        return true;
    }

    private String getAddress() {
        return tvServiceAddress.getText().toString();
    }

    private String getConnectName() {
        return editContactName.getText().toString();
    }

    private String getContactMobile() {
        return editContactPhone.getText().toString();
    }

    private String getDescription() {
        return editServiceDescribe.getInputText();
    }

    private String getHospitalAddress() {
        return editHospitalName.getText().toString();
    }

    private String getKindName() {
        return textServiceKind.getText().toString();
    }

    /**
     * Maps the hospital radio pair to "01" for rbHospitalYes and "02" for rbHospitalNo, or null
     * when neither is checked. No check method requires a value.
     */
    private String getRegister() {
        if (rbHospitalYes.isChecked()) {
            return "01";
        } else if (rbHospitalNo.isChecked()) {
            return "02";
        } else {
            return null;
        }
    }

    private String getServiceAge() {
        return editServiceAge.getText().toString();
    }

    private String getServiceName() {
        // Reads whichever of the two name views is visible; fillServiceObject decides which one
        // that is.
        return editServiceName.getVisibility() == View.VISIBLE ? editServiceName.getText().toString() : textServiceName.getText().toString();
    }

    /**
     * Returns "02" when rbFemale is checked and "01" when rbMale is checked. It returns null when
     * neither is checked, which checkServiceSex rejects.
     */
    private String getServiceSex() {
        if (rbFemale.isChecked()) {
            return "02";
        } else if (rbMale.isChecked()) {
            return "01";
        } else {
            return null;
        }
    }

    private String getTerm() {
        return textMonth.getText().toString();
    }

    private String getTime() {
        return tvServiceTime.getText().toString();
    }

    private boolean checkContactMobile() {
        if (StringUtils.isEmpty(getContactMobile())) {
            ToastUtils.show(R.string.hint_order_service_person_phone);
            return false;
        }
        return true;
    }

    private boolean checkServiceSex() {
        if (getServiceSex() == null) {
            ToastUtils.show(R.string.hint_order_service_person_sex);
            return false;
        }
        return true;
    }

    private boolean checkServiceAge() {
        if (StringUtils.isEmpty(getServiceAge())) {
            ToastUtils.show(R.string.hint_order_service_person_age);
            return false;
        }
        return true;
    }

    /**
     * Enforces a kind value only while llKindLayout is visible; otherwise it passes.
     */
    private boolean checkKindName() {
        if (llKindLayout.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(getKindName())) {
                ToastUtils.show(R.string.hint_order_service_person_kind);
                return false;
            }
            return true;
        }
        return true;

    }

    private TextWatcher ageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is skipped, so a cleared field never reaches the parse. When the value
            // exceeds 130, the last character of the whole text is removed, written back and the
            // cursor moved to the end. Example: "13" plus a typed "5" gives 135 > 130, so the text
            // becomes "13". The setText call re-enters this watcher with "13", which passes.
            String age = s.toString();
            if (!StringUtils.isEmpty(age) && Integer.valueOf(age) > 130) {
                ToastUtils.show("请检查年龄");
                age = age.substring(0, s.length() - 1);
                editServiceAge.setText(age);
                Selection.setSelection(editServiceAge.getText(), age.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void showTimePicker() {
        // selectedDate is the current moment. The range ends come from the startDate and endDate
        // strings, which DateUtils.toDateParts splits into a year, month and day array.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        int[] startD = DateUtils.toDateParts(this.startDate);
        startDate.set(startD[0], startD[1] - 1, startD[2]); // 注意月份从0~11，所以 -1
        int[] endD = DateUtils.toDateParts(this.endDate);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endD[0], endD[1] - 1, endD[2]);
        // Only builds the picker; it is shown later by the time-field click. initialYear and
        // initialMonth go through Integer.valueOf, so they must hold numeric strings.
        timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // v is the view passed to timePicker.show, which onViewClick passes as
                // tvServiceTime.
                TextView tv = (TextView) v;
                String dateString = DateUtils.formatDate(date);
                // Shows the formatted date without its last three characters.
                tv.setText(dateString.substring(0, dateString.length() - 3));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setYearMonth(Integer.valueOf(initialYear), Integer.valueOf(initialMonth)).setRange(0, 30).setPickerListener(pickerListener)
                .setLabel("年", "月", "日", "", "", "").setCyclic(false)
                .setTitleText("时间选择").setDividerColor(R.color.c09_divider_color)
                .setTextColor(Color.BLACK).setContentSize(20)
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate).setDecorView((ViewGroup) null).build();
    }

    /**
     * Loads a saved service person into the form. If the name is non-empty, it is shown read-only
     * in textServiceName and the edit field is hidden; otherwise the edit field is shown. A
     * non-empty sex code sets the boxes and makes both unclickable; an empty code clears and
     * unlocks them. A code other than "01" or "02" leaves the boxes as they were but still locks
     * them.
     */
    public void fillServiceObject(ServiceObjectEntity objectEntity) {
        province = objectEntity.getServiceP();
        city = objectEntity.getServiceC();
        district = objectEntity.getServiceA();
        adCode = objectEntity.getServiceACode();
        address = objectEntity.getServiceAddr();
        buildName = objectEntity.getBuildName();
        houseNumber = objectEntity.getHouseNumber();
        lat = objectEntity.getLat();
        lng = objectEntity.getLng();
        if (null == province || null == city || null == adCode || null == lat || null == lng) {
            addressBean = null;
        } else {
            addressBean = new AddressBean(province, city, district, address, adCode, objectEntity.getServiceCCode(), buildName, houseNumber, lng, lat);
        }

        String mobile = objectEntity.getConnectMobile();
        editContactPhone.setText(StringUtils.isEmpty(mobile) ? "" : mobile);
        if (StringUtils.isEmpty(objectEntity.getServiceAddr())) {
            tvServiceAddress.setText("");
        } else {
            // addressBuilder is shared with setAddressData, so it is emptied before reuse rather
            // than reallocated.
            if (addressBuilder == null) {
                addressBuilder = new StringBuilder();
            } else {
                addressBuilder.delete(0, addressBuilder.length());
            }
            addressBuilder.append(objectEntity.getServiceP());
            addressBuilder.append(objectEntity.getServiceC());
            addressBuilder.append(objectEntity.getBuildName());
            addressBuilder.append(objectEntity.getHouseNumber());
            tvServiceAddress.setText(addressBuilder.toString());
        }

        String age = objectEntity.getServiceAge();
        editServiceAge.setText(StringUtils.isEmpty(age) ? "" : age);

        String name = objectEntity.getServiceName();
        if (!StringUtils.isEmpty(name)) {
            textServiceName.setVisibility(VISIBLE);
            textServiceName.setText(name);
            editServiceName.setVisibility(GONE);
        } else {
            editServiceName.setVisibility(VISIBLE);
            textServiceName.setVisibility(GONE);

        }

        String serviceSex = objectEntity.getServiceSex();
        if (StringUtils.isEmpty(serviceSex)) {
            rbMale.setClickable(true);
            rbFemale.setClickable(true);
            rbMale.setChecked(false);
            rbFemale.setChecked(false);
        } else {
            if ("01".equals(serviceSex)) {
                rbMale.setChecked(true);
                rbFemale.setChecked(false);
            }
            if ("02".equals(serviceSex)) {
                rbMale.setChecked(false);
                rbFemale.setChecked(true);
            }
            rbMale.setClickable(false);
            rbFemale.setClickable(false);
        }

        String connectName = objectEntity.getConnectName();
        editContactName.setText(StringUtils.isEmpty(connectName) ? "" : connectName);
    }

    /**
     * Does nothing until setTimePickerRange has built the picker.
     */
    public void setPickerYearMonth(String year, String month) {
        if (timePicker != null) {
            timePicker.setYearMonth(Integer.valueOf(year), Integer.valueOf(month));
        }
    }

    /**
     * Stores the range, initial year and month, and listener. It then rebuilds the picker, so
     * every call replaces the previous instance.
     */
    public void setTimePickerRange(String startDate, String endDate, String initialYear, String initialMonth, TimePickerView.PickerListener listener) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.initialYear = initialYear;
        this.initialMonth = initialMonth;
        this.pickerListener = listener;
        showTimePicker();
    }


    /**
     * A null list leaves the display unchanged. An empty list shows grey text, hides the arrow
     * with INVISIBLE so it keeps its space, and removes the background. Otherwise it shows the
     * count, for example "3" for three vouchers, followed by a fixed suffix in white, with the
     * ticket drawable sized to its minimum bounds.
     */
    public void setVoucherList(ArrayList<VoucherEntity> voucherList) {
        this.voucherList = voucherList;
        if (this.voucherList != null) {
            tvServiceTicket.setGravity(Gravity.CENTER);
            if (this.voucherList.size() == 0) {
                tvServiceTicket.setTextInPriceView("无可用优惠券", false);
                tvServiceTicket.setColorInPriceView(Color.parseColor("#999999"));
                ivGoTicket.setVisibility(INVISIBLE);
                tvServiceTicket.setBackgroundDrawable(null);
            } else {
                tvTicketBg.setVisibility(VISIBLE);
                ivGoTicket.setVisibility(VISIBLE);
                tvServiceTicket.setTextInPriceView(this.voucherList.size() + "张可用", false);
                tvServiceTicket.setColorInPriceView(Color.parseColor("#ffffff"));
                Drawable drawable = getResources().getDrawable(R.drawable.info_ticket_bg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvServiceTicket.setBackgroundDrawable(drawable);
            }

        }
    }

    /**
     * The && chain short-circuits: the first failing check shows its toast and the later ones
     * never run, so the user sees one message at a time, in this order.
     */
    public boolean validateInput() {
        return checkServiceName() && checkServiceSex()
                && checkServiceAge() && checkAddress()
                && checkTime() && checkConnectName()
                && checkContactMobile() && checkKindName();
    }


    /**
     * Only resets the ticket display; voucherList and voucherPosition keep their values, so
     * getReservationInfo still reads them.
     */
    public void clearVoucherTicket() {
        if (tvServiceTicket != null) {
            tvServiceTicket.setTextInPriceView("无可用优惠券", false);
            tvServiceTicket.setColorInPriceView(Color.parseColor("#999999"));
            ivGoTicket.setVisibility(INVISIBLE);
            tvServiceTicket.setBackgroundDrawable(null);
        }
    }

    /**
     * Returns null when validation fails, so callers must check the result. The term comes from
     * textMonth's text. The address comes from the stored fields rather than the text shown in
     * tvServiceAddress.
     */
    public ReservationEntity getReservationInfo() {
        ReservationEntity reservationInfo = null;
        if (validateInput()) {
            reservationInfo = new ReservationEntity();
            reservationInfo.setServiceTime(getTime());
            reservationInfo.setServiceTerm(getTerm());
            reservationInfo.setIsRegister(getRegister());
            reservationInfo.setRegisterHospital(getHospitalAddress());
            if (voucherList != null) {
                // voucherPosition is parsed as an index into voucherList. For example, "1"
                // attaches the id of the second voucher.
                if (voucherList != null && voucherList.size() > 0 && voucherPosition != null && !VOUCHER_NONE.equals(voucherPosition) && !VOUCHER_DEFAULT.equals(voucherPosition))
                    reservationInfo.setVoucherId(voucherList.get(Integer.valueOf(voucherPosition)).getVoucherId());
            }
            reservationInfo.setUserNotice(getDescription());
            reservationInfo.setServiceName(getServiceName());
            reservationInfo.setServiceP(province);
            reservationInfo.setServiceC(city);
            reservationInfo.setServiceA(district);
            reservationInfo.setServiceAddr(address);
            reservationInfo.setBuildName(buildName);
            reservationInfo.setHouseNumber(houseNumber);
            reservationInfo.setLat(lat);
            reservationInfo.setLng(lng);
            reservationInfo.setConnectName(getConnectName());
            reservationInfo.setConnectMobile(getContactMobile());
            reservationInfo.setServiceAge(getServiceAge());
            reservationInfo.setServiceSex(getServiceSex());
        }
        return reservationInfo;
    }


    /**
     * One ButterKnife handler for the address, time, minus, add and voucher clicks, switched on
     * the view id.
     */
    @OnClick({R.id.tv_service_address, R.id.tv_service_time, R.id.image_minus, R.id.image_add, R.id.ll_go_ticket})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service_address:
                // context is cast to Activity, so this view must live in an Activity. The result
                // for request code 1 goes to that Activity's onActivityResult, not to this view.
                Intent addressIntent = new Intent(context, EditAddressActivity.class);
                Bundle addressBundle = new Bundle();
                addressBundle.putSerializable("address_append", addressBean);
                addressIntent.putExtras(addressBundle);
                ((Activity) context).startActivityForResult(addressIntent, 1);
                break;
            case R.id.tv_service_time:
                // Hides the soft keyboard first so it does not cover the picker. timePicker is
                // null until setTimePickerRange has run.
                ViewUtils.hideKeyboard(context, this);
                timePicker.show(view, true);
                break;
            case R.id.image_minus:
                // Keeps the count at 1 or more. Example: at 2 the count becomes 1; at 1 the tap is
                // ignored.
                if (monthCount >= 2) {
                    monthCount--;
                    textMonth.setText(String.valueOf(monthCount));
                    // The listener is told the new count after the text is updated; no listener is
                    // required.
                    if (timeLimitListener != null) {
                        timeLimitListener.onTimeLimitChanged(monthCount);
                    }
                }
                break;
            case R.id.image_add:
                if (monthCount <= maxCount) {
                    monthCount++;
                    textMonth.setText(String.valueOf(monthCount));
                    if (timeLimitListener != null) {
                        timeLimitListener.onTimeLimitChanged(monthCount);
                    }
                }
                break;
            case R.id.ll_go_ticket:
                // A null list makes the tap do nothing, and an empty list only shows a toast.
                // Otherwise the chooser is opened with the list and the current position, through
                // startActivity, so no result comes back to this view.
                if (voucherList != null) {
                    if (voucherList.size() == 0) {
                        ToastUtils.show(R.string.not_own_ticket_tips);
                    } else {
                        Intent intent = new Intent(context, ChooseVoucherActivity.class);
                        intent.putExtra("voucher_list", voucherList);
                        intent.putExtra("checked_position", voucherPosition);
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }

    private StringBuilder addressBuilder = null;

    /**
     * Overwrites every address field from a search result. Unlike fillServiceObject, the displayed
     * text also includes the district. addressBean is rebuilt under the same null rule, using the
     * entity's cityCode.
     */
    public void setAddressData(SearchAddressEntity addressEntity) {
        this.province = addressEntity.provinceName;
        this.city = addressEntity.cityName;
        this.district = addressEntity.adName;
        this.adCode = addressEntity.adCode;
        this.address = addressEntity.snippet;
        this.buildName = addressEntity.title;
        this.houseNumber = addressEntity.detail;
        this.lat = addressEntity.latitude;
        this.lng = addressEntity.longitude;
        if (addressBuilder == null) {
            addressBuilder = new StringBuilder();
        } else {
            addressBuilder.delete(0, addressBuilder.length());
        }
        addressBuilder.append(province);
        addressBuilder.append(city);
        addressBuilder.append(district);
        addressBuilder.append(buildName);
        addressBuilder.append(houseNumber);
        tvServiceAddress.setText(addressBuilder.toString());

        if (null == province || null == city || null == adCode || null == lat || null == lng) {
            addressBean = null;
        } else {
            addressBean = new AddressBean(province, city, district, address, adCode, addressEntity.cityCode, buildName, houseNumber, lng, lat);
        }

        f.a(addressEntity);
    }

    /**
     * "01" hides both the month row and the hospital section, and "02" hides only the month row.
     * "03" and "04" keep the month row, set its unit label and hide the hospital section. Any
     * other value changes nothing. Rows are only ever set to GONE, never back to VISIBLE, so the
     * effects of repeated calls accumulate.
     */
    public void setProductType(String type) {
        if ("01".equals(type)) {
            llServiceMonth.setVisibility(GONE);
            llHospitalBody.setVisibility(GONE);
        } else if ("02".equals(type)) {
            llServiceMonth.setVisibility(GONE);
        } else if ("03".equals(type)) {
            textServiceUnit.setText("服务月数");
            llHospitalBody.setVisibility(GONE);
        } else if ("04".equals(type)) {
            textServiceUnit.setText("服务天数");
            llHospitalBody.setVisibility(GONE);
        }
    }

    /**
     * With a null voucherList, only the position is stored. A null or VOUCHER_NONE position
     * restores the same count or empty display as setVoucherList. Any other position is parsed as
     * an index, and that voucher's value is shown in red, right-aligned, via setTextWithDel, with
     * the arrow hidden. The position is stored last in every case.
     */
    public void setVoucherPitchPosition(String position) {
        if (voucherList != null) {
            if (position == null || VOUCHER_NONE.equals(position)) {
                tvServiceTicket.setGravity(Gravity.CENTER);
                if (voucherList.size() == 0) {
                    tvServiceTicket.setTextInPriceView("无可用优惠券", false);
                    tvServiceTicket.setColorInPriceView(Color.parseColor("#999999"));
                    ivGoTicket.setVisibility(INVISIBLE);
                    tvServiceTicket.setBackgroundDrawable(null);
                } else {
                    ivGoTicket.setVisibility(VISIBLE);
                    tvServiceTicket.setTextInPriceView(voucherList.size() + "张可用", false);
                    tvServiceTicket.setColorInPriceView(Color.parseColor("#ffffff"));
                    Drawable drawable = getResources().getDrawable(R.drawable.info_ticket_bg);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvServiceTicket.setBackgroundDrawable(drawable);
                }
            } else {
                ivGoTicket.setVisibility(INVISIBLE);
                String textInPriceView = voucherList.get(Integer.valueOf(position)).getValue();
                tvServiceTicket.setTextWithDel(textInPriceView);
                tvServiceTicket.setColorInPriceView(Color.parseColor("#f55555"));
                tvServiceTicket.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tvServiceTicket.setBackgroundDrawable(null);
            }
        }
        this.voucherPosition = position;
    }
}
