/*
 * Shows a dialog that asks for an SMS verification code and then submits a card payment for an
 * order. Creating the view binds the layout, reads the mobile number from the arguments to fill
 * the hint, and requests a code at once. When that request succeeds, a 60-second countdown starts
 * on the get-code text. The codeSending flag is shared by the click handler, the request callbacks
 * and the timer, and it blocks repeat requests while one is running or counting down. Tapping the
 * order button checks the code, order number and amount, posts the payment and reports success
 * through PayCardCallback.
 */
package com.telrorex.health.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.SpanTextUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.bean.ThirdPayEntity;
import com.telrorex.health.app.bean.base.BaseBean;
import com.telrorex.health.app.bean.resp.SubmitOrderData;
import com.telrorex.health.app.base.common.BaseDialogFragment;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.tools.ToastUtils;

public class PayCardDialog extends BaseDialogFragment {

    @BindView(R.id.tv_pay_title)
    TextView tvTitle;
    @BindView(R.id.tv_code_msg)
    TextView tvCodeMsg;
    @BindView(R.id.edit_login_code)
    EditText editLoginCode;
    @BindView(R.id.text_login_get_code)
    TextView textLoginGetCode;
    @BindView(R.id.tv_edit_error)
    TextView tvEditError;
    @BindView(R.id.ll_check_error)
    LinearLayout llCheckError;

    /**
     * Taken from the root view in bindViews. showCodeSentHint and showEditError read colors
     * through it, so it must be set before readArguments runs.
     */
    private Context context;
    private Unbinder binder;
    private PayCardCallback callback;
    private String orderNo;
    private String payAmount;

    private String mobile;

    private SubmitOrderData orderData;

    private CodeCountDownTimer countDownTimer;
    /**
     * Half of the countdown length in seconds. The timer is built with countDownSeconds * 2 * 1000
     * ms, so 30 gives 60000 ms.
     */
    private int countDownSeconds = 30;
    /**
     * While true, taps on the get-code text only show a wait toast. onFinish, onDetach and a
     * failed code request reset it.
     */
    private boolean codeSending = false;
    private int mode;


    /**
     * Returns this, so a caller can chain setCallback, setOrderNo and setPayAmount after
     * newInstance.
     */
    public PayCardDialog setCallback(PayCardCallback callback) {
        this.callback = callback;
        return this;
    }

    public PayCardCallback getCallback() {
        return callback;
    }

    public PayCardDialog setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayCardDialog setPayAmount(String payAmount) {
        this.payAmount = payAmount;
        return this;
    }

    public String getPayAmount() {
        return payAmount;
    }

    /**
     * Only the mobile number travels in the arguments bundle. The callback, order number and
     * amount are plain fields set through the chained setters.
     */
    public static PayCardDialog newInstance(String mobile){
        Bundle bundle = new Bundle();
        bundle.putString("mobile",mobile);
        PayCardDialog fragment = new PayCardDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with the same call in onCreateView, taps outside the dialog do not close it.
        // setCancelable(true) in onCreate still lets the back key cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        // bindViews runs first because it sets context and mobile, and the code request sent from
        // initCountDownTimer reads both.
        View content = inflater.inflate(R.layout.dialog_card_pay, container);
        bindViews(content);
        initCountDownTimer();
        return content;
    }

