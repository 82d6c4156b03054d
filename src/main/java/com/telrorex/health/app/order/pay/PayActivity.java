/*
 * Shows an order's name and amount, builds a single-choice list of pay methods from the flags in
 * the PayJumpType passed in the intent, and starts the chosen payment. WeChat and Alipay go
 * through requestPay, which asks the server for pay parameters and hands them to that SDK; bank
 * card goes to WriteBankActivity and service card to PayCardDialog. The Alipay result and a
 * successful card payment both lead to queryPayResult, whose server state picks PayFinishActivity
 * or exitPayPage. readIntentData has to run before initView, since the price, name and list are
 * built from the fields it sets.
 */
package com.telrorex.health.app.order.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.thread.AsyncExecutor;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.ThirdPayEntity;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.bean.entity.PayListEntity;
import com.telrorex.health.app.bean.request.OrderPayBody;
import com.telrorex.health.app.bean.request.PayResultBody;
import com.telrorex.health.app.bean.resp.QueryPayResult;
import com.telrorex.health.app.dialog.PayCardDialog;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.list.OrderListActivity;
import com.telrorex.health.app.order.pay.util.PayResult;
import com.telrorex.health.app.order.pay.util.WeChatUtils;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

/**
 * Desc:支付订单：显示订单与金额，列出 PayJumpType 允许的支付方式（微信、支付宝、银行卡、服务卡），
 * 支付后查询支付结果；已支付去支付完成页，未支付回订单列表。
 */
public class PayActivity extends HBaseAppcompatActivity {
    /**
     * The what code the Alipay worker thread uses when posting its result to PayHandler.
     */
    private static final int MSG_ALI_PAY_RESULT = 0x1100; //支付宝支付回调消息

    /**
     * The app id HealthApp registers with WeChat.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Pay type codes sent to the pay API; the service card ("03") is paid through PayCardDialog and
     * the bank card ("05") through WriteBankActivity.
     */
    private static final String PAY_TYPE_WX = "01";
    private static final String PAY_TYPE_ALI = "02";

    /**
     * Local ids of the pay rows (PayListEntity.payListId).
     */
    private static final int TYPE_WRX_PAY = 4104;
    private static final int TYPE_ALI_PAY = 4361;
    private static final int TYPE_BANK_PAY = 4362;
    /**
     * All four ids are non-zero, which lets getSelectedPayType use 0 for no selection.
     */
    private static final int TYPE_CARD_PAY = 4363;

