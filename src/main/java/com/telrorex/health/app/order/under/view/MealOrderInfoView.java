/*
 * Collects a meal-service booking and builds the request body for it. The booking holds the
 * contact name, age and phone, the address, the start date, the meal type, the number of months
 * and an optional voucher. The host fills the view through setters: setDateRange must come first,
 * because it creates the date picker, and setAddressData and setVouchers fill the address and
 * voucher state. getReservationInfo runs the validators and then copies the fields and that shared
 * state into a MealOrderBody. A picked date reaches serviceDate only through the picker callback.
 * checkedVoucherPosition is kept in step with the voucher display by setVoucherPitchPosition and
 * broadcastSelectedVoucher.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrorex.android.widgets.pickerview.TimePickerView;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.DateUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;
import com.telrorex.health.broadcast.BroadcastHelper;
import com.telrorex.health.app.bean.AddressBean;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.bean.request.MealOrderBody;
import com.telrorex.health.app.order.address.EditAddressActivity;
import com.telrorex.health.app.order.voucher.ChooseVoucherActivity;
import com.telrorex.health.widget.RoundAngleImageView;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class MealOrderInfoView extends LinearLayout {
    @BindView(R.id.text_month)
    TextView textMonth;

    @BindView(R.id.tv_service_type_price)
    ViewWithMoney tvServiceTypePrice;

    @BindView(R.id.iv_service_icon)
    RoundAngleImageView mIvServiceIcon;
    @BindView(R.id.tv_service_type_name)
    TextView mTvServiceTypeName;
    @BindView(R.id.edit_service_name)
    EditText mEditServiceName;
    @BindView(R.id.edit_service_age)
    EditText mEditServiceAge;
    @BindView(R.id.tv_service_address)
    TextView mTvServiceAddress;
    @BindView(R.id.edit_contact_phone)
    EditText mEditContactPhone;
    @BindView(R.id.radio_meal)
    RadioGroup mRadioMeal;

    @BindView(R.id.tv_ticket_bg)
    TextView tvTicketBg;

    @BindView(R.id.rb_dinner)
    RadioButton mRbDinner;
    @BindView(R.id.rb_lunch)
    RadioButton mRbLunch;
    @BindView(R.id.rb_lunch_dinner)
    RadioButton mRbLunchDinner;


    @BindView(R.id.tv_service_time)
    TextView mTvServiceTime;
    @BindView(R.id.iv_go_ticket)
    ImageView ivGoTicket;
    @BindView(R.id.view_service_ticket)
    ViewWithMoney tvServiceTicket;

    /**
     * Request code for the address editor. The result goes to the hosting Activity's
     * onActivityResult, not to this view.
     */
    private static final int ADDRESS_REQUEST_CODE = 1;
    private Context context;
    /**
     * Created on the first setAddressData call and emptied on each later one, so one builder is
     * reused for the address text.
     */
    private StringBuilder addressBuilder = null;
    /**
     * Number of service months shown in textMonth. It starts at 1 and is sent as serviceTerm.
     */
    private int monthCount = 1;

    private String serviceProvince;
    private String serviceCity;
    private String buildingName;
    private String houseNumber;
    private String longitude;
    private String latitude;

    private AddressBean addressBean;
    private ArrayList<VoucherEntity> vouchers;
    /**
     * Index into vouchers, kept as a string. "-1" means no voucher is chosen, and
     * getReservationInfo also skips "-2".
     */
    private String checkedVoucherPosition = "-1";

    private TimePickerView timePicker;
    /**
     * Date part of the picked time. It stays null until the user picks a date, which makes
     * validateServiceTime fail.
     */
    private String serviceDate;

    private String addressSnippet;
    private String adCode;
    private String district;
    /**
     * Written only by getMealType, which isReservationValid calls before getReservationInfo reads
     * this field.
     */
    private String mealType;
    private String minDate;
    private String maxDate;

    /**
     * Upper bound checked before the month count is raised.
     */
    private int maxCount = 9;

    private TimeChooseListener timeChooseListener;


    private TimeLimitChangeListener timeLimitListener;


    /**
     * Called with the new month count after each change made with the plus or minus buttons.
     */
    public interface TimeLimitChangeListener {
        void onTimeLimitChanged(int timeLimit);
    }


    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public MealOrderInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MealOrderInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MealOrderInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_order_meal_info, null);
        addView(view, new LayoutParams(-1, -2));
        ButterKnife.bind(this);
        mRadioMeal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

            }
        });
        // INVISIBLE keeps the price's layout space until setServicePrice provides a value.
        tvServiceTypePrice.setVisibility(INVISIBLE);
        mEditServiceAge.addTextChangedListener(ageWatcher);
    }

    /**
     * Does nothing unless the view is bound and both arguments are non-empty. Trailing zero
     * decimals are dropped: "28.00" with "day" becomes "28/day", "28.0" becomes "28", and "28.50"
     * stays as it is.
     */
    public void setServicePrice(String content, String unit) {
        if (tvServiceTypePrice != null && (!StringUtils.isEmpty(content)) && (!StringUtils.isEmpty(unit))) {
            if (content.endsWith(".00")) {
                content = content.substring(0, content.length() - 3);
            } else if (content.endsWith(".0")) {
                content = content.substring(0, content.length() - 2);
            }
            tvServiceTypePrice.setPriceAndOptionalTag(content + "/" + unit, true);
            tvServiceTypePrice.setVisibility(VISIBLE);
        }
    }

    public RadioGroup getRadioGroup() {
        return mRadioMeal;
    }

    public void setImageUrl(String imageUrl) {
        ImageLoader.getInstance().load(context, imageUrl, mIvServiceIcon);
    }

    /**
     * The picker is built from these strings, so until this runs timePicker is null and tapping
     * the time field does nothing. Each call builds a new picker.
     */
    public void setDateRange(String startDate, String endDate) {
        minDate = startDate;
        maxDate = endDate;
        //初始化
        initTimePicker();
    }

    /**
     * Returns null when any check fails; the failing check has already shown a toast.
     * isReservationValid must run first, because it fills mealType through getMealType.
     */
    public MealOrderBody getReservationInfo() {
        MealOrderBody reservationRequest = null;
        if (isReservationValid()) {
            reservationRequest = new MealOrderBody();
            reservationRequest.dietName = getConnectName();
            reservationRequest.orderChannel = "01";
            reservationRequest.dietAge = getConnectAge();
            reservationRequest.connectMobile = getConnectMobile();
            reservationRequest.serviceStartTime = getServiceTime();
            reservationRequest.serviceP = serviceProvince;
            reservationRequest.serviceC = serviceCity;
            reservationRequest.serviceA = adCode;
            reservationRequest.serviceAddr = addressSnippet;
            reservationRequest.buildName = buildingName;
            reservationRequest.houseNumber = houseNumber;
            reservationRequest.lng = longitude;
            reservationRequest.lat = latitude;
            //选中的餐食类型
            reservationRequest.mealType = mealType;
            // The stored position is parsed back to an index into vouchers. Position "2" sends the
            // id of the third voucher.
            if (vouchers != null && vouchers != null && vouchers.size() > 0 && checkedVoucherPosition != null && !"-1".equals(checkedVoucherPosition) && (!"-2".equals(checkedVoucherPosition))) {
                reservationRequest.voucherId = vouchers.get(Integer.valueOf(checkedVoucherPosition)).getVoucherId();
            }
            // The term comes from the counter field, not from the text shown in textMonth.
            reservationRequest.serviceTerm = String.valueOf(monthCount);
        }
        return reservationRequest;
    }

    @OnClick({R.id.tv_service_time, R.id.tv_service_address, R.id.image_add, R.id.image_minus, R.id.ll_go_ticket})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service_time://服务时间
                // Hides the keyboard before the picker opens.
                ViewUtils.hideSoftInput(context, this);
                if (timePicker != null) {
                    timePicker.show(view, true);
                }
                break;
            case R.id.image_minus:
                // The count never drops below 1. At 2 it becomes 1, and at 1 a tap changes
                // nothing.
                if (monthCount >= 2) {
                    monthCount = monthCount - 1;
                    textMonth.setText(String.valueOf(monthCount));
                    if (timeLimitListener != null) {
                        timeLimitListener.onTimeLimitChanged(monthCount);
                    }
                }
                break;
            case R.id.image_add:
                // The check compares the count before it is raised. With the default maxCount of
                // 9, a count of 9 still becomes 10, and at 10 further taps change nothing.
                if (monthCount <= maxCount) {
                    monthCount = monthCount + 1;
                    textMonth.setText(String.valueOf(monthCount));
                    if (timeLimitListener != null) {
                        timeLimitListener.onTimeLimitChanged(monthCount);
                    }
                }
                break;
            case R.id.ll_go_ticket://选择优惠券
                // A null list means vouchers were never set, so the tap is ignored. An empty list
                // only shows a toast. Otherwise the chooser opens with the list and the current
                // position; it is started without a request code, so no result returns here.
                if (vouchers != null) {
                    if(vouchers.size() == 0){
                        ToastUtils.show(R.string.not_own_ticket_tips);
                    }else{
                        Intent intent = new Intent(context, ChooseVoucherActivity.class);
                        intent.putExtra("voucher_list", vouchers);
                        intent.putExtra("checked_position", checkedVoucherPosition);
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.tv_service_address://服务地址
                // The current addressBean goes to the editor and may be null. The context is cast
                // to Activity so that startActivityForResult is available.
                Intent addressAppend = new Intent(context, EditAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("address_append", addressBean);
                addressAppend.putExtras(bundle);

                ((Activity) context).startActivityForResult(addressAppend, ADDRESS_REQUEST_CODE);
                break;
        }
    }


    private String getConnectName() {
        return mEditServiceName.getText().toString();
    }

    private String getConnectAge() {
        return mEditServiceAge.getText().toString();
    }

    private String getConnectMobile() {
        return mEditContactPhone.getText().toString();
    }

    public void setConnectMobile(String mobile) {
        mEditContactPhone.setText(StringUtils.isEmpty(mobile)?"":mobile);
    }

    private String getTerm() {
        return textMonth.getText().toString();
    }

    /**
     * Despite its name, this is a check: it sets mealType from the checked button (lunch "01",
     * dinner "02", both "03"). With nothing checked, it clears mealType, shows a toast and returns
     * false.
     */
    public boolean getMealType() {

        if (mRbLunch.isChecked()) {

            mealType = "01";

        } else if (mRbDinner.isChecked()) {

            mealType = "02";

        } else if (mRbLunchDinner.isChecked()) {

            mealType = "03";

        } else {
            mealType = "";
            ToastUtils.show("请选择餐食类型");
            return false;
        }

        return true;
    }

    /***********************************************************************************************
     * //日期选择，可选范围为开始日期8:00至结束日期22:00，只选年月日
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        int[] serviceBegin = DateUtils.getDateParts(minDate);//服务开始时间
        // Calendar months start at 0, so the parsed month is reduced by 1: month 3 becomes index
        // 2. The first three parts are used as year, month and day.
        startDate.set(serviceBegin[0], serviceBegin[1] - 1, serviceBegin[2], 8, 0, 0);

        Calendar endDate = Calendar.getInstance();
        int[] serviceEnd = DateUtils.getDateParts(maxDate);//服务结束时间
        endDate.set(serviceEnd[0], serviceEnd[1] - 1, serviceEnd[2], 22, 0, 0);

        // The formatted time is split on a space, and its first part is the date. Only a result
        // with at least two parts updates serviceDate and the text, which gets the weekday in
        // brackets, and notifies timeChooseListener.
        timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //取返回时间的日期部分
                TextView tv_date = (TextView) v;
                String time = DateUtils.formatDate(date);
                String times[] = time.split(" ");
                if (times != null && times.length > 1) {
                    serviceDate = times[0];
                    String week = DateUtils.getWeekOfDate(serviceDate);
                    tv_date.setText(times[0] + " (" + week + ") ");
                    if(timeChooseListener != null){
                        timeChooseListener.onTimeChosen(serviceDate);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false).setTitleText("时间选择")
                .setDividerColor(R.color.c09_divider_color)
                .setContentTextColor(Color.BLACK).setContentSize(20)
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    public void setOnTimeChooseListener(TimeChooseListener timeListener){
        this.timeChooseListener = timeListener;
    }

    public void setProductName(String serviceName) {
        mTvServiceTypeName.setText(serviceName);
    }

    /**
     * Copies the search result into the address fields and shows province, city, district,
     * building and house number joined with no separators.
     */
    public void setAddressData(SearchAddressEntity textSearchDO) {
        serviceProvince = textSearchDO.provinceName;
        serviceCity = textSearchDO.cityName;
        district = textSearchDO.adName;
        adCode = textSearchDO.adCode;
        addressSnippet = textSearchDO.snippet;
        buildingName = textSearchDO.title;
        houseNumber = textSearchDO.detail;
        latitude = textSearchDO.latitude;
        longitude = textSearchDO.longitude;
        if (addressBuilder == null) {
            addressBuilder = new StringBuilder();
        } else {
            addressBuilder.delete(0, addressBuilder.length());
        }
        addressBuilder.append(serviceProvince);
        addressBuilder.append(serviceCity);
        addressBuilder.append(district);
        addressBuilder.append(buildingName);
        addressBuilder.append(houseNumber);
        mTvServiceAddress.setText(addressBuilder.toString());

        // A full AddressBean is kept only when province, city, adCode, latitude and longitude are
        // all present. Otherwise it is cleared, and the next address edit starts with a null
        // extra.
        if (serviceProvince != null && serviceCity != null && adCode != null && latitude != null && longitude != null) {
            addressBean = new AddressBean(serviceProvince, serviceCity, district, addressSnippet, adCode, textSearchDO.cityCode, buildingName, houseNumber, longitude, latitude);
        } else {
            addressBean = null;
        }
    }

    /**
     * The checks short-circuit in this order, so only the first failing field shows a toast.
     * getMealType runs only when every other field is valid.
     */
    public boolean isReservationValid() {
        return validateName() && validateAge() && validateMobile() && validateAddress() && validateServiceTime() && getMealType();
    }

    private boolean validateAge() {
        boolean isValid = true;
        if (StringUtils.isEmpty(getConnectAge())) {
            isValid = false;
            ToastUtils.show(R.string.hint_order_service_person_age);
        }
        return isValid;
    }

    private boolean validateName() {
        boolean isValid = true;
        if (StringUtils.isEmpty(getConnectName())) {
            isValid = false;
            ToastUtils.show(R.string.input_name);
        }
        return isValid;
    }

    public boolean validateServiceTime() {
        boolean isValid = true;
        if (StringUtils.isEmpty(getServiceTime())) {
            isValid = false;
            ToastUtils.show(R.string.hint_order_meal_time);
        }
        return isValid;
    }

    public String getServiceTime() {
        return serviceDate;
    }

    private String getAddress() {
        return mTvServiceAddress.getText().toString();
    }

    private boolean validateAddress() {
        boolean isValid = true;
        if (StringUtils.isEmpty(getAddress())) {
            isValid = false;
            ToastUtils.show(R.string.hint_order_service_person_address);
        }
        return isValid;
    }

    private boolean validateMobile() {
        boolean isValid = true;
        // Accepts 11 or 12 characters. The content is not checked for digits here.
        if (StringUtils.isEmpty(getConnectMobile()) || getConnectMobile().length() < 11 || getConnectMobile().length() > 12) {
            isValid = false;
            ToastUtils.show("请输入正确的手机号或带区号的座机号");
        }
        return isValid;
    }

    /**
     * matches() must cover the whole string, and "[0-9]*" also matches the empty string. The
     * callers check for empty text first.
     */
    private boolean isDigits(String strNum) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(strNum).matches();
    }

    /**
     * When the age goes above 130, the watcher shows a toast, removes the last character and puts
     * the cursor at the end: "131" becomes "13". The setText call runs the watcher again, and the
     * shorter value passes. A digit string too large for an int throws NumberFormatException,
     * which is caught, and the text is left as it is.
     */
    private TextWatcher ageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String age = s.toString();
            if (!StringUtils.isEmpty(age) && isDigits(age)) {
                try {
                    if (Integer.valueOf(age) > 130) {
                        ToastUtils.show("请检查年龄");
                        String subtitle = age.substring(0, s.length() - 1);
                        mEditServiceAge.setText(subtitle);
                        Selection.setSelection(mEditServiceAge.getText(), subtitle.length());
                    }
                } catch (NumberFormatException exception) {

                } catch (Exception e) {

                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shows the no-voucher state whatever the list holds. checkedVoucherPosition is not changed.
     */
    public void resetVoucherView() {
        if(tvServiceTicket != null){
            showNoVoucher();
        }
    }

    public void setVouchers(List<VoucherEntity> items) {
        // The list must really be an ArrayList, or the cast throws ClassCastException. The
        // ArrayList is later put into an Intent as a Serializable extra. A null list leaves the
        // display unchanged.
        vouchers = (ArrayList<VoucherEntity>) items;
        if (vouchers != null) {
            tvServiceTicket.setGravity(Gravity.CENTER);
            if (vouchers.size() == 0) {
                showNoVoucher();
            } else {
                showVoucherAvailable();
            }
        }

    }

    /**
     * Only the first voucher flagged as selected counts. Its index is stored, the display is
     * updated and a "CHOOSE_VOUCHER" broadcast carries the index as "position". If no voucher is
     * flagged, nothing changes.
     */
    public void broadcastSelectedVoucher() {
        if (vouchers != null) {
            for (int i = 0; i < vouchers.size(); i++) {
                VoucherEntity voucherEntity = vouchers.get(i);
                if (voucherEntity != null) {
                    if (voucherEntity.isSelected()) {
                        checkedVoucherPosition = String.valueOf(i);
                        setVoucherPitchPosition(checkedVoucherPosition);
                        Intent intent = new Intent();
                        intent.putExtra("position", checkedVoucherPosition);
                        intent.setAction("CHOOSE_VOUCHER");
                        BroadcastHelper.getInstance().sendBroadcast(intent);
                        break;
                    }
                }
            }
        }
    }

    private void showNoVoucher() {
        ivGoTicket.setVisibility(GONE);
        tvTicketBg.setText("无可用优惠券");
        tvTicketBg.setVisibility(VISIBLE);
        // INVISIBLE, not GONE, keeps the voucher view's space.
        tvServiceTicket.setVisibility(INVISIBLE);
    }

    private void showVoucherAvailable() {
        ivGoTicket.setVisibility(VISIBLE);
        tvServiceTicket.setVisibility(VISIBLE);


        // Shows the count of vouchers with a fixed label, so three vouchers give "3张可用".
        tvServiceTicket.setPriceAndOptionalTag(vouchers.size() + "张可用", false);
        tvServiceTicket.setColorInPriceView(Color.parseColor("#ffffff"));
        Drawable drawable = getResources().getDrawable(R.drawable.info_ticket_bg);
        // The drawable needs bounds before it can be drawn. It takes its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvServiceTicket.setBackgroundDrawable(drawable);
        tvTicketBg.setText("请选择红包");
        tvTicketBg.setVisibility(VISIBLE);
    }

    public void setVoucherPitchPosition(String position) {
        if (vouchers != null) {
            // An empty position or "-1" returns to the list state. Any other value must parse to
            // an index inside vouchers, and that voucher's value is then shown right-aligned with
            // no background.
            if (StringUtils.isEmpty(position) || "-1".equals(position)) {
                tvServiceTicket.setGravity(Gravity.CENTER);
                if (vouchers.size() == 0) {
                    showNoVoucher();
                } else {
                    showVoucherAvailable();
                }
            } else {
                tvTicketBg.setVisibility(GONE);
                ivGoTicket.setVisibility(GONE);
                String value = vouchers.get(Integer.valueOf(position)).getValue();
                tvServiceTicket.setTextWithDel(value);
                tvServiceTicket.setColorInPriceView(Color.parseColor("#f55555"));
                tvServiceTicket.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tvServiceTicket.setBackgroundDrawable(null);
                tvServiceTicket.setVisibility(VISIBLE);
            }
        }
        // Stored even when vouchers is null, so a later getReservationInfo sees this position.
        checkedVoucherPosition = position;
    }

    /**
     * Receives only the date part of the picked time, the same string stored in serviceDate.
     */
    public interface TimeChooseListener{
        void onTimeChosen(String date);
    }

    public void setOnTimeLimitChangeListener(TimeLimitChangeListener listener){
        this.timeLimitListener = listener;
    }
}
