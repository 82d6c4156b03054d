/*
 * Runs phone-number login with an SMS or voice verification code. Both EditTexts share one
 * TextWatcher, and the agreement checkbox listener uses the same rule, so the login button is
 * enabled only for complete input. Clicks go through initViewClick, which checks connectivity,
 * validates the phone and sends code or login requests through AccountApi. Those requests use
 * callbacks created once in initData. A code request blocks further sends through codeSending
 * until a 60-second CountDownTimer finishes, and codeSendType decides which views the timer
 * relabels. A successful login saves the session, then routes by the "page" extra kept in
 * sourcePage and finishes.
 */
package com.telrorex.health.app.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.util.IpUtils;
import com.telrorex.common.util.RegexUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.health.R;
import com.telrorex.health.app.api.AccountApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.Login;
import com.telrorex.health.app.bean.request.AuthBody;
import com.telrorex.health.app.bean.request.LoginBody;
import com.telrorex.health.app.sdk.analytics.Analytics;
import com.telrorex.health.app.sdk.push.PushManager;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.bean.event.HomeEvent;
import com.telrorex.health.broadcast.BroadcastHelper;
import com.telrorex.health.bus.RxBus;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.EmptyNetData;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the agreement checkbox listener in bindListeners, so onCheckedChanged
 * applies the same enable rule as inputWatcher.
 */
