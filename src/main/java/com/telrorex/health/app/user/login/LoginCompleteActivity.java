/*
 * Shows a closing screen with one start button that routes by the "page" extra read in initView.
 * Coming from product detail, it posts an ACTION_FROM_LOGIN intent on RxBus and finishes; from
 * anywhere else, it navigates to MainActivity.
 */
package com.telrorex.health.app.user.login;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.bus.RxBus;

/**
 * 用户注册完成界面
 */

public class LoginCompleteActivity extends AbsBaseActivity {



    /**
     * Any value other than "page_product_detail", including a missing extra, takes the
     * MainActivity route.
     */
    private String pageSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_register;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        pageSource = IntentUtils.getStringExtra(getIntent(), "page");
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.button_start)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.button_start:
                // Only RxBus is notified here, with no broadcast or EventBus event as in
                // LoginActivity.
                if("page_product_detail".equals(pageSource)){
                    Intent intent = new Intent();
                    intent.setAction("ACTION_FROM_LOGIN");
                    RxBus.getInstance().post(intent);
                    LoginCompleteActivity.this.finish();
                }else{
                    ActivityNavigator.navigate(context, MainActivity.class, true);
                }
                break;
        }
    }
}
