/*
 * Shows one order's details, fetched by the order number passed in the intent, and turns the
 * order's state code into a status label, tips and a set of bottom buttons. initData builds the
 * code-to-label map, the phone dialog and the MultiStateView pages. loadData then requests the
 * detail, and DetailCallback stores the entity, applies updateOrderStatus and fills the two info
 * views. OnViewClick reads the main button's current label to decide whether to pay, rate or
 * reorder, so the label written by updateOrderStatus is the state it acts on. Cancelling goes
 * through a BottomRuleDialog whose CancelOrderCallback reapplies the status and switches to the
 * result page prepared by showCancelResult.
 */
package com.telrorex.health.app.order.details;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.base.BaseAppcompatActivity;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.common.util.DeviceUtils;
import com.telrorex.common.util.IpUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.health.R;
import com.telrorex.health.app.sdk.analytics.Analytics;
import com.telrorex.health.app.api.OrderApi;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.OrderCancelEntity;
import com.telrorex.health.app.bean.OrderDetailEntity;
import com.telrorex.health.app.bean.request.OrderDetailBody;
import com.telrorex.health.app.dialog.CommonDialog;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.BottomRuleDialog;
import com.telrorex.health.app.order.evaluate.EvaluationActivity;
import com.telrorex.health.app.order.nurse.AptitudeActivity;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.details.view.CustomerInfoView;
import com.telrorex.health.app.order.details.view.ServiceInfoView;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.uicallback.UiCallback;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.HashMap;

/**
 * Implements CommonDialog.ConfirmListener so the shared phone dialog's confirm button reaches
 * onConfirm and dials the number the dialog shows.
 */
public class OrderDetailActivity extends BaseAppcompatActivity implements CommonDialog.ConfirmListener {

    @BindView(R.id.text_customer_phone)
    TextView      textCustomerPhone;
    @BindView(R.id.text_cancel_tips)
    TextView      textCancelTips;
    @BindView(R.id.text_rules_tips)
    TextView      textRulesTips;
    @BindView(R.id.text_order_status)
    TextView      textOrderStatus;
    @BindView(R.id.ll_check_body)
    LinearLayout      linearCheckBody;
    @BindView(R.id.service_info_view)
    ServiceInfoView   mServiceInfoView;
    @BindView(R.id.customer_info_view)
    CustomerInfoView  mCustomerInfoView;
    @BindView(R.id.button_go)
    Button            buttonGo;
    @BindView(R.id.button_cancel)
    Button            buttonCancel;
    @BindView(R.id.rl_order_bottom)
    RelativeLayout    relativeBottomLayout;
    @BindView(R.id.state_view)
    MultiStateView    stateView;
    @BindView(R.id.back_order_detail)
    ImageView         ivBack;
    @BindView(R.id.tv_detail_title)
    TextView          tvDetailTitle;


    /**
     * Parallel arrays read from resources: the name at index i is the label for the code at index
     * i.
     */
    private String[] statusNames;
    private String[] statusCodes;
    /**
     * Maps a state code such as "01" to its display label; built once in initData and read by
     * updateOrderStatus.
     */
    private HashMap<String, String> statusMap;
    /**
     * Holds the label last written to textOrderStatus; it starts as a resource string and is
     * replaced on each status update, by null when the code is not in the map.
     */
    private String statusText;
    /**
     * Label strings that double as mode markers: OnViewClick compares buttonGo's text with these
     * to pick the button's action.
     */
    private String commentText;
    private String buyAgainText;
    private String payText;

    private OrderApi apiService;

    /**
     * Order number from the launching intent; it is sent with every detail request and passed to
     * the evaluation and aptitude pages.
     */
    private String orderNo;

    /**
     * One callback instance is reused for every detail load, including retries and the reload
     * after an evaluation.
     */
    private DetailCallback detailCallback;
    private OrderDetailEntity orderDetail;

    /**
     * One dialog serves both the nurse and the customer service entries; its title and message
     * views are rewritten before each show, and the message text is what gets dialed.
     */
    private CommonDialog phoneDialog;

    private TextView dialogTitleView;
    private TextView dialogMessageView;

    /**
     * Replaced on every cancel click together with cancelDialog, so the callbacks always hide the
     * latest dialog.
     */
    private CancelOrderCallback cancelCallback;

    private BottomRuleDialog cancelDialog;

