/*
 * Shows the detail of one order. The order number comes from the launch intent. Loading posts it
 * to the detail endpoint and, depending on the result, switches a multi-state view between loading
 * (state 3), error (state 1), empty (state 2) and content, then fills the status text and the
 * service and customer views from the stored OrderDetailEntity. That stored entity is shared by
 * payment, cancellation and status rendering. The bottom buttons start payment or open a cancel
 * dialog, and the phone row leads through a confirm dialog and the call-phone permission to
 * dialing.
 */
package com.telrorex.health.app.fuxing.order.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.util.NetworkUtils;
import com.telrorex.common.util.ScreenUtils;
import com.telrorex.common.util.SpanTextUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.OrderCancelEntity;
import com.telrorex.health.app.bean.OrderDetailEntity;
import com.telrorex.health.app.bean.entity.FXPayJumpData;
import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;
import com.telrorex.health.app.dialog.AlertContentDialog;
import com.telrorex.health.app.dialog.CallConfirmDialog;
import com.telrorex.health.app.dialog.FXCancelOrderDialog;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.fuxing.order.pay.FXPayActivity;
import com.telrorex.health.app.listener.OnOrderCancelListener;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.details.view.CustomerInfoView;
import com.telrorex.health.app.order.details.view.ServiceInfoView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;

import java.util.ArrayList;
import java.util.List;

public class FXOrderDetailActivity extends AbsBaseActivity implements CallConfirmDialog.OnCallConfirmListener {

    //顶部
    @BindView(R.id.text_customer_phone)
    TextView textCustomerPhone;
    @BindView(R.id.text_cancel_tips)
    TextView textCancelTips;
    @BindView(R.id.text_rules_tips)
    TextView textRulesTips;

    @BindView(R.id.text_order_status)
    TextView textOrderStatus;

