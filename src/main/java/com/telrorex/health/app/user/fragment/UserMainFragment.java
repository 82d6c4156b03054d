package com.telrorex.health.app.user.fragment;

import android.view.View;
import android.widget.TextView;

import com.telrorex.health.R;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.widget.tools.UserInfoManager;

/**
 * "我的" tab of MainActivity: the logged-in user's portrait and mobile, read from the session.
 * MainActivity opens this tab only after login.
 */
public class UserMainFragment extends BaseFragment {

    private TextView textUserMobile;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_user_main;
    }

    @Override
    protected void initView(View rootView) {
        textUserMobile = (TextView) rootView.findViewById(R.id.text_user_mobile);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the tab follows the session after a new login.
        showUser();
    }

    private void showUser() {
        if (textUserMobile != null) {
            textUserMobile.setText(UserInfoManager.getInstance().getUserMobile());
        }
    }
}