    /**
     * Image inside the loading page; it stays null if that page has no view, and then startLoading
     * and stopLoading do nothing.
     */
    private ImageView loadingIcon;


    /**
     * Single click handler for the seven views wired by the view binding; it branches on the
     * clicked view's id.
     */
    @OnClick({R.id.button_go, R.id.back_order_detail, R.id.ll_check_aptitude, R.id.ll_call_nurse, R.id
            .rl_customer_phone, R.id.text_rules_tips, R.id.button_cancel})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_go:
                // buttonGo's label, set by updateOrderStatus, selects the action; a label that
                // matches none of the three strings makes the click do nothing.
                if (commentText.equals(buttonGo.getText())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    bundle.putString("nurseId", orderDetail.getNurseId());
                    bundle.putString("formWhere", "page_order_detail");

                    Intent intent = new Intent();
                    intent.setClass(context, EvaluationActivity.class);
                    intent.putExtras(bundle);
                    // Request code 1 brings the evaluation result back to onActivityResult, which
                    // reloads when the page reports a refresh.
                    startActivityForResult(intent, 1);

                } else if (buyAgainText.equals(buttonGo.getText())) {
                    if (orderDetail != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productCode", orderDetail.getProductCode());
                        bundle.putString("productName", orderDetail.getProductName());

                        ActivityNavigator.start(context, ProductMainActivity.class, bundle);
                    }
                } else if (payText.equals(buttonGo.getText())) {

                    // Payment needs the loaded detail for the order number, amount and product
                    // name; before any load succeeds, a toast asks the user to retry later.
                    if (orderDetail != null) {
                        PayActivity.start(context, orderDetail.getOrderNo(), orderDetail.getPayAmt(),
                                orderDetail.getProductName());
                    } else {
                        ToastUtils.show("支付出错,请稍后重试");
                    }
                }

                break;
            case R.id.back_order_detail:
                // Uses the same event name as the hardware back key in onKeyDown, so both ways out
                // are counted together.
                Analytics.getInstance(context).trackEvent("order_detail_page_back");
                finish();
                break;
            case R.id.ll_check_aptitude:
                if (orderDetail != null) {
                    // 跳到查看护士资质的页面
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    bundle.putString("nurseId", orderDetail.getNurseId());

                    ActivityNavigator.start(context, AptitudeActivity.class, bundle);

                }
                break;
            case R.id.ll_call_nurse:
                // Both phone entries reuse phoneDialog by overwriting its title and message; the
                // number placed here is what onConfirm later dials.
                dialogTitleView.setText("米园丁电话");
                dialogMessageView.setText(orderDetail.getNurseConnectPhone());
                showPhoneDialog();
                break;
            case R.id.rl_customer_phone:
                dialogTitleView.setText("客服电话");
                dialogMessageView.setText("4000123456");
                showPhoneDialog();
                break;
            case R.id.text_rules_tips:
                Bundle bundle = new Bundle();
                bundle.putString("title", "退款规则");
                bundle.putString("browseUrl", "https://app.health.example/h5/user/common/cancel.html");

                ActivityNavigator.start(context, BaseBrowseActivity.class, bundle);
                break;
            case R.id.button_cancel:
                Analytics.getInstance(context).trackEvent("cancel_order_from_order_detail");

                // A fresh dialog and callback are built on each click; the dialog receives the
                // current detail, which is null if no load has succeeded yet.
                cancelCallback = new CancelOrderCallback();
                cancelDialog = new BottomRuleDialog(context);
                cancelDialog.setOrderDetail(this.getOrderDetail());
                cancelDialog.setCallback(cancelCallback);
                cancelDialog.showDialog();

