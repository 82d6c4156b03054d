/*
 * Runs the meal-ordering screen: it reads a product and card code from the launch extras, shows
 * the product in the meal view, and refetches vouchers and the menu when the meal type, service
 * term or date changes. The menu answer held by MealListCallback and the discount set by
 * VoucherResultReceiver both feed refreshPrice, which recomputes mPayAmount and the shown price.
 * Ordering submits the reservation with that mPayAmount, and OrderSubmitCallback opens the pay
 * screen and closes this one. mServiceTerm, mMealType and mDiscount are shared by the request
 * builders and the callbacks, so each change resets the discount before new data arrives.
 */
package com.telrorex.health.app.order.under;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.api.ApiService;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.MealEntity;
import com.telrorex.health.app.bean.MealListEntity;
import com.telrorex.health.app.bean.MealVoucherListEntity;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.bean.request.MealListBody;
import com.telrorex.health.app.bean.request.MealOrderBody;
import com.telrorex.health.app.bean.resp.FoodOrderData;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.details.view.FoodInventoryView;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.under.view.MealOrderInfoView;
import com.telrorex.health.broadcast.BroadcastHelper;
import com.telrorex.health.broadcast.EventCallback;
import com.telrorex.health.net.http.RequestExecutor;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.UiCallback;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订餐
 */

public class OrderMealActivity extends AbsBaseActivity implements MealOrderInfoView.TimeChooseListener, MealOrderInfoView.TimeLimitChangeListener {

    /**
     * Extra keys written by launch and read back in initData; both sides must use the same
     * strings.
     */
    private static final String PARAM_PRODUCT_DETAIL = "product_detail_entity";
    private static final String PARAM_CARD_CODE = "cardCode";

    @BindView(R.id.meal_view)
    MealOrderInfoView mMealView;
    @BindView(R.id.food_inventory)
    FoodInventoryView mFoodInventory;
    @BindView(R.id.tv_detail_price)
    ViewWithMoney mTvDetailPrice;
    @BindView(R.id.text_cancel_tips)
    TextView textCancelTip;
    @BindView(R.id.tv_minus_price)
    TextView textMinusPrice;
    @BindView(R.id.tv_minus_price_tag)
    ViewWithMoney textMinusTag;
    @BindView(R.id.btn_order_now)
    Button mBtnOrderNow;

    private ProductDetailEntity mProduct;
    private ApiService mOrderApi;
    private OrderSubmitCallback mOrderCallback;
    /**
     * One instance is reused for every menu request, so the last answer it holds is what
     * refreshPrice reads.
     */
    private MealListCallback mMealListCallback;
    private SearchAddressEntity mSearchAddress;
    /**
     * Vouchers from the last accepted answer; the position sent with a CHOOSE_VOUCHER event is an
     * index into this list.
     */
    private List<VoucherEntity> mVouchers;
    private String mUnit;
    private String mCardCode;
    // 支付总价格
    private String mPayAmount = "0";
    // 优惠金额
    private String mDiscount = "0";
    /**
     * Stays null until a radio button is checked, and requestMealList does nothing until then.
     */
    private String mMealType;
    private RadioButton mRbLunch;
    private RadioButton mRbDinner;
    private RadioButton mRbLunchDinner;
    // 默认一天
    private int mServiceTerm = 1;

