/*
 * A form view for ordering meals. It inflates its layout, collects the diner's name, age, phone,
 * address, meal type, start date, a term in months and an optional voucher, and turns them into a
 * MealOrderBody. The host must call setDateRange before the date row does anything, because that
 * call builds the picker. setAddressData fills the address fields and the AddressBean that is
 * handed to EditAddressActivity. setVouchers and setVoucherPitchPosition drive the voucher row and
 * record the chosen index. getReservationInfo runs the checks in order and either builds the body
 * or returns null, while two listener interfaces report date picks and term changes to the host.
 */
package com.telrorex.health.app.home.meals.view;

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
import com.telrorex.health.app.bean.AddressBean;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.bean.request.MealOrderBody;
import com.telrorex.health.app.home.voucher.ChooseVoucherActivity;
import com.telrorex.health.app.order.address.EditAddressActivity;
import com.telrorex.health.widget.RoundAngleImageView;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 服务项目显示View
 */

public class MealOrderInfoView extends LinearLayout {

    /**
     * Used to inflate, to build the picker and to start activities; the address tap casts it to
     * Activity, so it must be one there.
     */
    private Context context;

    /**
     * Null until setDateRange runs, and a tap on the date row checks for null, so before that the
     * tap does nothing.
     */
    private TimePickerView timePicker;      //时间选择器
    /**
     * Reused by every setAddressData call and cleared in place instead of reallocated.
     */
    private StringBuilder addressBuilder = null;
    @BindView(R.id.iv_service_icon)
    RoundAngleImageView         mIvServiceIcon;     //服务项目图标
    @BindView(R.id.tv_service_type_name)
    TextView                    mTvServiceTypeName; //服务名称
    @BindView(R.id.edit_service_name)
    EditText                    mEditServiceName;   //服务人员名字
    @BindView(R.id.edit_service_age)
    EditText                    mEditServiceAge;   //服务人员年龄
    @BindView(R.id.edit_contact_phone)
    EditText                    mEditContactPhone;  //联系电话
    @BindView(R.id.tv_service_address)
    TextView                     mTvServiceAddress;  //服务地址

    @BindView(R.id.radio_meal)
    RadioGroup                   mRadioMeal; //餐食类型
    @BindView(R.id.rb_dinner)
    RadioButton                  mRbDinner;
    @BindView(R.id.rb_lunch_dinner)
    RadioButton                  mRbLunchDinner;
    @BindView(R.id.rb_lunch)
    RadioButton                  mRbLunch;
    @BindView(R.id.tv_service_time)
    TextView                     mTvServiceTime;     //期望服务
    @BindView(R.id.text_month)
    TextView                     textMonth;
    @BindView(R.id.tv_ticket_bg)
    TextView                     tvTicketBg;         //优惠券
    @BindView(R.id.view_service_ticket)
    ViewWithMoney                tvServiceTicket;    //优惠卷
    @BindView(R.id.tv_service_type_price)
    ViewWithMoney                tvServiceTypePrice; //服务项目价格
    @BindView(R.id.iv_go_ticket)
    ImageView                    ivGoTicket;

    /**
     * Written as a side effect of getMealType, which validate calls just before getReservationInfo
     * reads it.
     */
    private String mealType;

    /**
     * Date half of the picker's formatted text, before the first space. Null until a pick, which
     * makes checkServiceTime fail.
     */
    private String serviceTime;     //服务时间
    /**
     * Both bounds are split by DateUtils.toDateParts into year, month and day for the picker
     * range.
     */
    private String startDate;    //服务开始时间
    private String endDate;      //服务结束时间 服务时间区间
    private String provinceName;      //省、直辖市、自治区
    private String cityName;          //市
    private String adName;            //区
    private String adCode;            //行政区号
    private String snippet;           // 详细地址
    private String title;             // 楼栋名称
    private String detail;            // 门牌号
    private String longitude;           // 经度
    private String latitude;            // 纬度
    /**
     * Non-null only when the last setAddressData had province, city, adCode, latitude and
     * longitude all set. It is passed to EditAddressActivity as is, even when null.
     */
    private AddressBean         addressBean;
    /**
     * Null until setVouchers. While null, the voucher tap does nothing and no voucherId is sent.
     */
    private ArrayList<VoucherEntity> vouchers;      //优惠券列表
    /**
     * Index into vouchers kept as a string; null, "-1" and "-2" all mean that no voucher is sent.
     */
    private String                   voucherPosition;
    /**
     * Shown in textMonth and sent as serviceTerm. The minus button cannot take it below 1.
     */
    private int mealCount = 1;     //预约的月份数
    /**
     * Replaced by setMaxCount and compared only in the add branch.
     */
    private int maxCount  = 9;   //服务期限最大值