    private void initCountDownTimer() {
        // Counts down 60 seconds in 1-second ticks. The timer is only created here; onCodeSent
        // starts it later.
        countDownTimer = new CodeCountDownTimer(countDownSeconds * 2 * 1000, 1000);
        // 发送验证码
        codeSending = true;
        requestVerificationCode();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void showCodeSentHint() {
        // An 11-character number shows only its last four characters: a length of 11 gives
        // substring(7, 11), colored differently from the text around it. An empty number, or a
        // number of any other length, falls back to a generic sent-to-registered-phone message.
        if (StringUtils.isEmpty(mobile)) {
            tvCodeMsg.setText("验证码已发送至注册手机");
        } else {
            int len = StringUtils.length(mobile);
            if (len == 11) {
                String phone = mobile.substring(len - 4, len);
                SpannableStringBuilder builder = SpanTextUtils.getBuilder("验证码已发送至尾号")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.black_gray))
                        .append(context, phone)
                        .setForegroundColor(ContextCompat.getColor(context, R.color.c26_themes_color))
                        .append(context, "手机")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.black_gray))
                        .create(context);
                tvCodeMsg.setText(builder);
            } else {
                tvCodeMsg.setText("验证码已发送至注册手机");
            }
        }
    }

    /**
     * 设置错误提示文本
     */
    private void showEditError(int mode, String errorText) {
        // Mode 1 shows the text in a neutral color and mode 2 in red; any other mode leaves the
        // text as it is. The error row is made visible in every case, and the null checks let this
        // run after unbind.
        if (mode == 1) {
            if (tvEditError != null) {
                tvEditError.setText(errorText);
                tvEditError.setTextColor(ContextCompat.getColor(context, R.color.black_tint));
            }
        } else if (mode == 2) {
            if (tvEditError != null) {
                tvEditError.setText(errorText);
                tvEditError.setTextColor(ContextCompat.getColor(context, R.color.btn_submit_red_deep));
            }
        }
        if (llCheckError != null) {
            llCheckError.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View root) {
        // Binding must come first, because readArguments calls showCodeSentHint, which writes to
        // tvCodeMsg and reads context.
        binder = ButterKnife.bind(this, root);
        context = root.getContext();
        readArguments();
    }

    private String getInputCode(){
        String code = editLoginCode.getText().toString();
        return StringUtils.isEmpty(code) ? "" : code;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mobile = bundle.getString("mobile");
        }
        showCodeSentHint();
    }

    @OnClick({R.id.btn_order_now,R.id.text_login_get_code})
    public void onViewClick(View view){
        // The get-code text starts a new request only when codeSending is false, that is, after
        // the countdown has finished or the last request failed.
        switch (view.getId()){
            case R.id.text_login_get_code:
                if (!codeSending) {
                    codeSending = true;
                    requestVerificationCode();
                } else {
                    ToastUtils.show("请稍等");
                }
                break;
            case R.id.btn_order_now:
                submitPay();
                break;
        }
    }


    private void submitPay() {
        // The code is trimmed, so input made only of spaces counts as empty and is rejected before
        // any network call.
        String code = editLoginCode.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空");
            showEditError(2, "验证码不能为空");
            return;
        }
        // The order number and amount come from the setters; if either was never set, nothing is
        // posted.
        if (StringUtils.isEmpty(getOrderNo()) || StringUtils.isEmpty(getPayAmount())){
            ToastUtils.show("提交支付失败,请稍后重试");
            showEditError(2, "提交支付失败,请稍后重试");
            return;
        }
        // Mode 1 shows a neutral in-progress note in the error row until the response replaces it.
        showEditError(1, "验证中...");

        JsonObject object = new JsonObject();
        object.addProperty("uid", UserManager.getInstance().getUid());
        object.addProperty("orderNo", getOrderNo());
        object.addProperty("payAmt", getPayAmount());
        object.addProperty("payType", "03");
        object.addProperty("mobile", mobile);
        object.addProperty("verificationCode",code);

        ApiClient.post("api/customer/order/pay")
                .setBody(object)
                .execute(ThirdPayEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<ThirdPayEntity>() {
                    @Override
                    public void onError(ApiException ex) {
                        // An ApiException carrying code 200 is handled as a successful payment.
                        // Any other code shows the error and puts its message in red under the
                        // input.
                        if (ex.getCode() == 200){
                            notifyPaySuccess();
                        }else {
                            ErrorHandler.showError(context,ex);
                            showEditError(2, ex.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ThirdPayEntity data) {
                            // Success only notifies the callback; the dialog does not dismiss
                            // itself here.
                            notifyPaySuccess();
                    }
                }));

    }


    private void notifyPaySuccess(){
        if (getCallback() != null) {
            getCallback().onPaySuccess();
        }
    }


    private void requestVerificationCode(){
        JsonObject object = new JsonObject();
        object.addProperty("uid", UserManager.getInstance().getUid());
        object.addProperty("useType", "03");
        object.addProperty("codeType", "01");
        object.addProperty("platformSource", "01");
        object.addProperty("mobile", mobile);

        ApiClient.post("api/customer/getVerificationCode")
                .setBody(object)
                .execute(BaseBean.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<BaseBean>() {
                    @Override
                    public void onError(ApiException ex) {
                        // As in submitPay, code 200 arriving as an error counts as a sent code. On
                        // a real failure codeSending is cleared, so the user can tap get-code
                        // again at once without waiting for a countdown.
                        if (ex.getCode() == 200) {
                            onCodeSent();
                        } else {
                            ErrorHandler.showError(HealthApp.getContext(), ex);
                            codeSending = false;
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean data) {
                        onCodeSent();
                    }
                }));
    }

    private void onCodeSent() {
        ToastUtils.show("验证码发送成功,请注意查收");
        // Starting the timer keeps codeSending true until onFinish, so the get-code text stays
        // locked for the 60 seconds.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void reserved(){

    }

    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A tick can arrive after unbind in onDetach has cleared the view, so the null check
            // skips the update then.
            if (textLoginGetCode != null) {
                // Shows whole seconds left: 42500 ms remaining displays as 42 through integer
                // division.
                textLoginGetCode.setText((millisUntilFinished/1000) + "s后重试");
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag here lets the get-code text start a new request.
            codeSending = false;
            if (textLoginGetCode != null) {
                textLoginGetCode.setEnabled(true);
                textLoginGetCode.setText("获取验证码");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks and the onFinish call once the fragment is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        if (binder != null){
            binder.unbind();
        }
        codeSending = false;
    }


    /**
     * Implemented by the caller. onPaySuccess fires when the pay request succeeds, including the
     * case of an error with code 200.
     */
    public interface PayCardCallback{
        void onPaySuccess();
        void onPayCancel();
    }
}
