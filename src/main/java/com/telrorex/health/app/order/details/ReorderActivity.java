/*
 * Lets the user renew an existing order by choosing a service start date inside a server-given
 * window, a term in months and an optional voucher, then posts the renewal and passes the result
 * to the payment screen. Loading fetches the service window and month limit, while each term
 * change re-fetches the voucher list and recomputes the price. Voucher choices come back as
 * broadcast events handled by the inner receiver, which sets the discount and reruns the price
 * calculation. The fields monthCount, vouchers, selectedVoucherPosition, discountAmount and
 * payAmount tie what is displayed to what submitOrder sends, so the payAmt posted is whatever
 * calculatePrice last stored.
 */
package com.telrorex.health.app.order.details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.android.widgets.pickerview.TimePickerView;
import com.telrorex.common.util.DateUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.R;
import com.telrorex.health.broadcast.BroadcastHelper;
import com.telrorex.health.broadcast.EventCallback;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.OrderDetailEntity;
import com.telrorex.health.app.bean.ReOrderServiceTimeEntity;
import com.telrorex.health.app.bean.ServiceObjectListEntity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.bean.resp.SubmitOrderData;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.voucher.ChooseVoucherActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReorderActivity extends AbsBaseActivity {
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.text_month)
    TextView textMonth;
    @BindView(R.id.iv_go_ticket)
    ImageView ivGoTicket;
    @BindView(R.id.view_service_ticket)
    ViewWithMoney tvServiceTicket;
    @BindView(R.id.tv_ticket_bg)
    TextView tvTicketBg;
    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.tv_minus_price)
    ViewWithMoney textMinusPrice;
    @BindView(R.id.tv_minus_price_tag)
    ViewWithMoney textMinusTag;
    @BindView(R.id.title_reorder)
    BaseTitleView titleView;

    /**
     * Stays null until the service window response reaches setServiceTime, so tapping the time
     * field before then does nothing.
     */
    private TimePickerView timePicker;
    /**
     * Null until the first voucher response or error; while null, the voucher row ignores clicks
     * and selectVoucher leaves the views alone.
     */
    private ArrayList<VoucherEntity> vouchers;
    private String serviceStartDate;
    private String serviceEndDate;
    private String serviceTimeOfDay;
    private int monthCount;
    /**
     * Index into vouchers kept as a string; "-1" and "-2" both mean no voucher is chosen.
     */
    private String selectedVoucherPosition = "-1";
    /**
     * Upper bound for the month counter; the server value in loadServiceTime replaces this
     * default.
     */
    private int maxMonths = 9;
    private String payAmount;
    /**
     * Kept as text; calculatePrice hides the discount row only when it is exactly the string "0".
     */
    private String discountAmount = "0";
    private OrderDetailEntity orderDetail;

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Stores the order under the same key that initData reads back; with a null context nothing is
     * opened.
     */
    public static void start(Activity context, OrderDetailEntity orderDetail) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("order_detail_entity", orderDetail);
            ActivityNavigator.open(context, ReorderActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reorder_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Each start begins with a one-month term, which loadVouchers and calculatePrice read.
        monthCount = 1;
        // If the extra is missing, orderDetail stays null and the service-time, voucher and submit
        // requests are all skipped.
        orderDetail = (OrderDetailEntity) IntentUtils.getSerializable(getIntent(), "order_detail_entity");
        // Binds the receiver to this activity so voucher events from the chooser screen, or from
        // selectDefaultVoucher, update this screen's discount.
        BroadcastHelper.getInstance().register(new ChooseVoucherReceiver().bind(this));
    }

    @Override
    protected void initListener() {
        titleView.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // Both requests start at once and their answers arrive independently, so the voucher list
        // may appear before or after the service window.
        loadServiceTime();
        refresh();
    }

    public void setMaxMonths(int maxMonths) {
        this.maxMonths = maxMonths;
    }

    /**
     * Reads the label, so the submitted service time is whatever setServiceTime or the picker last
     * wrote there.
     */
    private String getServiceTime() {
        return tvServiceTime.getText().toString();
    }

    @OnClick({R.id.tv_service_time, R.id.image_minus, R.id.image_add, R.id.ll_go_ticket, R.id.btn_order_now})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service_time://选择服务时间
                ViewUtils.hideKeyboard(activity, tvServiceTime);
                if (timePicker != null) {
                    timePicker.show(v, true);
                }
                break;
            case R.id.image_minus:
                // Keeps the term at one month or more.
                if (monthCount >= 2) {
                    monthCount--;
                    textMonth.setText(String.valueOf(monthCount));
                    refresh();
                }
                break;
            case R.id.image_add:
                // The check runs before the increment, so with maxMonths at 9 a count of 9 passes
                // and becomes 10; the counter tops out at maxMonths + 1.
                if (monthCount <= maxMonths) {
                    monthCount++;
                    textMonth.setText(String.valueOf(monthCount));
                    // The voucher list depends on the term, so a change reloads it and clears the
                    // previous discount.
                    refresh();
                }
                break;
            case R.id.ll_go_ticket://选择优惠券
                // Until the first voucher response sets the list, the click is ignored.
                if (vouchers != null) {
                    if (vouchers.size() == 0) {
                        ToastUtils.show(R.string.not_own_ticket_tips);
                        return;
                    }
                    Intent intent = new Intent(context, ChooseVoucherActivity.class);
                    intent.putExtra("voucher_list", vouchers);
                    // Sends the current position so the chooser can mark the voucher already in
                    // use.
                    intent.putExtra("checked_position", selectedVoucherPosition);
                    context.startActivity(intent);
                }
                break;
            case R.id.btn_order_now:
                AnalyticsTracker.getInstance(context).onEvent("click_make_sure_reorder");
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 选择的红包id
     */
    private String getSelectedVoucherId() {
        String voucherId = "";
        if (vouchers != null && vouchers != null && vouchers.size() > 0) {
            // With no list, or a "-1" or "-2" position, voucherId stays empty and is sent that
            // way; any other position is parsed as an index into the list.
            if (selectedVoucherPosition != null && !"-1".equals(selectedVoucherPosition) && !"-2".equals(selectedVoucherPosition)) {
                voucherId = vouchers.get(Integer.valueOf(selectedVoucherPosition)).getVoucherId();
            }
        }
        return voucherId;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Sends the order number, the time shown in the label, the term, the voucher id and the
        // last computed amount.
        if (orderDetail != null) {
            JsonObject obj = new JsonObject();
            obj.addProperty("uid", UserManager.getInstance().getUid());
            obj.addProperty("orderNo", orderDetail.getOrderNo());
            obj.addProperty("serviceTime", getServiceTime());
            obj.addProperty("serviceTerm", String.valueOf(monthCount));
            obj.addProperty("voucherId", getSelectedVoucherId());
            obj.addProperty("payAmt", "" + payAmount);

            ApiClient.post("/api/customer/order/keep")
                    .params(obj)
                    .responseType(SubmitOrderData.class)
                    .bindLifecycle(bindToLifecycle())
                    .subscribe(new ApiObserver<>(context, new ApiCallback2<SubmitOrderData>() {
                        @Override
                        public void onError(ApiException e) {
                            // An error carrying code 200 is dropped silently; any other code is
                            // shown to the user.
                            if (e.getCode() != 200) {
                                ErrorHandler.showError(HealthApp.getContext(), e);
                            }
                        }

                        @Override
                        public void onSuccess(SubmitOrderData entity) {
                            if (entity != null) {
                                PayJumpType payJumpType = new PayJumpType();
                                // The jump id and order type below are fixed values that this
                                // screen passes to the payment screen.
                                payJumpType.setJumpId(5121);
                                payJumpType.setOrderNo(entity.getOrderNo());
                                payJumpType.setPayCount(entity.getPayAmt());
                                payJumpType.setProductName(orderDetail.getProductName());
                                payJumpType.setOrderType("01");
                                payJumpType.setShowPayCard(entity.isCanUseCardPay());
                                payJumpType.setCanUseAliPay(entity.isCanUseAliPay());
                                payJumpType.setCanUseWxPay(entity.isCanUseWxPay());
                                payJumpType.setCanLianLianPay(entity.isCanUseBankPay());
                                PayActivity.start(ReorderActivity.this.context, payJumpType);
                                // Closing here means going back from payment does not return to
                                // this form.
                                finish();
                            }
                        }
                    }));
        }
    }


    /**
     * 重新换算金额
     */
    private void refresh() {
        // The discount is cleared before the new voucher list arrives, so the first price shown
        // for a term is undiscounted; a default voucher in the response can then apply its
        // discount through the broadcast.
        discountAmount = "0";
        loadVouchers();
        calculatePrice();
    }

    /**
     * [0]-年  [1]-月  [2]-日
     */
    private int[] parseDate(String date) {
        // Expects at least three dash-separated numbers; with no dash or fewer than three parts it
        // returns zeros, and a non-numeric part throws NumberFormatException.
        int[] calendarFlag = new int[3];

        if (!StringUtils.isEmpty(date) && date.contains("-")) {
            String[] dateSplit = date.split("-");
            if (dateSplit != null && dateSplit.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    calendarFlag[i] = Integer.valueOf(dateSplit[i]);
                }
            }
        }
        return calendarFlag;
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        int[] startDateFlag = parseDate(serviceStartDate);
        // Calendar months start at zero, so the parsed month is lowered by one.
        startDate.set(startDateFlag[0], startDateFlag[1] - 1, startDateFlag[2]);

        int[] endDateFlag = parseDate(serviceEndDate);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDateFlag[0], endDateFlag[1] - 1, endDateFlag[2]);

        //时间选择器
        timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                TextView tvTime = ((TextView) v);
                String newTime = DateUtils.format(date);
                // Drops the last 8 characters of the formatted date and appends the server's time
                // of day, so the picker changes only the date part.
                newTime = newTime.substring(0, (newTime.length() - 8)) + serviceTimeOfDay;
                tvTime.setText(newTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setCyclic(false)
                .setTitleText("时间选择")
                .setDividerColor(R.color.c09_divider_color)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    public void setServiceTime(String startTime, String endTime, String serviceTimeTxt) {
        // All three values are required; if any is empty, the earlier window and picker stay
        // unchanged.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime) || StringUtils.isEmpty(serviceTimeTxt)) {
            return;
        }
        this.serviceStartDate = startTime;
        serviceEndDate = endTime;
        serviceTimeOfDay = serviceTimeTxt;
        if (tvServiceTime != null) {
            // The default shown, and submitted if the user never opens the picker, is the start
            // date followed by the time of day.
            tvServiceTime.setText(serviceStartDate + " " + serviceTimeOfDay);
        }
        // Rebuilt on each call so the range matches the latest window.
        initTimePicker();
    }

    /**
     * 服务对象
     */
    private void loadVouchers() {
        if (orderDetail != null) {
            JsonObject obj = new JsonObject();
            obj.addProperty("uid", UserManager.getInstance().getUid());
            obj.addProperty("productCode", orderDetail.getProductCode());
            obj.addProperty("specCode", orderDetail.getSpecCode());
            obj.addProperty("serviceTerm", String.valueOf(monthCount));
            // Captured so the response can be matched against the term on screen when it arrives.
            final int term = monthCount;

            ApiClient.post("/api/customer/service/services")
                    .params(obj)
                    .responseType(ServiceObjectListEntity.class)
                    .bindLifecycle(bindToLifecycle())
                    .subscribe(new ApiObserver<>(context, new ApiCallback2<ServiceObjectListEntity>() {
                        @Override
                        public void onError(ApiException e) {
                            // On error the list is emptied in place, shown as having no vouchers
                            // and the selection reset; this path does not compare term with
                            // monthCount.
                            if (vouchers == null) {
                                vouchers = new ArrayList<VoucherEntity>();
                            } else {
                                vouchers.clear();
                            }
                            if (vouchers != null) {
                                setVouchers(vouchers);
                                selectVoucher("-1");
                            }
                            // An error carrying code 200 only resets the voucher view; any other
                            // code is shown to the user.
                            if (e.getCode() == 200) {
                                resetVoucherView();
                            } else {
                                ErrorHandler.showError(HealthApp.getContext(), e);
                            }
                        }

                        @Override
                        public void onSuccess(ServiceObjectListEntity entity) {
                            // An answer for a term no longer shown (it may come after the shown term's) is dropped.
                            if (entity != null && term == monthCount) {
                                vouchers = entity.getVoucherList();
                                if (vouchers != null) {
                                    setVouchers(vouchers);
                                    // Clears any earlier pick before applying the voucher the
                                    // server flags as preselected.
                                    selectVoucher("-1");
                                    selectDefaultVoucher();
                                }
                            }
                        }
                    }));
        }

    }

    private void loadServiceTime() {
        if (orderDetail != null) {
            JsonObject obj = new JsonObject();
            obj.addProperty("orderNo", orderDetail.getOrderNo());
            obj.addProperty("uid", UserManager.getInstance().getUid());

            ApiClient.post("/api/product/order/keepServiceTime")
                    .params(obj)
                    .responseType(ReOrderServiceTimeEntity.class)
                    .bindLifecycle(bindToLifecycle())
                    .subscribe(new ApiObserver<>(context, new ApiCallback2<ReOrderServiceTimeEntity>() {
                        @Override
                        public void onError(ApiException e) {
                            if (e.getCode() != 200) {
                                ErrorHandler.showError(HealthApp.getContext(), e);
                            }
                        }

                        @Override
                        public void onSuccess(ReOrderServiceTimeEntity entity) {
                            if (entity != null) {
                                String maxOrderDay = entity.getMaxOrderDay();
                                if (!StringUtils.isEmpty(maxOrderDay)) {
                                    try {
                                        // A server value of 12 gives maxMonths 11, which the add
                                        // button's check lets the counter reach 12; a non-numeric
                                        // value keeps the previous limit.
                                        int maxOrderDayInt = Integer.valueOf(maxOrderDay);
                                        setMaxMonths(maxOrderDayInt - 1);
                                    } catch (NumberFormatException ex) {
                                        //ignore
                                    }
                                }
                                // Runs even when the month limit could not be parsed.
                                setServiceTime(entity.getServiceStartTime(), entity.getServiceEndTime(), entity.getServiceHour());
                            }
                        }
                    }));
        }
    }

    public void setVouchers(ArrayList<VoucherEntity> vouchers) {
        this.vouchers = vouchers;
        // A null list leaves the voucher views untouched.
        if (this.vouchers != null) {
            tvServiceTicket.setGravity(Gravity.CENTER);
            if (this.vouchers.size() == 0) {
                showNoVoucher();
            } else {
                showAvailableVouchers();
            }
        }
    }

    /**
     * Handles both CHOOSE_VOUCHER and UNUSE_VOUCHER broadcasts; any other action keeps the current
     * discount but still recalculates.
     */
    private class ChooseVoucherReceiver extends EventCallback<Intent> {
        @Override
        public void onEvent(Intent intent) {
            String position = intent.getStringExtra("position");
            // Updates the voucher label and the stored position before the discount is worked out.
            selectVoucher(position);
            // Shows the previous amount as plain text; calculatePrice replaces it with the
            // formatted new amount unless the order has no service unit.
            tvDetailPrice.setText(String.valueOf(payAmount));

            if (!StringUtils.isEmpty(position) && "CHOOSE_VOUCHER".equals(intent.getAction())) {
                // A non-numeric position throws here; an index beyond the list resets the discount
                // to "0".
                Integer positionInt = Integer.valueOf(position);
                if (vouchers != null && vouchers.size() > positionInt) {
                    VoucherEntity item = vouchers.get(positionInt);
                    discountAmount = item.getValue();
                } else {
                    discountAmount = "0";
                }
            } else if ("UNUSE_VOUCHER".equals(intent.getAction())) {
                discountAmount = "0";
            }

            calculatePrice();
        }
    }

    public void selectVoucher(String position) {
        if (vouchers != null) {
            // An empty, "-1" or "-2" position shows the summary (none, or the count available);
            // any other position shows the chosen voucher's value.
            if (StringUtils.isEmpty(position) || "-1".equals(position) || "-2".equals(position)) {
                tvServiceTicket.setGravity(Gravity.CENTER);
                if (vouchers.size() == 0) {
                    showNoVoucher();
                } else {
                    showAvailableVouchers();
                }
            } else {
                tvTicketBg.setVisibility(View.GONE);
                ivGoTicket.setVisibility(View.GONE);
                // Any non-empty position other than "-1" and "-2" must be a valid index here.
                VoucherEntity item = vouchers.get(Integer.valueOf(position));
                String value = item.getValue();
                tvServiceTicket.setTextWithDel(value);
                tvServiceTicket.setColorInPriceView(Color.parseColor("#f55555"));
                tvServiceTicket.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tvServiceTicket.setBackgroundDrawable(null);
                tvServiceTicket.setVisibility(View.VISIBLE);
            }
        }
        // Stored even when vouchers is null, so getSelectedVoucherId later reads this value
        // against whatever list is loaded.
        selectedVoucherPosition = position;
    }

    /**
     * 还原优惠券view
     */
    public void resetVoucherView() {
        // Skipped before the view fields have been bound.
        if (tvServiceTicket != null) {
            showNoVoucher();
        }
    }

    /**
     * 选中初始化时默认优惠券
     */
    public void selectDefaultVoucher() {
        if (vouchers != null) {
            for (int i = 0; i < vouchers.size(); i++) {
                VoucherEntity item = vouchers.get(i);
                // Only the first flagged voucher is applied; the loop stops there.
                if (item != null && item.isSelected()) {
                    selectedVoucherPosition = String.valueOf(i);
                    selectVoucher(selectedVoucherPosition);
                    Intent intent = new Intent();
                    intent.putExtra("position", selectedVoucherPosition);
                    intent.setAction("CHOOSE_VOUCHER");
                    // Goes through the receiver registered in initData, so a default voucher sets
                    // the discount and price the same way as a manual pick.
                    BroadcastHelper.getInstance().sendBroadcast(intent);
                    break;
                }
            }
        }
    }

    /**
     * 没有优惠券
     */
    private void showNoVoucher() {
        // Hides the arrow so the row no longer suggests that tapping opens a list.
        ivGoTicket.setVisibility(View.GONE);
        tvTicketBg.setText("无可用优惠券");
        tvTicketBg.setVisibility(View.VISIBLE);
        tvServiceTicket.setVisibility(View.INVISIBLE);
    }

    /**
     * 有优惠券
     */
    private void showAvailableVouchers() {
        ivGoTicket.setVisibility(View.VISIBLE);
        tvServiceTicket.setVisibility(View.VISIBLE);
        // Shows the number of vouchers followed by a fixed suffix, for example 3 when the list has
        // three entries.
        tvServiceTicket.setPriceAndOptionalTag(vouchers.size() + "张可用", false);
        tvServiceTicket.setColorInPriceView(Color.parseColor("#ffffff"));
        Drawable drawable = getResources().getDrawable(R.drawable.info_ticket_bg);
        // Bounds are set to the drawable's minimum size before it becomes the background.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvServiceTicket.setBackgroundDrawable(drawable);
        tvTicketBg.setText("请选择红包");
        tvTicketBg.setVisibility(View.VISIBLE);
    }

    private void calculatePrice() {
        try {
            // Price times months minus discount, rounded to two decimals: price "99.9" for 2
            // months with discount "10" gives 199.8 − 10 = 189.8, then round(18980) / 100f =
            // 189.8, stored as "189.8".
            setPayAmount(String.valueOf(Math.round((Float.parseFloat(orderDetail.getProductPrice()) * monthCount - Float.parseFloat(discountAmount)) * 100) / 100f));
            if ("0".equals(discountAmount)) {
                textMinusTag.setVisibility(View.INVISIBLE);
                textMinusPrice.setVisibility(View.INVISIBLE);
            } else {
                textMinusPrice.setVisibility(View.VISIBLE);
                textMinusPrice.setPriceAndOptionalTag("|  已优惠", false);
                textMinusTag.setVisibility(View.VISIBLE);
                textMinusTag.setPriceAndOptionalTag(discountAmount, true);
            }
            updateDetailPrice();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "calculatePrice");
        }
    }

    /**
     * 更新底部Detail的金额
     */
    private void updateDetailPrice() {
        // Without a service unit, the label keeps whatever was last written to it.
        if (StringUtils.isEmpty(orderDetail.getServiceUnit())) {
            return;
        }
        String priceDetail = String.valueOf(payAmount);//优惠后的支付金额
        // Trims trailing zero decimals, so "189.0" is shown as "¥189" while "189.8" stays as it
        // is.
        if (priceDetail.endsWith(".00")) {
            priceDetail = priceDetail.substring(0, priceDetail.length() - 3);
        } else if (priceDetail.endsWith(".0")) {
            priceDetail = priceDetail.substring(0, priceDetail.length() - 2);
        }
        tvDetailPrice.setText("¥" + priceDetail);
    }
}
