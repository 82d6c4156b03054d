/*
 * Shows an order-confirmation screen for one product and spec passed in through start(), where the
 * user picks a service object, optional add-on services and reservation details, then submits the
 * order and moves on to payment. parseArguments reads the Bundle and builds the add-on list, and
 * initData shows the name and base price and calls loadServiceObjects, whose result becomes tag
 * views in the flow layout. Tag clicks set serviceUid and fill the reservation view, and add-on
 * toggles recompute totalPrice through calculateTotalPrice. submitOrder packs totalPrice,
 * serviceUid, confirmed and the filtered add-ons into a ReservationEntity. SubmitOrderCallback
 * then opens the payment screen, or on one error code asks the user to confirm and resubmits with
 * confirmed set.
 */
package com.telrorex.health.app.fuxing.product;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.google.gson.JsonObject;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ApiService;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.ReservationEntity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.bean.ServiceObjectEntity;
import com.telrorex.health.app.bean.ServiceObjectListEntity;
import com.telrorex.health.app.bean.base.LabelEntity;
import com.telrorex.health.app.bean.entity.FXPayJumpData;
import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;
import com.telrorex.health.app.bean.resp.SubmitOrderData;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.fuxing.adapter.IncrServiceAdapter;
import com.telrorex.health.app.fuxing.order.pay.FXPayActivity;
import com.telrorex.health.app.fuxing.view.FXReservationInfoView;
import com.telrorex.health.app.listener.OnSelectionChangedListener;
import com.telrorex.health.net.http.HttpManager;
import com.telrorex.health.net.http.RequestExecutor;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.UiCallback;
import com.telrorex.health.widget.AutoFlowLayout;
import com.telrorex.health.widget.RoundAngleImageView;
import com.telrorex.health.widget.tools.ListUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * 待下单详情
 */

public class FXWaitOrderDetailActivity extends AbsBaseActivity implements OnSelectionChangedListener, AutoFlowLayout.OnItemClickListener {

    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;

    @BindView(R.id.iv_service_icon)
    RoundAngleImageView ivServiceIcon;
    @BindView(R.id.tv_service_type_name)
    TextView tvServiceTypeName;
    @BindView(R.id.tv_service_type_price)
    TextView tvServiceTypePrice;

    @BindView(R.id.reservation_view)
    FXReservationInfoView mReservationView;

    @BindView(R.id.flow_tag_layout)
    AutoFlowLayout mFlowTagLayout;

    @BindView(R.id.btn_order_now)
    Button mBtnOrderNow;

    @BindView(R.id.iv_spread)
    ImageView ivArrow;

    @BindView(R.id.rl_object_body)
    RelativeLayout mLlObjectBody;

    @BindView(R.id.checkbox_agree)
    CheckBox checkBoxAgree;

