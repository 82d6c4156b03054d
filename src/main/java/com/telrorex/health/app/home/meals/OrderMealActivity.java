/*
 * Drives the meal order screen. The product arrives through the intent, and the user picks a meal
 * type, service date and term in MealOrderInfoView. A type or term change reloads the available
 * vouchers and the menu, and a date change reloads the menu. The menu response sets the base price
 * and dish list. A voucher chosen on another screen arrives over RxBus, and refreshPrice subtracts
 * its value to get payAmount. Submitting sends payAmount with the reservation info; on success it
 * opens the payment screen and closes this one. Every type, date or term change resets
 * discountAmount to zero.
 */
package com.telrorex.health.app.home.meals;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.subscriber.ApiSubscriber;
import com.telrorex.common.net.request.HttpRequest;
import com.telrorex.common.util.intent.IntentUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.MealEntity;
import com.telrorex.health.app.bean.MealListEntity;
import com.telrorex.health.app.bean.MealOrderEntity;
import com.telrorex.health.app.bean.MealVoucherListEntity;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.bean.request.MealListBody;
import com.telrorex.health.app.bean.request.MealOrderBody;
import com.telrorex.health.app.sdk.analytics.Analytics;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.home.meals.view.FoodInventoryView;
import com.telrorex.health.app.home.meals.view.MealOrderInfoView;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.bus.EventReceiver;
import com.telrorex.health.bus.RxBus;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐食下单：服务时间、餐食类型、优惠券选择、服务地址.
 */