    @BindView(R.id.title_pay)
    BaseTitleView titlePay;
    @BindView(R.id.text_service_name)
    TextView textServiceName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.recycler_pay_list)
    RecyclerView recyclerPayList;
    @BindView(R.id.tv_start_pay)
    TextView tvStartPay;

    /**
     * Null when the intent carried none; later uses either check it or pass it on as it is.
     */
    private PayJumpType payJumpType;
    /**
     * Stays null without a PayJumpType, and submitPay refuses to pay with an empty order number.
     */
    private String orderNo;
    private String payCount;
    private String productName = "";

    /**
     * The adapter is built over this same list, so selection flags changed here show after a
     * notify.
     */
    private ArrayList<PayListEntity> payList = new ArrayList<>();
    private BaseRecyclerAdapter<PayListEntity, RecyclerViewHolder> payAdapter;
    private PayHandler payHandler;

    /**
     * Packs the PayJumpType under "PayJumpType", the key readIntentData reads back.
     */
    public static void start(@NonNull Context context, @NonNull PayJumpType payJumpType) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("PayJumpType", payJumpType);
            ActivityNavigator.start(context, PayActivity.class, bundle);
        }
    }

    /**
     * Pays an order from the order list or an order's detail: only the order is known, so WeChat and
     * Alipay are offered and leaving the page goes back to the calling page.
     */
    public static void start(@NonNull Context context, String orderNo, String payAmt, String productName) {
        // JUMP_WAIT_ORDER_LIST makes exitPayPage only finish, so leaving returns to the calling
        // page.
        PayJumpType payJumpType = new PayJumpType(PayJumpType.JUMP_WAIT_ORDER_LIST);
        payJumpType.setOrderNo(orderNo);
        payJumpType.setPayCount(payAmt);
        payJumpType.setProductName(productName);
        payJumpType.setCanUseWxPay(true);
        payJumpType.setCanUseAliPay(true);
        start(context, payJumpType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void readIntentData(@Nullable Bundle savedInstanceState) {
        PayJumpType payJumpType = (PayJumpType) IntentUtils.getParcelableExtra(getIntent(), "PayJumpType");
        if (payJumpType != null) {
            this.payJumpType = payJumpType;
            orderNo = payJumpType.getOrderNo();
            payCount = payJumpType.getPayCount();
            productName = payJumpType.getProductName();
        }
        Logger.d("PayActivity: payJumpType = " + payJumpType);
    }

    @Override
    protected void initView() {
        showProductInfo();
        showPaySelect();

        // Created here so it exists before any Alipay payment can be started from the pay button.
        payHandler = new PayHandler(this);
    }

    @Override
    protected void initListener() {
        titlePay.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // The title's back arrow routes the same way as the hardware back key.
                exitPayPage();
            }
        });
        tvStartPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPay();
            }
        });
    }

    /**
     * 显示支付基本信息
     */
    private void showProductInfo() {
        textServiceName.setText(productName);
        //支付金额，去掉 .00
        String amount = payCount;
        // For example "12.00" and "12.0" both show as "12", while "12.50" and "12.5" are left as
        // they are.
        if (!StringUtils.isEmpty(amount)) {
            if (amount.endsWith(".00")) {
                amount = amount.substring(0, amount.length() - 3);
            } else if (amount.endsWith(".0")) {
                amount = amount.substring(0, amount.length() - 2);
            }
        }
        // A null amount shows only the currency sign.
        tvProductPrice.setText("¥" + (amount == null ? "" : amount));
    }

    /**
     * 按支付标识列出可用的支付方式，默认选中第一项
     */
    private void showPaySelect() {
        if (payJumpType != null) {
            if (payJumpType.isCanUseWxPay()) {
                addPayItem(TYPE_WRX_PAY, R.drawable.icon_pay_wechat, "微信支付");
            }
            if (payJumpType.isCanUseAliPay()) {
                addPayItem(TYPE_ALI_PAY, R.drawable.icon_pay_alipay, "支付宝支付");
            }
            if (payJumpType.isCanLianLianPay()) {
                addPayItem(TYPE_BANK_PAY, R.drawable.icon_pay_bank, "银行卡支付");
            }
            if (payJumpType.isShowPayCard()) {
                addPayItem(TYPE_CARD_PAY, R.drawable.icon_pay_card, "服务卡支付");
            }
        }
        // Preselects the first allowed method; with no flag set the list stays empty and submitPay
        // shows the choose-method toast.
        if (!payList.isEmpty()) {
            payList.get(0).setCheckedPay(true);
        }

        payAdapter = new BaseRecyclerAdapter<PayListEntity, RecyclerViewHolder>(R.layout.item_pay_list, payList) {
            @Override
            protected void convert(RecyclerViewHolder helper, PayListEntity item) {
                helper.setImageResource(R.id.iv_pay_icon, item.getImgRes());
                helper.setText(R.id.tv_pay_name, item.getPayName());
                // Set on every bind so a recycled row never keeps another row's tick.
                helper.setImageResource(R.id.iv_pay_check, item.isCheckedPay() ? R.drawable.icon_consent : R.drawable.icon_disagree);
            }
        };
        recyclerPayList.setLayoutManager(new LinearLayoutManager(mContext));
        payAdapter.bindToRecyclerView(recyclerPayList);
        payAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                selectPayType(position);
            }
        });
    }

    private void addPayItem(int payListId, int imgRes, String payName) {
        PayListEntity entity = new PayListEntity();
        entity.setPayListId(payListId);
        entity.setImgRes(imgRes);
        entity.setPayName(payName);
        entity.setCheckedPay(false);
        payList.add(entity);
    }

    /**
     * Keeps a single choice: every other row is cleared.
     */
    private void selectPayType(int position) {
        // For example position 1 in three rows gives false, true, false.
        for (int i = 0; i < payList.size(); i++) {
            payList.get(i).setCheckedPay(i == position);
        }
        // A full refresh redraws both the row losing the tick and the one gaining it.
        payAdapter.notifyDataSetChanged();
    }

    /**
     * The selected row's id, 0 when nothing is selected.
     */
    private int getSelectedPayType() {
        for (PayListEntity entity : payList) {
            if (entity.isCheckedPay()) {
                return entity.getPayListId();
            }
        }
        return 0;
    }

    /**
     * 提交支付，找到需要调用的支付方式
     */
    private void submitPay() {
        if (StringUtils.isEmpty(orderNo)) {
            ToastUtils.show("支付出错,请稍后重试");
            return;
        }
        int payType = getSelectedPayType();
        if (payType == TYPE_WRX_PAY) {
            // Checked before the server request, so no pay request is sent when WeChat is not
            // installed.
            if (!WeChatUtils.isInstalled(mContext)) {
                ToastUtils.show("请先安装微信");
                return;
            }
            requestPay(PAY_TYPE_WX);
        } else if (payType == TYPE_ALI_PAY) {
            requestPay(PAY_TYPE_ALI);
        } else if (payType == TYPE_BANK_PAY) {
            //银行卡信息页面完成连连支付
            WriteBankActivity.start(mContext, payJumpType);
        } else if (payType == TYPE_CARD_PAY) {
            showPayCardDialog();
        } else {
            ToastUtils.show("请选择支付方式");
        }
    }

    /**
     * 服务卡支付：短信验证码确认后查询支付结果
     */
    private void showPayCardDialog() {
        // The dialog gets the user's mobile for its SMS code step.
        final PayCardDialog dialog = PayCardDialog.newInstance(UserManager.getInstance().getMobile());
        dialog.setOrderNo(orderNo)
                .setPayAmount(payCount)
                .setCallback(new PayCardDialog.PayCardCallback() {
                    @Override
                    public void onPaySuccess() {
                        // Dismissed before the query so the query's progress dialog is not hidden
                        // behind it.
                        dialog.dismiss();
                        queryPayResult();
                    }

                    @Override
                    public void onPayCancel() {
                        // Cancelling only closes the dialog and leaves the user on this page to
                        // choose again.
                        dialog.dismiss();
                    }
                });
        dialog.show(getSupportFragmentManager(), "pay_card");
    }

    /**
     * 发起支付请求
     *
     * @param payType 支付方式
     */
    private void requestPay(String payType) {
        progressDialog.show();
        // Disabled until a reply comes back, so one order is not sent to pay twice.
        tvStartPay.setEnabled(false);
        OrderPayBody body = new OrderPayBody();
        body.orderNo = orderNo;
        body.payAmt = payCount;
        body.payType = payType;
        // The reply is parsed into ThirdPayEntity, and bindToLifecycle stops the callbacks once
        // the activity's lifecycle ends.
        ApiClient.post("api/customer/order/pay")
                .withBody(body)
                .parseAs(ThirdPayEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new ApiCallback2<ThirdPayEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        progressDialog.dismiss();
                        // Re-enabled on failure so the user can retry.
                        tvStartPay.setEnabled(true);
                        ErrorHandler.showError(mContext, e);
                    }

                    @Override
                    public void onSuccess(ThirdPayEntity thirdPayEntity) {
                        handlePayResult(thirdPayEntity);
                    }
                }));
    }

    /**
     * Dispatches on the pay type the server echoes back, not the one sent; Alipay also needs a pay
     * string, and any other reply is treated as an error.
     */
    private void handlePayResult(ThirdPayEntity thirdPayEntity) {
        progressDialog.dismiss();
        // The button is re-enabled as soon as a reply arrives, before the SDK is started.
        tvStartPay.setEnabled(true);
        if (thirdPayEntity == null) {
            ToastUtils.show("支付出错,请稍后重试");
            return;
        }
        if (PAY_TYPE_ALI.equals(thirdPayEntity.getPayType()) && thirdPayEntity.getAliPayUrl() != null) {
            startAliPay(thirdPayEntity.getAliPayUrl());
        } else if (PAY_TYPE_WX.equals(thirdPayEntity.getPayType())) {
            // The WeChat result comes back through WeChat's own callback, not through this page.
            UserManager.getInstance().setWxPayListening(true);
            startWxPay(thirdPayEntity);
        } else {
            ToastUtils.show("支付出错,请稍后重试");
        }
    }

    private void startWxPay(ThirdPayEntity thirdPayEntity) {
        ThirdPayEntity.WxPaymentDtoForClient wxPaymentParam = thirdPayEntity.getWxPaymentParam();
        if (wxPaymentParam == null) {
            ToastUtils.show("支付出错,请稍后重试");
            return;
        }
        // The API is created and registered with the same app id that the PayReq carries.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        // Pay requests need a WeChat whose API level is at least this value.
        if (api.getWXAppSupportAPI() >= 570425345) {
            PayReq request = new PayReq();
            request.appId = WX_APP_ID;
            request.partnerId = wxPaymentParam.getPartnerId();
            request.prepayId = wxPaymentParam.getPrepayId();
            // The fixed package value WeChat's pay request expects.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxPaymentParam.getNoncestr();
            request.timeStamp = wxPaymentParam.getTimestamp();
            request.sign = wxPaymentParam.getSign();
            // sendReq only reports whether the request was handed to WeChat; that value is only
            // logged.
            Logger.d("微信支付同步返回结果 : " + api.sendReq(request));
        } else {
            ToastUtils.show("请安装最新版本微信");
        }
    }

    private void startAliPay(final String orderInfo) {
        //必须异步调用
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay screen, which is why it runs on a
                // worker thread; true asks the SDK to show its loading view.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = MSG_ALI_PAY_RESULT;
                msg.obj = result;
                // The handler carries the result from the worker thread back to the main thread.
                payHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // The server is asked for the order's pay state by user id and order number.
        PayResultBody body = new PayResultBody();
        body.uid = UserManager.getInstance().getUid();
        body.orderNo = orderNo;
        ApiClient.post("/api/customer/order/payment/result")
                .withBody(body)
                .parseAs(QueryPayResult.class)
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

                    // Any query failure leaves the page as unpaid through exitPayPage.
                    @Override
                    public void onError(ApiException e) {
                        progressDialog.dismiss();
                        // An error carrying code 200 leaves the page without an error message.
                        if (e.getCode() != 200) {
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
     * Only state "02" counts as paid; any other state leaves the page unpaid.
     */
    private void handleQueryResult(QueryPayResult payResult) {
        if (payResult != null && StringUtils.equals("02", payResult.getState())) {
            onPaySuccess(payResult);
        } else {
            ToastUtils.show("支付未完成");
            exitPayPage();
        }
    }

    /**
     * The service tags from the query are copied onto payJumpType before it is passed to
     * PayFinishActivity.
     */
    private void onPaySuccess(QueryPayResult payResult) {
        ToastUtils.show("支付成功");
        if (payJumpType != null) {
            payJumpType.setServiceTags(payResult.getServiceTag());
        }
        PayFinishActivity.start(mContext, payJumpType);
        finish();
    }

    /**
     * 退出支付页面：从订单列表或详情来的、买卡的回到原页面，下单来的去订单列表
     */
    private void exitPayPage() {
        // Logged on every exit, whichever way the page is left.
        AnalyticsTracker.getInstance(mActivity).onEvent("pay_page_back");
        // For example a payment opened from the order list, an order's detail or a card purchase,
        // or with no PayJumpType, only finishes; one opened after placing a new order opens
        // OrderListActivity at index 0 first.
        if (payJumpType == null
                || payJumpType.getJumpId() == PayJumpType.JUMP_WAIT_ORDER_LIST
                || payJumpType.getJumpId() == PayJumpType.JUMP_ORDER_DETAILS
                || StringUtils.equals(PayJumpType.PAY_ORDER_CARD, payJumpType.getOrderType())) {
            finish();
        } else {
            OrderListActivity.start(mContext, 0);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it takes the same route as the title's back arrow.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPayPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so a pending Alipay result is not handled after the page is
        // destroyed.
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Receives the Alipay worker's message and hands it, with the activity from
     * WeakActivityHandler, to queryPayResult.
     */
    private static class PayHandler extends com.telrorex.health.app.base.WeakActivityHandler<PayActivity> {
        public PayHandler(PayActivity host) {
            super(host);
        }

        @Override
        protected void handleActivityMessage(PayActivity activity, Message msg) {
            if (msg.what == MSG_ALI_PAY_RESULT) {
                // A null result still leads to the query below.
                if (msg.obj != null) {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Logger.d("支付宝 同步返回结果: resultInfo = " + payResult.getResultInfo() + " resultStatus = " + payResult.getResultStatus());
                }
                // The Alipay sync result is only logged; the server's pay state decides.
                activity.queryPayResult();
            }
        }
    }
}
