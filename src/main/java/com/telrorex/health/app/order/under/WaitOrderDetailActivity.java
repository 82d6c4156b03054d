/*
 * Runs the form a user fills in to book a product, or one of its specs, before an order is placed.
 * It reads the product, optional spec and card code from the launching Bundle, sets up the
 * reservation view, and fetches the user's service objects and vouchers for the current service
 * term. The price is kept as a string in payPrice. recalculatePrice rebuilds it from a unit price
 * times serviceTerm minus voucherDeduction. Term changes, time picks, tag clicks, nurse results
 * and voucher broadcasts each adjust priceRaised or voucherDeduction and then recompute.
 * Submission posts the view's reservation, and SubmitOrderCallback opens the pay screen or offers
 * a confirm-and-resubmit dialog.
 */
package com.telrorex.health.app.order.under;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.ParcelFormatException;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.android.widgets.pickerview.TimePickerView;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.R;
import com.telrorex.health.broadcast.BroadcastHelper;
import com.telrorex.health.broadcast.EventCallback;
import com.telrorex.health.app.api.ApiService;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.HospitalListEntity;
import com.telrorex.health.app.bean.OrderTimeEntity;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.ReservationEntity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.ServiceObjectEntity;
import com.telrorex.health.app.bean.ServiceObjectListEntity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.bean.base.LabelEntity;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.bean.request.OrderTimeBody;
import com.telrorex.health.app.bean.resp.SubmitOrderData;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.under.view.ReservationInfoView;
import com.telrorex.health.net.http.RequestExecutor;
import com.telrorex.health.net.request.RetrofitClient;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.UiCallback;
import com.telrorex.health.widget.AutoFlowLayout;
import com.telrorex.health.widget.RoundAngleImageView;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 待下单的订单详情
 */
