/*
 * Builds the order form for one product and an optional spec, both read from the launching intent,
 * and shows the product's name, image and price. The user picks a service object, a date, a term
 * and a voucher before submitting. bindProductViews fills the views and calls
 * requestServiceObjects, which loads both the service objects and the vouchers. A term change, or
 * a voucher event arriving through RxBus, resets or sets discountAmount and then calls
 * calculatePrice, which writes payAmount and the bottom price label. submitOrder sends payAmount,
 * serviceUid and priceConfirmed; success opens PayActivity, and error 400006 can resubmit once the
 * user confirms.
 */
package com.telrorex.health.app.order;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.f;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.telrorex.android.widgets.pickerview.TimePickerView;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.request.HttpRequest;
import com.telrorex.common.net.subscriber.ApiSubscriber;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.sdk.analytics.Analytics;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.base.BaseBrowseActivity;
import com.telrorex.health.app.bean.OrderTimeEntity;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.ReservationEntity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.ServiceObjectEntity;
import com.telrorex.health.app.bean.ServiceObjectListEntity;
import com.telrorex.health.app.bean.ServiceOrderEntity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.bean.request.OrderTimeBody;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.view.ReservationInfoView;
import com.telrorex.health.bus.EventReceiver;
import com.telrorex.health.bus.RxBus;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.FlowLayout;
import com.telrorex.health.widget.OnTagSelectListener;
import com.telrorex.health.widget.RoundAngleImageView;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成订单页面
 */

