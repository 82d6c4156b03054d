/*
 * Shows the logged-in user's header and opens each of the user's screens from its own row.
 * initView finds the views and creates the account API. setOnListener gives every id in ROWS one
 * click listener that routes through onRowClick. onResume uses the fields set in initView to ask
 * the server for the user. UserInfoCallback writes the answer into the header and keeps it in
 * userData, which the profile row passes on.
 */
package com.telrorex.health.app.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.widgets.view.CircleImageView;
import com.telrorex.health.R;
import com.telrorex.health.app.api.AccountApi;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.bean.request.SingleUidParams;
import com.telrorex.health.app.bean.resp.UserData;
import com.telrorex.health.app.fuxing.order.list.FXOrderListActivity;
import com.telrorex.health.app.order.report.ReportActivity;
import com.telrorex.health.app.order.ticket.TicketActivity;
import com.telrorex.health.app.user.card.MyCardListActivity;
import com.telrorex.health.app.user.chat.ChatEntranceActivity;
import com.telrorex.health.app.user.help.QuestionAndHelpActivity;
import com.telrorex.health.app.user.info.SelfInfoActivity;
import com.telrorex.health.app.user.setting.SettingsActivity;
import com.telrorex.health.app.util.DownloadUtils;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.tools.UserInfoManager;

/**
 * "我的" tab of MainActivity: the logged-in user's portrait, name and mobile, which open the profile,
 * and one row for each of the user's own screens. MainActivity opens this tab only after login.
 */
public class UserMainFragment extends BaseFragment {

    /**
     * Every id here must exist in fragment_user_main, because setOnListener sets a listener on
     * each one without a null check.
     */
    private static final int[] ROWS = {R.id.ll_user_info, R.id.rl_my_settings, R.id.rl_my_help, R.id.rl_my_card,
            R.id.rl_my_ticket, R.id.rl_my_report, R.id.rl_my_fx_order, R.id.rl_my_chat};

    private TextView textUserName;
    private TextView textUserMobile;
    private CircleImageView ivUserPortrait;
    private AccountApi userApi;
    /**
     * Null until the first successful user info answer; a failed request leaves it as it was.
     */
    private UserData userData;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_user_main;
    }

    @Override
    protected void initView(View rootView) {
        // The casts assume these ids are a TextView, a TextView and a CircleImageView in the
        // layout.
        textUserName = (TextView) rootView.findViewById(R.id.text_user_name);
        textUserMobile = (TextView) rootView.findViewById(R.id.text_user_mobile);
        ivUserPortrait = (CircleImageView) rootView.findViewById(R.id.iv_user_portrait);
        userApi = ServiceFactory.getInstance().create(AccountApi.class);
    }

    @Override
    protected void setOnListener(View rootView) {
        // One listener serves all rows; it only forwards the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRowClick(view.getId());
            }
        };
        for (int row : ROWS) {
            rootView.findViewById(row).setOnClickListener(listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the tab follows the session after a new login and the profile
        // after it was saved.
        if (UserInfoManager.getInstance().isLogin()) {
            // The stored mobile fills the header at once, and the server's mobile replaces it when
            // the answer arrives; when logged out, nothing is asked and the header keeps what it
            // showed.
            textUserMobile.setText(UserInfoManager.getInstance().getUserMobile());
            // The request is keyed by the stored user id, and its answer goes to a
            // UserInfoCallback attached to this fragment.
            RequestHelper.request(userApi.getUserInfo(new SingleUidParams(UserInfoManager.getInstance().getUserId())),
                    new UserInfoCallback().attach(this), false);
        }
    }

    private void onRowClick(int id) {
        // Ids outside ROWS fall to default and do nothing.
        switch (id) {
            case R.id.ll_user_info:
                // SelfInfoActivity reads the user under "user_info"; before the answer it opens blank.
                Bundle data = new Bundle();
                data.putSerializable("user_info", userData);
                ActivityNavigator.startActivity(mContext, SelfInfoActivity.class, data);
                break;
            case R.id.rl_my_settings:
                ActivityNavigator.startActivity(mContext, SettingsActivity.class);
                break;
            case R.id.rl_my_help:
                ActivityNavigator.startActivity(mContext, QuestionAndHelpActivity.class);
                break;
            case R.id.rl_my_card:
                // This row starts its screen from mActivity through that screen's own start
                // method, while most others go through ActivityNavigator with mContext.
                MyCardListActivity.start(mActivity);
                break;
            case R.id.rl_my_ticket:
                ActivityNavigator.startActivity(mContext, TicketActivity.class);
                break;
            case R.id.rl_my_report:
                ActivityNavigator.startActivity(mContext, ReportActivity.class);
                break;
            case R.id.rl_my_fx_order:
                FXOrderListActivity.start(mContext, 0);
                break;
            case R.id.rl_my_chat:
                ActivityNavigator.startActivity(mContext, ChatEntranceActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the user's name and portrait, and keeps the user for the profile.
     */
    private class UserInfoCallback extends WeakFragmentCallback<UserData> {

        @Override
        public void onSuccess(String tag, UserData data) {
            // data is used without a null check, so a success must carry a user.
            userData = data;
            textUserName.setText(data.getName());
            textUserMobile.setText(data.getMobile());
            // The portrait URL goes through DownloadUtils.normalizeUrl rather than
            // ClientParams.getImageUrl, and the default head drawable is given for every fallback
            // state.
            ImageLoader.getInstance().loadWithPlaceholderAndError(mContext, DownloadUtils.normalizeUrl(data.getImage()),
                    R.drawable.my_head_portrait, R.drawable.my_head_portrait, R.drawable.my_head_portrait, ivUserPortrait);
        }

        /**
         * Failures are dropped, so the header keeps its previous texts and userData keeps its
         * previous value.
         */
        @Override
        public void onFail(String errorMsg) {
        }

        @Override
        public void onException(MyException e) {
        }
    }
}