    private OnTimeChooseListener timeChooseListener;
    private OnTimeLimitChangeListener timeLimitListener;

    /**
     * Each constructor stores the context before init, because init inflates with it.
     */
    public MealOrderInfoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MealOrderInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MealOrderInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflated with no root, so the layout's own root params are dropped and replaced by the
        // params given to addView.
        View           view    = inflate.inflate(R.layout.view_order_meal_info, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow addView, because the binding looks its ids up among this view's children.
        ButterKnife.bind(this);
        // Does nothing on change; the meal type is read from the buttons only at validation,
        // through getMealType.
        mRadioMeal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // INVISIBLE keeps the price's space in the layout until showPrice fills it.
        tvServiceTypePrice.setVisibility(INVISIBLE);

        // ageWatcher is a field initializer, and those run before the constructor body, so it is
        // already set here.
        mEditServiceAge.addTextChangedListener(ageWatcher);
    }

    /**
     * 服务期望日期选择器
     */
    private void showTimePicker() {
        // The picker opens on the current moment, while the allowed range comes from startDate and
        // endDate.
        Calendar mSelectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        int[] startDateInfo = DateUtils.toDateParts(this.startDate);
        // Calendar months count from zero, so a month part of 3 becomes index 2. The range runs
        // from 8:00 on the start day to 22:00 on the end day.
        startDate.set(startDateInfo[0], startDateInfo[1] - 1, startDateInfo[2], 8, 0, 0);

        Calendar endDate = Calendar.getInstance();
        int[] endDateInfo = DateUtils.toDateParts(this.endDate);
        endDate.set(endDateInfo[0], endDateInfo[1] - 1, endDateInfo[2], 22, 0, 0);


        //时间选择器
        timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // v is the view passed to show(), which the click handler makes the date row, so
                // the cast holds.
                TextView textView = (TextView) v;
                String   time     = DateUtils.formatDate(date);
                // Only text with a space is used. The first piece becomes serviceTime, and with no
                // space nothing is stored or shown.
                String[] times    = time.split(" ");
                if (times != null && times.length > 1) {
                    serviceTime = times[0];
                    String weekDay = DateUtils.getWeekdayOf(times[0]);
                    textView.setText(times[0] + " (" + weekDay + ") ");
                    if (timeChooseListener != null) {
                        timeChooseListener.onTimeChosen(serviceTime);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setCenterLabel(false)
                .setTitleText("时间选择")
                .setDividerColor(R.color.c09_divider_color)
                .setTextColorCenter(0xff000000)  //设置选中项文字颜色
                .setContentTextSize(20)
                .setDate(mSelectedDate)
                .setRangeDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)
                .build();
    }

    /**
     * Each check shows its own toast and returns false when the field's text is empty.
     */
    private boolean checkAge() {
        if (StringUtils.isEmpty(getConnectAge())) {
            ToastUtils.show(R.string.hint_order_service_person_age);
            return false;
        }
        return true;
    }

    private boolean checkName() {
        if (StringUtils.isEmpty(getConnectName())) {
            ToastUtils.show(R.string.input_name);
            return false;
        }
        return true;
    }

    private String getAddress() {
        return mTvServiceAddress.getText().toString();
    }

    private String getConnectAge() {
        return mEditServiceAge.getText().toString();
    }

    private String getConnectMobile() {
        return mEditContactPhone.getText().toString();
    }

    private String getConnectName() {
        return mEditServiceName.getText().toString();
    }

    private String getTerm() {
        return textMonth.getText().toString();
    }


    private boolean checkAddress() {
        if (StringUtils.isEmpty(getAddress())) {
            ToastUtils.show(R.string.hint_order_service_person_address);
            return false;
        }
        return true;
    }

    private boolean checkPhone() {
        if (StringUtils.isEmpty(getConnectMobile())) {
            ToastUtils.show(R.string.hint_order_service_person_phone);
            return false;
        }
        return true;
    }

    /**
     * Reached through the debouncing listeners that the generated binding attaches to these five
     * ids.
     */
    @OnClick({R.id.tv_service_time, R.id.image_minus, R.id.image_add, R.id.tv_service_address, R.id.ll_go_ticket})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service_address:   //地址
                Intent addressIntent = new Intent(context, EditAddressActivity.class);
                Bundle bundle        = new Bundle();
                //缓存当前数据
                bundle.putSerializable("address_append", addressBean);
                addressIntent.putExtras(bundle);
                ((Activity) context).startActivityForResult(addressIntent, 1);
                break;
            case R.id.tv_service_time:
                // Hides the keyboard before the picker is shown over the form.
                ViewUtils.hideKeyboard(context, this);
                if (timePicker != null) {
                    timePicker.show(view, true);
                }
                break;
            case R.id.image_minus:
                //最小为1
                if (mealCount >= 2) {
                    mealCount--;
                    textMonth.setText(String.valueOf(mealCount));
                    // The host is told the new count after each change, so it can reprice.
                    if (timeLimitListener != null) {
                        timeLimitListener.onTimeLimitChanged(mealCount);
                    }
                }
                break;
            case R.id.image_add:
                if (mealCount <= maxCount) {
                    mealCount++;
                    textMonth.setText(String.valueOf(mealCount));
                    if (timeLimitListener != null) {
                        timeLimitListener.onTimeLimitChanged(mealCount);
                    }
                }
                break;
            case R.id.ll_go_ticket:
                // Null vouchers means the list has not arrived, so the tap is ignored. An empty
                // list only shows a toast.
                if (vouchers != null) {
                    if (vouchers.size() == 0) {
                        ToastUtils.show(R.string.not_own_ticket_tips);
                    } else {
                        Intent intent = new Intent(context, ChooseVoucherActivity.class);
                        intent.putExtra("voucher_list", vouchers);
                        intent.putExtra("checked_position", voucherPosition);
                        // Started without a result request, so no selection comes back through
                        // this view. setVoucherPitchPosition is how an index gets recorded.
                        context.startActivity(intent);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Caps the age field by undoing edits that make it invalid.
     */
    private TextWatcher ageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text longer than nine digits is not parsed. Above 130 or too long, the last typed
            // character is removed, for example "131" becomes "13".
            String text = s.toString();
            if (!StringUtils.isEmpty(text)) {
                // The length test comes first and || short-circuits, so Integer.valueOf never sees
                // more than nine digits, which always fit in an int.
                if (text.length() > 9 || Integer.valueOf(text) > 130) {
                    ToastUtils.show("请检查年龄");
                    text = text.substring(0, s.length() - 1);
                    // setText fires this watcher again with the shorter text. For "131" that
                    // becomes "13", which passes and stops.
                    mEditServiceAge.setText(text);
                    Editable etext = mEditServiceAge.getText();
                    // setText resets the cursor, so it is moved back to the end of the text.
                    Selection.setSelection(etext, text.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 展示服务项目的价格
     *
     * @param price     价格
     * @param priceUnit 价格单位
     */
    public void showPrice(String price, String priceUnit) {
        // Leaves the price hidden when the view is unbound or either part is empty.
        if (tvServiceTypePrice == null || StringUtils.isEmpty(price) || StringUtils.isEmpty(priceUnit)) {
            return;
        }

        //去掉价格末尾多余的零
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        } else if (price.endsWith(".0")) {
            price = price.substring(0, price.length() - 2);
        }

        tvServiceTypePrice.setPrice(price + "/" + priceUnit, true);
        tvServiceTypePrice.setVisibility(VISIBLE);
    }

    public void setVouchers(List<VoucherEntity> vouchers) {
        // Callers must pass an ArrayList or null, because the cast fails for other List types. A
        // null list leaves the voucher row as it was.
        this.vouchers = (ArrayList<VoucherEntity>) vouchers;
        if (this.vouchers != null) {
            tvServiceTicket.setGravity(Gravity.CENTER);
            if (this.vouchers.size() == 0) {
                // An empty list gives the same grey "none available" look as resetVoucherView.
                tvServiceTicket.setPrice("无可用优惠券", false);
                tvServiceTicket.setColorInPriceView(Color.parseColor("#999999"));
                ivGoTicket.setVisibility(INVISIBLE);
                tvServiceTicket.setBackgroundDrawable(null);
            } else {
                ivGoTicket.setVisibility(VISIBLE);
                tvTicketBg.setVisibility(VISIBLE);
                tvServiceTicket.setPrice(this.vouchers.size() + "张可用", false);
                tvServiceTicket.setColorInPriceView(Color.parseColor("#ffffff"));
                // Bounds are set to the drawable's minimum size before it becomes the background.
                Drawable drawable = getResources().getDrawable(R.drawable.info_ticket_bg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvServiceTicket.setBackgroundDrawable(drawable);
            }
        }
    }

    public boolean validate() {
        // Runs left to right and stops at the first failure, so only one toast shows. getMealType
        // also stores mealType.
        return checkName() && checkAge() && checkPhone() && checkAddress() && checkServiceTime() && getMealType();
    }

    /**
     * 必须要在设置数据的时候，将时间日期段设置
     *
     * @param dateRange 起始日期
     * @param slot      结束日期
     */
    public void setDateRange(String dateRange, String slot) {
        // The first argument becomes the start date and the second the end date. Each call
        // rebuilds the picker with the new range.
        startDate = dateRange;
        endDate = slot;
        showTimePicker();
    }

    //服务起始时间是否选择
    public boolean checkServiceTime() {
        if (StringUtils.isEmpty(getServiceTime())) {
            ToastUtils.show(R.string.hint_order_meal_time);
            return false;
        }
        return true;
    }

    /**
     * Changes only the display; vouchers and voucherPosition are left as they were.
     */
    public void resetVoucherView() {
        if (tvServiceTicket != null) {
            tvServiceTicket.setGravity(Gravity.CENTER);
            tvServiceTicket.setPrice("无可用优惠券", false);
            tvServiceTicket.setColorInPriceView(Color.parseColor("#999999"));
            ivGoTicket.setVisibility(INVISIBLE);
            tvServiceTicket.setBackgroundDrawable(null);
        }
    }

    /**
     * Returns whether a type is checked and stores a code: "01" lunch, "02" dinner, "03" lunch and
     * dinner, or "" plus a toast.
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

    /**
     * Returns the group itself, so callers can change its listener or checked state.
     */
    public RadioGroup getRadioGroup() {
        return mRadioMeal;
    }

    public MealOrderBody getReservationInfo() {
        // Stays null when validation fails, after the failing check's toast.
        MealOrderBody reservationBody = null;
        if (validate()) {
            reservationBody = new MealOrderBody();
            reservationBody.dietName = getConnectName();

            // Always sends channel "01".
            reservationBody.orderChannel = "01";   //下单方式的渠道
            reservationBody.dietAge = getConnectAge();
            reservationBody.connectMobile = getConnectMobile();
            reservationBody.serviceStartTime = getServiceTime();
            reservationBody.serviceP = provinceName;    //服务地址
            reservationBody.serviceC = cityName;
            // serviceA carries the district code, not adName.
            reservationBody.serviceA = adCode;  //行政区号
            reservationBody.serviceAddr = snippet;// 详细地址
            reservationBody.buildName = title;      //楼栋名称
            reservationBody.houseNumber = detail;   //门牌号
            reservationBody.lng = longitude;  //经度
            reservationBody.lat = latitude;   //纬度
            //餐食类型
            reservationBody.mealType = mealType;

            //优惠券ID
            if (vouchers != null
                    && vouchers != null
                    && vouchers.size() > 0
                    && voucherPosition != null
                    && !"-1".equals(voucherPosition)
                    && !"-2".equals(voucherPosition)) {
                // voucherPosition must parse to a valid index into vouchers. For example, "0"
                // sends the first voucher's id.
                reservationBody.voucherId = vouchers.get(Integer.valueOf(voucherPosition)).getVoucherId();
            }

            //服务期限
            reservationBody.serviceTerm = String.valueOf(mealCount);
        }
        return reservationBody;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    /**
     * 设置地址数据
     *
     * @param search 选中的地址
     */
    public void setAddressData(SearchAddressEntity search) {
        this.provinceName = search.provinceName;
        this.cityName = search.cityName;
        this.adName = search.adName;
        this.adCode = search.adCode;
        this.snippet = search.snippet;
        this.title = search.title;
        this.detail = search.detail;
        this.latitude = search.latitude;
        this.longitude = search.longitude;
        if (addressBuilder == null) {
            addressBuilder = new StringBuilder();
        } else {
            addressBuilder.delete(0, addressBuilder.length());
        }
        // Shown text joins province, city, district, building and door number with no separators;
        // snippet is stored and sent but not shown.
        addressBuilder.append(this.provinceName);
        addressBuilder.append(this.cityName);
        addressBuilder.append(this.adName);
        addressBuilder.append(this.title);
        addressBuilder.append(this.detail);
        mTvServiceAddress.setText(addressBuilder.toString());
        if (this.provinceName != null && this.cityName != null && this.adCode != null && this.latitude != null && this.longitude != null) {
            // adName, snippet, title and detail are not checked and may be null in the bean.
            this.addressBean = new AddressBean(this.provinceName, this.cityName, this.adName,
                    this.snippet, this.adCode, search.cityCode,
                    this.title, this.detail, this.longitude, this.latitude);
        } else {
            this.addressBean = null;
        }

    }

    public void setImageUrl(String url) {
        ImageLoader.getInstance().load(context, url, mIvServiceIcon);
    }

    /**
     * 服务期限最大值
     *
     * @param count 最大值
     */
    public void setMaxCount(int count) {
        // Does not change a mealCount that is already set.
        this.maxCount = count;
    }

    public void setOnTimeChooseListener(OnTimeChooseListener timeChooseListener) {
        this.timeChooseListener = timeChooseListener;
    }

    public void setOnTimeLimitChangeListener(OnTimeLimitChangeListener timeLimitListener) {
        this.timeLimitListener = timeLimitListener;
    }

    public void setProductName(String productName) {
        mTvServiceTypeName.setText(productName);
    }

    /**
     * Null or "-1" restores the count view. Any other value is parsed as an index, and that
     * voucher's value is shown right-aligned in red.
     */
    public void setVoucherPitchPosition(String voucherPosition) {
        if (vouchers != null) {
            if (voucherPosition == null || "-1".equals(voucherPosition)) {
                tvServiceTicket.setGravity(Gravity.CENTER);
                if (vouchers.size() == 0) {
                    tvServiceTicket.setPrice("无可用优惠券", false);
                    tvServiceTicket.setColorInPriceView(Color.parseColor("#999999"));
                    ivGoTicket.setVisibility(INVISIBLE);
                    tvServiceTicket.setBackgroundDrawable(null);
                } else {
                    ivGoTicket.setVisibility(VISIBLE);
                    tvServiceTicket.setPrice(vouchers.size() + "张可用", false);
                    tvServiceTicket.setColorInPriceView(Color.parseColor("#ffffff"));
                    Drawable drawable = getResources().getDrawable(R.drawable.info_ticket_bg);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvServiceTicket.setBackgroundDrawable(drawable);
                }
            } else {
                ivGoTicket.setVisibility(INVISIBLE);
                String money = vouchers.get(Integer.valueOf(voucherPosition)).getValue();
                tvServiceTicket.setTextWithDel(money);
                tvServiceTicket.setGravity(Gravity.RIGHT);
                tvServiceTicket.setColorInPriceView(Color.parseColor("#f55555"));
                tvServiceTicket.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tvServiceTicket.setBackgroundDrawable(null);
            }
        }
        // The position is stored even when vouchers is null, and getReservationInfo reads it
        // later.
        this.voucherPosition = voucherPosition;
    }

    /**
     * 时间段选择监听器
     */
    public interface OnTimeChooseListener {
        /**
         * Receives only the date part of the picked time.
         */
        void onTimeChosen(String time);
    }

    /**
     * 服务期限
     */
    public interface OnTimeLimitChangeListener {

        /**
         * Receives the new count after each minus or add step.
         */
        void onTimeLimitChanged(int count);
    }

}