public class WaitOrderDetailActivity extends AbsBaseActivity implements TimePickerView.OnTimeSelectListener,
        ReservationInfoView.TimeLimitListener, OnTagSelectListener {

    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.iv_service_icon)
    RoundAngleImageView ivServiceIcon;
    @BindView(R.id.tv_service_type_name)
    TextView tvServiceTypeName;
    @BindView(R.id.tv_service_type_price)
    ViewWithMoney tvServiceTypePrice;
    @BindView(R.id.tv_service_tag)
    TextView tvServiceTag;
    @BindView(R.id.reservation_view)
    ReservationInfoView mReservationView;
    @BindView(R.id.flow_tag_layout)
    FlowLayout mFlowTagLayout;
    @BindView(R.id.btn_order_now)
    Button mBtnOrderNow;
    @BindView(R.id.iv_spread)
    ImageView ivArrow;
    @BindView(R.id.rl_object_body)
    RelativeLayout mLlObjectBody;
    @BindView(R.id.checkbox_agree)
    CheckBox checkBoxAgree;
    @BindView(R.id.text_agreement_info)
    TextView textAgreeInfo;


    /**
     * Created in bindProductViews, so submitOrder relies on that having run; each submit re-binds
     * it to this activity with setOwner.
     */
    private OrderSubmitCallback orderCallback;
    private OrderTimeCallback orderTimeCallback;
    /**
     * Backing list for the tag layout and the list that selectedObjectIndex points into; it is
     * cleared and refilled in place, never replaced.
     */
    private List<ServiceObjectEntity> serviceObjects;
    /**
     * Set to a blank entity, not null, when the user deselects, so fillServiceObject always
     * receives an object.
     */
    private ServiceObjectEntity serviceObject;

    // 标识是否箭头是否展开
    private boolean arrowExpanded = false;
    /**
     * Either of these two can be null; when productType is null, the product's own type and
     * original price are used instead of the spec's.
     */
    private ProductDetailEntity product;
    private ProductDetailEntity.ProductTypeEntity productType;
    /**
     * Voucher discount as a decimal string; the exact string "0" means none, and calculatePrice
     * tests for it to hide the discount labels.
     */
    private String discountAmount = "0";
    /**
     * Vouchers from the last service-object response, or an empty list after an error;
     * VoucherResultReceiver reads the discount from it by index.
     */
    private ArrayList<VoucherEntity> vouchers;

    private ProductApi orderService;
    /**
     * Kept as a string and sent with the order; after calculatePrice it holds a float's text, such
     * as "129.7".
     */
    private String payAmount;


    // 标识用户是否已确认提示后再次提交
    private boolean priceConfirmed = false;
    /**
     * Uid of the chosen service object, sent with the order; it is null after deselection.
     */
    private String serviceUid;
    // 标识是否跳过刷新服务对象列表
    private boolean ignoreServiceObjects = false;
    // 服务天数标识
    private int serviceTerm = 1;
    @BindView(R.id.tv_minus_price)
    ViewWithMoney textMinusPrice;
    @BindView(R.id.text_product_sub_title)
    TextView textSubTitle;


    @BindView(R.id.tv_pre_price)
    TextView textPrePrice;
    /**
     * Index into serviceObjects, with -1 meaning none; it starts at 0, so the first object is
     * preselected when the list arrives.
     */
    private int selectedObjectIndex = 0;


    @BindView(R.id.tv_minus_price_tag)
    ViewWithMoney textMinusTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_order_detail;
    }


    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    protected void initListeners() {

    }


    /**
     * Reads the serialized product and spec from the extras "product_detail_entity" and
     * "product_type_entity"; later code allows either one to be missing.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        product = (ProductDetailEntity) IntentUtils.getSerializable(getIntent(), "product_detail_entity");
        productType = (ProductDetailEntity.ProductTypeEntity) IntentUtils.getSerializable(getIntent(), "product_type_entity");

        // Used for both commitOrder and getCanOrderTime.
        orderService = ServiceFactory.getInstance().create(ProductApi.class);
        mReservationView.setOnTimeLimitChangeListener(this);
        mFlowTagLayout.setmOnTagSingleSelectListener(this);
        serviceObjects = new ArrayList<>();
    }

    @Override
    protected void bindProductViews() {
        orderCallback = new OrderSubmitCallback();
        orderTimeCallback = new OrderTimeCallback();
        if (product != null) {
            // 设置产品类型或服务种类
            if (productType != null && !StringUtils.isEmpty(productType.getSpecType())) {
                String specType = productType.getSpecType();
                mReservationView.setProductType(specType);
            } else {
                String productType = product.getProductType();
                if (!StringUtils.isEmpty(productType)) {
                    mReservationView.setProductType(productType);
                }
            }
            // 服务时长限制
            String maxOrderDay = product.getMaxOrderDay();
            if (maxOrderDay != null) {
                // The view gets one less than the day limit, so "7" becomes 6; a non-numeric value
                // makes Integer.valueOf throw.
                mReservationView.setMaxCount(Integer.valueOf(maxOrderDay) - 1);
            }

            // 设置支付金额
            String price = "";
            // Same precedence as calculatePrice: spec price first, then the product's original
            // price.
            if (productType != null) {
                price = productType.getSpecPrice();
            } else if (product != null) {
                price = product.getOriginalPrice();
            }
            if (!StringUtils.isEmpty(price)) {
                setPayAmount(price);
            }
            updateDetailPrice();
            // 服务价格及子标题
            if (price == null) {
                price = "";
            } else if (price.endsWith(".00")) {
                price = price.substring(0, price.length() - 3);
            } else if (price.endsWith(".0")) {
                price = price.substring(0, price.length() - 2);
            }
            String unit = product.getUnit();
            // With a spec, the price is shown alone; without one, it is followed by "/" and the
            // product unit.
            if (productType != null) {
                tvServiceTypePrice.setMoneyText(price, true);
            } else {
                tvServiceTypePrice.setMoneyText(price + "/" + unit, true);
            }

            String productName = product.getProductName();
            if (!StringUtils.isEmpty(productName)) {
                // The spec title is preferred over the product name when a spec exists; the
                // subtitle always shows the product name.
                if (productType != null) {
                    String specTitle = productType.getSpecTitle();
                    if (!StringUtils.isEmpty(specTitle)) {
                        tvServiceTypeName.setText(specTitle);
                    } else {
                        tvServiceTypeName.setText(productName);
                    }
                } else {
                    tvServiceTypeName.setText(productName);
                }
                textSubTitle.setText(productName);
            }
            ImageLoader.getInstance().load(context, product.getImage(), ivServiceIcon);
            // 获取服务时间范围
            // productCanOrderTime 及其开始、结束时间不为空时使用它们，否则默认 08 到 18
            OrderTimeEntity productCanOrderTime = product.getProductCanOrderTime();
            String startH = "08";
            String endH = "18";
            if (productCanOrderTime != null && productCanOrderTime.getServiceStartHour() != null && productCanOrderTime.getServiceEndHour() != null) {
                startH = productCanOrderTime.getServiceStartHour();
                endH = productCanOrderTime.getServiceEndHour();
            }
            // Passing this activity as the listener sends each date pick to onOrderTimeSelected,
            // which fetches that date's bookable hours.
            mReservationView.setTimePickerRange(product.getServiceStartTime(), product.getServiceEndTime(), startH, endH, this);
            // Only the strike-through style is applied to textPrePrice here, and only for
            // promotions that have an original price.
            if (product.isPromotion() && !StringUtils.isEmpty(product.getOriginalPrice())) {
                textPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // 不显示种类选项
            mReservationView.setKindIsVisible(false);
        }

        // Cleared so that this first request fills the service-object list; term changes set it
        // true so that only the vouchers refresh.
        ignoreServiceObjects = false;
        requestServiceObjects();
        // Voucher choose and unuse intents published on RxBus reach VoucherResultReceiver, bound
        // to this activity.
        RxBus.getInstance().subscribeIntent(new VoucherResultReceiver().bindActivity(this));
    }

    @Override
    public void onTimeLimitChanged(int serviceTerm) {
        if (product != null) {
            ignoreServiceObjects = true;
            this.serviceTerm = serviceTerm;
            discountAmount = "0";
            requestServiceObjects();
            calculatePrice();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and it carries the chosen address under
        // "search_address_entity"; results without extras are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            if (requestCode == 1) {// 服务地址
                Bundle extras = data.getExtras();
                SearchAddressEntity serializable = (SearchAddressEntity) extras.getSerializable("search_address_entity");
                mReservationView.setAddressData(serializable);
            }
        }
    }

    @OnClick({R.id.back_order_detail, R.id.btn_order_now, R.id.iv_spread, R.id.text_agreement_info})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back_order_detail:
                Analytics.getInstance(this).trackEvent("fill_in_information_page_back");
                finish();
                break;
            case R.id.btn_order_now:
                submitOrder();
                break;
            case R.id.iv_spread:
                // The flag is toggled first because animateArrow and setTagLayoutExpanded both
                // read the new state.
                arrowExpanded = !arrowExpanded;
                animateArrow();
                setTagLayoutExpanded(arrowExpanded);
                break;
            case R.id.text_agreement_info:
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "用户协议");
                mBundle.putString("browseUrl", "https://app.example/h5/user/common/register.html");
                ActivityNavigator.start(context, BaseBrowseActivity.class, mBundle);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is logged with the same event as the on-screen back button, then
        // handled normally by super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Analytics.getInstance(this).trackEvent("fill_in_information_page_back");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据扩展状态设置行数
     */
    private void setTagLayoutExpanded(boolean expanded) {
        // The expanded layout shows up to 3 lines of tags, the collapsed one shows 1.
        mFlowTagLayout.showLines(expanded ? 3 : 1);
    }

    private void selectServiceObject(int selectedIndex) {
        // The caller must keep the index in range, or get throws; the null check covers null
        // entries in the server's list.
        serviceObject = serviceObjects.get(selectedIndex);
        if (serviceObject != null) {
            mReservationView.fillServiceObject(serviceObject);
            serviceUid = serviceObject.getServiceUid();
        }
    }

    // 服务对象列表
    private void requestServiceObjects() {
        // Posts uid, productCode, an optional specCode and serviceTerm as a string; one response
        // carries both service objects and vouchers. The subscription is tied to this activity's
        // lifecycle.
        if (product != null) {
            JsonObject body = new JsonObject();
            body.addProperty("uid", UserInfoManager.getInstance().getUserId());
            body.addProperty("productCode", product.getProductCode());
            if (productType != null) {
                body.addProperty("specCode", productType.getSpecCode());
            }
            body.addProperty("serviceTerm", String.valueOf(serviceTerm));
            ((HttpRequest) ApiClient.post("/api/customer/service/services")
                    .jsonBody(body))
                    .execute(ServiceObjectListEntity.class)
                    .compose(bindToLifecycle())
                    .subscribe(new ApiSubscriber<>(context, new ApiCallback<ServiceObjectListEntity>() {
                        @Override
                        public void onError(ApiException apiException) {
                            // On failure the voucher list is emptied and the view's voucher
                            // selection is reset to "-1". Code 200 only clears the voucher ticket;
                            // any other code shows the error.
                            if (vouchers == null) {
                                vouchers = new ArrayList<>();
                            } else {
                                vouchers.clear();
                            }
                            if (vouchers != null) {
                                mReservationView.setVoucherList(vouchers);
                                mReservationView.setVoucherPitchPosition("-1");
                            }
                            if (apiException.getCode() == 200) {
                                mReservationView.clearVoucherTicket();
                            } else {
                                ErrorHandler.showError(HealthApp.getContext(), apiException);
                            }

                        }

                        @Override
                        public void onSuccess(ServiceObjectListEntity serviceObjectListEntity) {
                            // While ignoreServiceObjects is set (after a term change), the current
                            // objects and their selection are kept and only the vouchers are
                            // replaced; an empty list hides the object section.
                            if (serviceObjectListEntity != null && !ignoreServiceObjects) {
                                ArrayList<ServiceObjectEntity> serviceList = serviceObjectListEntity.getServiceList();
                                if (serviceList != null && serviceList.size() > 0) {
                                    mLlObjectBody.setVisibility(View.VISIBLE);
                                    serviceObjects.clear();
                                    serviceObjects.addAll(serviceList);
                                    setupServiceObjects();
                                } else {
                                    mLlObjectBody.setVisibility(View.GONE);
                                }
                            }
                            vouchers = serviceObjectListEntity != null ? serviceObjectListEntity.getVoucherList() : null;
                            // No list counts as no vouchers, so the view and the list stay in step.
                            if (vouchers == null) {
                                vouchers = new ArrayList<>();
                            }
                            if (vouchers != null) {
                                mReservationView.setVoucherList(vouchers);
                                // Each new voucher list starts with no voucher chosen.
                                mReservationView.setVoucherPitchPosition("-1");
                            }
                        }
                    }));
        }
    }

    private void submitOrder() {
        // Nothing is sent until the agreement box is checked, and nothing is sent unless the
        // reservation view returns an entity.
        if (checkBoxAgree.isChecked()) {
            Analytics.getInstance(context).trackEvent("commit_from_fill_in_information_page");
            ReservationEntity entity = mReservationView.getReservationInfo();
            if (entity != null && product != null) {
                // Disabled to block repeat submits; onException and a successful onSuccess enable
                // it again.
                mBtnOrderNow.setEnabled(false);
                entity.setUid(UserInfoManager.getInstance().getUserId());
                entity.setProductCode(product.getProductCode());
                entity.setToastIsConfirm(priceConfirmed);
                entity.setServiceUid(serviceUid);
                entity.setPayAmt("" + payAmount);
                if (productType != null) {
                    entity.setSpecCode(productType.getSpecCode());
                    entity.setSpecDesc(productType.getSpecTitle());
                }
                RequestHelper.request(orderService.commitOrder(entity), orderCallback.setOwner(this), true);
            }
        } else {
            ToastUtils.show("请勾选安禾养老服务协议");
        }
    }

    @Override
    public void onOrderTimeSelected(String timeStr) { // 日期改变时设置服务时段
        if (timeStr != null && timeStr.contains(" ")) {
            // Only the text before the first space, the date part, is sent as serviceDate together
            // with the product and spec codes; OrderTimeCallback applies the hours that come back.
            String[] s = timeStr.split(" ");
            if (s != null && s.length > 0) {
                OrderTimeBody body = new OrderTimeBody();
                body.productCode = product.getProductCode();
                body.serviceDate = s[0];
                if (productType != null && !StringUtils.isEmpty(productType.getSpecCode())) {
                    body.specCode = productType.getSpecCode();
                }
                RequestHelper.request(orderService.getCanOrderTime(body), orderTimeCallback.setOwner(this), false);
            }
        }
    }

    // 根据展开状态旋转箭头
    private void animateArrow() {
        // Rotates -180→0 on collapse and 0→180 on expand, so the arrow stays flipped while the
        // list is expanded.
        if (!arrowExpanded) {// 收起状态下
            ObjectAnimator.ofFloat(ivArrow, "rotation", -180, 0).start();
        } else {
            ObjectAnimator.ofFloat(ivArrow, "rotation", 0, 180).start();
        }
    }

    // 设置下方金额显示
    private void updateDetailPrice() {
        // Runs only when the product has a unit; it shows payAmount with a yen sign and the
        // trailing zeros trimmed, so "150.0" becomes "¥150".
        if (!StringUtils.isEmpty(product.getUnit())) {
            String price = String.valueOf(payAmount);
            if (price.endsWith(".00")) {
                price = price.substring(0, price.length() - 3);
            } else if (price.endsWith(".0")) {
                price = price.substring(0, price.length() - 2);
            }
            tvDetailPrice.setText("\u00A5" + price);
        }
    }

    private void calculatePrice() {
        try {
            // Computes (unit price × serviceTerm − discount), rounded to cents. For example, price
            // "49.9", term 3 and discount "20" give 149.7 − 20 = 129.7, round(12970)/100 = 129.7,
            // and payAmount "129.7". A null or non-numeric price or discount is caught, leaving
            // payAmount and the labels unchanged.
            String price = "0";
            if (productType != null) {
                price = productType.getSpecPrice();
            } else if (product != null) {
                price = product.getOriginalPrice();
            }
            float v = Float.parseFloat(price) * serviceTerm;
            float amountValue = Float.parseFloat(discountAmount);
            float realAmount = (float) (Math.round((v - amountValue) * 100)) / 100;
            setPayAmount(String.valueOf(realAmount));

            if ("0".equals(discountAmount)) {
                // INVISIBLE rather than GONE keeps the layout space, so the labels around them do
                // not shift when a voucher is applied.
                textMinusTag.setVisibility(View.INVISIBLE);
                textMinusPrice.setVisibility(View.INVISIBLE);
            } else {
                // 显示已优惠金额
                textMinusPrice.setVisibility(View.VISIBLE);
                textMinusPrice.setMoneyText("|  已优惠", false);
                textMinusTag.setVisibility(View.VISIBLE);
                textMinusTag.setMoneyText(discountAmount, true);
            }
            updateDetailPrice();
        } catch (Exception e) {
            e.printStackTrace();
            f.a(e, "calculatePrice");
        }
    }

    private void setupServiceObjects() {
        if (serviceObjects != null) {
            // The selected item is flagged before setTags so that the tag layout can draw it as
            // selected; -1 or an index past the end skips preselection.
            if (selectedObjectIndex != -1 && serviceObjects.size() > selectedObjectIndex) {
                serviceObjects.get(selectedObjectIndex).setSelected(true);
                selectServiceObject(selectedObjectIndex);
            }
            mFlowTagLayout.setTags(serviceObjects);
            // The line count is known only after layout, so this one-shot listener removes itself
            // on the first pre-draw, shows the arrow only when there is more than one line, and
            // applies the current expansion state. Returning true lets the draw go ahead.
            mFlowTagLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mFlowTagLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (mFlowTagLayout.getLineNums() > 1) {// 多于一行时才显示箭头
                        ivArrow.setVisibility(View.VISIBLE);
                    } else {
                        ivArrow.setVisibility(View.GONE);
                    }
                    setTagLayoutExpanded(arrowExpanded);
                    return true;
                }
            });
        }
    }

    @Override
    public void onServiceObjectChecked(boolean selected, int index) {
        // A deselect, or an index past the end, clears the choice: a blank entity fills the view
        // and serviceUid becomes null, so the order is sent without a service object.
        if (selected && serviceObjects.size() > index) {
            selectedObjectIndex = index;
            selectServiceObject(index);
        } else {
            selectedObjectIndex = -1;
            serviceObject = new ServiceObjectEntity();
            serviceUid = null;
            mReservationView.fillServiceObject(serviceObject);
        }
    }

    public class OrderSubmitCallback extends WeakFragmentCallback<ServiceOrderEntity> {
        @Override
        public void onFail(String msg) {
        }

        @Override
        public void onException(MyException e) {
            // For error code 400006, a dialog shows the server's message; its positive action sets
            // priceConfirmed and calls submitOrder again, which then sends toastIsConfirm true.
            if (e != null && "400006".equals(e.getErrorCode())) {
                new MaterialDialog.a(context)
                        .b(e.getErrorMessage())
                        .c("确定")
                        .d("取消")
                        .c(new MaterialDialog.h() {
                            @Override
                            public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    priceConfirmed = true;
                                    submitOrder();
                                }
                            }
                        })
                        .c();
            }
            // The button is enabled again after any exception, whether or not the dialog is shown.
            mBtnOrderNow.setEnabled(true);
        }

        @Override
        public void onSuccess(String code, ServiceOrderEntity bean) {
            // A non-null order opens the payment screen with its number, amount and the product
            // name, then closes this form.
            if (bean != null) {
                mBtnOrderNow.setEnabled(true);
                PayActivity.start(context, bean.getOrderNo(), bean.getPayAmt(), product.getProductName());
                finish();
            }
        }
    }

    private class OrderTimeCallback extends WeakFragmentCallback<OrderTimeEntity> {
        @Override
        public void onFail(String msg) {
        }

        @Override
        public void onException(MyException e) {
        }

        @Override
        public void onSuccess(String code, OrderTimeEntity bean) {
            // The picker's hours change only when both hours are non-empty; failures are ignored
            // and the previous range stays.
            if (bean != null) {
                String startH = bean.getServiceStartHour();
                String endH = bean.getServiceEndHour();
                if (!StringUtils.isEmpty(startH) && !StringUtils.isEmpty(endH)) {
                    mReservationView.setPickerYearMonth(startH, endH);
                }
            }
        }
    }

    private class VoucherResultReceiver extends EventReceiver<Intent> {
        /**
         * "CHOOSE_VOUCHER" takes the discount from vouchers at the index in "position",
         * "UNUSE_VOUCHER" resets it to "0", and any other action keeps it. The price is
         * recalculated in every case. For example, position "1" with a second voucher worth "20"
         * sets discountAmount to "20".
         */
        @Override
        public void onReceive(Intent event) {
            String position = event.getStringExtra("position");
            mReservationView.setVoucherPitchPosition(position);
            // Shows the raw payAmount first; calculatePrice replaces it with the yen-formatted
            // value when parsing succeeds.
            tvDetailPrice.setText(String.valueOf(payAmount));
            if ("CHOOSE_VOUCHER".equals(event.getAction())) {
                Integer number = Integer.valueOf(position);
                if (vouchers.size() > number) {
                    discountAmount = vouchers.get(number).getValue();
                }
            } else if ("UNUSE_VOUCHER".equals(event.getAction())) {
                discountAmount = "0";
            }
            calculatePrice();
        }
    }
}
