/*
 * A LinearLayout inflates the reservation form and collects everything an order needs: the service
 * time, the home or hospital address, the term count, the recipient's name, sex and age, the
 * contact person, the voucher and an optional nurse. The host fills it through public setters such
 * as setTimeRange, setServiceUnit, setIsShowHospital, setVouchers and the address or recipient
 * setters, and those calls also show or hide rows. Clicks open pickers or other activities, which
 * requires the Context to be an Activity. getReservationInfo runs every validation, shows a toast
 * for the first failure, and otherwise copies the widget values and stored address fields into a
 * ReservationEntity. setTimeRange must run before the time field is tapped, because the picker is
 * only built there.
 */
package com.telrorex.health.app.order.under.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.orhanobut.logger.Logger;
import com.telrorex.android.widgets.pickerview.TimePickerView;
import com.telrorex.common.util.DateUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.bean.AddressBean;
import com.telrorex.health.app.bean.HospitalListEntity;
import com.telrorex.health.app.bean.ReservationEntity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.ServiceObjectEntity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.order.address.EditAddressActivity;
import com.telrorex.health.app.order.nurse.select.SelectNurseListActivity;
import com.telrorex.health.app.order.under.hospital.HospitalActivity;
import com.telrorex.health.app.order.voucher.ChooseVoucherActivity;
import com.telrorex.health.broadcast.BroadcastHelper;
import com.telrorex.health.widget.ControlEditText;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReservationInfoView extends LinearLayout {

    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
    @BindView(R.id.text_month)
    TextView textMonth;
    @BindView(R.id.image_minus)
    ImageView imageMinus;
    @BindView(R.id.image_add)
    ImageView imageAdd;
    @BindView(R.id.edit_hospital_name)
    EditText editHospitalName;
    @BindView(R.id.edit_service_name)
    EditText editServiceName;
    @BindView(R.id.tv_nurse_tag)
    TextView tvNurseTag;
    @BindView(R.id.tv_nurse_tips)
    TextView tvNurseTips;
    @BindView(R.id.edit_contact_name)
    EditText editContactName;
    @BindView(R.id.edit_contact_phone)
    EditText editContactPhone;
    @BindView(R.id.edit_service_age)
    EditText editServiceAge;
    /**
     * The sex choices are two CheckBoxes inside a plain LinearLayout (rgroupSex) rather than a
     * RadioGroup, so initView makes them exclusive by hand.
     */
    @BindView(R.id.rb_female)
    CheckBox rbFemale;
    @BindView(R.id.rb_male)
    CheckBox rbMale;
    @BindView(R.id.edit_service_describe)
    ControlEditText editServiceDescribe;
    @BindView(R.id.rb_hospital_yes)
    RadioButton rbHospitalYes;
    @BindView(R.id.rb_hospital_no)
    RadioButton rbHospitalNo;
    @BindView(R.id.rgroup_sex)
    LinearLayout rgroupSex;
    @BindView(R.id.rgroup_hospital)
    RadioGroup rgroupHospital;
    @BindView(R.id.ll_hospital_body)
    LinearLayout llHospitalBody;
    @BindView(R.id.tv_service_object_name)
    TextView textServiceName;
    @BindView(R.id.ll_hospital_in)
    LinearLayout llHospitalIn;
    @BindView(R.id.ll_service_month)
    LinearLayout llServiceMonth;
    /**
     * Holds the bed or room detail that getBedDetailPosition reads; it is only required while
     * llInputHospitalBody is visible.
     */
    @BindView(R.id.edit_input_hospital_position)
    EditText mEtBedPosition;
    @BindView(R.id.ll_input_hospital_body)
    LinearLayout llInputHospitalBody;
    @BindView(R.id.ll_hospital_name)
    LinearLayout llHospitalName;
    /**
     * Shows either the number of available vouchers or the value of the chosen one, depending on
     * which branch of setVoucherPitchPosition last ran.
     */
    @BindView(R.id.view_service_ticket)
    ViewWithMoney tvServiceTicket;
    @BindView(R.id.ll_go_ticket)
    LinearLayout llGoTicket;
    @BindView(R.id.iv_go_ticket)
    ImageView ivGoTicket;
    @BindView(R.id.tv_ticket_bg)
    TextView tvTicketBg;

    @BindView(R.id.text_service_time_unit)
    TextView textServiceUnit;

    @BindView(R.id.ll_service_nurse)
    LinearLayout llServiceNurse;

    @BindView(R.id.tv_service_kind)
    TextView textServiceKind;
    @BindView(R.id.ll_service_kind)
    LinearLayout llKindLayout;

    @BindView(R.id.tv_where_des)
    TextView tvWhereDes;
    /**
     * Kept for inflating, for hiding the keyboard, and for the Activity casts in onViewClick that
     * launch other screens.
     */
    private Context context;

    /**
     * Index into vouchers, kept as a string. "-1" means nothing is chosen, and getReservationInfo
     * also treats "-2" as no voucher.
     */
    private String checkedVoucherPosition = "-1";  //红包选中状态
    /**
     * While this is null the voucher row ignores clicks. An empty list shows the no-voucher state
     * instead.
     */
    private ArrayList<VoucherEntity> vouchers;   //红包数据

    /**
     * Built only by showTimePicker through setTimeRange, so it stays null until the host supplies
     * a range.
     */
    private TimePickerView timePicker;

    /**
     * startDate and endDate are split by DateUtils.splitDate into year, month and day to bound the
     * picker. startYear and endYear are parsed as integers and passed to setHourRange.
     */
    private String startDate;
    private String endDate;
    private String startYear;
    private String endYear;
    /**
     * Current term shown in textMonth. It is kept between 1 and maxCount by the minus and add
     * clicks; with maxCount 9 and a count of 9, add does nothing.
     */
    private int monthCount;
    /**
     * setMaxCount only blocks further increments. A count already above a newly lowered limit is
     * left as it is.
     */
    private int maxCount = 9;  //月数默认最多9个月

    //selected address info
    private String province;
    private String city;
    private String district;
    private String areaCode;
    private String address;
    private String hospitalName;
    private String houseNumber;
    private String latitude;
    private String longitude;

    /**
     * Reused by all three address setters and emptied at the start of each, so the displayed
     * address never carries over text from an earlier selection.
     */
    private StringBuilder addressBuilder = null;
    /**
     * Request codes passed to startActivityForResult. The results arrive in the host Activity's
     * onActivityResult under these values, not in this view.
     */
    public static final int REQUEST_EDIT_ADDRESS = 1;
    public static final int REQUEST_HOSPITAL = 2;
    public static final int REQUEST_NURSE = 3;
    /**
     * Nurse state set through setNurse and setNurseSelection. All of it is passed to
     * SelectNurseListActivity, and nurseId reaches the entity only when nurseSelectable is true.
     */
    private String nurseTag;
    private String nurseId;
    private String nurseType;
    private boolean nurseSelectable;
    private String nurseCategory;
    private String nurseCategoryName;
    /**
     * Switches the address click between HospitalActivity and EditAddressActivity, picks the
     * validation message, and decides whether getBedDetailPosition updates houseNumber.
     */
    private boolean showHospital;
    /**
     * Sent to EditAddressActivity as "address_append". It stays null unless province, city,
     * areaCode, latitude and longitude were all present in the last recipient or search address.
     */
    private AddressBean addressBean;

    /**
     * All three constructors store the context before initView, because inflation and binding use
     * it.
     */
    public ReservationInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ReservationInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReservationInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflates with a null parent, then adds the view with explicit MATCH_PARENT params, because a
     * view inflated without a root has no layout params from its XML. textMonth and monthCount
     * both start at 1 so the displayed term and the counter agree.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_reservation_info, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this);
        textMonth.setText("1");
        monthCount = 1;
        editServiceAge.addTextChangedListener(ageWatcher);
        // Checking one box unchecks the other, but unchecking never re-checks anything. Both can
        // therefore end up clear, which makes getServiceSex return null and validateSex fail.
        rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbMale.setChecked(false);
                }
            }
        });
        rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbFemale.setChecked(false);
                }
            }
        });
    }

    /**
     * Keeps the age at 130 or below by cutting the last typed character. For example, typing 5
     * after "13" gives "135", so the text is reset to "13"; that setText calls the watcher again
     * with "13", which passes.
     */
    private TextWatcher ageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String ageText = s.toString();
            if (!StringUtils.isEmpty(ageText) && Integer.valueOf(ageText) > 130) {
                ToastUtils.show("请检查年龄");
                String tempString = ageText.substring(0, s.length() - 1);
                editServiceAge.setText(tempString);
                //设置新的字符串长度
                Selection.setSelection(editServiceAge.getText(), tempString.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns "02" for female, "01" for male and null when neither box is checked. These are the
     * same codes setServiceObjectData reads back.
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

    /**
     * ButterKnife sends clicks on the six listed IDs here. The address and nurse branches cast
     * context to Activity.
     */
    @OnClick({R.id.tv_service_time, R.id.tv_service_address, R.id.image_minus, R.id.image_add, R.id.ll_go_ticket, R.id.ll_service_nurse})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service_time:
                //时间
                ViewUtils.hideSoftInput(context, this);
                timePicker.show(view, true);
                break;
            case R.id.tv_service_address:
                //地址
                if (showHospital) {
                    Intent intent = new Intent(context, HospitalActivity.class);
                    ((Activity) context).startActivityForResult(intent, REQUEST_HOSPITAL);
                } else {
                    Intent intent = new Intent(context, EditAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address_append", addressBean);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
                }
                break;
            case R.id.image_minus:
                //减
                if (monthCount >= 2) {
                    monthCount--;
                    textMonth.setText(String.valueOf(monthCount));
                    if (timeLimitListener != null) {
                        timeLimitListener.onTimeLimitChanged(monthCount);
                    }
                }
                break;
            case R.id.image_add:
                //加
                if (monthCount < maxCount) {
                    monthCount++;
                    textMonth.setText(String.valueOf(monthCount));
                    if (timeLimitListener != null) {
                        timeLimitListener.onTimeLimitChanged(monthCount);
                    }
                }
                break;
            case R.id.ll_go_ticket:
                // ChooseVoucherActivity is started without a request code, so its choice does not
                // come back through onActivityResult. The list and the current position string are
                // sent as extras.
                if (vouchers != null) {
                    if (vouchers.size() == 0) {
                        ToastUtils.show(R.string.not_own_ticket_tips);
                    } else {
                        Intent intent = new Intent(context, ChooseVoucherActivity.class);
                        intent.putExtra("voucher_list", vouchers);
                        intent.putExtra("checked_position", checkedVoucherPosition);
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.ll_service_nurse:
                // A nurse can only be chosen after a time is set, because the time and term are
                // passed along. Any exception from launching, including a failed Activity cast, is
                // printed and the click has no other effect.
                if (validateTime()) {
                    // 选择护士
                    AnalyticsTracker.getInstance(context).onEvent("choose_nurse_event");
                    try {
                        SelectNurseListActivity.start((Activity) context, REQUEST_NURSE, getTime(), getTerm(), nurseCategory, nurseCategoryName, nurseId, nurseType, nurseTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public void setKindIsVisible(boolean isVisible) {
        llKindLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Returns null if any check in isInputValid fails, after the toast for the first failure.
     * Otherwise it builds a fresh entity from the current widget text and the stored address and
     * nurse fields.
     */
    public ReservationEntity getReservationInfo() {
        ReservationEntity entity = null;
        if (isInputValid()) {
            entity = new ReservationEntity();
            entity.setServiceTime(getTime());
            entity.setServiceTerm(getTerm());
            entity.setIsRegister(getRegister());
            entity.setRegisterHospital(getHospitalAddress());
            // A voucher id is set only when the position is a real index. For example, "1" with
            // three vouchers takes vouchers.get(1), while "-1", "-2" or an index of 3 or more
            // leaves the voucher id unset.
            if (vouchers != null && vouchers != null && vouchers.size() > 0) {
                if (checkedVoucherPosition != null && !"-1".equals(checkedVoucherPosition) && !"-2".equals(checkedVoucherPosition)) {
                    int pos = Integer.valueOf(checkedVoucherPosition);
                    if (pos >= 0 && pos < vouchers.size()) {
                        entity.setVoucherId(vouchers.get(pos).getVoucherId());
                    }
                }
            }
            entity.setUserNotice(getDescription());
            entity.setServiceName(getServiceName());
            // houseNumber is fresh here in hospital mode when the bed row is visible, because
            // validateBedPosition, run inside isInputValid, copied the bed field into it through
            // getBedDetailPosition.
            entity.setServiceP(province);
            entity.setServiceC(city);
            entity.setServiceA(district);
            entity.setServiceAddr(address);
            entity.setBuildName(hospitalName);
            entity.setHouseNumber(houseNumber);
            entity.setLat(latitude);
            entity.setLng(longitude);
            entity.setConnectName(getConnectName());
            entity.setConnectMobile(getContactMobile());
            entity.setServiceAge(getServiceAge());
            entity.setServiceSex(getServiceSex());
            if (nurseSelectable) {
                entity.setNurseId(nurseId);
            }
        }
        return entity;
    }

    private String getHospitalAddress() {
        return editHospitalName.getText().toString();
    }

    /**
     * Reads whichever of the two name widgets is visible. setServiceObjectData shows the read-only
     * text when a saved name exists and the editable field otherwise.
     */
    private String getServiceName() {
        if (editServiceName.getVisibility() == VISIBLE) {
            return editServiceName.getText().toString();
        } else {
            return textServiceName.getText().toString();
        }

    }

    private String getConnectName() {
        return editContactName.getText().toString();
    }

    private boolean validateServiceName() {
        if (StringUtils.isEmpty(getServiceName())) {
            ToastUtils.show(R.string.input_name);
            return false;
        }
        return true;
    }

    private boolean validateConnectName() {
        if (StringUtils.isEmpty(getConnectName())) {
            ToastUtils.show(R.string.input_connect_name);
            return false;
        }
        return true;
    }

    private String getServiceAge() {
        return editServiceAge.getText().toString();
    }

    private String getTime() {
        return tvServiceTime.getText().toString();
    }

    private String getTerm() {
        return textMonth.getText().toString();
    }

    private boolean validateTime() {
        if (StringUtils.isEmpty(getTime())) {
            ToastUtils.show(R.string.hint_order_service_person_time);
            return false;
        }
        return true;
    }

    private String getAddress() {
        return tvServiceAddress.getText().toString();
    }

    /**
     * Checks the displayed address text, not the stored province or coordinate fields, so any
     * setter that wrote text counts as a filled address.
     */
    private boolean validateAddress() {
        if (StringUtils.isEmpty(getAddress())) {
            if (showHospital) {
                ToastUtils.show(R.string.hint_order_service_hospital_address);
            } else {
                ToastUtils.show(R.string.hint_order_service_person_address);
            }
            return false;
        }
        return true;
    }

    /**
     * Only applies while the bed row is visible, which setIsShowHospital ties to hospital mode.
     * Short-circuiting means getBedDetailPosition, with its houseNumber side effect, runs only in
     * that case.
     */
    private boolean validateBedPosition() {
        if ((llInputHospitalBody.getVisibility() == VISIBLE && StringUtils.isEmpty(getBedDetailPosition()))) {
            ToastUtils.show(R.string.hint_order_service_hospital_address);
            return false;
        }
        return true;
    }

    /**
     * Returns "01" when the yes button is checked, "02" when no is checked, and null before either
     * is picked.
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

    /**
     * Registration is only required while llHospitalBody is shown, which setServiceUnit does for
     * unit "02".
     */
    private boolean validateRegister() {
        if (llHospitalBody.getVisibility() == VISIBLE && StringUtils.isEmpty(getRegister())) {
            ToastUtils.show(R.string.hint_order_service_is_register);
            return false;
        }
        return true;
    }

    private String getContactMobile() {
        return editContactPhone.getText().toString();
    }

    public void setContactMobile(String mobile) {
        editContactPhone.setText(StringUtils.isEmpty(mobile) ? "" : mobile);
    }

    /**
     * 显示联系人信息（联系人与联系电话）
     */
    public void showContactInfo() {
        editContactName.setVisibility(VISIBLE);
        editContactPhone.setVisibility(VISIBLE);
    }

    /**
     * Accepts any text of length 11 or 12, whether a mobile number or a landline with area code.
     * For example, a 10-character entry is rejected and a 12-character one passes.
     */
    private boolean validateContactMobile() {
        if (StringUtils.isEmpty(getContactMobile()) || getContactMobile().length() < 11 || getContactMobile().length() > 12) {
            ToastUtils.show("请输入正确的手机号或带区号的座机号");
            return false;
        }
        return true;
    }

    private boolean validateSex() {
        if (getServiceSex() == null) {
            ToastUtils.show(R.string.hint_order_service_person_sex);
            return false;
        }
        return true;
    }

    private String getDescription() {
        return editServiceDescribe.getInputText();
    }

    /**
     * The && chain stops at the first failing check, so only one toast appears and this order
     * decides which message the user sees first.
     */
    public boolean isInputValid() {
        return validateServiceName() && validateSex() && validateAge() && validateAddress() && validateBedPosition()
                && validateTime() && validateConnectName() && validateContactMobile() && validateKind() && validateRegister();
    }

    private boolean validateAge() {
        if (StringUtils.isEmpty(getServiceAge())) {
            ToastUtils.show(R.string.hint_order_service_person_age);
            return false;
        }
        return true;
    }

    /**
     * The kind is required only while its row is visible; setKindIsVisible controls that.
     */
    private boolean validateKind() {
        if (llKindLayout.getVisibility() == VISIBLE && StringUtils.isEmpty(getKindName())) {
            ToastUtils.show(R.string.hint_order_service_person_kind);
            return false;
        }
        return true;
    }

    private String getKindName() {
        return textServiceKind.getText().toString();
    }

    /**
     * The month from splitDate is reduced by 1 because Calendar months start at 0, so month 3
     * becomes index 2. The picker opens on the current time, limited to the start and end
     * calendars.
     */
    private void showTimePicker() {
        Calendar startSelectedDate = Calendar.getInstance();

        Calendar startDateCalendar = Calendar.getInstance();
        int[] startYearMonthDay = DateUtils.splitDate(startDate);
        startDateCalendar.set(startYearMonthDay[0], startYearMonthDay[1] - 1, startYearMonthDay[2]);

        int[] endYearMonthDay = DateUtils.splitDate(endDate);
        Calendar endDateCalendar = Calendar.getInstance();
        endDateCalendar.set(endYearMonthDay[0], endYearMonthDay[1] - 1, endYearMonthDay[2]);

        timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                TextView textView = (TextView) v;
                String dateText = DateUtils.formatDate(date);
                // getTime later returns exactly this shortened text, so it is what goes into the
                // entity and to SelectNurseListActivity.
                textView.setText(dateText.substring(0, dateText.length() - 3));
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setHourRange(Integer.valueOf(startYear), Integer.valueOf(endYear)).setMinuteRange(0, 30).setOnTimeRangeListener(timeRangeListener)
        .setLabel("年", "月", "日", "", "", "").setCyclic(false).setTitleText("时间选择").setDividerColor(R.color.c09_divider_color).setTextColorCenter(Color.BLACK).setContentTextSize(20).setDate(startSelectedDate).setRangeDate(startDateCalendar, endDateCalendar).setDecorView(null).build();
    }

    //重置VoucherView
    public void resetTicketView() {
        if (tvServiceTicket != null) {
            showNoVoucher();
        }
    }

    //选中红包广播
    public void broadcastSelectedVoucher() {
        if (vouchers != null) {
            for (int i = 0; i < vouchers.size(); i++) {
                VoucherEntity entity = vouchers.get(i);
                if (entity != null && entity.isSelected()) {
                    checkedVoucherPosition = String.valueOf(i);
                    setVoucherPitchPosition(checkedVoucherPosition);
                    Intent intent = new Intent();
                    intent.putExtra("position", checkedVoucherPosition);
                    intent.setAction("CHOOSE_VOUCHER");
                    BroadcastHelper.getInstance().sendBroadcast(intent);
                    return;
                }
            }
        }
    }

    //显示无可用红包状态
    private void showNoVoucher() {
        ivGoTicket.setVisibility(GONE);
        tvTicketBg.setText("无可用优惠券");
        tvTicketBg.setVisibility(VISIBLE);
        tvServiceTicket.setVisibility(INVISIBLE);
    }

    //显示可用红包数量
    private void showVoucherCount() {
        ivGoTicket.setVisibility(VISIBLE);
        tvServiceTicket.setVisibility(VISIBLE);
        tvServiceTicket.setPriceAndOptionalTag(vouchers.size() + "张可用", false);
        tvServiceTicket.setColorInPriceView(Color.parseColor("#ffffff"));
        Drawable drawable = getResources().getDrawable(R.drawable.info_ticket_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvServiceTicket.setBackgroundDrawable(drawable);
        tvTicketBg.setText("请选择红包");
        tvTicketBg.setVisibility(VISIBLE);
    }

    /**
     * 红包标识
     */
    public void setVoucherPitchPosition(String tips) {
        if (vouchers != null) {
            if (vouchers.size() == 0) {
                showNoVoucher();
            } else {
                if (!StringUtils.isEmpty(tips) && !"-1".equals(tips)) {
                    tvTicketBg.setVisibility(GONE);
                    ivGoTicket.setVisibility(GONE);
                    // If tips is not a number, the caught exception skips setting a value, but the
                    // price colour, gravity and visibility below are still applied.
                    try {
                        int pos = Integer.valueOf(tips);
                        String price = "0";
                        if (vouchers.size() > pos) {
                            VoucherEntity entity = vouchers.get(pos);
                            if (entity != null) {
                                price = entity.getValue();
                            }
                        }
                        tvServiceTicket.setTextWithDel(price);
                    } catch (NumberFormatException e) {
                        // 序号无效
                    } catch (Exception e) {
                        // 其他异常
                    }
                    tvServiceTicket.setColorInPriceView(Color.parseColor("#f55555"));
                    tvServiceTicket.setGravity(Gravity.RIGHT | Gravity.CENTER);
                    tvServiceTicket.setBackgroundDrawable(null);
                    tvServiceTicket.setVisibility(VISIBLE);
                } else {
                    tvServiceTicket.setGravity(Gravity.CENTER);
                    showVoucherCount();
                }
            }
        }
        this.checkedVoucherPosition = tips;
    }

    /**
     * Replacing the list redraws the count or empty state but keeps checkedVoucherPosition. A
     * stored index can therefore point into the new list until setVoucherPitchPosition or
     * broadcastSelectedVoucher sets it again.
     */
    public void setVouchers(ArrayList<VoucherEntity> vouchers) {
        this.vouchers = vouchers;
        if (this.vouchers != null) {
            tvServiceTicket.setGravity(Gravity.CENTER);
            if (this.vouchers.size() == 0) {
                showNoVoucher();
            } else {
                showVoucherCount();
            }
        }

    }

    /**
     * 按当前红包列表与选中序号重绘红包栏
     */
    public void refreshVoucherView() {
        setVoucherPitchPosition(checkedVoucherPosition);
    }

    /**
     * "01" and "02" hide the term row, and only "02" shows the registration block that
     * validateRegister checks. "03" and "04" relabel the term unit using name when given. Any
     * other id leaves every row unchanged.
     */
    public void setServiceUnit(String id, String name) {
        //服务单位
        if ("01".equals(id)) {
            llServiceMonth.setVisibility(GONE);
            llHospitalBody.setVisibility(GONE);
        } else if ("02".equals(id)) {
            llServiceMonth.setVisibility(GONE);
            llHospitalBody.setVisibility(VISIBLE);
        } else if ("03".equals(id)) {
            if (StringUtils.isEmpty(name)) {
                textServiceUnit.setText("服务月数");
            } else {
                textServiceUnit.setText("服务" + name + "数");
            }
            llHospitalBody.setVisibility(GONE);
        } else if ("04".equals(id)) {
            if (StringUtils.isEmpty(name)) {
                textServiceUnit.setText("服务天数");
            } else {
                textServiceUnit.setText("服务" + name + "数");
            }
            llHospitalBody.setVisibility(GONE);
        }

    }

    /**
     * Each call stores the bounds and builds a new picker, which replaces any earlier one.
     */
    public void setTimeRange(String startDate, String endDate, String startYear, String endYear, TimePickerView.OnTimeRangeListener listener) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.startYear = startYear;
        this.endYear = endYear;
        timeRangeListener = listener;
        showTimePicker();
    }

    /**
     * Does nothing before setTimeRange has built the picker; afterwards it narrows only the hour
     * range.
     */
    public void updatePickerRange(String startYear, String endYear) {
        if (timePicker != null) {
            timePicker.setHourRange(Integer.valueOf(startYear), Integer.valueOf(endYear));
        }
    }

    private TimePickerView.OnTimeRangeListener timeRangeListener;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    //服务选中
    public void setHospitalData(HospitalListEntity.HospitalEntity data) {
        province = data.getProvinceName();
        city = data.getCityName();
        district = data.getAreaName();
        areaCode = data.getAreaCode();
        address = data.getHospitalAddr();
        hospitalName = data.getHospitalName();
        houseNumber = getBedDetailPosition();
        latitude = data.getHospitalLat();
        longitude = data.getHospitalLng();
        if (addressBuilder == null) {
            addressBuilder = new StringBuilder();
        } else {
            addressBuilder.delete(0, addressBuilder.length());
        }
        addressBuilder.append(province);
        addressBuilder.append(city);
        addressBuilder.append(district);
        addressBuilder.append(hospitalName);
        if (tvServiceAddress != null) {
            tvServiceAddress.setText(addressBuilder.toString());
        }
    }

    //服务用户选中
    public void setServiceObjectData(ServiceObjectEntity data) {
        province = data.getServiceP();
        city = data.getServiceC();
        district = data.getServiceA();
        areaCode = data.getServiceACode();
        address = data.getServiceAddr();
        hospitalName = data.getBuildName();
        houseNumber = data.getHouseNumber();
        latitude = data.getLat();
        longitude = data.getLng();
        if (province != null && city != null && areaCode != null && latitude != null && longitude != null) {
            addressBean = new AddressBean(province, city, district, address, areaCode,data.getServiceCCode(), hospitalName, houseNumber, longitude, latitude);
        } else {
            addressBean = null;
        }
        String mobile = data.getConnectMobile();
        editContactPhone.setText(StringUtils.isEmpty(mobile) ? "" : mobile);
        String addr = data.getServiceAddr();
        if (addressBuilder == null) {
            addressBuilder = new StringBuilder();
        } else {
            addressBuilder.delete(0, addressBuilder.length());
        }
        if (StringUtils.isEmpty(addr)) {
            tvServiceAddress.setText("");
            if (showHospital) {
                mEtBedPosition.setText("");
            }
        } else {
            if (showHospital) {
                addressBuilder.append(data.getServiceP());
                addressBuilder.append(data.getServiceC());
                addressBuilder.append(data.getBuildName());
                tvServiceAddress.setText(addressBuilder.toString());
                mEtBedPosition.setText(data.getHouseNumber());
            } else {
                addressBuilder.append(data.getServiceP());
                addressBuilder.append(data.getServiceC());
                addressBuilder.append(data.getBuildName());
                addressBuilder.append(data.getHouseNumber());
                tvServiceAddress.setText(addressBuilder.toString());
            }
        }
        String age = data.getServiceAge();
        editServiceAge.setText(StringUtils.isEmpty(age) ? "" : age);
        String name = data.getServiceName();
        if (!StringUtils.isEmpty(name)) {
            textServiceName.setVisibility(VISIBLE);
            textServiceName.setText(name);
            editServiceName.setVisibility(GONE);
        } else {
            editServiceName.setVisibility(VISIBLE);
            textServiceName.setVisibility(GONE);
        }
        String sex = data.getServiceSex();
        if (StringUtils.isEmpty(sex)) {
            rbMale.setClickable(true);
            rbFemale.setClickable(true);
            rbMale.setChecked(false);
            rbFemale.setChecked(false);
        } else {
            if ("01".equals(sex)) {
                rbMale.setChecked(true);
                rbFemale.setChecked(false);
            }
            if ("02".equals(sex)) {
                rbMale.setChecked(false);
                rbFemale.setChecked(true);
            }
            rbMale.setClickable(false);
            rbFemale.setClickable(false);
        }

        String connect = data.getConnectName();
        editContactName.setText(StringUtils.isEmpty(connect) ? "" : connect);
        setNurse("", "", "");
    }

    /**
     * Maps a search result into the address fields: adName to district, snippet to address, title
     * to hospitalName and detail to houseNumber. The displayed text joins all five parts.
     * addressBean uses data.cityCode under the same all-present rule as setServiceObjectData.
     */
    public void setAddressData(SearchAddressEntity data) {
        this.province = data.provinceName;
        this.city = data.cityName;
        this.district = data.adName;
        this.areaCode = data.adCode;
        this.address = data.snippet;
        this.hospitalName = data.title;
        this.houseNumber = data.detail;
        this.latitude = data.latitude;
        this.longitude = data.longitude;
        if (addressBuilder == null) {
            addressBuilder = new StringBuilder();
        } else {
            addressBuilder.delete(0, addressBuilder.length());
        }
        addressBuilder.append(province);
        addressBuilder.append(city);
        addressBuilder.append(district);
        addressBuilder.append(hospitalName);
        addressBuilder.append(houseNumber);
        tvServiceAddress.setText(addressBuilder.toString());
        //地址信息的存储
        if (province != null && city != null && areaCode != null && latitude != null && longitude != null) {
            addressBean = new AddressBean(province, city, district, address, areaCode,data.cityCode, hospitalName, houseNumber, longitude, latitude);

        } else {
            addressBean = null;
        }
        Logger.d(data);
    }

    //设置护工数据
    public void setNurse(String name, String id, String type) {
        this.nurseTag = name;
        this.nurseId = id;
        this.nurseType = type;
        if (tvNurseTag != null) {
            if (StringUtils.isEmpty(name)) {
                tvNurseTag.setText("");
            } else {
                tvNurseTag.setText(name);
            }
        }
        if (tvNurseTips != null) {
            if (StringUtils.equals("03", this.nurseType)) {
                tvNurseTips.setText("当前选择的是金牌米园丁");
                tvNurseTips.setTextColor(Color.parseColor("#51C9C0"));
            } else {
                tvNurseTips.setText("优先为您预约此米园丁");
                tvNurseTips.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * When selection is off, the nurse row is hidden and getReservationInfo leaves nurseId out
     * even if setNurse stored one.
     */
    public void setNurseSelection(boolean isSelectNurse, String serviceCategoryId,String serviceCategoryName) {
        this.nurseCategory = serviceCategoryId;
        this.nurseSelectable = isSelectNurse;
        this.nurseCategoryName = serviceCategoryName;
        if (isSelectNurse) {
            llServiceNurse.setVisibility(VISIBLE);
        } else {
            llServiceNurse.setVisibility(GONE);
        }

    }

    /**
     * Turning hospital mode on changes the label and hint and shows the bed row. Turning it off
     * only hides the bed row, without restoring the label or hint.
     */
    public void setIsShowHospital(boolean ishospital) {
        this.showHospital = ishospital;
        if (this.showHospital) {
            tvWhereDes.setText("医院地址");
            tvServiceAddress.setHint("请选择医院地址");
            llInputHospitalBody.setVisibility(VISIBLE);
        } else {
            llInputHospitalBody.setVisibility(GONE);
        }
    }

    /**
     * Both branches return the bed field's text. Only hospital mode also writes it into
     * houseNumber, which getReservationInfo then sends.
     */
    private String getBedDetailPosition() {
        String position = "";
        if (showHospital) {
            houseNumber = mEtBedPosition.getText().toString();
            position = houseNumber;
        } else {
            position = mEtBedPosition.getText().toString();
        }

        return position;
    }

    /**
     * Called with the new count after each effective minus or add click, but not for the initial
     * value of 1 set in initView.
     */
    public interface OnTimeLimitChangeListener {
        void onTimeLimitChanged(int month);
    }

    private OnTimeLimitChangeListener timeLimitListener;

    public void setOnTimeLimitChangeListener(OnTimeLimitChangeListener listener) {
        this.timeLimitListener = listener;
    }
}