    /**
     * Does nothing when context is null; otherwise stores the product as Serializable and the card
     * code under the keys initData reads.
     */
    public static void launch(Context context, ProductDetailEntity product, String cardCode) {
        if (context != null) {
            Bundle param = new Bundle();
            param.putSerializable(PARAM_PRODUCT_DETAIL, product);
            param.putString(PARAM_CARD_CODE, cardCode);
            ActivityNavigator.start(context, OrderMealActivity.class, param);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_meal_layout;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        mProduct = (ProductDetailEntity) IntentUtils.getSerializable(getIntent(),
                PARAM_PRODUCT_DETAIL);
        mCardCode = IntentUtils.getString(getIntent(), PARAM_CARD_CODE);
        mOrderApi = ServiceFactory.getInstance().create(ApiService.class);
        mOrderCallback = new OrderSubmitCallback();
        mMealListCallback = new MealListCallback();
        if (mProduct != null) {
            String price = mProduct.getProductPrice();
            // The product price is set but then hidden; it is made visible once a menu answer
            // arrives or formatPriceText shows the computed pay amount.
            mTvDetailPrice.setPriceAndOptionalTag(price, true);

            String title = mProduct.getProductName();
            if (!StringUtils.isEmpty(title)) {
                mMealView.setProductName(title);
            }
        }
        mTvDetailPrice.setVisibility(View.INVISIBLE);
        mMealView.setOnTimeLimitChangeListener(this);
    }

    @Override
    protected void initViews() {

    }

    /**
     * 初始化订餐视图并获取优惠券
     */
    @Override
    protected void bindMealView() {
        if (mProduct != null) {
            mUnit = mProduct.getUnit();
            String day = mProduct.getMaxOrderDay();
            if (null != day) {
                // Passes one less than the product's day limit, e.g. "3" gives 2.
                mMealView.setMaxCount(Integer.valueOf(day) - 1);
            }
            mMealView.setImageUrl(mProduct.getImage());
            mMealView.setDateRange(mProduct.getServiceStartTime(), mProduct.getServiceEndTime());
            mMealView.setServicePrice(mProduct.getOriginalPrice(), mUnit);
        }
        RadioGroup mRgMealFlag = mMealView.findViewById(R.id.radio_meal);
        mRbLunch = mMealView.findViewById(R.id.rb_lunch);
        mRbDinner = mMealView.findViewById(R.id.rb_dinner);
        mRbLunchDinner = mMealView.findViewById(R.id.rb_lunch_dinner);

        mMealView.setOnTimeChooseListener(this);
        mMealView.resetVoucherView();

        if (mRgMealFlag != null) {
            mRgMealFlag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (mRbLunch.isChecked()) {
                        mMealType = "01"; // 午餐
                    } else if (mRbDinner.isChecked()) {
                        mMealType = "02"; // 晚餐
                    } else if (mRbLunchDinner.isChecked()) {
                        mMealType = "03"; // 午餐 + 晚餐
                    }
                    // Vouchers and menu are refetched only when the meal view accepts the current
                    // service time; otherwise only mMealType changes.
                    if (mMealView.validateServiceTime()) {
                        // 重置优惠
                        mDiscount = "0";
                        // 重新获取优惠券
                        requestVouchers();
                        requestMealList();
                    }
                }
            });
        }
        // Voucher choices come back as broadcast events, which VoucherResultReceiver turns into
        // mDiscount and a price refresh.
        BroadcastHelper.getInstance().register(new VoucherResultReceiver().bind(this));
        // 获取优惠券
        requestVouchers();
    }

    private void requestMealList() {
        // No menu can be asked for before a meal type is chosen.
        if (StringUtils.isEmpty(mMealType))
            return;
        if (mProduct != null) {
            // 查询菜谱
            MealListBody listBody = new MealListBody();
            listBody.uid = UserManager.getInstance().getUid();
            listBody.productCode = mProduct.getProductCode();
            // The user's city code wins; the city of an address picked through onActivityResult is
            // used only when it is empty, and if both are empty cityCode is left unset.
            String cityCode = UserManager.getInstance().getCityCode();
            if (!StringUtils.isEmpty(cityCode)) {
                listBody.cityCode = cityCode;
            } else if (mSearchAddress != null && !StringUtils.isEmpty(mSearchAddress.cityCode)) {
                listBody.cityCode = mSearchAddress.cityCode;
            }
            listBody.serviceStartTime = mMealView.getServiceTime();
            listBody.mealType = mMealType;
            listBody.serviceTerm = String.valueOf(mServiceTerm);
            RequestExecutor.execute(mOrderApi.getMealList(listBody), mMealListCallback.attach(this), true);
        }
    }

    /**
     * 获取优惠券列表
     */
    private void requestVouchers() {
        if (null != mProduct) {
            JsonObject params = new JsonObject();
            params.addProperty("uid", UserManager.getInstance().getUid());
            params.addProperty("productCode", mProduct.getProductCode());
            params.addProperty("serviceTerm", String.valueOf(mServiceTerm));
            params.addProperty("mealType", mMealType);
            // Term and meal type are captured when the request is made, so onSuccess can compare
            // them with the fields as they are when the answer arrives.
            final int term = mServiceTerm;
            final String mealType = mMealType;
            ApiClient.createRequest("/api/customer/voucher/available")
                    .setJsonBody(params)
                    .toObservable(MealVoucherListEntity.class)
                    .withLifecycle(bindToLifecycle())
                    .subscribe(new ApiObserver<>(mContext, new ApiCallback2<MealVoucherListEntity>() {
                        @Override
                        public void onError(ApiException e) {
                            OrderMealActivity.this.hideLoadingProgress();
                            if (mVouchers == null)
                                mVouchers = new ArrayList<>();
                            else
                                mVouchers.clear();
                            // On error the list is created or emptied in place, so the view and
                            // mVouchers keep holding the same object; a 200 code then only resets
                            // the voucher view, while any other code is shown to the user.
                            mMealView.setVouchers(mVouchers);
                            mMealView.setVoucherPitchPosition("-1");
                            // 一般情况下没有优惠券
                            if (e.getCode() == 200) {
                                mMealView.resetVoucherView();
                            } else {
                                ErrorHandler.showError(HealthApp.getContext(), e);
                            }
                        }

                        @Override
                        public void onSuccess(MealVoucherListEntity data) {
                            OrderMealActivity.this.hideLoadingProgress();
                            // An answer for a term or meal no longer shown (it may come after the shown one's) is dropped.
                            if (term != mServiceTerm || !StringUtils.isEqual(mealType, mMealType))
                                return;
                            // getProductList may return null, which counts as no vouchers, so the
                            // view and mVouchers share the same empty list, as on an error.
                            mVouchers = data.getProductList();
                            if (mVouchers == null)
                                mVouchers = new ArrayList<>();
                            if (mVouchers != null) {
                                mMealView.setVouchers(mVouchers);
                                mMealView.setVoucherPitchPosition("-1");
                                mMealView.broadcastSelectedVoucher();
                            }
                        }
                    }));
        }
    }

    /**
     * 视图点击事件
     *
     * @param view 视图
     */
    @OnClick({R.id.btn_order_now, R.id.back_order})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_order:
                AnalyticsTracker.getInstance(this).onEvent("fill_in_information_page_back");
                finish();
                break;
            case R.id.btn_order_now:
                // 提交订单，成功后跳转到支付页面
                if (mMealView.isReservationValid()) {
                    if (mPayAmount != null) {
                        AnalyticsTracker.getInstance(mContext).onEvent("commit_from_fill_in_information_page");
                        // Disabled before sending so a second tap cannot submit again;
                        // OrderSubmitCallback turns it back on for an error, a failure or a
                        // non-null success.
                        mBtnOrderNow.setEnabled(false);
                        MealOrderBody order = mMealView.getReservationInfo();
                        if (order != null && mProduct != null && !StringUtils.isEmpty(mPayAmount)) {
                            order.uid = UserManager.getInstance().getUid();
                            order.productCode = mProduct.getProductCode();
                            order.productName = mProduct.getProductName();
                            // The string refreshPrice last computed, after the voucher discount.
                            order.payAmt = mPayAmount;
                            order.cardCode = mCardCode;
                            RequestExecutor.execute(mOrderApi.submitMealOrder(order), mOrderCallback.attach(this), true);
                        }
                    } else
                        ToastUtils.show("请选择餐食");
                }
                break;
        }
    }

    /**
     * 用餐时间日期回调
     *
     * @param time 用餐时间
     */
    @Override
    public void onTimeChosen(String time) {
        // 重新查询菜单
        requestMealList();
        //默认无优惠券使用，优惠一并重置
        mDiscount = "0";
        // The voucher choice is cleared to match the reset discount, but the list is kept: the
        // voucher request sends term and meal type, not the date.
        mMealView.setVoucherPitchPosition("-1");
        mMealView.broadcastSelectedVoucher();
    }

    /**
     * 服务天数改变回调
     *
     * @param serviceTerm 服务天数
     */
    @Override
    public void onTimeLimitChanged(int serviceTerm) {
        if (mProduct != null) {
            // The dialog is closed by hideLoadingProgress in the voucher and menu callbacks.
            showLoadingDialog();
            // Must be set before requestVouchers, which captures it to drop stale answers, and
            // before requestMealList, which sends it.
            mServiceTerm = serviceTerm;
            // 重置优惠
            mDiscount = "0";
            // 重新获取优惠券
            requestVouchers();
            requestMealList();

        }
    }

    /**
     * 刷新价格
     */
    private void refreshPrice() {
        String price;
        MealListEntity mealListEntity = null;
        if (mMealListCallback != null) {
            mealListEntity = mMealListCallback.getMealListEntity();
        }
        // 没有菜单信息，价格为0
        if (mealListEntity != null) {
            // The total comes from the last menu answer; with no answer, or a null total, it is
            // "0".
            price = mealListEntity.getCookTotalPrice();
        } else {
            price = "0";
        }
        if (price == null) {
            price = "0";
        }
        // 减去优惠的费用
        float remainingPrice = Math.round((Float.parseFloat(price) - Float.parseFloat(mDiscount)) * 100f) / 100f;
        // The remainder is rounded to cents, e.g. total "58.5" minus discount "10" gives 48.5. The
        // discount tags show only when the discount is not "0" and the remainder is not negative;
        // a discount of "70" on "58.5" gives -11.5 and hides them.
        if (remainingPrice < 0 || "0".equals(mDiscount)) {
            textMinusTag.setVisibility(View.INVISIBLE);
            textMinusPrice.setVisibility(View.INVISIBLE);
        } else {
            textMinusPrice.setVisibility(View.VISIBLE);
            textMinusPrice.setText("|  已优惠");
            textMinusTag.setVisibility(View.VISIBLE);
            textMinusTag.setPriceAndOptionalTag(mDiscount, true);
        }
        // The remainder updates mPayAmount. At zero or below, the amount becomes zero and is what
        // gets submitted on order.
        setPayAmount(String.valueOf(Math.max(remainingPrice, 0f)));
        // String.valueOf on the float gives e.g. "48.5", or "0.0" for a zero remainder, which
        // formatPriceText shortens to "0".
        formatPriceText();
    }

    /**
     * Only stores the string; the shown price is updated by formatPriceText.
     */
    public void setPayAmount(String payAmount) {
        this.mPayAmount = payAmount;
    }

    /**
     * 价格格式化
     */
    private void formatPriceText() {
        // Trailing ".00" or ".0" is cut and the price shown only when the product has a unit.
        // Because mPayAmount itself is shortened, the submitted payAmt is the shortened string,
        // e.g. "12.0" goes out as "12".
        if (!StringUtils.isEmpty(mProduct.getUnit())) {
            if (mPayAmount.endsWith(".00")) {
                mPayAmount = mPayAmount.substring(0, mPayAmount.length() - 3);
            } else if (mPayAmount.endsWith(".0")) {
                mPayAmount = mPayAmount.substring(0, mPayAmount.length() - 2);
            }
            mTvDetailPrice.setVisibility(View.VISIBLE);
            mTvDetailPrice.setPriceAndOptionalTag(mPayAmount, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras are ignored.
        if (data != null && data.getExtras() != null) {
            switch (requestCode) {
                // 地址选择回调
                case 1:
                    // Kept so requestMealList can fall back on this city code when the user has
                    // none.
                    mSearchAddress = (SearchAddressEntity) data.getExtras().getSerializable("search_address_entity");
                    mMealView.setAddressData(mSearchAddress);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For key code 4 this logs the same event as the back_order button, then defers to normal
        // key handling.
        if (4 == keyCode) {
            AnalyticsTracker.getInstance(this).onEvent("fill_in_information_page_back");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 代金券选择结果
     */
    private class VoucherResultReceiver extends EventCallback<Intent> {

        @Override
        public void onEvent(Intent intent) {
            String position = intent.getStringExtra("position");
            // 选中
            mMealView.setVoucherPitchPosition(position);
            // Shows mPayAmount from before the new discount; refreshPrice below replaces it.
            mTvDetailPrice.setPriceAndOptionalTag(mPayAmount, true);
            // The position is passed to the meal view before the action is checked.
            if (!StringUtils.isEmpty(position) && "CHOOSE_VOUCHER".equals(intent.getAction())) {
                Integer pos = Integer.valueOf(position);
                // A position past the list, e.g. "3" with three vouchers, falls back to no
                // discount.
                if (mVouchers != null && mVouchers.size() > pos) {
                    mDiscount = mVouchers.get(pos).getValue();
                } else {
                    mDiscount = "0";
                }
            } else if ("UNUSE_VOUCHER".equals(intent.getAction())) {
                mDiscount = "0";
            }
            // Any other action leaves mDiscount as it was but still recomputes the price.
            refreshPrice();
        }
    }

    /**
     * 菜单返回
     */
    public class MealListCallback extends UiCallback<MealListEntity> {

        /**
         * Last menu answer, null included; refreshPrice takes the total from it.
         */
        private MealListEntity mMealListEntity;

        public void setMealListEntity(MealListEntity mMealListEntity) {
            this.mMealListEntity = mMealListEntity;
        }

        public MealListEntity getMealListEntity() {
            return mMealListEntity;
        }

        @Override
        public void onSuccess(String tag, MealListEntity response) {
            hideLoadingProgress();
            // Stored even when null, so later refreshPrice calls then use a total of "0".
            setMealListEntity(response);
            if (response != null) {
                // 减去优惠的费用
                refreshPrice();
                if (mTvDetailPrice != null)
                    mTvDetailPrice.setVisibility(View.VISIBLE);
                ArrayList<MealEntity> list = response.getCookBookList();
                mFoodInventory.setFoodListData(list);
                // The tip is set only when the answer carries a cookbook list.
                if (list != null && textCancelTip != null) {
                    textCancelTip.setText("*仅支持连续3天的订单");
                }
            }
        }

        @Override
        public void onError(MyException s) {
            // Errors only close the loading indicator; the previous menu and price stay on screen.
            hideLoadingProgress();
        }

        @Override
        public void onFailure(String s) {
            hideLoadingProgress();
        }
    }

    /**
     * 订单回调
     */
    public class OrderSubmitCallback extends UiCallback<FoodOrderData> {

        @Override
        public void onSuccess(String code, FoodOrderData orderData) {
            if (orderData != null) {
                if (mBtnOrderNow != null)
                    mBtnOrderNow.setEnabled(true);
                // The pay screen gets the order number and amount from the server's answer, not
                // from mPayAmount, and this activity finishes once it is started.
                PayJumpType jumpType = new PayJumpType();
                jumpType.setJumpId(5122);
                jumpType.setOrderNo(orderData.getOrderNo());
                jumpType.setPayCount(orderData.getPayAmt());
                jumpType.setProductName(mProduct.getProductName());
                jumpType.setOrderType("02");
                // 配置支付方式
                jumpType.setShowPayCard(orderData.isCanUseCardPay());
                jumpType.setCanUseWxPay(orderData.isCanUseWxPay());
                jumpType.setCanUseAliPay(orderData.isCanUseAliPay());
                jumpType.setCanLianLianPay(orderData.isCanUseBankPay());
                PayActivity.start(mContext, jumpType);
                finish();
            }
        }

        @Override
        public void onError(MyException exception) {
            if (mBtnOrderNow != null)
                mBtnOrderNow.setEnabled(true);
        }

        @Override
        public void onFailure(String message) {
            if (mBtnOrderNow != null)
                mBtnOrderNow.setEnabled(true);
        }
    }
}