    //当前页面信息Layout
    @BindView(R.id.service_info_view)
    ServiceInfoView mServiceInfoView;
    @BindView(R.id.customer_info_view)
    CustomerInfoView mCustomerInfoView;
    //底部
    @BindView(R.id.button_go)
    Button buttonGo;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.rl_order_bottom)
    RelativeLayout relativeBottomLayout;
    //状态View
    @BindView(R.id.state_view)
    MultiStateView stateView;
    //返回按钮
    @BindView(R.id.back_order_detail)
    ImageView ivBack;
    //标题
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.text_meal_cancel_tips)
    TextView textMealTips;

    @BindView(R.id.rl_left_tips_body)
    RelativeLayout rlLeftTipsBody;

    private String orderNo;
    private String phoneNumber;

    private int deepBlackColor;

    private OrderDetailEntity orderDetail;

    /**
     * Reused across payment attempts; goToPay clears it before refilling it, so repeated taps do
     * not pile up items.
     */
    private List<FXPayJumpData.GoodsItem> goodsItems = new ArrayList<>();

    /**
     * A null context starts nothing. The order number travels under the "orderNo" key, which
     * initOrderNo reads back.
     */
    public static void start(Context context, String orderNo) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            ActivityNavigator.startActivity(context, FXOrderDetailActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fx_activity_order_detail_layout;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initOrderNo();
        textCustomerPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textCustomerPhone.getPaint().setColor(Color.parseColor("#2A2A2A"));
        // Cached for the coloured spans in the text of the phone dialog.
        deepBlackColor = ContextCompat.getColor(mContext, R.color.black_deep);
        textRulesTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        initStateView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("onNewIntent " + intent);
        // A null intent keeps the previous one. orderNo is re-read either way, and the page is
        // reloaded for it.
        if (intent != null) {
            setIntent(intent);
        }
        initOrderNo();
        // Clearing the old entity first means a tap on pay or cancel before the new response
        // arrives sees no order, rather than the previous one.
        setOrderDetail(null);
        if (null != stateView) {
            // State 3 is the loading layout installed in initStateView.
            stateView.setViewState(3);
        }
        refreshPage();
    }

    private void initOrderNo() {
        // With no extras the previous orderNo is kept, so an intent without extras reloads the
        // same order.
        if (IntentUtils.getExtras(getIntent()) != null) {
            orderNo = IntentUtils.getString(getIntent(), "orderNo", "");
            Logger.d("orderNo = " + orderNo);
        }
        // Guarantees a non-null value for the request body.
        if (orderNo == null) {
            orderNo = "";
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag held in UserManager triggers one reload when the page resumes. It is cleared as
        // soon as the request starts, not when the response arrives.
        if (UserManager.getInstance().isOrderChanged()) {
            refreshPage();
            UserManager.getInstance().setOrderChanged(false);
        }
    }

    @Override
    protected void loadData() {
        refreshPage();
    }

    private void refreshPage() {
        // When offline no request is made, and the network-error layout (state 1) is shown; it is
        // created first if the slot is empty.
        if (NetworkUtils.isConnected(mContext)) {
            requestOrderDetail();
        } else {
            if (null != stateView) {
                if (null == stateView.getView(1)) {
                    stateView.setViewForState(R.layout.base_net_error, 1);
                }
                stateView.setViewState(1);
            }
        }
    }

    public void requestOrderDetail() {
        // Sends uid and orderNo as a JSON body, and ties the response to the activity lifecycle
        // through bindToLifecycle.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", UserManager.getInstance().getUid());
        jsonObject.addProperty("orderNo", orderNo);
        ((ObservableRequest) ApiClient.post("/api/customer/mascot/order/detail").jsonParams(jsonObject))
                .execute(OrderDetailEntity.class)
                .compose(bindToLifecycle()).subscribe(new ApiObserver<>
                (mContext, new ApiCallback2<OrderDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error carrying code 200 is treated as no data: it shows the empty
                        // layout without a message. Any other code shows the failed state and an
                        // error message.
                        if (e.getCode() == 200) {
                            showEmptyState();
                        } else {
                            showErrorState();
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                    }

                    @Override
                    public void onSuccess(OrderDetailEntity object) {
                        // A null body also counts as empty.
                        if (object != null) {
                            setOrderDetail(object);
                            renderPage();
                        } else {
                            showEmptyState();
                        }

                    }
                }));
    }

    private void renderPage() {
        // Content is shown first and filled afterwards. Both info views receive the same entity,
        // which is non-null here because only onSuccess calls this, after setting a non-null
        // object.
        if (null != stateView) {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        updateOrderStatus();
        //服务基本信息加载
        if (null != mServiceInfoView) {
            mServiceInfoView.setIncrServiceInfo(orderDetail);
        }
        //客户信息加载
        if (null != mCustomerInfoView) {
            mCustomerInfoView.populateAndHideDays(orderDetail);
        }
    }

    private void showEmptyState() {
        // State 2 is shared with the cancel-success layout: once showCancelSuccess has placed its
        // layout there, this shows that layout instead of the default empty one.
        if (null != stateView) {
            if (null == stateView.getView(2)) {
                stateView.setViewForState(R.layout.empty_default_layout, 2);
            }
            stateView.setViewState(2);
        }
    }

    private void showErrorState() {
        // initStateView fills state 1 with the network-error layout, so the failed layout is
        // installed only when that slot has no view.
        if (null != stateView) {
            if (null == stateView.getView(1)) {
                stateView.setViewForState(R.layout.base_failed_layout, 1);
            }
            stateView.setViewState(1);
        }
    }


    @Override
    public void onCallConfirm() {
        callCustomerService();
    }


    /**
     * 预先设置取消成功页面，取消成功后切换显示
     */
    private void showCancelSuccess() {
        // Skipped when no order is loaded, and state 2 then keeps whatever layout it already had.
        if (orderDetail != null) {
            // Installing the layout here, before the cancel dialog opens, is what lets the cancel
            // callback find view 2 and switch to it.
            stateView.setViewForState(R.layout.order_cancel_success_layout, 2);
            View view = stateView.getView(2);
            View button = view.findViewById(R.id.button_again);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backToMain();
                }
            });
        }
    }

    private void backToMain() {
        Bundle bundle = new Bundle();
        // Opens MainActivity with main_tab set to 0 and finishes this page.
        bundle.putInt("main_tab", 0);
        ActivityNavigator.startActivity(mContext, MainActivity.class, true, bundle);
        finish();
    }


    /**
     * Clicks arrive through the binding's debounced listeners. text_rules_tips is listed but has
     * no case, so its click falls to default and does nothing.
     */
    @OnClick({R.id.button_go, R.id.back_order_detail, R.id.rl_customer_phone, R.id.button_cancel, R.id.text_rules_tips})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_go:
                goToPay();
                break;
            case R.id.back_order_detail:
                closeActivity();
                break;
            case R.id.rl_customer_phone:
                // Stored in a field because the dial happens later, after the confirm dialog and
                // possibly a permission prompt.
                phoneNumber = "4000000000";
                CharSequence customerPhoneCS = "客服电话" + "\n" + phoneNumber;
                showCallConfirmDialog(SpanTextUtils.buildSpan(customerPhoneCS.toString(), 14, deepBlackColor,
                        0, 4, 18, deepBlackColor));
                break;
            case R.id.button_cancel:
                // The order matters: the success layout must already be in state 2 before the
                // dialog can report a cancellation.
                showCancelSuccess();
                showCancelDialog();
                break;
            default:
                break;
        }
    }

    private void goToPay() {
        // Without a loaded order (still loading, or cleared by onNewIntent) only a toast is shown.
        if (null != orderDetail) {
            FXPayJumpData fxPayJumpData = new FXPayJumpData();
            fxPayJumpData.setOrderNo(orderDetail.getOrderNo());
            fxPayJumpData.setPayCount(orderDetail.getPayAmt());
            fxPayJumpData.setBasicPrice(orderDetail.getSpecPrice());
            fxPayJumpData.setProductName(orderDetail.getProductName());
            // The order type is fixed for this flow, while the three payment options are copied
            // from flags on the order.
            fxPayJumpData.setOrderType("01");
            fxPayJumpData.setCanUseWxPay(orderDetail.isCanUseWxPay());
            fxPayJumpData.setCanUseAliPay(orderDetail.isCanUseAliPay());
            fxPayJumpData.setCanUseVisitPay(orderDetail.isCanUseVisitPay());
            goodsItems.clear();
            // Each added service becomes one goods item, with its description as the name, its
            // service term as the count and its spec price as the price. A null list gives an
            // empty goods list.
            List<FXHomeDetailEntity.FXSpecEntity> incrServices = orderDetail.getIncrServiceList();
            if (null != incrServices) {
                for (FXHomeDetailEntity.FXSpecEntity fxSpecEntity : incrServices) {
                    FXPayJumpData.GoodsItem goodsItem = new FXPayJumpData.GoodsItem();
                    goodsItem.setGoodsName(fxSpecEntity.getSpecDesc());
                    goodsItem.setGoodsCount(fxSpecEntity.getServiceTerm());
                    goodsItem.setGoodsPrice(fxSpecEntity.getSpecPrice());
                    goodsItems.add(goodsItem);
                }
            }
            fxPayJumpData.setGoodsItems(goodsItems);
            FXPayActivity.start(mContext, fxPayJumpData, "page_fx_detail");
        } else {
            ToastUtils.show("支付出错,请稍后重试");
        }
    }


    public OrderDetailEntity getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
    }

    private void showCancelDialog() {
        // Passes the current entity, which is null if the order has not loaded yet.
        FXCancelOrderDialog slidingPopDialog = FXCancelOrderDialog.newInstance(getOrderDetail());
        slidingPopDialog.setCallback(new OnOrderCancelListener() {
            @Override
            public void onOrderCanceled(OrderCancelEntity orderCancelEntity) {
                // Switches to the success view only if showCancelSuccess installed it, then hides
                // the back icon and retitles the page; the back key still finishes the activity.
                if (null != orderCancelEntity) {
                    if (null != stateView) {
                        if (null != stateView.getView(2)) {
                            stateView.setViewState(2);
                            ivBack.setVisibility(View.GONE);
                            tvDetailTitle.setText("取消成功");
                        }
                    }
                }
            }
        });
        slidingPopDialog.show(getSupportFragmentManager(), "cancel");
    }

    private void callCustomerService() {
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        // Without CALL_PHONE, permission is requested with code 1, and onRequestPermissionsResult
        // dials once that request is granted.
        if (PermissionManager.getInstance().hasPermissions(mContext, permissions)) {
            ScreenUtils.callPhone(this, phoneNumber);
        } else {
            PermissionManager.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array means the request was interrupted, so no call is placed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenUtils.callPhone(this, phoneNumber);
                }
                break;
            default:
                break;
        }
    }

    private void showCallConfirmDialog(CharSequence phoneContent) {
        // "Ok" runs the same permission-checked dial as onCallConfirm, and "cancel" does nothing.
        new AlertContentDialog.Builder(mActivity)
                .setTitleText(phoneContent)
                .setCancelText("取消")
                .setOkText("呼叫")
                .setListener(new AlertContentDialog.ClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onOkClick() {
                        callCustomerService();
                    }
                })
                .build();
    }

    /**
     * 初始化全屏状态view
     */
    private void initStateView() {
        // The loading layout goes into state 3 and the network-error layout into state 1. The
        // retry button on the error layout refreshes only when the device is online, and shows a
        // toast otherwise.
        stateView.setViewForState(R.layout.layout_base_new_loading, 3);
        stateView.setViewForState(R.layout.base_net_error, 1);

        View netErrorView = stateView.getView(1);
        Button button = (Button) netErrorView.findViewById(R.id.button_again);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(mContext)) {
                    refreshPage();
                } else {
                    ToastUtils.show("请检查网络");
                }
            }
        });

        stateView.setViewState(3);
    }

    private void updateOrderStatus() {
        // Nothing changes until an order has been loaded.
        if (null == orderDetail) return;
        String orderStatus = orderDetail.getDetailState();
        if (!StringUtils.isEmpty(orderStatus)) {
            // For status "01", a pay type of "04" selects the pay-at-visit label and any other pay
            // type the unpaid label; this is the only status that keeps the bottom bar. "02", "03"
            // and "10" hide the bar and set their own label and colour. An unknown status hides
            // both the bar and the label, while an empty status leaves them as they were.
            if ("01".equals(orderStatus)) {
                String payType = orderDetail.getPayType();
                textOrderStatus.setTextColor(Color.parseColor("#F55555"));
                if ("04".equals(payType)) {
                    textOrderStatus.setVisibility(View.VISIBLE);
                    textOrderStatus.setText("等待上门付款");
                } else {
                    textOrderStatus.setText("待付款");
                    textOrderStatus.setVisibility(View.VISIBLE);
                }
            } else if ("02".equals(orderStatus)) {
                textOrderStatus.setVisibility(View.VISIBLE);
                textOrderStatus.setTextColor(Color.parseColor("#F55555"));
                textOrderStatus.setText("未完成");
                relativeBottomLayout.setVisibility(View.GONE);
            } else if ("03".equals(orderStatus)) {
                textOrderStatus.setVisibility(View.VISIBLE);
                textOrderStatus.setText("已完成");
                relativeBottomLayout.setVisibility(View.GONE);
                textOrderStatus.setTextColor(Color.parseColor("#999999"));
            } else if ("10".equals(orderStatus)) {
                textOrderStatus.setVisibility(View.VISIBLE);
                textOrderStatus.setTextColor(Color.parseColor("#51C9C0"));
                textOrderStatus.setText("已取消");
                relativeBottomLayout.setVisibility(View.GONE);
            } else {
                relativeBottomLayout.setVisibility(View.GONE);
                textOrderStatus.setVisibility(View.GONE);
            }

        }
        // Both tips are hidden for every loaded order, whatever its status.
        textCancelTips.setVisibility(View.GONE);
        textRulesTips.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the page, and the event is still passed to the default handling,
        // whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭界面
     */
    private void closeActivity() {
        finish();
    }

}