public class LoginActivity extends AbsBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.edit_login_phone)
    EditText editLoginPhone;
    @BindView(R.id.edit_login_code)
    EditText editLoginCode;
    @BindView(R.id.text_login_get_code)
    TextView textLoginGetCode;
    @BindView(R.id.text_voice_code)
    TextView textVoiceGetCode;
    @BindView(R.id.button_login)
    Button buttonLogin;
    @BindView(R.id.text_try_voice)
    TextView textTryVoice;
    @BindView(R.id.checkbox_agree)
    CheckBox checkBoxAgree;
    @BindView(R.id.text_agreement_info)
    TextView textAgreeInfo;

    /**
     * Created in initData from ServiceFactory; every code and login request goes through it.
     */
    private AccountApi                                     userApi;
    private LoginCallback                                   loginCallback;
    private CodeSendCallback                                codeCallback;
    /**
     * agreementChecked starts true, so the rule passes on agreement until the checkbox reports
     * otherwise. inputFilled starts false, so the button stays off until both fields are complete.
     */
    private boolean                                        agreementChecked = true;
    private boolean                                        inputFilled      = false;
    /**
     * Holds 1 after a text-code request, 2 after a voice-code request and 0 before any; the timer
     * uses it to pick which views to relabel and restore.
     */
    private int                                            codeSendType;
    /**
     * Set before each code request and cleared only by the timer's onFinish or by a request
     * exception; taps in between only show a wait toast.
     */
    private boolean                                        codeSending      = false;
    /**
     * Copied from the "page" extra in initView; when the extra is absent it stays null, which
     * takes the default branches of exitPage and LoginCallback.
     */
    private String                                        sourcePage;
    // Login is enabled only with an 11-digit phone, a 6-digit code and the agreement checked
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields on every edit, because the same watcher is attached to both. For
            // example, 11 phone characters with 5 code characters gives false, and typing the
            // sixth code character makes it true. Only lengths are checked here, not digits.
            if (editLoginPhone.getText().length() == 11 && editLoginCode.getText().length() == 6) {
                inputFilled = true;
            } else {
                inputFilled = false;
            }
            // Same rule as onCheckedChanged, so a text edit and a checkbox change both leave the
            // button consistent.
            if (agreementChecked && inputFilled) {
                buttonLogin.setEnabled(true);
            } else {
                buttonLogin.setEnabled(false);
            }
        }
    };
    /**
     * Runs for 60000 ms with a tick every 1000 ms; it is started only from CodeSendCallback.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (codeSendType == 1) {
                if (textLoginGetCode != null) {
                    // Shows whole seconds remaining, truncated by integer division: 59400 ms shows
                    // 59.
                    textLoginGetCode.setText(millisUntilFinished / 1000 + "s" + "后重试");
                }
            } else if (codeSendType == 2) {
                if (textVoiceGetCode != null) {
                    textLoginGetCode.setText(millisUntilFinished / 1000 + "s" + "后重试");
                    // A voice send relabels both the text-code button and the voice counter, the
                    // counter in parentheses.
                    textVoiceGetCode.setText("(" + (millisUntilFinished / 1000) + "s" + ")");
                }
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag here is what allows the next code request after the cooldown.
            codeSending = false;
            if (codeSendType == 1) {
                if (textLoginGetCode != null) {
                    textLoginGetCode.setEnabled(true);
                    textLoginGetCode.setText(getString(R.string.login_get_code));
                }
            } else {
                // Any codeSendType other than 1, including 0, lands in this branch and resets the
                // voice views and the link label.
                if (textLoginGetCode != null) {
                    textVoiceGetCode.setText("");
                    textVoiceGetCode.setEnabled(true);
                }
                if (textTryVoice != null) {
                    textTryVoice.setText("试试语音验证码");
                    textLoginGetCode.setText(getString(R.string.login_get_code));
                }
            }
        }
    };

    /**
     * Opens the login screen; page is the "page" extra telling where it was opened from.
     */
    public static void start(Context ctx, String page) {
        // A null context is ignored silently.
        if (ctx != null) {
            Bundle b = new Bundle();
            b.putString("page", page);
            ActivityNavigator.startActivity(ctx, LoginActivity.class, b);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The page extra is optional; without it sourcePage keeps its null default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("page")) {
            sourcePage = bundle.getString("page");
        }
        // Starts disabled because neither field holds text yet; the watcher enables it later.
        buttonLogin.setEnabled(false);
        // Underlines the voice link and the agreement link and paints both in a fixed color.
        textTryVoice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textTryVoice.getPaint().setColor(Color.parseColor("#f55555"));
        textAgreeInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textAgreeInfo.getPaint().setColor(Color.parseColor("#f55555"));
    }

    @Override
    protected void bindListeners() {
        checkBoxAgree.setOnCheckedChangeListener(this);
        // One watcher instance serves both fields, so an edit in either re-evaluates both lengths.
        editLoginPhone.addTextChangedListener(inputWatcher);
        editLoginCode.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void initData() {
        // The api and both callbacks must exist before any click, since initViewClick uses them
        // directly.
        userApi = ServiceFactory.getInstance().create(AccountApi.class);
        loginCallback = new LoginCallback();
        codeCallback = new CodeSendCallback();
    }

    /**
     * One handler serves five views. The connectivity check runs first, so while offline even back
     * and agreement clicks only show the network toast.
     */
    @OnClick({R.id.back_login, R.id.text_login_get_code, R.id.button_login,R.id.text_try_voice,R.id.text_agreement_info})
    public void initViewClick(View v) {
        if (!IpUtils.isNetworkConnected(context)) {
            showNetError();
            return;
        }
        switch (v.getId()) {
            case R.id.back_login:
                exitPage();
                break;
            case R.id.text_login_get_code:
                // checkPhone shows its own toast when it fails.
                if (!checkPhone()) {
                    return;
                }
                if (!codeSending) {
                    Analytics.getInstance(this).trackEvent("get_verification_code");
                    // The flag is set and the button disabled before the request, so a second tap
                    // during loading is rejected.
                    codeSending = true;
                    textLoginGetCode.setEnabled(false);
                    codeSendType = 1;
                    showLoadingDialog();
                    // The text and voice requests differ only in codeType; uid is sent empty.
                    AuthBody authBody = new AuthBody();
                    authBody.uid = "";
                    authBody.useType = "01";
                    authBody.codeType = "01";
                    authBody.platformSource = "01";
                    authBody.mobile = getPhone();
                    // codeCallback is reused; setOwner is called on every request, and its return
                    // value is what gets passed to RequestHelper.
                    RequestHelper.request(userApi.getVerificationCode(authBody), codeCallback.setOwner(this), true);
                } else {
                    ToastUtils.show("请稍等");
                }
                break;
            case R.id.text_try_voice:
                if (!checkPhone()) {
                    return;
                }
                // Shares the codeSending guard with the text-code case, so a pending text code
                // also blocks a voice request, and the reverse.
                if (!codeSending) {
                    codeSending = true;
                    textTryVoice.setText("重发语音验证码");
                    codeSendType = 2;
                    textVoiceGetCode.setEnabled(false);
                    showLoadingDialog();
                    AuthBody authVoiceBody = new AuthBody();
                    authVoiceBody.uid = "";
                    authVoiceBody.useType = "01";
                    authVoiceBody.codeType = "02";
                    authVoiceBody.platformSource = "01";
                    authVoiceBody.mobile = getPhone();
                    RequestHelper.request(userApi.getVerificationCode(authVoiceBody), codeCallback.setOwner(this), true);
                } else {
                    ToastUtils.show("请稍等");
                }
                break;
            case R.id.button_login:
                // Only checks that both fields are non-empty. The enabled button has already
                // required 11 and 6 characters.
                if (!checkPhoneAndCode()) {
                    return;
                }
                Analytics.getInstance(this).trackEvent("button_login_click");
                showLoadingDialog();
                LoginBody loginBody = new LoginBody();
                loginBody.mobile = getPhone();
                loginBody.channel = "01";
                loginBody.verificationCode = getCode();
                RequestHelper.request(userApi.login(loginBody), loginCallback.setOwner(this), true);
                break;
            case R.id.text_agreement_info:
                // Opens the agreement page in BaseBrowseActivity, passing title and browseUrl
                // extras.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("browseUrl", "https://app.vendor.example/h5/user/common/register.html");
                ActivityNavigator.navigate(context, BaseBrowseActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreementChecked = isChecked;
        if (agreementChecked && inputFilled) {
            buttonLogin.setEnabled(true);
        } else {
            buttonLogin.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }

    /**
     * Stores uid, token and mobile from the response and marks the user logged in; LoginCallback
     * calls it before any routing.
     */
    private void saveLoginInfo(Login loginInfo) {
        UserInfoManager.getInstance().setUserId(loginInfo.getUid());
        UserInfoManager.getInstance().setToken(loginInfo.getToken());
        UserInfoManager.getInstance().setUserMobile(loginInfo.getMobile());
        UserInfoManager.getInstance().setLogin(true);
    }

    /**
     * Returns the raw field text, or "" when StringUtils.isBlank reports it blank. The text is not
     * trimmed, so surrounding spaces stay and then fail the pattern in checkPhone.
     */
    private String getPhone() {
        String phoneStr = editLoginPhone.getText().toString();
        String phone = "";
        if (!StringUtils.isBlank(phoneStr)) {
            phone = phoneStr;
        }
        return phone;
    }

    /**
     * An empty phone and a badly formed phone get different toasts. The pattern needs a 1 followed
     * by exactly ten digits: an 11-digit number starting with 1 passes, while one starting with 2,
     * or one of 10 digits, fails.
     */
    private boolean checkPhone() {
        boolean passFlag = false;
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtils.show(getString(R.string.input_phone_number));
        } else if (!RegexUtils.matches("^1[0-9]{10}$", getPhone())) {
            ToastUtils.show(getString(R.string.login_phone_number_tip));
        } else {
            passFlag = true;
        }
        return passFlag;
    }

    /**
     * Same handling as getPhone, applied to the code field.
     */
    private String getCode() {
        String codeStr = editLoginCode.getText().toString();
        String code = "";
        if (!StringUtils.isBlank(codeStr)) {
            code = codeStr;
        }
        return code;
    }

    /**
     * The phone is checked first, so when both fields are empty only the phone toast appears.
     */
    private boolean checkPhoneAndCode() {
        boolean passFlag = false;
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtils.show(getString(R.string.input_phone_number));
        } else if (TextUtils.isEmpty(getCode())) {
            ToastUtils.show(getString(R.string.login_hint_code));
        } else {
            passFlag = true;
        }
        return passFlag;
    }

    private void showNetError() {
        ToastUtils.show(getString(R.string.net_error));
    }

    /**
     * Success and failure both start the cooldown and re-enable the views. codeSending stays true
     * until onFinish, so even after a failed send the next request waits out the full 60 seconds.
     */
    private class CodeSendCallback extends WeakFragmentCallback<EmptyNetData> {
        @Override
        public void onSuccess(String msg, EmptyNetData emptyNetData) {
            countDownTimer.start();
            hideLoadingProgress();
            textVoiceGetCode.setEnabled(true);
            textLoginGetCode.setEnabled(true);
        }

        @Override
        public void onFail(String msg) {
            countDownTimer.start();
            hideLoadingProgress();
            textVoiceGetCode.setEnabled(true);
            textLoginGetCode.setEnabled(true);
        }

        @Override
        public void onException(MyException exception) {
            if (exception != null) {
                hideLoadingProgress();
                codeSending = false;
                textVoiceGetCode.setEnabled(true);
                textLoginGetCode.setEnabled(true);
            }
        }
    }

    /**
     * Created once in initData and reused for every login attempt.
     */
    public class LoginCallback extends WeakFragmentCallback<Login> {
        @Override
        public void onSuccess(String msg, Login loginInfo) {
            if (loginInfo != null) {
                hideLoadingProgress();
                saveLoginInfo(loginInfo);
                // Product detail and the default route save the session, set the push alias to the
                // token and post ACTION_FROM_LOGIN on RxBus, BroadcastHelper and EventBus; browse detail sets no
                // alias and only returns RESULT_OK.
                if ("page_product_detail".equals(sourcePage)) {
                    PushManager.setAlias(context,loginInfo.getToken());
                    Intent intent = new Intent();
                    intent.setAction("ACTION_FROM_LOGIN");
                    RxBus.getInstance().post(intent);
                    BroadcastHelper.getInstance().sendBroadcast(intent);
                    EventBus.getDefault().post(new HomeEvent(HomeEvent.ACTION_FROM_LOGIN));
                    LoginActivity.this.finish();
                } else if("page_browse_detail".equals(sourcePage)) {
                    Intent intent = new Intent(context,BaseBrowseActivity.class);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                } else {
                    PushManager.setAlias(context,loginInfo.getToken());
                    Intent intent = new Intent();
                    intent.setAction("ACTION_FROM_LOGIN");
                    RxBus.getInstance().post(intent);
                    BroadcastHelper.getInstance().sendBroadcast(intent);
                    EventBus.getDefault().post(new HomeEvent(HomeEvent.ACTION_FROM_LOGIN));
                    LoginActivity.this.finish();
                }
            }

        }

        @Override
        public void onFail(String msg) {
            // Failures only hide the loading dialog; the fields and the button keep their state
            // for a retry.
            hideLoadingProgress();
        }

        @Override
        public void onException(MyException exception) {
            hideLoadingProgress();
        }
    }

    /**
     * Shared by the on-screen back view and the hardware back key. From product detail it sets
     * RESULT_OK with an intent naming ProductMainActivity and finishes. Every other source,
     * including null, navigates to MainActivity with main_tab 0.
     */
    private void exitPage() {
        Analytics.getInstance(this).trackEvent("login_page_back");
        if ("page_product_detail".equals(sourcePage)) {
            Intent intent = new Intent(this, ProductMainActivity.class);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("main_tab", 0);
            ActivityNavigator.navigate(context, MainActivity.class, true, bundle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default back handling does not run; other keys go to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
