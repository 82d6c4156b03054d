/*
 * Lets the signed-in user replace their mobile number. It shows the stored number and enables the
 * submit button only once the new number and the code have the expected lengths. It requests a
 * verification code behind a 60-second resend countdown, then submits the number and code
 * together. initView must run before any click, since it creates the API service and both
 * callbacks that onViewClick hands to RequestHelper. On success the new number is written to
 * UserInfoManager and the screen closes.
 */
package com.telrorex.health.app.user.seek;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.api.AccountApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.request.AuthBody;
import com.telrorex.health.app.bean.request.ModifyMobileBody;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.EmptyNetData;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

/**
 * @desc: 更改手机号
 */
public class ChangeMobileActivity extends AbsBaseActivity {
    @BindView(R.id.button_re_mobile)
    Button buttonDone;
    @BindView(R.id.text_number)
    TextView textNumber;
    @BindView(R.id.edit_rename_mobile)
    EditText editNewNumber;
    @BindView(R.id.edit_recode)
    EditText editTextCode;
    @BindView(R.id.text_get_code)
    TextView textGetCode;
    /**
     * Both edit fields share this watcher, so an edit in either one rechecks both lengths. For
     * example, 11 digits plus a 5-character code keeps the button disabled, and typing the sixth
     * character enables it. Only length is tested here; the content is validated again on click.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            if (editNewNumber.getText().length() == 11 && editTextCode.getText().length() == 6) {
                buttonDone.setEnabled(true);
            } else {
                buttonDone.setEnabled(false);
            }
        }
    };

       /**
         * 验证码字符串
         */
        private String getCodeText() {
            // Returns the typed code, or an empty string whenever StringUtils.isEmpty reports the
            // text as empty.
            String text = editTextCode.getText().toString();
            return StringUtils.isEmpty(text) ? "" : text;
        }
        /**
         * 验证验证码是否为空
         */
        private boolean isCodeValid() {
            // Toasts the code hint and returns false when the code is empty. Only emptiness is
            // tested, not the six-character length the watcher requires.
            if (TextUtils.isEmpty(getCodeText())) {
                ToastUtils.show(getString(R.string.login_hint_code));
                return false;
            }
            return true;
        }
        /**
         * 手机号字符串
         */
        private String getPhoneText() {
            String text = editNewNumber.getText().toString();
            return StringUtils.isEmpty(text) ? "" : text;
        }
        /**
         * 验证手机号是否有效
         */
        private boolean isPhoneValid() {
            // A valid number is whatever StringUtils.isMobile accepts. On rejection the
            // phone-number tip is toasted and false is returned, so callers only need the boolean.
            if (!StringUtils.isMobile(getPhoneText())) {
                ToastUtils.show(getString(R.string.login_phone_number_tip));
                return false;
            }
            return true;
        }
    /**
     * 计时器
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Counts down 60 seconds in 1-second ticks. The label shows whole seconds by integer
            // division, so 59000 ms left gives 59 and 58999 gives 58. The null check skips the
            // update once unbind has cleared the field.
            if (textGetCode != null) {
                textGetCode.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }
        }
        @Override
        public void onFinish() {
            // Re-enables the code button and restores its label. onDestroy also calls this
            // directly, and the same null check applies there.
            if (textGetCode != null) {
                textGetCode.setEnabled(true);
                textGetCode.setText(getString(R.string.login_get_code));
            }
        }
    };


    /**
     * Created in initView and used by both the code request and the mobile update request.
     */
    private AccountApi apiService;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Both callbacks must exist before the first click, because onViewClick passes them to
        // RequestHelper without a null check.
        sendCodeCallback = new SendCodeCallback();
        changeMobileCallback = new ChangeMobileCallback();

        apiService = ServiceFactory.getInstance().create(AccountApi.class);
        textNumber.setText(UserInfoManager.getInstance().getUserMobile());
        // Starts disabled; only inputWatcher enables it.
        buttonDone.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    protected void bindListeners() {
        editNewNumber.addTextChangedListener(inputWatcher);
        editTextCode.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void initData() {
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks but does not call onFinish. onFinish is therefore invoked by
        // hand so the label and enabled state are reset.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @OnClick({R.id.iv_back_re_mobile, R.id.button_re_mobile, R.id.text_get_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_re_mobile:
                finish();
                break;
            case R.id.text_get_code:
                // The button is disabled and the countdown started before the request is sent, so
                // the 60-second lock applies whatever the response is.
                if (isPhoneValid()) {
                    textGetCode.setEnabled(false);
                    countDownTimer.start();
                    AuthBody authBody = new AuthBody();
                    authBody.uid = UserInfoManager.getInstance().getUserId();
                    authBody.useType = "02";
                    authBody.codeType = "01";
                    authBody.platformSource = "01";
                    authBody.mobile = getPhoneText();
                    RequestHelper.request(apiService.getVerificationCode(authBody), sendCodeCallback.setOwner(this), true);
                }
                break;
            case R.id.button_re_mobile:
                // The code is checked first and && short-circuits, so when both are invalid only
                // the code toast appears.
                if (isCodeValid() && isPhoneValid()) {
                    ModifyMobileBody modifyMobileBody = new ModifyMobileBody();
                    modifyMobileBody.uid = UserInfoManager.getInstance().getUserId();
                    modifyMobileBody.mobile = getPhoneText();
                    modifyMobileBody.verificationCode = getCodeText();
                    RequestHelper.request(apiService.updateMobile(modifyMobileBody), changeMobileCallback.setOwner(this), true);
                }
                break;
        }
    }

    private SendCodeCallback sendCodeCallback;
    public class SendCodeCallback extends WeakFragmentCallback<EmptyNetData> {

        @Override public void onFail(String code) {

        }

        @Override public void onException(MyException e) {

        }

        @Override public void onSuccess(String msg, EmptyNetData data) {

        }

    }

    private ChangeMobileCallback changeMobileCallback;
    public class ChangeMobileCallback extends WeakFragmentCallback<EmptyNetData> {

        /**
         * A success without data comes as code "200".
         */
        @Override public void onFail(String code) {
            if ("200".equals(code)) {
                onSuccess(code, null);
            }
        }

        /**
         * The request shows the backend's message itself (showErrorToast).
         */
        @Override public void onException(MyException e) {
        }

        @Override public void onSuccess(String msg, EmptyNetData data) {
            // Stores the new-number field as it reads when the response arrives, not when the
            // request was sent, then toasts and closes the screen. The code "200" path also lands
            // here, with null data that is never read.
            UserInfoManager.getInstance().setUserMobile(getPhoneText());
            ToastUtils.show("修改成功");
            finish();
        }
    }
}