public class WaitOrderDetailActivity extends AbsBaseActivity
        implements TimePickerView.OnTimeRangeListener, ReservationInfoView.OnTimeLimitChangeListener,
        AutoFlowLayout.OnItemClickListener {
    @BindView(R.id.rl_object_body)
    RelativeLayout mLlObjectBody;
    @BindView(R.id.flow_tag_layout)
    AutoFlowLayout mFlowTagLayout;
    @BindView(R.id.reservation_view)
    ReservationInfoView mReservationView;
    @BindView(R.id.tv_service_type_name)
    TextView tvServiceTypeName;
    @BindView(R.id.tv_service_type_price)
    ViewWithMoney tvServiceTypePrice;
    @BindView(R.id.text_product_sub_title)
    TextView textSubTitle;
    @BindView(R.id.iv_spread)
    ImageView ivArrow;
    @BindView(R.id.iv_service_icon)
    RoundAngleImageView ivServiceIcon;
    @BindView(R.id.tv_service_tag)
    TextView tvServiceTag;
    @BindView(R.id.tv_pre_price)
    TextView textPrePrice;
    @BindView(R.id.btn_order_now)
    Button mBtnOrderNow;
    @BindView(R.id.tv_minus_price)
    ViewWithMoney textMinusPrice;
    @BindView(R.id.tv_minus_price_tag)
    ViewWithMoney textMinusTag;
    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.checkbox_agree)
    CheckBox checkBoxAgree;
    @BindView(R.id.text_agreement_info)
    TextView textAgreeInfo;

    /**
     * Toggled by the spread arrow. It sets the arrow's rotation direction and whether the tag
     * layout is limited to one line.
     */
    private boolean arrowExpanded = false;

    /**
     * Built from serviceObjects in the same order, so a tag's index is also the index of its
     * service object.
     */
    private List<LabelEntity> labelList;
    private List<ServiceObjectEntity> serviceObjects;
    /**
     * Current total as a string, written only by setTotalPrice. It stays null until a price is
     * first set.
     */
    private String payPrice;
    /**
     * Amount subtracted in recalculatePrice. The exact string "0" means no voucher, and it also
     * hides the discount views.
     */
    private String voucherDeduction = "0";

    /**
     * Sent as the reservation's confirm flag. It becomes true only after the user accepts the
     * dialog in SubmitOrderCallback.onError, and it stays true for later submissions.
     */
    private boolean confirmed = false;
    /**
     * Selects the spec's raise price over its spec price. It is set only by a nurse result and
     * cleared by any term, time or service-object change.
     */
    private boolean priceRaised = false;

    /**
     * Taken from the currently selected service object and sent with the reservation.
     */
    private String serviceUid;
    private ProductDetailEntity productDetail;
    private ProductDetailEntity.ProductTypeEntity productType;
    /**
     * Both callbacks are created in loadData and rebound to this activity on every request that
     * uses them.
     */
    private SubmitOrderCallback submitCallback;
    private OrderTimeCallback orderTimeCallback;
    private ApiService orderApi;
    // 判断服务期限是否已经被修改
    private boolean serviceTermChanged = false;
    // 服务期限
    private int serviceTerm = 1;
    /**
     * Replaced by each service-objects response. Voucher broadcasts index into it by position.
     */
    private ArrayList<VoucherEntity> voucherList;
    /**
     * Passed from start straight into the submitted reservation.
     */
    private String cardCode;

    /**
     * Packs the product, the optional spec and the card code under the keys that initIntentData
     * reads back. A null context does nothing.
     */
    public static void start(Context context, ProductDetailEntity valetOrderingEntity,
                              ProductDetailEntity.ProductTypeEntity productTypeEntity, String cardCode) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("product_detail_entity", valetOrderingEntity);
        bundle.putSerializable("product_type_entity", productTypeEntity);
        bundle.putString("cardCode", cardCode);

        ActivityNavigator.start(context, WaitOrderDetailActivity.class, bundle);
    }

    /**
     * 返回layout
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_order_detail;
    }

    /**
     * 初始化intent数据。
     */
    @Override
    protected void initIntentData(@Nullable Bundle savedInstanceState) {
        // Keys must match those written in start. The spec may be absent, which leaves productType
        // null, and every later branch checks for that.
        productDetail = (ProductDetailEntity) IntentUtils.getSerializable(getIntent(), "product_detail_entity");
        productType = (ProductDetailEntity.ProductTypeEntity) IntentUtils.getSerializable(getIntent(),
                "product_type_entity");
        cardCode = IntentUtils.getString(getIntent(), "cardCode");
        // API proxy used for both submitOrder and queryOrderTime.
        orderApi = RetrofitClient.getInstance().create(ApiService.class);
        // Registering here makes onTimeLimitChanged and onItemClick run for term changes and tag
        // clicks.
        mReservationView.setOnTimeLimitChangeListener(this);
        mFlowTagLayout.setOnItemClickListener(this);
        // Created here so later code can clear and fill them without null checks.
        labelList = new ArrayList<>();
        serviceObjects = new ArrayList<>();
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initView() {
    }

    /**
     * 请求数据。
     */
    @Override
    protected void loadData() {
        submitCallback = new SubmitOrderCallback();
        orderTimeCallback = new OrderTimeCallback();
        if (productDetail != null) {
            // Unit source: the spec's type and unit when the spec has a non-empty spec type.
            // Otherwise the product's type and unit are used, but only if the product type is
            // non-empty; if not, no unit is set.
            if (productType == null || StringUtils.isEmpty(productType.getSpecType())) {
                String type = productDetail.getProductType();
                String unit = productDetail.getUnit();
                if (!StringUtils.isEmpty(type)) {
                    mReservationView.setServiceUnit(type, unit);
                }
            } else {
                String specType = productType.getSpecType();
                String specUnit = productType.getSpecUnit();
                mReservationView.setServiceUnit(specType, specUnit);
            }
            // 是否显示医院
            mReservationView.setIsShowHospital(productDetail.isShowHospital());

            // A max order day of "7" gives setMaxCount(6). An empty or non-numeric value leaves
            // the view's default, because the parse exception is swallowed.
            String day = productDetail.getMaxOrderDay();
            try {
                if (!StringUtils.isEmpty(day)) {
                    int maxOrderDay = Integer.valueOf(day);
                    mReservationView.setMaxCount(maxOrderDay - 1);
                }
            } catch (NumberFormatException e) {
            } catch (Exception e) {
            }

            // The base price is the spec price when a spec exists, otherwise the product's
            // original price. Null becomes "" so the endsWith checks below cannot throw.
            String originalPrice = "";
            if (productType != null) {
                originalPrice = productType.getSpecPrice();
            } else if (productDetail != null) {
                originalPrice = productDetail.getOriginalPrice();
            }
            if (originalPrice == null) {
                originalPrice = "";
            }

            // payPrice is set only for a non-empty price. refreshDetailPrice runs before the
            // trimming below, so the trimming affects only the type label.
            if (!StringUtils.isEmpty(originalPrice)) {
                setTotalPrice(originalPrice);
            }
            refreshDetailPrice();
            // Trailing zeros are cut for display: "120.00" becomes "120" and "99.0" becomes "99",
            // while "99.50" is kept as is.
            if (originalPrice.endsWith(".00")) {
                originalPrice = originalPrice.substring(0, originalPrice.length() - 3);
            } else if (originalPrice.endsWith(".0")) {
                originalPrice = originalPrice.substring(0, originalPrice.length() - 2);
            }
            // Without a spec, the label becomes price + "/" + the product unit. With a spec, the
            // bare price is shown.
            String unit = productDetail.getUnit();
            if (productType != null) {
                tvServiceTypePrice.setPriceAndOptionalTag(originalPrice, true);
            } else {
                tvServiceTypePrice.setPriceAndOptionalTag(originalPrice + "/" + unit, true);
            }

            // 如果规格有子标题的话，以规格子标题优先
            String productName = productDetail.getProductName();
            if (!StringUtils.isEmpty(productName)) {
                if (productType != null) {
                    String tempProductSubName = productType.getSpecTitle();
                    if (!StringUtils.isEmpty(tempProductSubName)) {
                        tvServiceTypeName.setText(tempProductSubName);
                    } else {
                        tvServiceTypeName.setText(productName);
                    }
                } else {
                    tvServiceTypeName.setText(productName);
                }
                textSubTitle.setText(productName);
            }
            ImageLoader.getInstance().load(mContext, productDetail.getImage(), ivServiceIcon);
            /***预约时间限定***/
            String startSupportTime = "08", endSupportTime = "18";
            OrderTimeEntity orderTimeEntity = productDetail.getProductCanOrderTime();
            if (orderTimeEntity != null) {
                String hour = orderTimeEntity.getServiceStartHour();
                String endHour = orderTimeEntity.getServiceEndHour();
                if (hour != null && endHour != null) {
                    startSupportTime = hour;
                    endSupportTime = endHour;
                }
            }
            // start 和 end time 是 服务时间范围  ；  startSupportTime ... endSupportTime 是 支持预约时间范围
            mReservationView.setTimeRange(productDetail.getServiceStartTime(), productDetail.getServiceEndTime(),
                    startSupportTime, endSupportTime, this);
            // Strikes through the previous-price text only for promotions that have an original
            // price.
            if (productDetail.isPromotion() && !StringUtils.isEmpty(productDetail.getOriginalPrice())) {
                textPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            mReservationView.setKindIsVisible(false);
            if (productDetail != null) {
                // An empty spec code is passed when there is no spec.
                String specCode = productType != null ? productType.getSpecCode() : "";
                mReservationView.setNurseSelection(productDetail.isNurseSelect(), productDetail.getProductCode(),
                        specCode);
            }
        }
        // Cleared so that the first service-object response fills the tags. Later term changes set
        // it again, and that blocks refilling.
        serviceTermChanged = false;
        loadServiceObjects();
        // 监听选择的优惠券
        BroadcastHelper.getInstance().register(new VoucherChooseReceiver().bind(this));
    }

    /**
     * Posts the uid, product code, optional spec code and current term. The answer fills the
     * service-object tags and the voucher list.
     */
    private void loadServiceObjects() {
        if (productDetail != null) {
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("uid", UserManager.getInstance().getUid());
            requestBody.addProperty("productCode", productDetail.getProductCode());
            if (productType != null) {
                requestBody.addProperty("specCode", productType.getSpecCode());
            }
            requestBody.addProperty("serviceTerm", String.valueOf(serviceTerm));//服务期限
            // Snapshot of the term this request was made for. onSuccess compares it with
            // serviceTerm.
            final int term = serviceTerm;
            ApiClient.post("/api/customer/service/services").upJson(requestBody)
                    .execute(ServiceObjectListEntity.class)
                    .compose(bindToLifecycle())
                    .subscribe(new ApiObserver<>(mContext, new ApiCallback2<ServiceObjectListEntity>() {
                        // On error the vouchers are emptied and the selection is reset to "-1", so
                        // the view shows none. Code 200 is not reported as an error; instead the
                        // user's mobile is shown as the contact.
                        @Override
                        public void onError(ApiException e) {
                            if (voucherList == null) {
                                voucherList = new ArrayList<>();
                            } else {
                                voucherList.clear();
                            }
                            if (voucherList != null) {
                                mReservationView.setVouchers(voucherList);
                                mReservationView.setVoucherPitchPosition("-1");
                            }
                            if (e.getCode() == 200) {
                                mReservationView.setContactMobile(UserManager.getInstance().getMobile());
                                mReservationView.showContactInfo();
                            } else {
                                ErrorHandler.showError(HealthApp.getContext(), e);
                            }
                        }

                        // Runs on the UI side of the observer bound to the activity lifecycle, so
                        // a response after the screen is destroyed is not delivered.
                        @Override
                        public void onSuccess(ServiceObjectListEntity data) {
                            // An answer for a term no longer shown (it may come after the shown term's) is dropped.
                            if (data != null && term == serviceTerm) {
                                // Tags are filled only while the term is unchanged since loadData.
                                // After a term change only the vouchers refresh and the shown
                                // service objects stay.
                                if (!serviceTermChanged) {
                                    ArrayList<ServiceObjectEntity> serviceList = data.getServiceList();
                                    if (serviceList != null && serviceList.size() > 0) {
                                        mLlObjectBody.setVisibility(View.VISIBLE);
                                        // Cleared before refilling so tag positions stay aligned
                                        // with list indexes.
                                        serviceObjects.clear();
                                        serviceObjects.addAll(serviceList);
                                        fillLabelTags();// 只显示当次的
                                    } else {
                                        mReservationView.setContactMobile(UserManager.getInstance().getMobile());// 获取默认的联系方式
                                        mLlObjectBody.setVisibility(View.GONE);
                                    }
                                }
                                // 优惠券列表，没有时为空列表，视图与列表一致
                                voucherList = data.getVoucherList();
                                if (voucherList == null) {
                                    voucherList = new ArrayList<>();
                                }
                                if (voucherList != null) {
                                    mReservationView.setVouchers(voucherList);
                                    // The selection is reset to "-1" because the list was just
                                    // replaced, so any earlier index may no longer match.
                                    mReservationView.setVoucherPitchPosition("-1");
                                    mReservationView.refreshVoucherView();
                                }
                            }
                        }
                    }));
        }
    }

    @OnClick({R.id.back_order_detail, R.id.btn_order_now, R.id.iv_spread, R.id.text_agreement_info})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back_order_detail:
                AnalyticsTracker.getInstance(this).onEvent("fill_in_information_page_back");
                finish();
                break;
            case R.id.btn_order_now:
                submitOrder();
                break;
            case R.id.iv_spread:
                // Toggled first, because rotateArrow and updateFlowLayout both read the new state.
                arrowExpanded = !arrowExpanded;
                rotateArrow();
                updateFlowLayout(arrowExpanded);
                break;
            case R.id.text_agreement_info:
                // Opens the agreement text in the in-app browser screen.
                BaseBrowseActivity.start(mContext, "用户协议", "http://app.health-app.example/h5/user/common/register.html");
                break;
            default:
                break;
        }
    }

    /**
     * 提交服务预约
     */
    private void submitOrder() {
        // Nothing is sent unless the agreement box is checked. A null reservation from the view
        // also sends nothing and leaves the button enabled.
        if (checkBoxAgree.isChecked()) {
            AnalyticsTracker.getInstance(mContext).onEvent("commit_from_fill_in_information_page");
            ReservationEntity reservationEntity = mReservationView.getReservationInfo();
            if (reservationEntity != null && productDetail != null) {
                showLoadingDialog();
                // Disabled until a callback arrives, to stop duplicate submissions. All three
                // callbacks re-enable it and hide the spinner.
                mBtnOrderNow.setEnabled(false);
                reservationEntity.setUid(UserManager.getInstance().getUid());
                reservationEntity.setProductCode(productDetail.getProductCode());
                // True only on a resubmission after the user has accepted the confirm dialog.
                reservationEntity.setToastIsConfirm(confirmed);
                reservationEntity.setServiceUid(serviceUid);
                // Sends the locally computed total string. The pay screen later uses the server's
                // amount instead.
                reservationEntity.setPayAmt(payPrice + "");
                reservationEntity.setCardCode(cardCode);

                if (productType != null) {
                    reservationEntity.setSpecCode(productType.getSpecCode());
                    reservationEntity.setSpecDesc(productType.getSpecTitle());
                }
                RequestExecutor.execute(orderApi.submitOrder(reservationEntity), submitCallback.bind(this), true);
            }
        } else {
            ToastUtils.show("请勾选安康服务协议");
        }
    }

    /**
     * 旋转箭头函数
     */
    private void rotateArrow() {
        // When collapsing, the arrow animates from -180 to 0 degrees; when expanding, from 0 to
        // 180. It always ends at 0 or 180 to match arrowExpanded.
        ObjectAnimator animator;
        if (!arrowExpanded) {
            animator = ObjectAnimator.ofFloat(ivArrow, "rotation", -180f, 0f);
        } else {
            animator = ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f);
        }
        animator.start();
    }

    /**
     * Collapsed means a single line of tags. Multi-check stays off so at most one service object
     * is selected.
     */
    private void updateFlowLayout(boolean arrowExpanded) {
        mFlowTagLayout.setSingleLine(!arrowExpanded);
        mFlowTagLayout.setMultiChecked(false);
    }

    /**
     * The term is stored before loadServiceObjects so the request and its captured term use the
     * new value. The voucher is dropped because the voucher list reloads, and the chosen nurse is
     * cleared. Example: spec price "50" with term 3 gives a total of 150.0.
     */
    @Override
    public void onTimeLimitChanged(int value) {
        if (productDetail != null) {
            serviceTermChanged = true;
            priceRaised = false;
            serviceTerm = value;
            voucherDeduction = "0";
            loadServiceObjects();// 监听服务期限的变化
            recalculatePrice();
            mReservationView.setNurse("", "", "");
        }
    }

    /**
     * 刷新详细价格
     */
    private void refreshDetailPrice() {
        // Requires productDetail to be non-null, and shows the total only when the product has a
        // unit. "150.0" is shown as "¥150".
        String price;
        if (!StringUtils.isEmpty(productDetail.getUnit())) {
            price = String.valueOf(payPrice);
            if (price.endsWith(".00")) {
                price = price.substring(0, price.length() - 3);
            } else if (price.endsWith(".0")) {
                price = price.substring(0, price.length() - 2);
            }
            tvDetailPrice.setText("¥" + price);
        }
    }

    /**
     * 重新计算价格
     */
    private void recalculatePrice() {
        // The unit price is the raise price or spec price of the spec, or the product's original
        // price when there is no spec. It is multiplied by serviceTerm, the voucher is subtracted,
        // and the result is rounded to cents. Example: "33.3" × 3 ≈ 99.9, minus voucher "10",
        // gives 89.9. A null or non-numeric price is caught and logged, and payPrice keeps its old
        // value.
        try {
            try {
                String originalPrice = "0";
                if (productType != null) {
                    originalPrice = priceRaised ? productType.getRaisePrice() : productType.getSpecPrice();
                } else if (productDetail != null) {
                    originalPrice = productDetail.getOriginalPrice();
                }

                float realPrice = Float.parseFloat(originalPrice) * serviceTerm;
                float voucher = Float.parseFloat(voucherDeduction);
                realPrice = realPrice - voucher;
                // Example: 89.899994f × 100 rounds to 8990, and 8990 / 100f gives 89.9.
                float finalPrice = Math.round(realPrice * 100) / 100f; // 这儿是因为 Float类型 运算会失精
                setTotalPrice(String.valueOf(finalPrice));
                // Only the exact string "0" hides the discount. Any other value, such as "0.00",
                // shows it.
                if ("0".equals(voucherDeduction)) {
                    textMinusTag.setVisibility(View.INVISIBLE);
                    textMinusPrice.setVisibility(View.INVISIBLE);
                } else {
                    // 显示优惠券信息
                    textMinusPrice.setVisibility(View.VISIBLE);
                    textMinusPrice.setPriceAndOptionalTag("|  已优惠", false);
                    textMinusTag.setVisibility(View.VISIBLE);
                    textMinusTag.setPriceAndOptionalTag(voucherDeduction, true);
                }
                refreshDetailPrice();
            } catch (ParcelFormatException e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "calculatePrice");
        }
    }

    /**
     * 设置支付总价
     *
     * @param price 总价
     */
    public void setTotalPrice(String price) {
        // The only writer of payPrice. It does not update any view; callers run refreshDetailPrice
        // for that.
        payPrice = price;
    }

    @Override
    public void onTimeSelected(String timeInfo) {
        priceRaised = false;
        recalculatePrice();
        mReservationView.setNurse("", "", "");
        if (timeInfo != null && timeInfo.contains(" ")) {
            String[] strings = timeInfo.split(" ");
            if (strings != null && strings.length > 0) {
                OrderTimeBody body = new OrderTimeBody();
                body.productCode = productDetail.getProductCode();
                body.serviceDate = strings[0];
                if (productType != null && !StringUtils.isEmpty(productType.getSpecCode())) {
                    body.specCode = productType.getSpecCode();
                }
                RequestExecutor.execute(orderApi.queryOrderTime(body), orderTimeCallback.bind(this), false);
            }
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // A selected tag with a valid index picks its service object. A deselected tag or an index
        // out of range applies an empty entity, which clears the view's service object.
        if (view.isSelected() && serviceObjects.size() > position) {
            ServiceObjectEntity selectedObject = serviceObjects.get(position);
            selectServiceObject(selectedObject);
        } else {
            selectServiceObject(new ServiceObjectEntity());
        }
    }

    /**
     * Resets the raised price and recomputes before storing the new object's uid.
     */
    private void selectServiceObject(ServiceObjectEntity serviceObjectEntity) {
        priceRaised = false;
        recalculatePrice();
        serviceUid = serviceObjectEntity.getServiceUid();
        mReservationView.setServiceObjectData(serviceObjectEntity);
    }

    /**
     * 填充 标签
     */
    private void fillLabelTags() {
        // One label per service object, in the same order. The first tag is selected and its
        // object applied at once, so serviceUid is set without a click.
        labelList.clear();
        for (ServiceObjectEntity cc : serviceObjects) {
            LabelEntity label = new LabelEntity();
            label.setLabelContent(cc.getServiceName());
            labelList.add(label);
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < labelList.size(); i++) {
            View tagView = inflater.inflate(R.layout.label_item, null);
            TextView tv = (TextView) tagView.findViewById(R.id.tv_tag);
            LabelEntity m = labelList.get(i);
            if (i == 0) {
                tagView.setSelected(true);
                mFlowTagLayout.setSelectedView(tagView);
                selectServiceObject(serviceObjects.get(i));
            }
            if (m != null) {
                tv.setText(m.getLabelContent());
                mFlowTagLayout.addView(tagView);
            }
        }
        mFlowTagLayout.setMultiChecked(false);
        // The listener removes itself, so it runs once, after the new tags are laid out. It shows
        // the arrow when there is at least one tag and reapplies the line mode. Returning true
        // lets the draw go ahead.
        mFlowTagLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                mFlowTagLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mFlowTagLayout.getCount() >= 1) {
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                updateFlowLayout(arrowExpanded);
                return true;
            }
        });
    }

    /**
     * Results are handled only when they carry extras. Request code 1 sets the address, 2 sets the
     * hospital and 3 sets the nurse.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            if (requestCode == 1) {
                SearchAddressEntity searchAddressEntity =
                        (SearchAddressEntity) data.getExtras().getSerializable("search_address_entity");
                mReservationView.setAddressData(searchAddressEntity);
            } else if (requestCode == 2) {
                HospitalListEntity.HospitalEntity hospitalEntity =
                        (HospitalListEntity.HospitalEntity) data.getExtras().getSerializable("hospital_address_entity");
                mReservationView.setHospitalData(hospitalEntity);// 设置医院
            } else if (requestCode == 3) {
                //设置提价
                Bundle extras = data.getExtras();
                String nurseName = extras.getString("nurseName");
                String nurseId = extras.getString("nurseId");
                String nurseLevel = extras.getString("nurseLevel");
                Logger.d("onActivityResult: nurseName = "
                        + nurseName
                        + "  nurseId = "
                        + nurseId
                        + "nurseLevel = "
                        + nurseLevel);
                mReservationView.setNurse(nurseName, nurseId, nurseLevel);
                // The raised price applies only when the name, id and level are all non-empty and
                // the level equals "03". Any other nurse result clears it, and the price is then
                // recomputed.
                if (!StringUtils.isEmpty(nurseId) && !StringUtils.isEmpty(nurseName)
                        && !StringUtils.isEmpty(nurseLevel) && StringUtils.equals("03", nurseLevel)) {
                    priceRaised = true;
                } else {
                    priceRaised = false;
                }
                recalculatePrice();
            }
        }
    }

    /**
     * Reused for every submission through bind(this). Each path hides the loading dialog first.
     */
    public class SubmitOrderCallback extends UiCallback<SubmitOrderData> {

        @Override
        public void onSuccess(String s, SubmitOrderData data) {
            hideLoadingProgress();
            // The pay screen gets the server's order number and pay amount together with the pay
            // options it allows. This screen then closes.
            if (data != null) {
                if (mBtnOrderNow != null) {
                    mBtnOrderNow.setEnabled(true);
                }
                PayJumpType payJumpType = new PayJumpType();
                payJumpType.setJumpId(5121);
                payJumpType.setOrderNo(data.getOrderNo());
                payJumpType.setPayCount(data.getPayAmt());
                payJumpType.setProductName(productDetail.getProductName());
                payJumpType.setOrderType("01");
                //微信支付宝，连连支付，银联
                payJumpType.setShowPayCard(data.isCanUseCardPay());
                payJumpType.setCanUseWxPay(data.isCanUseWxPay());
                payJumpType.setCanUseAliPay(data.isCanUseAliPay());
                payJumpType.setCanLianLianPay(data.isCanUseBankPay());
                PayActivity.start(mContext, payJumpType);
                finish();
            }
        }

        @Override
        public void onError(MyException exception) {
            hideLoadingProgress();
            // For error code "400006" the server's message is shown. Accepting it sets confirmed
            // and resubmits, sending the confirm flag as true.
            if (exception != null && "400006".equals(exception.getErrorCode())) {
                new MaterialDialog.Builder(mContext).content(exception.getErrorMessage())
                        .positiveText("确定").negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    confirmed = true;
                                    submitOrder();
                                }
                            }
                        })
                        .show();
            }
            // The button is re-enabled for every error, even while the confirm dialog is still
            // open.
            if (mBtnOrderNow != null) {
                mBtnOrderNow.setEnabled(true);
            }
        }

        @Override
        public void onFailure(String s) {
            hideLoadingProgress();
            if (mBtnOrderNow != null) {
                mBtnOrderNow.setEnabled(true);
            }
        }
    }

    /**
     * 根据日期，更新可选择的时段
     */
    private class OrderTimeCallback extends UiCallback<OrderTimeEntity> {

        /**
         * Narrows the time picker to the hours returned for the chosen date, but only when both
         * hours are non-empty. Errors and failures are ignored, so the previous range stays.
         */
        @Override
        public void onSuccess(String s, OrderTimeEntity orderTime) {
            if (orderTime != null) {
                String serviceStartHour = orderTime.getServiceStartHour();
                String serviceEndHour = orderTime.getServiceEndHour();
                if (!StringUtils.isEmpty(serviceStartHour) && !StringUtils.isEmpty(serviceEndHour)) {
                    mReservationView.updatePickerRange(serviceStartHour, serviceEndHour);
                }
            }
        }

        @Override
        public void onError(MyException exception) {
        }

        @Override
        public void onFailure(String s) {

        }
    }

    /**
     * 监听优惠券的选择，重新计算价格
     */
    private class VoucherChooseReceiver extends EventCallback<Intent> {
        /**
         * The position is passed to the view as is. CHOOSE_VOUCHER with a position takes that
         * voucher's value, or "0" when the index is out of range. UNUSE_VOUCHER sets "0", and any
         * other action keeps the current deduction.
         */
        @Override
        public void onEvent(Intent data) {
            String position = data.getStringExtra("position");
            mReservationView.setVoucherPitchPosition(position);
            // The raw total shown here is replaced by the formatted "¥" text when recalculatePrice
            // succeeds and the product has a unit.
            tvDetailPrice.setText(String.valueOf(payPrice));
            if (!StringUtils.isEmpty(position) && "CHOOSE_VOUCHER".equals(data.getAction())) {
                // 根据当前选中的优惠券计算
                Integer pos = Integer.valueOf(position);
                if (voucherList != null && voucherList.size() > pos) {
                    voucherDeduction = voucherList.get(pos).getValue();
                } else {
                    voucherDeduction = "0";
                }
            } else if ("UNUSE_VOUCHER".equals(data.getAction())) {
                voucherDeduction = "0";
            }
            recalculatePrice();
        }
    }
}