public class OrderMealActivity extends AbsBaseActivity implements
        MealOrderInfoView.OnTimeChooseListener,
        MealOrderInfoView.OnTimeLimitChangeListener{


    /**
     * These views are assigned by OrderMealActivity_ViewBinding from the layout, and cleared again
     * by its unbind.
     */
    @BindView(R.id.meal_view)
    MealOrderInfoView mMealView;
    @BindView(R.id.food_inventory)
    FoodInventoryView mFoodInventory;
    @BindView(R.id.tv_detail_price)
    ViewWithMoney mTvDetailPrice;
    //取消提示.
    @BindView(R.id.text_cancel_tips)
    TextView textCancelTip;

    @BindView(R.id.tv_minus_price)
    TextView textMinusPrice;
    @BindView(R.id.tv_minus_price_tag)
    ViewWithMoney textMinusTag;
    @BindView(R.id.btn_order_now)
    Button mBtnOrderNow;

    /**
     * Looked up inside mMealView in initMealView rather than through the binder. The
     * checked-change listener reads them to derive mealType.
     */
    private RadioButton lunchRadio;
    private RadioButton dinnerRadio;
    private RadioButton lunchDinnerRadio;

    private ProductDetailEntity product;//产品对象.
    private SearchAddressEntity address;

    /**
     * Created once in initData. Both loadMealList and the order click depend on it.
     */
    private ProductApi mealApi;
    /**
     * One instance of each callback is reused for every request, passed through setOwner(this)
     * each time.
     */
    private OrderSubmitCallback submitCallback;
    private MealListCallback mealListCallback;

    /**
     * Stays null until a radio button is checked. loadMealList sends nothing while it is empty.
     */
    private String mealType;//01 午餐 02 晚餐 03 午餐+晚餐.

    /**
     * Holds the menu total, unless refreshPrice has replaced it with the total minus
     * discountAmount. The order button treats null as no meal chosen.
     */
    private String payAmount;


    /**
     * Replaced by the limit from onTimeLimitChanged, and sent as a string in both the voucher and
     * the menu request.
     */
    private int serviceTerm = 1;//服务周期, 默认为1.

    private String unit;// 产品单位.

    /**
     * Filled by loadVouchers, and an empty list after an error or a null product list.
     * VoucherResultCallback indexes into it by the chosen position.
     */
    private List<VoucherEntity> vouchers;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the back key for analytics. The key itself still goes to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Analytics.getInstance(OrderMealActivity.this).trackEvent("fill_in_information_page_back");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the last menu response so refreshPrice can recompute from the undiscounted total
     * whenever a voucher changes.
     */
    public class MealListCallback extends WeakFragmentCallback<MealListEntity>{

        private MealListEntity entity;

        public void setEntity(MealListEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onSuccess(String s, MealListEntity mealListEntity) {
            hideLoadingProgress();
            setEntity(mealListEntity);
            if (mealListEntity != null){
                String cookTotalPrice = mealListEntity.getCookTotalPrice();
                // setPayAmount on the next line replaces whatever refreshPrice computed here.
                // After a menu response, payAmount is therefore the undiscounted total.
                refreshPrice();
                //设置支付金额.(不包括优惠券).
                setPayAmount(cookTotalPrice);
                mTvDetailPrice.setVisibility(View.VISIBLE);
                mTvDetailPrice.setMoney(cookTotalPrice, true);
                ArrayList<MealEntity> cookBookList = mealListEntity.getCookBookList();
                mFoodInventory.setFoodListData(cookBookList);
                // The cancel tip is set only when a dish list came back. With null it keeps its
                // earlier text.
                if (cookBookList != null){
                    textCancelTip.setText("*仅支持连续3天的订单");
                }
            }
        }

        public MealListEntity getEntity() {
            return entity;
        }

        @Override
        public void onFail(String s) {
            // Failures only hide the loading indicator; the price and the menu keep their previous
            // values.
            hideLoadingProgress();
        }

        @Override
        public void onException(MyException e) {
            hideLoadingProgress();
        }
    }


    /**
     * 刷新价格.
     */
    private void refreshPrice(){
        // Does nothing until a menu total has been stored in payAmount. Example: total "58" and
        // discount "10" give 48.0f, stored as "48.0", which formatPayAmount trims to "48".
        if (!StringUtils.isEmpty(payAmount)) {
            MealListEntity entity = null;
            if (mealListCallback != null){
                entity = mealListCallback.getEntity();
            }
            // The base is the last menu total, or "0" when no response is held.
            String amount = "0";
            if (entity != null){
                String sourceAmount = entity.getCookTotalPrice();
                if (sourceAmount != null){
                    amount = sourceAmount;
                }
            }
            //减去优惠券后的支付金额.
            float result = Float.parseFloat(amount) - Float.parseFloat(discountAmount);
            //四舍五入保留两位小数.
            payAmount = String.valueOf(Math.round(result * 100) / 100.0f);
            //判断是否使用优惠券.
            if ("0".equals(discountAmount)) {
                // Only a discount of exactly the string "0" hides both discount views; any other
                // value shows them with that amount.
                textMinusTag.setVisibility(View.INVISIBLE);
                textMinusPrice.setVisibility(View.INVISIBLE);
            } else {
                textMinusPrice.setVisibility(View.VISIBLE);
                textMinusPrice.setText("|  已优惠");
                textMinusTag.setVisibility(View.VISIBLE);
                textMinusTag.setMoney(discountAmount, true);
            }
            formatPayAmount();
        }
    }

    /**
     * 格式化支付金额.
     */
    private void formatPayAmount(){
        // Trims a trailing ".00" or ".0" so whole amounts show without decimals. When the product
        // unit is empty, neither payAmount nor the price view changes.
        if (!StringUtils.isEmpty(product.getUnit())){
            if (payAmount.endsWith(".00")){
                payAmount = payAmount.substring(0,payAmount.length() - 3);
            }else if (payAmount.endsWith(".0")){
                payAmount = payAmount.substring(0,payAmount.length() - 2);
            }
            mTvDetailPrice.setMoney(payAmount, true);
        }
    }


    @Override
    public void onTimeLimitChanged(int limit) {
        // Without a product nothing happens. Otherwise the discount goes back to zero before
        // vouchers and menu are requested for the new term.
        if (product != null) {
            showLoadingProgress();
            serviceTerm = limit;
            discountAmount = "0";
            loadVouchers();
            loadMealList();
        }
    }

    /**
     * Reads the product extra and creates the API and callback objects. The price view gets the
     * product price but stays invisible until a menu response shows it.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        //接收product对象数据.
        product = (ProductDetailEntity) IntentUtils.getSerializable(getIntent(),"product_detail_entity");
        mealApi = ServiceFactory.getInstance().create(ProductApi.class);
        submitCallback = new OrderSubmitCallback();
        mealListCallback = new MealListCallback();
        if (product != null){
            String price = product.getProductPrice();
            mTvDetailPrice.setMoney(price,true);
            String productName = product.getProductName();
            if (!StringUtils.isEmpty(productName)){
                mMealView.setProductName(productName);
            }
        }
        // Hidden whether or not a product was found. MealListCallback.onSuccess makes it visible
        // with the menu total.
        mTvDetailPrice.setVisibility(View.INVISIBLE);
        mMealView.setOnTimeLimitChangeListener(this);
    }

    @Override
    public void onTimeChosen(String date) {
        // Unlike a type or term change, a new date reloads only the menu; the voucher list is left
        // as it was.
        loadMealList();
        // A new date drops the voucher highlight and its discount, so the reloaded menu shows no
        // discount tag.
        discountAmount = "0";
        mMealView.setVoucherPitchPosition("-1");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_meal_layout;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    protected void initView() {
    }

    /**
     * Configures the order view from the product and wires radio changes to reload vouchers and
     * menu. It then subscribes to voucher results and loads vouchers once, while mealType is still
     * null.
     */
    @Override
    protected void initMealView() {
        if (product != null){
            unit = product.getUnit();
            String days = product.getMaxOrderDay();
            if (days != null)
            mMealView.setMaxCount(Integer.valueOf(days) - 1);
            //设置图片URL.
            mMealView.setImageUrl(product.getImage());
            //服务时间段.
            mMealView.setDateRange(product.getServiceStartTime(),product.getServiceEndTime());
            mMealView.showPrice(product.getOriginalPrice(),unit);
        }
        RadioGroup radioGroup = (RadioGroup) mMealView.findViewById(R.id.radio_meal);
        lunchRadio = (RadioButton) mMealView.findViewById(R.id.rb_lunch);
        dinnerRadio = (RadioButton) mMealView.findViewById(R.id.rb_dinner);
        lunchDinnerRadio = (RadioButton) mMealView.findViewById(R.id.rb_lunch_dinner);
        mMealView.setOnTimeChooseListener(this);
        mMealView.resetVoucherView();
        //设置餐食类型.
        if (radioGroup != null){
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checked radio decides mealType. If none of the three matches, the
                    // previous value stays.
                    if (lunchRadio.isChecked()){
                        mealType = "01";
                    }else if (dinnerRadio.isChecked()){
                        mealType = "02";
                    }else if (lunchDinnerRadio.isChecked()){
                        mealType = "03";
                    }
                    // Reloads only when the view reports a valid service time. Otherwise only
                    // mealType changes, and the discount is kept.
                    boolean check = mMealView.checkServiceTime();
                    if (check) {
                        discountAmount = "0";
                        loadVouchers();
                        loadMealList();
                    }
                }
            });
        }
        // Voucher choices made on another screen come back through RxBus to this receiver, which
        // is bound to this activity.
        RxBus.getInstance().subscribeIntent(new VoucherResultCallback().bindActivity(OrderMealActivity.this));
        loadVouchers();
    }


    //优惠金额.
    private String discountAmount = "0";

    //监听优惠券选择的结果，刷新价格.
    private class VoucherResultCallback extends EventReceiver<Intent>{

        @Override
        public void onVoucherResult(Intent intent) {
            // Highlights the chosen position. CHOOSE_VOUCHER takes the discount from vouchers,
            // UNUSE_VOUCHER sets it to "0", and the price is then recomputed. A position past the
            // end of the list keeps the old discount.
            String position = intent.getStringExtra("position");
            mMealView.setVoucherPitchPosition(position);
            //显示支付金额.
            mTvDetailPrice.setMoney(payAmount, true);
            if ("CHOOSE_VOUCHER".equals(intent.getAction())) {//选择优惠卷回调.
                Integer choosePosition = Integer.valueOf(position);
                if (vouchers.size() > choosePosition ){
                    discountAmount = vouchers.get(choosePosition).getValue();
                }
            }else if ("UNUSE_VOUCHER".equals(intent.getAction())) {
                discountAmount = "0";
            }
            //刷新价格显示.
            refreshPrice();
        }
    }

    /**
     * 加载优惠券数据.
     */
    private void loadVouchers(){
        // Posts uid, product code, term and meal type. Either outcome replaces vouchers and clears
        // the highlighted voucher.
        if (product != null){
            JsonObject body = new JsonObject();
            body.addProperty("uid", UserInfoManager.getInstance().getUserId());
            body.addProperty("productCode",product.getProductCode());
            body.addProperty("serviceTerm",String.valueOf(serviceTerm));
            body.addProperty("mealType",mealType);
            ((HttpRequest) ApiClient.post("/api/customer/voucher/available")
                    .setBody(body))
                    .parseAs(MealVoucherListEntity.class)
                    .compose(bindLifecycle())
                    .subscribe(new ApiSubscriber<>(context, new ApiCallback<MealVoucherListEntity>() {
                        @Override
                        public void onException(ApiException e) {
                            hideLoadingProgress();
                            // An error leaves an empty voucher list, so an earlier selection can
                            // no longer be indexed.
                            if (vouchers == null){
                                vouchers = new ArrayList<>();
                            }else {
                                vouchers.clear();
                            }
                            mMealView.setVouchers(vouchers);
                            mMealView.setVoucherPitchPosition("-1");
                            // An exception carrying code 200 only resets the voucher view and
                            // shows no error; any other code is reported through ErrorHandler.
                            if (e.getCode() == 200){
                                mMealView.resetVoucherView();
                            }else {
                                ErrorHandler.showError(HealthApp.getContext(),e);
                            }
                        }

                        @Override
                        public void onSuccess(MealVoucherListEntity vouchersEntity) {
                            hideLoadingProgress();
                            // A null product list counts as no vouchers, so the view and the
                            // callbacks share the same empty list, as on an error.
                            vouchers = vouchersEntity.getProductList();
                            if (vouchers == null){
                                vouchers = new ArrayList<>();
                            }
                            if (vouchers != null){
                                mMealView.setVouchers(vouchers);
                                mMealView.setVoucherPitchPosition("-1");
                            }
                        }
                    }));
        }
    }

    /**
     * 请求菜单数据.
     */
    private void loadMealList(){
        // Requires a meal type and a product. The city code comes from the user profile first,
        // then from the chosen address, and stays unset when neither has one.
        if (!StringUtils.isEmpty(mealType) && product != null){
            MealListBody body = new MealListBody();
            body.uid = UserInfoManager.getInstance().getUserId();
            body.productCode = product.getProductCode();
            //城市code赋值.
            String cityCode = UserInfoManager.getInstance().getCityCode();
            if (!StringUtils.isEmpty(cityCode)){
                body.cityCode = cityCode;
            }else if (address != null && !StringUtils.isEmpty(address.cityCode)){
                body.cityCode = address.cityCode;
            }
            //开始时间赋值.
            body.serviceStartTime = mMealView.getServiceTime();
            body.mealType = mealType;
            //服务周期赋值.
            body.serviceTerm = String.valueOf(serviceTerm);
            // Because mealListCallback is reused, its stored entity is replaced by each response.
            RequestHelper.request(mealApi.getCookbooks(body),mealListCallback.setOwner(this),true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            // Request code 1 carries the picked address. It goes to the order view and serves as
            // the fallback city code in loadMealList.
            if(requestCode == 1){
                address = (SearchAddressEntity) data.getExtras().getSerializable("search_address_entity");
                mMealView.setAddressData(address);
            }
        }
    }

    @OnClick(value = {R.id.back_order,R.id.btn_order_now})
    public void OnViewClick(View view){
        // Back logs analytics and closes the screen. Ordering needs a valid form and a non-null
        // payAmount, which exists only once a menu response has arrived.
        switch (view.getId()) {
            case R.id.back_order://返回.
                Analytics.getInstance(OrderMealActivity.this).trackEvent("fill_in_information_page_back");
                finish();
                break;
            case R.id.btn_order_now://提交订单.
                boolean isValidate = mMealView.validate();
                if (isValidate) {//参数的有效性.
                    if (payAmount != null) {
                        Analytics.getInstance(context).trackEvent("commit_from_fill_in_information_page");
                        //提交订单.
                        mBtnOrderNow.setEnabled(false);
                        MealOrderBody orderInfo = mMealView.getReservationInfo();
                        if (orderInfo != null && product != null && !StringUtils.isEmpty(payAmount)) {
                            orderInfo.uid = UserInfoManager.getInstance().getUserId();
                            orderInfo.productCode = product.getProductCode();
                            orderInfo.productName = product.getProductName();
                            // The amount on screen, after any voucher, is the amount sent.
                            orderInfo.payAmt = payAmount;
                            //提交订单.
                            RequestHelper.request(mealApi.commitMealOrder(orderInfo), submitCallback.setOwner(this), true);
                        }
                    } else {
                        ToastUtils.show("请选择餐食");
                    }
                }
                break;
        }
    }

    public class OrderSubmitCallback extends WeakFragmentCallback<MealOrderEntity>{

        @Override
        public void onSuccess(String s, MealOrderEntity mealOrderEntity) {
            // Only a non-null result opens PayActivity with the returned order number and amount,
            // then closes this screen.
            if(mealOrderEntity != null){
                mBtnOrderNow.setEnabled(true);
                PayActivity.start(context,mealOrderEntity.getOrderNo(),mealOrderEntity.getPayAmt(),product.getProductName());
                finish();
            }
        }

        @Override
        public void onFail(String s) {
            mBtnOrderNow.setEnabled(true);
        }

        @Override
        public void onException(MyException e) {
            mBtnOrderNow.setEnabled(true);
        }
    }

}
