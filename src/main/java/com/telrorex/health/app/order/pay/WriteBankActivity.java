/*
 * Collects a bank card number, cardholder name and ID number for an existing order, checks them,
 * and posts them with the order number and amount to the order pay endpoint. The returned payment
 * parameters are serialized and handed to LianPayHelper. The payment result comes back as a
 * Message on PayHandler, which always calls queryPayResult. The server state from that query
 * either opens PayFinishActivity or leaves through exitToOrderList. Along the way, the progress
 * dialog and the Next button's enabled state are switched on and off so that only one pay request
 * is in flight.
 */
package com.telrorex.health.app.order.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.telrorex.common.manager.AppManager;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.GsonUtils;
import com.telrorex.common.util.RegexUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.callback.SimpleApiCallback;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.ThirdPayEntity;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.bean.resp.QueryPayResult;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.list.OrderListActivity;
import com.telrorex.health.app.order.pay.lianlian.LianPayHelper;
import com.telrorex.health.app.order.pay.result.PayResultParser;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserManager;

import io.reactivex.functions.Consumer;

/**
 * Desc:输入银行卡信息
 */
public class WriteBankActivity extends HBaseAppcompatActivity {
    @BindView(R.id.title_recycler)
    BaseTitleView titleRecycler;
    @BindView(R.id.text_service_name)
    TextView textServiceName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.rl_product_msg)
    RelativeLayout rlProductMsg;
    @BindView(R.id.edit_bank_no)
    EditText editBankNo;
    @BindView(R.id.edit_user_name)
    EditText editUserName;
    @BindView(R.id.edit_user_id)
    EditText editUserId;
    @BindView(R.id.btn_write_next)
    Button btnWriteNext;

    /**
     * PayHandler only acts on messages whose what equals this value, and the same constant is
     * passed to startPay.
     */
    private static final int REQUEST_CODE_LIAN_PAY = 4357;

    /**
     * Created in initView and passed to startPay to receive the payment result; onDestroy clears
     * its pending messages.
     */
    private PayHandler payHandler;

    /**
     * Kept so onPaySuccess can attach service tags and forward it, and so exitToOrderList can read
     * its order type.
     */
    private PayJumpType payJumpType;
    private String orderNo;
    /**
     * showProductInfo rewrites this value, for example from "128.00" to "128", and submitBankPay
     * later sends the rewritten value as payAmt.
     */
    private String payAmount;
    /**
     * Defaults to empty so the name view still gets text when no PayJumpType extra arrived.
     */
    private String productName = "";

    public static void start(@NonNull Context from, @NonNull PayJumpType payJumpType) {
        if (from != null) {
            Bundle bundle = new Bundle();
            // The key must match the one readIntentData reads back.
            bundle.putParcelable("WritePayJumpType", payJumpType);
            ActivityNavigator.startActivity(from, WriteBankActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_write_bank_msg;
    }

    @Override
    protected void readIntentData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        PayJumpType payJumpType = (PayJumpType) IntentUtils.getParcelableExtra(intent, "WritePayJumpType");
        // Without the extra, orderNo and payAmount stay null and payJumpType stays null, which
        // sends exitToOrderList down its order-list branch.
        if (payJumpType != null) {
            this.payJumpType = payJumpType;
            orderNo = payJumpType.getOrderNo();
            payAmount = payJumpType.getPayCount();
            productName = payJumpType.getProductName();
        }
    }

    @Override
    protected void bindListeners() {
        titleRecycler.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                closeActivity();
            }
        });
        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // once at bind time and again on every edit to any of the three fields. bindToLifecycle
        // ends the subscriptions with the activity.
        RxTextView.textChanges(editBankNo).compose(bindToLifecycle()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                updateNextButtonState();
            }
        });
        RxTextView.textChanges(editUserName).compose(bindToLifecycle()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                updateNextButtonState();
            }
        });
        RxTextView.textChanges(editUserId).compose(bindToLifecycle()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                updateNextButtonState();
            }
        });
        btnWriteNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBankPay();
            }
        });
    }

    private void updateNextButtonState() {
        // The two conditions are exact complements, so exactly one branch runs. This checks only
        // that each trimmed field is non-blank; format checks happen in submitBankPay.
        if (StringUtils.isEmpty(getBankNoText()) || StringUtils.isEmpty(getUserNameText()) || StringUtils.isEmpty(getUserIdText())) {
            btnWriteNext.setBackgroundResource(R.drawable.shape_base_btn_enabled_disable);
            btnWriteNext.setEnabled(false);
        }

        if (!StringUtils.isEmpty(getBankNoText()) && !StringUtils.isEmpty(getUserNameText()) && !StringUtils.isEmpty(getUserIdText())) {
            btnWriteNext.setBackgroundResource(R.drawable.selector_round_red_common_btn_bg);
            btnWriteNext.setEnabled(true);
        }
    }

    private String getUserIdText() {
        return editUserId.getText().toString().trim();
    }

    private String getUserNameText() {
        return editUserName.getText().toString().trim();
    }

    private String getBankNoText() {
        return editBankNo.getText().toString().trim();
    }

    @Override
    protected void initView() {
        showProductInfo();

        payHandler = new PayHandler(this);
    }

    /**
     * 校验输入并提交银行卡支付
     */
    private void submitBankPay() {
        String cardNo = getBankNoText();
        // Checks run in order and the first failure shows a toast and returns, so no request is
        // sent with bad input.
        if (StringUtils.isEmpty(cardNo)) {
            ToastUtils.show("银行卡号不能为空");
            return;
        }
        int length = StringUtils.length(cardNo);
        // Only the length is checked, inclusive of both ends: 16 or 19 characters pass, while 13
        // or 20 fail.
        if (14 > length || length > 19) {
            ToastUtils.show("请输入正确的银行卡号");
            return;
        }
        String acctname = getUserNameText();
        if (StringUtils.isEmpty(acctname)) {
            ToastUtils.show("持卡人姓名不能为空");
            return;
        }
        String idNo = getUserIdText();
        if (StringUtils.isEmpty(idNo)) {
            ToastUtils.show("身份证号不能为空");
            return;
        }
        // Accepts exactly 15 digits, or 17 digits followed by a digit or an uppercase X, making 18
        // characters. A lowercase x, or an X anywhere but last, is rejected.
        if (!RegexUtils.matches("(^[0-9]{15}$)|(^[0-9]{17}([0-9]|X)$)", idNo)) {
            ToastUtils.show("请输入正确的身份证号");
            return;
        }

        // The dialog and the disabled button block a second submit while the request runs.
        // onPaymentError and onPaymentEntityReceived undo both.
        progressDialog.showWithMessage("加载中...");
        btnWriteNext.setEnabled(false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderNo", orderNo);
        jsonObject.addProperty("payAmt", payAmount);
        // The payType value is fixed for this screen; the other values come from the order and the
        // three inputs.
        jsonObject.addProperty("payType", "05");
        jsonObject.addProperty("cardNo", cardNo);
        jsonObject.addProperty("idNo", idNo);
        jsonObject.addProperty("acctname", acctname);

        ObservableRequest request = (ObservableRequest) ApiClient.post("api/customer/order/pay")
                .withBody(jsonObject);
        // The response is parsed into ThirdPayEntity. bindToLifecycle drops the callback if the
        // activity is gone before the reply arrives.
        request.parseAs(ThirdPayEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new SimpleApiCallback<ThirdPayEntity>() {
                    @Override
                    public void onError(ApiException apiException) {
                        onPaymentError(apiException);
                    }

                    @Override
                    public void onSuccess(ThirdPayEntity entity) {
                        onPaymentEntityReceived(entity);
                    }
                }));
    }

    /**
     * 拉起连连支付
     */
    private void startLianPay(ThirdPayEntity entity) {
        ThirdPayEntity.LianPayData llPaymentParam = entity.getLlPaymentParam();
        // When the entity has no payment parameters, the user only sees a toast. The button was
        // already re-enabled by onPaymentEntityReceived, so the user can retry.
        if (llPaymentParam == null) {
            progressDialog.dismiss();
            ToastUtils.show("支付出错,请稍后重试");
            return;
        }
        try {
            progressDialog.dismiss();
            // The parameters go to startPay as a JSON string. Any exception while building or
            // launching is caught and shown as the same retry toast.
            String reqData = GsonUtils.toJson(llPaymentParam);
            Logger.e(reqData);
            LianPayHelper.getInstance().startPay(reqData, payHandler, REQUEST_CODE_LIAN_PAY, this, false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "startLianPay");
            ToastUtils.show("支付出错,请稍后重试");
        }
    }

    private void onPaymentEntityReceived(ThirdPayEntity entity) {
        if (entity != null) {
            // The button is re-enabled before launching so that, after returning from payment, the
            // user can submit again.
            btnWriteNext.setEnabled(true);
            startLianPay(entity);
        } else {
            progressDialog.dismiss();
            ToastUtils.show("支付出错,请稍后重试");
            btnWriteNext.setEnabled(true);
        }
    }

    private void onPaymentError(ApiException apiException) {
        // Dismisses the dialog and re-enables the button so a failed request leaves the form
        // usable.
        progressDialog.dismiss();
        ErrorHandler.showError(mContext, apiException);
        btnWriteNext.setEnabled(true);
    }

    /**
     * 显示支付基本信息
     */
    private void showProductInfo() {
        try {
            textServiceName.setText(productName);
            // Trailing zero decimals are dropped: "128.00" becomes "128" and "99.0" becomes "99",
            // while "12.50" is left unchanged.
            if (!StringUtils.isEmpty(payAmount)) {
                if (payAmount.endsWith(".00")) {
                    payAmount = payAmount.substring(0, payAmount.length() - 3);
                } else if (payAmount.endsWith(".0")) {
                    payAmount = payAmount.substring(0, payAmount.length() - 2);
                }
            }
            tvProductPrice.setText("¥" + payAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // The query identifies the payment by the logged-in user's uid and the same orderNo that
        // was paid.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", UserManager.getInstance().getUid());
        jsonObject.addProperty("orderNo", orderNo);

        ObservableRequest observableRequest = (ObservableRequest) ApiClient.post("/api/customer/order/payment/result")
                .withBody(jsonObject);
        observableRequest.parseAs(QueryPayResult.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new ApiCallback<QueryPayResult>() {
                    @Override
                    public void onStart() {
                        // The dialog is shown at the start and dismissed in onFinish, onError and
                        // onSuccess, so it closes on every path.
                        progressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        progressDialog.dismiss();
                        // An error carrying code 200 is only logged, and any other code is shown
                        // to the user. Both cases then leave the page.
                        if (apiException.getCode() == 200) {
                            Logger.d("onError: ");
                        } else {
                            ErrorHandler.showError(HealthApp.getContext(), apiException);
                        }
                        exitToOrderList();
                    }

                    @Override
                    public void onSuccess(QueryPayResult result) {
                        progressDialog.dismiss();
                        handlePayResult(result);
                    }
                }));
    }

    /**
     * 处理支付结果查询
     *
     * @param payResult 支付结果
     */
    private void handlePayResult(QueryPayResult payResult) {
        String state = payResult.getState();
        // Only state "02" reaches onPaySuccess. Every other state, including an unrecognised or
        // missing one, leaves through exitToOrderList.
        if (StringUtils.equals("00", state)) {
            exitToOrderList();
        } else if (StringUtils.equals("01", state)) {
            exitToOrderList();
        } else if (StringUtils.equals("02", state)) {
            //支付完成
            onPaySuccess(payResult);
        } else if (StringUtils.equals("03", state)) {
            exitToOrderList();
        } else {
            exitToOrderList();
        }
    }

    private void onPaySuccess(@Nullable QueryPayResult queryPayResult) {
        ToastUtils.show("支付成功");

        // Service tags from the query are copied onto payJumpType before it is forwarded;
        // otherwise it is passed on unchanged.
        if (payJumpType != null && queryPayResult != null) {
            payJumpType.setServiceTags(queryPayResult.getServiceTag());
        }

        // PayActivity is finished through AppManager as well as this activity before
        // PayFinishActivity opens.
        AppManager.getInstance().finishActivity(PayActivity.class);
        PayFinishActivity.start(mContext, payJumpType);
        finish();
    }

    /**
     * 退出当前页面，非插卡支付时跳转到订单列表
     */
    private void exitToOrderList() {
        // The event is logged on every exit path, whatever the payment state was.
        AnalyticsTracker.getInstance(mActivity).onEvent("pay_page_back");

        // For orderType "pay_card" only this page closes. Otherwise PayActivity is also finished
        // and OrderListActivity is opened with 0.
        if (payJumpType != null && StringUtils.equals("pay_card", payJumpType.getOrderType())) {
            finish();
        } else {
            AppManager.getInstance().finishActivity(PayActivity.class);
            OrderListActivity.start(mContext, 0);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the page, and the event is still passed to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭页面
     */
    private void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            // The handler is null-checked because it is only created in initView. Exceptions are
            // swallowed so that super.onDestroy always runs.
            if (payHandler != null) {
                payHandler.removeCallbacksAndMessages(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Routes the payment result Message back to the owning activity.
     */
    private static class PayHandler extends com.telrorex.health.app.base.WeakActivityHandler<WriteBankActivity> {

        public PayHandler(WriteBankActivity writeBankActivity) {
            super(writeBankActivity);
        }

        @Override
        protected void handleActivityMessage(WriteBankActivity writeBankActivity, Message what) {
            switch (what.what) {
                //连连支付
                case REQUEST_CODE_LIAN_PAY:
                    // A non-null obj is cast to String, and its code and message are parsed only
                    // for logging; none of the branches below changes what happens next.
                    if (what.obj != null) {
                        String result = (String) what.obj;

                        Logger.d("onMessageExecute: resultData = " + result);
                        String resultCode = PayResultParser.getResultCode(result);
                        String resultMsg = PayResultParser.getResultMsg(result);
                        Logger.d("onMessageExecute: resultCode = " + resultCode + " resultMsg = " + resultMsg);

                        // These branches only log the code: "0000" is logged as success, "2008" as
                        // processing, and any other code as other. In every case the server is
                        // asked for the actual state.
                        if (StringUtils.equals("0000", resultCode)) {
                            Logger.d("onMessageExecute: 支付成功");
                        } else if (StringUtils.equals("2008", resultCode)) {
                            Logger.d("onMessageExecute: 支付处理中");
                        } else {
                            Logger.d("onMessageExecute: 支付 其他情况");
                        }
                    }

                    //无论结果如何都查询支付结果
                    writeBankActivity.queryPayResult();
                    break;
            }
        }
    }
}
