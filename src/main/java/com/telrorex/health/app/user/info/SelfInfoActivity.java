/*
 * Displays and edits the current user's name and sex, and shows the phone number and avatar
 * read-only. initData fills the form from a UserData passed in the intent under "user_info". The
 * save button hides the keyboard, checks the name and sex choice, and posts uid, name and sex to
 * the customer update endpoint. The request is bound to the activity lifecycle, and its errors go
 * to handleError. sexCode is shared state written both by the radio group listener and by
 * saveUserInfo.
 */
package com.telrorex.health.app.user.info;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.request.HttpRequest;
import com.telrorex.common.net.subscriber.ApiSubscriber;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.widgets.view.CircleImageView;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.resp.UserData;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.util.DownloadUtils;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 个人信息
 */
public class SelfInfoActivity extends AbsBaseActivity {

    @BindView(R.id.text_mobile)
    TextView textMobile;
    @BindView(R.id.rgroup_sex)
    RadioGroup radioGroup;
    @BindView(R.id.rb_female)
    RadioButton radioButtonFemale;
    @BindView(R.id.rb_male)
    RadioButton radioButtonMale;
    @BindView(R.id.edit_name)
    EditText editTextName;
    @BindView(R.id.iv_self_icon)
    CircleImageView ivSelfIcon;
    /**
     * Holds "01" for male or "02" for female; it is null until a radio button is checked or
     * saveUserInfo derives it.
     */
    private String sexCode;


    /**
     * An error carrying code 200 is treated as a successful update (toast and close). Code 401 is
     * only logged and the user sees nothing. Every other code is shown through ErrorHandler.
     */
    private void handleError(ApiException e) {
        if (e.getCode() == 200) {
            ToastUtils.show("修改成功");
            finish();
        } else if (e.getCode() == 401) {
            Logger.d("setErrorUI: TOKEN_CONFLICT = " + e.getCode() + " ");
        } else {
            ErrorHandler.showError(context, e);
        }
    }

    private void showUserInfo(UserData userData) {
        // A missing extra leaves every field at its layout default.
        if (userData != null) {
            textMobile.setText(userData.getMobile());
            String sex = userData.getSex();
            // Any value other than "01" or "02" leaves both radio buttons unchecked, so the user
            // must pick one before saving.
            if ("01".equals(sex)) {
                radioButtonMale.setChecked(true);
            } else if ("02".equals(sex)) {
                radioButtonFemale.setChecked(true);
            }
            editTextName.setText(userData.getName());

            // The same default portrait is passed for all three drawable arguments, so a missing
            // or failed avatar still shows it.
            ImageLoader.getInstance().loadWithPlaceholderAndError(context, DownloadUtils.normalizeUrl(userData.getImage()), R.drawable.my_head_portrait, R.drawable.my_head_portrait, R.drawable.my_head_portrait, ivSelfIcon);
        }
    }

    private void saveUserInfo() {
        // Trimmed, so a name made only of spaces counts as empty and is rejected.
        final String name = editTextName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("请输入姓名");
            return;
        }
        if (!radioButtonFemale.isChecked() && !radioButtonMale.isChecked()) {
            ToastUtils.show("请选择性别");
            return;
        } else {
            // The code is recomputed from the checked button here, so the value sent always
            // matches the visible selection, whatever the listener last stored.
            if (radioButtonMale.isChecked()) {
                sexCode = "01";
            } else if (radioButtonFemale.isChecked()) {
                sexCode = "02";
            } else {
                ToastUtils.show("请选择性别");
                return;
            }
        }

        if (StringUtils.isEmpty(sexCode)) {
            ToastUtils.show("请选择性别");
            return;
        }
        // For example, name "A B" with the male button checked gives uid, name "A B" and sex "01".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", UserInfoManager.getInstance().getUserId());
        paramMap.put("name", name);
        paramMap.put("sex", sexCode);

        ((HttpRequest) ApiClient.post("/api/user/customer/update").params(paramMap))
                .execute(UserData.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<>(activity, new ApiCallback<UserData>() {
                    // bindToLifecycle above ends this subscription with the activity's lifecycle,
                    // so these callbacks do not run against a destroyed screen.
                    @Override
                    public void onError(ApiException e) {
                        handleError(e);
                    }

                    @Override
                    public void onSuccess(UserData data) {
                        ToastUtils.show("修改成功");
                        SelfInfoActivity.this.finish();
                    }
                }
                ));
    }

    @OnClick({R.id.back_btn, R.id.button_save})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.button_save:
                // Hidden before validation, so the keyboard closes whether or not the save goes
                // ahead.
                hideKeyboard();
                saveUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        showUserInfo((UserData) IntentUtils.getExtra(getIntent(), "user_info"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_info_layout;
    }

    @Override
    protected void initView() {
        // Keeps sexCode in step with the user's choice as it changes; saveUserInfo still
        // recomputes it before sending.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_male) {
                    sexCode = "01";
                } else if (checkedId == R.id.rb_female) {
                    sexCode = "02";
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }


}