                break;
        }
    }

    /**
     * Dismissing and then showing again redraws the dialog with the text just set; nothing is
     * shown once the activity is finishing, since a dialog needs a live window.
     */
    private void showPhoneDialog() {
        if (phoneDialog != null) {
            if (phoneDialog.isShowing()) {
                phoneDialog.dismiss();
            }
            if (!isFinishing()) {
                phoneDialog.show();
            }
        }
    }

    public void setOrderDetail(OrderDetailEntity entity) {
        this.orderDetail = entity;
    }

    public OrderDetailEntity getOrderDetail() {
        return orderDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        // The callback must exist before loadData runs, because loadOrderDetail hands it to the
        // request.
        detailCallback = new DetailCallback();
        orderNo = IntentUtils.getStringExtra(getIntent(), "orderNo");

        apiService = ServiceFactory.getInstance().createService(OrderApi.class);

        Resources resources = getResources();

        // Codes and names are paired by index, so order_status_number needs at least as many
        // entries as order_status; for a repeated code, the later name wins in the map.
        statusNames = resources.getStringArray(R.array.order_status);
        statusCodes = resources.getStringArray(R.array.order_status_number);

        statusText = context.getResources().getString(R.string.fragment_title_order_done);

        commentText = context.getResources().getString(R.string.order_btn_text_comment);
        payText = context.getResources().getString(R.string.pay_right_now);
        buyAgainText = context.getResources().getString(R.string.order_btn_buy_again);

        statusMap = new HashMap<>();

        // For example, names ["A", "B"] and codes ["01", "02"] give the map 01 to A and 02 to B.
        for (int i = 0; i < statusNames.length; i++) {
            statusMap.put(statusCodes[i], statusNames[i]);
        }

        textCustomerPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textCustomerPhone.getPaint().setColor(Color.parseColor("#2A2A2A"));

        // The dialog is created with default customer service text, and its title and message
        // TextViews are kept so each click can retarget it.
        phoneDialog = CommonDialog.create(this, "客服电话", "400-012-3456", this);
        dialogTitleView = (TextView) phoneDialog.findViewById(R.id.title);
        dialogMessageView = (TextView) phoneDialog.findViewById(R.id.message);

        textRulesTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Needs the bound stateView and must run before loadOrderDetail, since it sets up the
        // loading page whose icon startLoading animates.
        initStateView();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void loadData() {
        // With no network, the request is skipped and state 1, the error page with its retry
        // button, is shown at once.
        if (IpUtils.isNetworkAvailable(context)) {
            loadOrderDetail();
        } else if (stateView != null) {
            stateView.setViewState(1);
        }
    }

    private void loadOrderDetail() {
        // Only animates the loading icon; the page shown by stateView is not switched here.
        startLoading();
        OrderDetailBody orderDetailBody = new OrderDetailBody();
        orderDetailBody.uid = UserInfoManager.getInstance().getUserId();
        orderDetailBody.orderNo = orderNo;

        // setOwner ties the reused callback to this activity; the response arrives in
        // DetailCallback.
        RequestHelper.request(apiService.getOrderDetail(orderDetailBody), detailCallback.setOwner(this), true);

    }

    /**
     * Applies one state code to the bottom bar, the tips and the status label. Each branch touches
     * only some views, so anything a branch leaves alone keeps whatever the layout or an earlier
     * call set.
     */
    private void updateOrderStatus(String status) {

        if (status != null) {
            // A code missing from the map yields null, which leaves the status text empty after
            // the setText below.
            statusText = statusMap.get(status);

            // This branch alone makes both buttons visible explicitly, with buttonGo in pay mode.
            if ("01".equals(status)) {
                textOrderStatus.setTextColor(Color.parseColor("#F55555"));
                hideTips();
                buttonGo.setText(payText);

                buttonCancel.setVisibility(View.VISIBLE);
                buttonGo.setVisibility(View.VISIBLE);
            } else if ("02".equals(status)) {
                // This tip can be overwritten right afterwards by the deduction message in
                // DetailCallback when cancelAmt is positive.
                textCancelTips.setText("*当前取消订单，不扣除任何费用");
                buttonGo.setVisibility(View.GONE);
                buttonCancel.setVisibility(View.VISIBLE);
            } else if ("05".equals(status) || "03".equals(status) || "04".equals(status)) {
                buttonCancel.setVisibility(View.VISIBLE);
                buttonGo.setVisibility(View.GONE);
            } else if ("06".equals(status)) {
                buttonCancel.setVisibility(View.VISIBLE);
                buttonGo.setVisibility(View.GONE);
            } else if ("07".equals(status)) {
                // Codes routed through showCancelTip keep the cancel button visible but disabled,
                // and the tip text states the reason.
                showCancelTip("*米园丁已出发不可取消订单");
                buttonGo.setVisibility(View.GONE);
            } else if ("08".equals(status)) {
                showCancelTip("*服务已开始不可取消订单");
            } else if ("09".equals(status)) {
                showCancelTip("*不可重复取消订单");
            } else if ("10".equals(status)) {
                hideTips();
                buttonCancel.setVisibility(View.GONE);
                // Several end states reuse buttonGo in reorder or rating mode; its visibility is
                // not changed here, so it stays as the layout or an earlier call left it.
                buttonGo.setText(buyAgainText);
            } else if ("11".equals(status)) {
                showCancelTip("*取消申请已驳回");
            } else if ("12".equals(status)) {
                showCancelTip("*退款审核中，不可重复取消");
            } else if ("13".equals(status)) {
                hideTips();
                buttonCancel.setVisibility(View.GONE);
                buttonGo.setText(buyAgainText);

            } else if ("21".equals(status)) {
                hideTips();
                buttonCancel.setVisibility(View.GONE);
                buttonGo.setText(commentText);
            } else if ("22".equals(status)) {
                hideTips();
                buttonCancel.setVisibility(View.GONE);
                buttonGo.setText(buyAgainText);
            } else if ("19".equals(status)) {
                // Hides the whole bottom bar, buttons and tips together.
                relativeBottomLayout.setVisibility(View.GONE);
            }
            // When called from DetailCallback, orderDetail was just set, so the nurse section
            // follows the latest detail; when called from CancelOrderCallback, it uses the detail
            // loaded earlier.
            updateCheckBodyVisibility();
            textOrderStatus.setText(statusText);

        }
    }

    /**
     * Greys out and disables the cancel button while keeping it visible, so the reason below it
     * can be read; no code in this class enables it again.
     */
    private void showCancelTip(String tip) {
        buttonCancel.setVisibility(View.VISIBLE);
        buttonGo.setVisibility(View.GONE);
        buttonCancel.setTextColor(Color.parseColor("#FFFFFF"));
        buttonCancel.setBackgroundColor(Color.parseColor("#CCCCCC"));
        buttonCancel.setEnabled(false);

        textCancelTips.setText(tip);
    }

    /**
     * Handles the order detail response. The loading animation stops on every outcome except a
     * success with a null entity, which leaves the page as it was.
     */
    private class DetailCallback extends UiCallback<OrderDetailEntity> {

        @Override
        public void onFail(String msg) {
            stopLoading();
            // State 1 is the network error page, whose retry button reloads.
            stateView.setViewState(1);
        }

        @Override
        public void onSuccess(String successMsg, OrderDetailEntity entity) {

            if (entity != null) {
                // The entity is stored first because updateOrderStatus, updateCheckBodyVisibility
                // and showCancelResult all read orderDetail.
                setOrderDetail(entity);
                updateOrderStatus(entity.getDetailState());

                mServiceInfoView.setServiceInfo(entity);
                mCustomerInfoView.setCustomerInfo(entity);

                String cancelAmt = entity.getCancelAmt();

                if (!StringUtils.isEmpty(cancelAmt)) {
                    // A non-empty cancelAmt has to parse as a float. For "12.5", the tip becomes
                    // the deduction text with 12.5 appended; zero or a negative value leaves the
                    // tip set by updateOrderStatus.
                    float amt = Float.parseFloat(cancelAmt);

                    if (amt > 0) {
                        textCancelTips.setText("当前取消，扣除费用为：" + amt + "元");
                    }
                }
                // Prepares the cancel result page now, so it is ready if the user cancels later.
                showCancelResult();
                stopLoading();
                // State 0 is the content view; it is shown only on success, while a failed load
                // shows the network-error state with its retry button.
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

            }
        }

        @Override
        public void onException(MyException exception) {
            stopLoading();
            stateView.setViewState(1);
        }
    }

    /**
     * Fills state 2 with one of two result layouts, chosen by the detail state at the last
     * successful load; in both layouts the again button returns to the main screen.
     */
    private void showCancelResult() {
        if (orderDetail != null) {
            if ("01".equals(orderDetail.getDetailState())) {
                // State "01", the one that shows the pay button, gets the plain cancel success
                // layout; every other state gets the refund layout.
                stateView.setViewForState(R.layout.order_cancel_success_layout, 2);
                stateView.getViewForState(2).findViewById(R.id.button_again).setOnClickListener(new
                        View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backToMain();
                    }
                });
            } else {
                stateView.setViewForState(R.layout.order_cancel_refund_layout, 2);
                stateView.getViewForState(2).findViewById(R.id.button_again).setOnClickListener(new
                        View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backToMain();
                    }
                });
            }
        }
    }

    /**
     * Opens MainActivity with tab index 0 in the bundle.
     */
    private void backToMain() {
        Bundle bundle = new Bundle();
        bundle.putInt("main_tab", 0);
        ActivityNavigator.start(context, MainActivity.class, true, bundle);
    }

    private void updateCheckBodyVisibility() {
        // A null detail or a null nurse id hides the nurse section; an empty id still shows it.
        if (orderDetail == null || orderDetail.getNurseId() == null) {
            linearCheckBody.setVisibility(View.GONE);
        } else {
            linearCheckBody.setVisibility(View.VISIBLE);
        }
    }

    private void hideTips() {
        textCancelTips.setVisibility(View.GONE);
        textRulesTips.setVisibility(View.GONE);
    }

    @Override
    public void onConfirm() {
        // 拨打对话框中显示的号码
        callCustomerService();

    }

    /**
     * Dials the message text currently in the dialog when CALL_PHONE is granted. Otherwise it asks
     * for the permission with request code 1, and onRequestPermissionsResult dials the same text
     * after a grant.
     */
    private void callCustomerService() {
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        if (PermissionManager.getInstance().checkPermissions(context, permissions)) {
            DeviceUtils.callPhone(this, dialogMessageView.getText().toString());
        } else {
            PermissionManager.requestPermissions(this, permissions, 1);
        }
    }

    public void startLoading() {
        if (loadingIcon != null) {
            // Expects the loading icon's drawable to be an AnimationDrawable; any other drawable
            // type fails this cast.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
            animationDrawable.start();
        }
    }

    public void stopLoading() {
        if (loadingIcon != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getDrawable();
            animationDrawable.stop();
        }
    }

    /**
     * Request code 1 is the evaluation page started from OnViewClick; getBoolean returns false
     * when the refresh key is absent, so only an explicit true reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        boolean isRefresh = extras.getBoolean("refresh");
                        if (isRefresh) {
                            // 刷新页面
                            loadOrderDetail();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Dismisses a phone dialog that is still showing, so it does not outlive the activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
    }

    /**
     * Logs the back key with the same event as the toolbar back icon, then lets the superclass
     * handle the key, so back behaviour itself is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Analytics.getInstance(context).trackEvent("order_detail_page_back");
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registers the loading page as state 3 and the network error page as state 1; the error
     * page's retry reloads only when the network is available.
     */
    private void initStateView() {
        stateView.setViewForState(R.layout.layout_base_loading, 3);
        stateView.setViewForState(R.layout.base_net_error, 1);
        Button button = (Button) stateView.getViewForState(1).findViewById(R.id.button_again);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新加载
                if (IpUtils.isNetworkAvailable(context)) {
                    loadOrderDetail();
                } else {
                    ToastUtils.show("请检查网络");
                }
            }
        });

        // The loading icon is looked up once here, and startLoading and stopLoading rely on this
        // field.
        View loadingView = stateView.getViewForState(3);
        if (loadingView != null) {
            loadingIcon = (ImageView) loadingView.findViewById(R.id.loading_iv);
        }

    }

    /**
     * Receives the result of a cancel made through BottomRuleDialog; failure and exception only
     * hide the dialog and leave the screen unchanged.
     */
    public class CancelOrderCallback extends UiCallback<OrderCancelEntity> {

        @Override
        public void onFail(String msg) {
            if (cancelDialog != null) {
                cancelDialog.hideDialog();
            }

        }

        @Override
        public void onSuccess(String successMsg, OrderCancelEntity entity) {
            if (entity != null) {
                // Applies the state from the cancel response, while orderDetail keeps the state of
                // the last detail load.
                updateOrderStatus(entity.getDetailState());
                if (cancelDialog != null) {
                    cancelDialog.hideDialog();
                }
                // The result page exists only if showCancelResult ran after a successful detail
                // load; when it does, the screen switches to it, hides the back icon and retitles
                // the page.
                if (stateView != null && stateView.getViewForState(2) != null) {
                    stateView.setViewState(2);
                    ivBack.setVisibility(View.GONE);
                    tvDetailTitle.setText("取消成功");
                }
            }

        }

        @Override
        public void onException(MyException exception) {
            if (cancelDialog != null) {
                cancelDialog.hideDialog();
            }
        }
    }

    /**
     * Request code 1 is the CALL_PHONE request from callCustomerService; only a grant dials, using
     * the text still in the dialog's message view.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DeviceUtils.callPhone(this, dialogMessageView.getText().toString());
                }
                break;
        }
    }
}
