/*
 * Runs the payment step for one order: start packs the pay data and a "from" page tag,
 * parseArguments reads them, and initData shows the allowed methods with the goods list and
 * preselects the first allowed method. Tapping the pay button maps the selected method to a server
 * code and posts a pay request. The reply either launches the WeChat SDK, runs Alipay on a worker
 * thread whose result comes back through PayHandler to trigger a server query, or completes a
 * visit payment at once. A query state of "02" opens the success page, while any other state, a
 * query error or the back key ends in exitPayPage. The from tag then decides which other pages get
 * closed or opened. The fields orderNo, from, payType, paySuccess and visitPaid are shared across
 * these steps, and the loading dialog and pay button are toggled around each request.
 */
package com.telrorex.health.app.fuxing.order.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.manager.AppManager;
import com.telrorex.common.thread.AsyncExecutor;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.widgets.view.CustomListView;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.ThirdPayEntity;
import com.telrorex.health.app.bean.entity.FXPayJumpData;
import com.telrorex.health.app.bean.resp.QueryPayResult;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.fuxing.order.detail.FXOrderDetailActivity;
import com.telrorex.health.app.fuxing.order.list.FXOrderListActivity;
import com.telrorex.health.app.fuxing.product.FXDetailWebActivity;
import com.telrorex.health.app.fuxing.product.FXProductTypeActivity;
import com.telrorex.health.app.fuxing.product.FXWaitOrderDetailActivity;
import com.telrorex.health.app.order.pay.util.PayResult;
import com.telrorex.health.app.order.pay.util.WeChatUtils;
import com.telrorex.health.app.user.manager.LocationManager;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class FXPayActivity extends HBaseAppcompatActivity {
    private static final String TAG = "FXPayActivity";
    /**
     * Handled by PayHandler, which runs queryPayResult.
     */
    private static final int MSG_QUERY_PAY = 2; // 查询支付结果回调消息
    /**
     * Sent from the Alipay worker with the SDK's result map as obj; handled by querying the
     * server.
     */
    private static final int MSG_ALI_PAY_RESULT = 0x1100; //支付宝支付回调消息

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Server-side pay-type codes: sent as payType in the pay request, and "01"/"02" are matched
     * again against the reply in handlePayResult.
     */
    private static final String PAY_TYPE_WX = "01";
    private static final String PAY_TYPE_ALI = "02";
    private static final String PAY_TYPE_COLLECT = "04";

    /**
     * Local selection ids kept in the payType field; submitPay maps them to the server codes
     * above.
     */
    private static final int TYPE_WRX_PAY = 4104;
    private static final int TYPE_ALI_PAY = 4361;
    private static final int TYPE_VISIT_PAY = 4369;

    private String orderNo;
    private String payCount;
    /**
     * Stays 0 until selectPayType runs, and submitPay answers 0 with a "choose a method" toast.
     */
    private int payType;
    /**
     * Reset to false on each submit and set true only when the query state is "02", just before
     * onPaySuccess.
     */
    private boolean paySuccess;
    private PayHandler payHandler;
    /**
     * Set when a visit payment completes, either from the code-200 error path or from a reply
     * without a WeChat or Alipay type; reset on each submit.
     */
    private boolean visitPaid;

    private FXPayJumpData jumpData;
    /**
     * Tag of the launching page; "page_fx_wait", "page_fx_list", "page_fx_detail" and
     * "page_fx_smart" select which pages are closed or opened after paying or exiting.
     */
    private String from;
    @BindView(R.id.title_pay)
    BaseTitleView titlePay;
    @BindView(R.id.custom_goods_list)
    CustomListView lvGoodsItem;

    @BindView(R.id.rl_pay_weixin)
    RelativeLayout rlPayWeixin;//微信
    @BindView(R.id.rl_pay_alipay)
    RelativeLayout rlPayAlipay;//支付宝
    @BindView(R.id.rl_pay_collection)
    RelativeLayout rlPayCollection;//到访支付

    @BindView(R.id.iv_pay_wx)
    ImageView ivPayWx;
    @BindView(R.id.iv_pay_ali)
    ImageView ivPayAli;
    @BindView(R.id.iv_pay_card)
    ImageView ivPayCard;

    @BindView(R.id.tv_start_pay)
    TextView tvStartPay;
    @BindView(R.id.ll_line_wx_pay)
    LinearLayout llLineWxPay;
    @BindView(R.id.ll_line_ali_pay)
    LinearLayout llLineAliPay;

    /**
     * Bundle keys here must match those read in parseArguments.
     */
    public static void start(@NonNull Context context, @NonNull FXPayJumpData payJumpType, @NonNull String from) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("FxPayJumpType", payJumpType);
            bundle.putString("from", from);
            ActivityNavigator.start(context, FXPayActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuxing_pay;
    }

    @Override
    protected void parseArguments(@Nullable Bundle savedInstanceState) {
        // If the extra is missing, jumpData and orderNo stay null, so no pay methods are
        // configured and submitPay refuses with an error toast.
        FXPayJumpData intent = (FXPayJumpData) IntentUtils.getParcelable(getIntent(),"FxPayJumpType");
        from = IntentUtils.getString(getIntent(),"from");
        if (intent != null) {
            this.jumpData = intent;
            this.orderNo = intent.getOrderNo();
            this.payCount = intent.getPayCount();
        }

        UserManager.getInstance().setPayFrom(from);
        LocationManager.getInstance().setOrderNo(orderNo);
        Logger.d("mJumpType = " + jumpData + "mFrom mFrom= " + from);
    }

    @Override
    protected void initListener() {
        titlePay.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                exitPayPage();
            }
        });


    }

    @Override
    protected void initData() {
        UserManager.getInstance().setPaying(true);
        // An exception while building the list or setting visibility is printed and swallowed, so
        // the handler is still created and a method still preselected.
        try {
            showPaySelect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created here so the Alipay worker always has a handler to post its result to.
        payHandler = new PayHandler(this);

        // Preselection order is WeChat, then Alipay, then visit pay. For example, with WeChat
        // disallowed and Alipay allowed, TYPE_ALI_PAY is chosen. If none is allowed, payType stays
        // 0.
        if (jumpData != null) {
            if (jumpData.isCanUseWxPay()) {
                selectPayType(TYPE_WRX_PAY);
            } else if (jumpData.isCanUseAliPay()) {
                selectPayType(TYPE_ALI_PAY);
            } else if (jumpData.isCanUseVisitPay()) {
                selectPayType(TYPE_VISIT_PAY);
            }
        }
    }

    /**
     * Shows only the method rows jumpData allows, with divider lines between visible rows, and
     * builds the goods list.
     */
    private void showPaySelect() {
        // Without jumpData the layout keeps its default visibility and no goods list is built.
        if (jumpData == null) {
            Logger.d("showPaySelect: mJumpType == null 隐藏所有支付选项");
            return;
        }
        setupGoodsList();

        //显示或者隐藏支付项
        if (jumpData.isCanUseWxPay()) {
            rlPayWeixin.setVisibility(View.VISIBLE);
        } else {
            rlPayWeixin.setVisibility(View.GONE);
        }

        if (jumpData.isCanUseAliPay()) {
            rlPayAlipay.setVisibility(View.VISIBLE);
        } else {
            rlPayAlipay.setVisibility(View.GONE);
        }

        if (jumpData.isCanUseVisitPay()) {
            rlPayCollection.setVisibility(View.VISIBLE);
        } else {
            rlPayCollection.setVisibility(View.GONE);
        }

        // The WeChat divider shows when WeChat is followed by another visible row, and the Alipay
        // divider when Alipay is followed by visit pay. For example, WeChat plus visit shows only
        // the WeChat line, and a single method shows no line.
        if (jumpData.isCanUseWxPay() && jumpData.isCanUseAliPay() && jumpData.isCanUseVisitPay()) {
            llLineWxPay.setVisibility(View.VISIBLE);
            llLineAliPay.setVisibility(View.VISIBLE);
        } else if (jumpData.isCanUseWxPay() && jumpData.isCanUseAliPay()) {
            llLineWxPay.setVisibility(View.VISIBLE);
            llLineAliPay.setVisibility(View.GONE);
        } else if (jumpData.isCanUseWxPay() && jumpData.isCanUseVisitPay()) {
            llLineWxPay.setVisibility(View.VISIBLE);
            llLineAliPay.setVisibility(View.GONE);
        } else if (jumpData.isCanUseAliPay() && jumpData.isCanUseVisitPay()) {
            llLineWxPay.setVisibility(View.GONE);
            llLineAliPay.setVisibility(View.VISIBLE);
        } else {
            llLineWxPay.setVisibility(View.GONE);
            llLineAliPay.setVisibility(View.GONE);
        }
    }

    /**
     * The header shows product name and base price and the footer shows the pay amount; both are
     * added before the adapter is set, then the adapter is refreshed.
     */
    private void setupGoodsList() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        //头部
        View headerView = inflater.inflate(R.layout.fx_layout_pay_goods_header_view, null, false);
        if (headerView != null) {
            TextView tvPayServiceName = (TextView) headerView.findViewById(R.id.tv_pay_service_name);
            TextView tvProductPrice = (TextView) headerView.findViewById(R.id.tv_product_price);
            if (tvPayServiceName != null) {
                tvPayServiceName.setText(jumpData.getProductName());
            }
            if (tvProductPrice != null) {
                tvProductPrice.setText("¥" + jumpData.getBasicPrice());
            }
        }

        //尾部
        View footerView = inflater.inflate(R.layout.fx_layout_pay_goods_footer_view, null, false);
        if (footerView != null) {
            TextView tvPayCountPrice = (TextView) footerView.findViewById(R.id.tv_pay_count_price);
            //支付金额，去掉 .00 支付金额格式化
            String amount = jumpData.getPayCount();
            // Trailing zeros are trimmed for display only: "128.00" becomes "128" and "128.0"
            // becomes "128", while "128.50" stays as it is. An empty amount leaves the footer text
            // as laid out.
            if (!StringUtils.isEmpty(amount)) {
                if (amount.endsWith(".00")) {
                    amount = amount.substring(0, amount.length() - 3);
                } else if (amount.endsWith(".0")) {
                    amount = amount.substring(0, amount.length() - 2);
                }
                if (tvPayCountPrice != null) {
                    tvPayCountPrice.setText("¥" + amount);
                }
            }
        }

        FXGoodsItemAdapter adapter = new FXGoodsItemAdapter(jumpData.getGoodsItems());
        lvGoodsItem.addHeaderView(headerView);
        lvGoodsItem.addFooterView(footerView);
        lvGoodsItem.setAdapter(adapter);

        adapter.refresh();
    }

    /**
     * 提交支付，找到需要调用的支付方式
     */
    private void submitPay() {
        // Shadows the payType field; it holds the server code derived from the selected id.
        String payType;
        if (this.payType == TYPE_ALI_PAY) {
            payType = PAY_TYPE_ALI;
        } else if (this.payType == TYPE_WRX_PAY) {
            // WeChat is checked before any request, so no pay call is made when it is missing.
            boolean wxInstall = WeChatUtils.isInstalled(mContext);
            if (!wxInstall) {
                ToastUtils.show("请先安装微信");
                return;
            }
            payType = PAY_TYPE_WX;
        } else if (this.payType == TYPE_VISIT_PAY) {
            payType = PAY_TYPE_COLLECT;
        } else {
            ToastUtils.show("请选择支付方式");
            return;
        }
        // Each branch above sets a non-empty code, so in practice this stops a payment when
        // orderNo is missing because no launch data arrived.
        if (StringUtils.isEmpty(payType) || StringUtils.isEmpty(orderNo)) {
            Logger.d("selectPay:  无法正常支付");
            ToastUtils.show("支付出错,请稍后重试");
            return;
        }
        // Clears flags from any earlier attempt before a new request.
        paySuccess = false;
        visitPaid = false;
        requestPay(payType);
    }

    /**
     * 发起支付请求
     *
     * @param payType 支付方式
     */
    private void requestPay(final String payType) {
        // The button is disabled to block repeat submits; it is re-enabled in handlePayResult,
        // handlePayError, or the code-200 branch for WeChat and Alipay.
        progressDialog.show();
        tvStartPay.setEnabled(false);
        JsonObject object = new JsonObject();
        // payAmt is the raw payCount from the launch data, not the trimmed footer text.
        object.addProperty("uid", UserManager.getInstance().getUid());
        object.addProperty("orderNo", orderNo);
        object.addProperty("payAmt", payCount);
        object.addProperty("payType", payType);
        ((ObservableRequest) ApiClient.request("api/customer/order/pay")
                .setJson(object))
                .execute(ThirdPayEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new ApiCallback2<ThirdPayEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error carrying code 200 is treated as a successful reply with no
                        // body; only visit pay then moves on, and for other methods the loading
                        // view is closed and the pay button enabled again.
                        if (e.getCode() == 200) {
                            Logger.d("onError: ");
                            if (PAY_TYPE_COLLECT.equals(payType)) {
                                visitPaid = true;
                                jumpAfterPay();
                            } else {
                                progressDialog.dismiss();
                                tvStartPay.setEnabled(true);
                            }
                        } else {
                            handlePayError(e);
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                    }

                    @Override
                    public void onSuccess(ThirdPayEntity thirdPayEntity) {
                        handlePayResult(thirdPayEntity);
                    }
                }));
    }

    /**
     * Branches on the pay type the server returns, not on the local selection. "02" with a URL
     * starts Alipay, and "01" starts WeChat. Any other value, including null, counts as a finished
     * visit payment.
     */
    private void handlePayResult(ThirdPayEntity thirdPayEntity) {
        progressDialog.dismiss();
        if (thirdPayEntity != null) {
            tvStartPay.setEnabled(true);
            //发起支付
            if ("02".equals(thirdPayEntity.getPayType())) {
                String aliPayUrl = thirdPayEntity.getAliPayUrl();
                // With a null URL nothing is launched and no result message follows, so the page
                // stays open with the button enabled.
                if (aliPayUrl != null) {
                    //支付宝不需要监听回调
                    startAliPay(aliPayUrl);
                }
            } else if ("01".equals(thirdPayEntity.getPayType())) {
                // No query follows on this path; only the listening flag is set before the SDK is
                // called.
                UserManager.getInstance().setWxPayListening(true);//微信需要监听回调
                startWxPay(thirdPayEntity);
            } else {
                //到访支付
                visitPaid = true;
                // The loading dialog was already dismissed at the top of this method.
                jumpAfterPay();
            }
        } else {
            //支付出错,请稍后重试
            ToastUtils.show("支付出错,请稍后重试");
            tvStartPay.setEnabled(true);
        }
    }

    /**
     * Runs after a visit payment. From "page_fx_wait" it closes the wait-detail and product-type
     * pages and opens order detail; from "page_fx_list" it opens order detail; from
     * "page_fx_detail" it sets the close-detail flag. Every case then finishes this page.
     */
    private void jumpAfterPay() {
        if ("page_fx_wait".equals(from)) {
            AppManager.getInstance().finishActivity(FXWaitOrderDetailActivity.class);
            AppManager.getInstance().finishActivity(FXProductTypeActivity.class);
            FXOrderDetailActivity.start(mContext, orderNo);
        }

        if ("page_fx_list".equals(from)) {
            FXOrderDetailActivity.start(mContext, orderNo);
        }
        if ("page_fx_detail".equals(from)) {
            UserManager.getInstance().setCloseOrderDetail(true);//确认到访成功关闭详情页
        }
        finish();
    }

    /**
     * Shows the error, then restores the loading and button state so the user can retry.
     */
    private void handlePayError(ApiException e) {
        ErrorHandler.showError(mContext, e);
        progressDialog.dismiss();
        tvStartPay.setEnabled(true);
    }

    private void startWxPay(ThirdPayEntity thirdPayEntity) {
        ThirdPayEntity.WxPaymentDtoForClient wxPaymentParam = thirdPayEntity.getWxPaymentParam();
        if (wxPaymentParam != null) {
            // The API object is created and registered with the same app id that goes into the
            // request.
            IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
            api.registerApp(WX_APP_ID);
            // Older WeChat builds below this fixed supported-API level get a toast instead of a
            // request.
            if (api.getWXAppSupportAPI() >= 570425345) {
                PayReq request = new PayReq();
                request.appId = WX_APP_ID;
                request.partnerId = wxPaymentParam.getPartnerId();
                request.prepayId = wxPaymentParam.getPrepayId();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = wxPaymentParam.getNoncestr();
                request.timeStamp = wxPaymentParam.getTimestamp();
                request.nonceStr = wxPaymentParam.getNoncestr();
                request.sign = wxPaymentParam.getSign();
                // sendReq only reports whether the request was handed to WeChat; the value is
                // logged and not acted on.
                Logger.d("微信支付同步返回结果 : " + api.sendReq(request));
            } else {
                ToastUtils.show("请安装最新版本微信");
            }

        } else {
            ToastUtils.show("支付出错,请稍后重试");
        }
    }

    private void startAliPay(final String orderInfo) {
        //必须异步调用
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(FXPayActivity.this);
                // payV2 blocks until the user leaves the Alipay flow, which is why it runs on the
                // executor.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Logger.d("run: aliPay result = " + result);
                Message msg = new Message();
                msg.what = MSG_ALI_PAY_RESULT;
                msg.obj = result;
                // The result is posted to the handler rather than touching views from the worker
                // thread.
                payHandler.sendMessage(msg);
            }
        });
    }


    /**
     * A method's row and its icon select the same method; only the start button submits.
     */
    @OnClick({R.id.tv_start_pay, R.id.rl_pay_weixin, R.id.iv_pay_wx, R.id.rl_pay_alipay, R.id.iv_pay_ali, R.id.rl_pay_collection, R.id.iv_pay_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_pay:
                //提交支付
                submitPay();
                break;
            case R.id.rl_pay_weixin:
            case R.id.iv_pay_wx:
                selectPayType(TYPE_WRX_PAY);
                break;
            case R.id.rl_pay_alipay:
            case R.id.iv_pay_ali:
                selectPayType(TYPE_ALI_PAY);
                break;
            case R.id.rl_pay_collection:
            case R.id.iv_pay_card:
                selectPayType(TYPE_VISIT_PAY);
                break;
        }
    }

    /**
     * Sets the field and gives the chosen icon the consent drawable and the other two the disagree
     * drawable; an unknown value changes nothing.
     */
    private void selectPayType(int payType) {
        if (payType == TYPE_WRX_PAY) {
            this.payType = TYPE_WRX_PAY;
            ivPayWx.setBackgroundResource(R.drawable.icon_consent);
            ivPayAli.setBackgroundResource(R.drawable.icon_disagree);
            ivPayCard.setBackgroundResource(R.drawable.icon_disagree);
        } else if (payType == TYPE_ALI_PAY) {
            this.payType = TYPE_ALI_PAY;
            ivPayAli.setBackgroundResource(R.drawable.icon_consent);
            ivPayWx.setBackgroundResource(R.drawable.icon_disagree);
            ivPayCard.setBackgroundResource(R.drawable.icon_disagree);
        } else if (payType == TYPE_VISIT_PAY) {
            this.payType = TYPE_VISIT_PAY;
            ivPayCard.setBackgroundResource(R.drawable.icon_consent);
            ivPayAli.setBackgroundResource(R.drawable.icon_disagree);
            ivPayWx.setBackgroundResource(R.drawable.icon_disagree);
        }
    }

    /**
     * As a static nested class it holds no implicit reference to the activity, which is passed
     * into handleActivityMessage instead.
     */
    private static class PayHandler extends com.telrorex.health.app.base.WeakActivityHandler<FXPayActivity> {
        public PayHandler(FXPayActivity host) {
            super(host);
        }

        @Override
        protected void handleActivityMessage(FXPayActivity activity, Message msg) {
            switch (msg.what) {
                case MSG_QUERY_PAY: {
                    activity.queryPayResult();
                    break;
                }
                case MSG_ALI_PAY_RESULT: {
                    // The SDK's synchronous result is only logged; the outcome always comes from
                    // the server query, whatever the status.
                    if (msg.obj != null) {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        Logger.d("onMessageExecute: 支付宝 同步返回结果:  resultInfo = " + payResult.getResultInfo() + " resultStatus = " + payResult.getResultStatus());
                    }
                    activity.queryPayResult();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // Queries by uid and orderNo; the loading dialog shows on start and is dismissed on
        // finish, error or success.
        JsonObject object = new JsonObject();
        object.addProperty("uid", UserManager.getInstance().getUid());
        object.addProperty("orderNo", orderNo);
        ((ObservableRequest) ApiClient.request("/api/customer/order/payment/result")
                .setJson(object))
                .execute(QueryPayResult.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new ApiCallback<QueryPayResult>() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                    // A code-200 error is logged quietly and others are shown to the user; either
                    // way the page exits.
                    @Override
                    public void onError(ApiException e) {
                        progressDialog.dismiss();
                        if (e.getCode() == 200) {
                            Logger.d("onError: ");
                        } else {
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                        exitPayPage();
                    }

                    @Override
                    public void onSuccess(QueryPayResult payResult) {
                        progressDialog.dismiss();
                        handleQueryResult(payResult);
                    }
                }));
    }

    /**
     * Only state "02" counts as paid. "00", "01", "03" and any other value all exit; for example,
     * "03" leads straight to exitPayPage.
     */
    private void handleQueryResult(QueryPayResult payResult) {
        String state = payResult.getState();
        if (StringUtils.equals("00", state)) {
            exitPayPage();
        } else if (StringUtils.equals("01", state)) {
            exitPayPage();
        } else if (StringUtils.equals("02", state)) {
            //支付成功
            paySuccess = true;
            onPaySuccess(payResult);
        } else if (StringUtils.equals("03", state)) {
            exitPayPage();
        } else {
            exitPayPage();
        }
    }

    /**
     * From "page_fx_smart" it shows a toast, closes the web detail page and finishes without a
     * success page. Otherwise it opens the finish page when paySuccess is set, closes the
     * wait-detail and product-type pages if launched from "page_fx_wait", and finishes.
     */
    private void onPaySuccess(@Nullable QueryPayResult payResult) {
        if ("page_fx_smart".equals(from)) {
            ToastUtils.show("支付成功");
            AppManager.getInstance().finishActivity(FXDetailWebActivity.class);
            finish();
        } else {
            //跳转到付款成功页面 并关闭所有页面
            if (paySuccess) {
                ToastUtils.show("支付成功");
                FXPayFinishActivity.start(mContext, orderNo, from);
            }

            if ("page_fx_wait".equals(from)) {
                AppManager.getInstance().finishActivity(FXWaitOrderDetailActivity.class);
                AppManager.getInstance().finishActivity(FXProductTypeActivity.class);
            }
            finish();
        }
    }

    /**
     * 从支付流程退出支付页面
     */
    private void exitPayPage() {
        // From "page_fx_smart" it closes the web detail page. From "page_fx_detail" it sets the
        // close flag and closes order detail. From "page_fx_wait" it closes the wait-detail and
        // product-type pages and opens the order list at index 0. Every other tag just finishes.
        if ("page_fx_smart".equals(from)) {
            AppManager.getInstance().finishActivity(FXDetailWebActivity.class);
            finish();
        } else {
            if ("page_fx_detail".equals(from)) {
                //关闭订单详情页面
                UserManager.getInstance().setCloseOrderDetail(true);
                AppManager.getInstance().finishActivity(FXOrderDetailActivity.class);
            } else if ("page_fx_wait".equals(from)) {
                AppManager.getInstance().finishActivity(FXWaitOrderDetailActivity.class);
                AppManager.getInstance().finishActivity(FXProductTypeActivity.class);
                //回到列表页面（福星方式）并关闭相关页面
                FXOrderListActivity.start(mContext, 0);
            } else if ("page_fx_smart".equals(from)) {
                AppManager.getInstance().finishActivity(FXDetailWebActivity.class);
            }
            finish();
        }
    }

    /**
     * The back key takes the same exit path as the title back arrow, then the event still goes to
     * the superclass; other keys pass straight through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPayPage();
        }
        return super.onKeyDown(keyCode, event);
    }
}