    @BindView(R.id.text_product_sub_title)
    TextView textSubTitle;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_space_view)
    View spaceView;

    /**
     * Stays null when the chosen spec has no add-on list, which is why every later use checks it
     * first.
     */
    private IncrServiceAdapter specAdapter;

    /**
     * False keeps the flow layout on a single line; updateTagLayout reads it both on arrow clicks
     * and after the tags are first drawn.
     */
    private boolean tagsExpanded = false;// 标签展开状态
    /**
     * Only the positive button of the confirmation dialog in SubmitOrderCallback sets this to
     * true; it is sent as toastIsConfirm on every later submit.
     */
    private boolean confirmed = false;//是否弹框提示了, 默认false
    private FXHomeDetailEntity productDetail;//商品详情页传递过来数据
    private FXHomeDetailEntity.FXSpecEntity selectedSpec;//选中的规格，商品详情页传递过来数据
    /**
     * One list instance, rebuilt in place by collectSelectedSpecs on each call, so a reservation
     * and a price calculation both receive this same object.
     */
    private List<FXHomeDetailEntity.FXSpecEntity> selectedSpecs;//所有勾选的规格
    /**
     * Starts as the spec price from parseTotalPrice and is replaced by calculateTotalPrice on each
     * add-on change; both round it as Math.round(x * 100) / 100f.
     */
    private float totalPrice;// 商品总价，保留两位小数四舍五入
    /**
     * Null until selectService runs, which happens for the first tag automatically and for every
     * later tag click, including the blank entity used on deselect.
     */
    private String serviceUid;//服务对象UID
    private List<ServiceObjectEntity> serviceObjects;//服务对象集合
    private List<LabelEntity> labels;//标签
    private ApiService orderApi;//用于订单提交接口
    private SubmitOrderCallback submitCallback;//下单回调
    /**
     * Cleared and refilled on each successful submit before being passed to the payment screen.
     */
    private List<FXPayJumpData.GoodsItem> goodsItems = new ArrayList<>();

    /**
     * 跳转订单详情页
     *
     * @param context
     * @param productDetail
     * @param productType
     */
    public static void start(Context context, FXHomeDetailEntity productDetail, FXHomeDetailEntity.FXSpecEntity productType) {
        // A null context makes this a no-op; the two Bundle keys must match the ones
        // parseArguments reads.
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("product_detail_entity", productDetail);
            bundle.putSerializable("product_type_entity", productType);
            ActivityNavigator.startActivity(context, FXWaitOrderDetailActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fx_activity_wait_order_detail;
    }

    @Override
    protected void parseArguments(@Nullable Bundle argument) {
        //拿到传递过来的商品信息和规格参数
        productDetail = (FXHomeDetailEntity) IntentUtils.getSerializableExtra(getIntent(), "product_detail_entity");
        // The spec is optional; when it is absent the first entry of the product's spec list is
        // used instead.
        selectedSpec = (FXHomeDetailEntity.FXSpecEntity) IntentUtils.getSerializableExtra(getIntent(), "product_type_entity");

        if (selectedSpec == null && productDetail != null) {
            List<FXHomeDetailEntity.FXSpecEntity> specList = productDetail.getSpecList();
            // The fallback applies only when the spec list has at least one item; otherwise
            // selectedSpec stays null and every spec-dependent step below is skipped.
            if (!ListUtils.isEmpty(specList) && specList.size() > 0) {
                selectedSpec = specList.get(0);
            }
        }

        // Kept for the createOrder call in submitOrder; service objects are loaded through a
        // different client.
        orderApi = HttpManager.getInstance().create(ApiService.class);
        // Views must already be bound here, since this method uses mFlowTagLayout and spaceView.
        mFlowTagLayout.setOnItemClickListener(this);
        serviceObjects = new ArrayList<>();
        labels = new ArrayList<>();

        // spaceView is hidden whenever there is no spec or no add-on list, and in those cases
        // setupSpecList never runs, so specAdapter stays null.
        if (selectedSpec != null) {
            List<FXHomeDetailEntity.FXSpecEntity> incrServiceList = selectedSpec.getIncrServiceList();
            if (!ListUtils.isEmpty(incrServiceList)) {
                setupSpecList(incrServiceList);
            } else {
                spaceView.setVisibility(View.GONE);
            }
        } else {
            spaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Lists the add-ons vertically with a divider inset 16 spacing units on both sides, and
     * registers this activity so that every toggle reaches onSelectionChanged.
     */
    private void setupSpecList(List<FXHomeDetailEntity.FXSpecEntity> incrServiceList) {
        specAdapter = new IncrServiceAdapter(incrServiceList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .margin((int) getResources().getDimension(R.dimen.spacing_l_16),
                        (int) getResources().getDimension(R.dimen.spacing_l_16))
                .build());
        mRecyclerView.setAdapter(specAdapter);
        specAdapter.setOnSelectionChangedListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // One callback instance serves the first submit and any resubmit made from the
        // confirmation dialog.
        submitCallback = new SubmitOrderCallback();

        if (productDetail != null) {
            //先展示规格价格
            if (selectedSpec != null) {
                // If the spec price does not parse, totalPrice keeps its default of 0.
                parseTotalPrice(selectedSpec.getSpecPrice());
            }
            // Passing true also fills the spec row price, which later add-on changes leave alone.
            refreshPrice(true);

            String productName = productDetail.getProductName();
            // Names are shown only when the product name is non-empty; the spec title takes
            // priority over the product name in the spec row.
            if (!StringUtils.isEmpty(productName)) {

                if (selectedSpec != null) {
                    String specTitle = selectedSpec.getSpecTitle();

                    if (!StringUtils.isEmpty(specTitle)) {
                        tvServiceTypeName.setText(specTitle);
                    } else {
                        tvServiceTypeName.setText(productName);
                    }
                    ImageLoader.getInstance().load(mContext, selectedSpec.getImgUrl(), ivServiceIcon);
                } else {
                    tvServiceTypeName.setText(productName);
                }

                textSubTitle.setText(productName);
            }

            if (selectedSpec != null) {
                //设置上门时间限制
                String serviceTime = selectedSpec.getServiceStartTime();//上门时间限制
                // Passes the spec's service start time to the reservation view as its time limit.
                mReservationView.setTimeLimit(serviceTime);
            }
        }

        //加载服务对象接口
        loadServiceObjects();
    }

    /**
     * Drops a trailing zero fraction from the float text: 120.0 becomes "120.0" then "120", while
     * 99.5 stays "99.5". With isPriceUnit true it also sets the spec row, adding "/unit" only when
     * there is no spec.
     */
    private void refreshPrice(boolean isPriceUnit) {
        String text = String.valueOf(totalPrice);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        } else if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        tvDetailPrice.setText("¥" + text);

        if (isPriceUnit) {
            // productDetail is dereferenced here, so the true path may only be used when it is
            // non-null, as it is in initData.
            String unit = productDetail.getUnit();
            if (selectedSpec != null) {
                tvServiceTypePrice.setText("¥" + text);
            } else {
                tvServiceTypePrice.setText("¥" + text + "/" + unit);
            }
        }
    }

    /**
     * Sends the user uid, product code, the fixed type "02" and the spec code when present;
     * nothing is requested when productDetail is null.
     */
    private void loadServiceObjects() {
        if (productDetail != null) {
            JsonObject body = new JsonObject();
            body.addProperty("uid", UserManager.getInstance().getUid());
            body.addProperty("productCode", productDetail.getProductCode());
            body.addProperty("type", "02");
            if (selectedSpec != null) {
                body.addProperty("specCode", selectedSpec.getSpecCode());
            }

            // The subscription is bound to the activity lifecycle, so its callbacks stop once the
            // activity is destroyed.
            com.telrorex.common.net.ApiClient.post("/api/customer/service/services")
                    .jsonBody(body)
                    .execute(ServiceObjectListEntity.class)
                    .compose(bindToLifecycle())
                    .subscribe(new ApiObserver<>(mContext, new ApiCallback2<ServiceObjectListEntity>() {
                        // A code of 200 arriving as an error is treated like an empty list,
                        // falling back to the logged-in account's mobile; any other code is shown
                        // as an error.
                        @Override
                        public void onError(ApiException e) {
                            // 还没有添加服务对象，默认当前登陆账户
                            if (e.getCode() == 200) {
                                mReservationView.setContactMobile(UserManager.getInstance().getMobile());
                            } else {
                                ErrorHandler.showError(HealthApp.getContext(), e);
                            }
                        }

                        @Override
                        public void onSuccess(ServiceObjectListEntity data) {
                            // Null data changes nothing; an empty list hides the service-object
                            // section and uses the account mobile as the contact.
                            if (data != null) {
                                ArrayList<ServiceObjectEntity> arrayList = data.getServiceList();
                                // A non-empty list replaces serviceObjects before fillServiceTags
                                // runs, because tag positions are later mapped back to this list
                                // by index.
                                if (arrayList != null && arrayList.size() > 0) {
                                    mLlObjectBody.setVisibility(View.VISIBLE);
                                    serviceObjects.clear();
                                    serviceObjects.addAll(arrayList);
                                    fillServiceTags();
                                } else {
                                    mReservationView.setContactMobile(UserManager.getInstance().getMobile());
                                    mLlObjectBody.setVisibility(View.GONE);
                                }
                            }
                        }
                    }));
        }
    }

    @OnClick({
            R.id.iv_spread,
            R.id.btn_order_now,
            R.id.back_order_detail,
            R.id.text_agreement_info
    })
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_spread:
                // 展开箭头
                tagsExpanded = !tagsExpanded;
                // animateArrow reads the flag after it has been toggled, so it rotates toward the
                // new state.
                animateArrow();
                updateTagLayout(tagsExpanded);
                break;
            case R.id.btn_order_now:
                // 立即下单
                submitOrder();
                break;
            case R.id.back_order_detail:
                // 返回
                closePage();
                break;
            case R.id.text_agreement_info:
                // 用户协议

                BaseBrowseActivity.start(mContext, "用户协议", "http://app.example/h5/user/common/register.html");

                break;
            default:
                break;
        }
    }

    private void closePage() {
        hideKeyboard();
        finish();
    }

    /**
     * Requires the agreement box to be checked. It returns silently when no reservation info or
     * product is available, and otherwise disables the order button until one of the callback
     * methods enables it again.
     */
    private void submitOrder() {
        if (checkBoxAgree.isChecked()) {
            ReservationEntity reservation = mReservationView.getReservationInfo();

            if (reservation == null || productDetail == null) {
                return;
            }

            showLoadingDialog();
            // Disabling the button blocks repeat submissions while the request is pending.
            mBtnOrderNow.setEnabled(false);
            reservation.setUid(UserManager.getInstance().getUid());
            reservation.setProductCode(productDetail.getProductCode());
            reservation.setToastIsConfirm(confirmed);
            reservation.setServiceUid(serviceUid);
            // Sent as the float's text, for example "128.5" or "120.0".
            reservation.setPayAmt(totalPrice + "");

            if (selectedSpec != null) {
                reservation.setSpecCode(selectedSpec.getSpecCode());
                reservation.setSpecDesc(selectedSpec.getSpecTitle());
            }

            // Add-ons are attached only when an adapter exists, meaning the spec had an add-on
            // list.
            if (specAdapter != null) {
                reservation.setIncrServiceList(collectSelectedSpecs());
            }

            // The callback is bound to this activity before the order request is executed.
            RequestExecutor.execute(orderApi.createOrder(reservation), submitCallback.bind(this), true);

        } else {
            ToastUtils.show("请勾选康悦服务协议");
        }
    }

    /**
     * Keeps only selected add-ons whose serviceTerm is non-null and parses to a count above 0, so
     * "0", "" or "abc" are left out. Each kept item has its specDesc set from its title, which
     * changes the adapter's own objects.
     */
    private List<FXHomeDetailEntity.FXSpecEntity> collectSelectedSpecs() {
        if (selectedSpecs == null) {
            selectedSpecs = new ArrayList<>();
        } else {
            selectedSpecs.clear();
        }
        if (specAdapter != null) {
            Set<FXHomeDetailEntity.FXSpecEntity> set = specAdapter.getSelectedItems();
            if (set != null) {
                for (FXHomeDetailEntity.FXSpecEntity item : set) {
                    String serviceTerm = item.getServiceTerm();
                    if (serviceTerm != null && getServiceCount(item) > 0) {
                        item.setSpecDesc(item.getSpecTitle());
                        selectedSpecs.add(item);
                    }
                }
            }
        }
        return selectedSpecs;
    }

    /**
     * Collapsing turns the arrow from -180 to 0 degrees, and expanding turns it from 0 to 180.
     */
    private void animateArrow() {
        if (!tagsExpanded) {
            ObjectAnimator.ofFloat(ivArrow, "rotation", -180, 0).start();
        } else {
            ObjectAnimator.ofFloat(ivArrow, "rotation", 0, 180).start();
        }
    }

    /**
     * Collapsed means single-line; multi-check is always turned off, so only one tag can be
     * selected.
     */
    private void updateTagLayout(boolean isExpanded) {
        mFlowTagLayout.setSingleLine(!isExpanded);
        mFlowTagLayout.setMultiChecked(false);
    }

    /**
     * 计算应支付的总金额
     *
     * @param amt
     */
    public void parseTotalPrice(String amt) {
        // Rounds to two decimals, for example "19.999" gives 1999.9, which rounds to 2000 and
        // becomes 20.0. A null or non-numeric amount throws inside the try and leaves totalPrice
        // unchanged.
        try {
            totalPrice = Math.round(Float.parseFloat(amt) * 100) / 100f;
        } catch (NumberFormatException ex) {

        } catch (Exception ex) {

        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // A selected tag whose position is within serviceObjects chooses that object; a deselected
        // tag or an out-of-range position passes a new empty entity instead.
        if (v.isSelected() && serviceObjects.size() > position) {
            selectService(serviceObjects.get(position));
        } else {
            selectService(new ServiceObjectEntity());
        }
    }

    /**
     * The same entity feeds both the uid sent with the order and the reservation view's fields.
     */
    private void selectService(ServiceObjectEntity serviceObject) {
        serviceUid = serviceObject.getServiceUid();
        mReservationView.fillData(serviceObject);
    }

    /**
     * Builds one tag per service object in list order, so tag position equals list index. The
     * first tag is pre-selected, registered as checked and passed to selectService, so the form
     * starts filled for the first object.
     */
    private void fillServiceTags() {
        labels.clear();

        for (ServiceObjectEntity item : serviceObjects) {
            LabelEntity label = new LabelEntity();
            label.setLabelContent(item.getServiceName());
            labels.add(label);
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < labels.size(); i++) {
            View inflate = inflater.inflate(R.layout.label_item, null);

            TextView tv = (TextView) inflate.findViewById(R.id.tv_tag);
            LabelEntity entity = labels.get(i);

            if (i == 0) {
                inflate.setSelected(true);
                mFlowTagLayout.addCheckedView(inflate);
                selectService(serviceObjects.get(i));
            }
            if (entity != null) {
                tv.setText(entity.getLabelContent());
                mFlowTagLayout.addView(inflate);
            }
        }
        mFlowTagLayout.setMultiChecked(false);

        // Runs once after the tags are laid out and removes itself first so it does not run on
        // every frame. It shows the arrow when at least one tag exists and applies the current
        // collapse state; returning true lets the draw go ahead.
        mFlowTagLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mFlowTagLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mFlowTagLayout.getCount() >= 1) {
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                updateTagLayout(tagsExpanded);
                return true;
            }
        });
    }

    /**
     * 地址结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled: its extras carry a SearchAddressEntity under
        // "search_address_entity", which is passed to the reservation view. Results without extras
        // are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && data.getExtras() != null) {
            switch (requestCode) {
                case 1:
                    // 地址搜索回调
                    SearchAddressEntity entity = (SearchAddressEntity) data.getExtras()
                            .getSerializable("search_address_entity");

                    mReservationView.setAddressData(entity);
                    break;
            }
        }
    }

    /**
     * Only the top price label changes, because false leaves the spec row at its base price.
     */
    @Override
    public void onSelectionChanged() {
        calculateTotalPrice();
        refreshPrice(false);
    }

    /**
     * 计算总价
     */
    private void calculateTotalPrice() {
        // Total is the spec price plus each add-on price times its count. For example, spec "100"
        // plus an add-on "20" with serviceTerm "3" gives 100 + 60 = 160. A parse failure ends the
        // try block, and the sums reached so far are used.
        float incrServicesPrice = 0;
        float selectedSpecPrice = 0;
        List<FXHomeDetailEntity.FXSpecEntity> selectedSpecs = collectSelectedSpecs();
        try {
            for (FXHomeDetailEntity.FXSpecEntity entity : selectedSpecs) {
                String specPrice = entity.getSpecPrice();
                if (!StringUtils.isEmpty(specPrice)) {
                    incrServicesPrice += (Float.parseFloat(specPrice) * getServiceCount(entity));
                }
            }

            if (selectedSpec != null) {
                selectedSpecPrice = Float.parseFloat(selectedSpec.getSpecPrice());
            }

        } catch (NumberFormatException ex) {

        } catch (Exception ex) {

        }

        totalPrice = incrServicesPrice + selectedSpecPrice;
        totalPrice = Math.round(totalPrice * 100) / 100f;
    }

    /**
     * Returns the parsed serviceTerm, for example "3" gives 3, and returns 0 when it is null,
     * empty or not an integer.
     */
    private int getServiceCount(FXHomeDetailEntity.FXSpecEntity entity) {
        String s = entity.getServiceTerm();
        int ret = 0;
        if (!StringUtils.isEmpty(s)) {
            try {
                ret = Integer.valueOf(s);
            } catch (NumberFormatException ex) {

            } catch (Exception ex) {

            }
        }

        return ret;
    }

    /**
     * The back key hides the keyboard and finishes, and the event is still passed on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当点击的按键是返回键，直接finish当前actvitiy, 按home键不受影响
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            closePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner class, so it reads and changes the activity's fields (confirmed, goodsItems, the
     * order button) and can call submitOrder again.
     */
    public class SubmitOrderCallback extends UiCallback<SubmitOrderData> {

        /**
         * Builds the payment data. The basic price is the spec price, or payAmt when there is
         * none. The goods list holds every selected add-on without the count filter used in
         * collectSelectedSpecs. It then opens the payment screen and closes this one.
         */
        @Override
        public void onSuccess(String msg, SubmitOrderData data) {
            hideLoadingProgress();
            if (data != null) {
                if (mBtnOrderNow != null) {
                    mBtnOrderNow.setEnabled(true);
                }

                FXPayJumpData payData = new FXPayJumpData();
                payData.setOrderNo(data.getOrderNo());
                payData.setPayCount(data.getPayAmt());
                String price = null;
                if (selectedSpec != null) {
                    price = selectedSpec.getSpecPrice();
                }
                payData.setBasicPrice(StringUtils.isEmpty(price) ? data.getPayAmt() : price);

                if (productDetail != null) {
                    payData.setProductName(productDetail.getProductName());

                }
                // The order type is the fixed value "01".
                payData.setOrderType("01");
                payData.setCanUseWxPay(data.isCanUseWxPay());
                payData.setCanUseAliPay(data.isCanUseAliPay());
                payData.setCanUseVisitPay(data.isCanUseVisitPay());

                goodsItems.clear();
                if (specAdapter != null) {
                    Set<FXHomeDetailEntity.FXSpecEntity> set = specAdapter.getSelectedItems();
                    if (set != null) {
                        for (FXHomeDetailEntity.FXSpecEntity entity : set) {
                            FXPayJumpData.GoodsItem item = new FXPayJumpData.GoodsItem();
                            item.setGoodsName(entity.getSpecTitle());
                            item.setGoodsCount(entity.getServiceTerm());
                            item.setGoodsPrice(entity.getSpecPrice());
                            goodsItems.add(item);
                        }
                    }
                }
                payData.setGoodsItems(goodsItems);

                FXPayActivity.start(mContext, payData, "page_fx_wait");
                finish();//结束当前页面
            }
        }

        @Override
        public void onError(MyException e) {
            hideLoadingProgress();

            if (e != null) {
                // Only this error code opens the confirmation dialog; its positive button sets
                // confirmed and calls submitOrder again, which disables the button once more.
                if ("400006".equals(e.getErrorCode())) {
                    new MaterialDialog.Builder(mContext)
                            .content(e.getErrorMessage())
                            .positiveText("确定")
                            .negativeText("取消")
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
            }
            // Re-enabled for every error, including the one that opens the dialog, so the user can
            // retry.
            if (mBtnOrderNow != null) {
                mBtnOrderNow.setEnabled(true);
            }
        }

        /**
         * Hides the loading dialog and re-enables the order button, with no dialog and no retry.
         */
        @Override
        public void onFailure(String msg) {
            hideLoadingProgress();
            if (mBtnOrderNow != null) {
                mBtnOrderNow.setEnabled(true);
            }
        }
    }
}
