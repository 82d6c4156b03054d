/*
 * Shows a web help page in a BaseWebView, with a button that opens FeedBackActivity. The on-screen
 * back icon and the hardware back key both call the web view's handleBack and pass this activity.
 * That view therefore decides what back does, instead of the activity simply finishing.
 */
package com.telrorex.health.app.user.help;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;

/**
 * 常见问题与帮助
 */
public class QuestionAndHelpActivity extends AbsBaseActivity {

    @BindView(R.id.base_web_view)
    BaseWebView baseWebView;

    @OnClick({R.id.iv_back_feed, R.id.button_suggest})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_feed:
                baseWebView.handleBack(this);
                break;
            case R.id.button_suggest:
                ActivityNavigator.startActivity(activity, FeedBackActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Loads a fixed remote help page whenever initData runs.
        baseWebView.loadUrl("https://app.company.example/h5/user/common/help.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_help;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default back handling does not also
            // close the activity; other keys fall through to the superclass.
            baseWebView.handleBack(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
