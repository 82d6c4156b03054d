/*
 * Customer service screen offering two actions: an online chat through the Ntalker SDK, and a
 * phone call confirmed in a dialog. initData logs a logged-in user into the SDK, and onDestroy
 * logs them out under the same check. The chat path requests several permissions, opens the chat
 * window and then sets the head icon style. The phone path asks for the call permission through
 * PermissionManager when it reports a request is needed. onRequestPermissionsResult routes the
 * answers back to that manager.
 */
package com.telrorex.health.app.user.chat;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.orhanobut.logger.Logger;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.SpanTextUtils;
import com.telrorex.common.util.DeviceUtils;
import com.telrorex.common.permission.PermissionCallback;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.health.R;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.dialog.AlertContentDialog;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.tools.ToastUtils;

/**
 * 在线客服
 */

public class ChatEntranceActivity extends HBaseAppcompatActivity {

    @BindView(R.id.title_chat)
    BaseTitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_entrance_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        if(UserManager.getInstance().isLogin()){

            // Logs in with user level 0.
            login(UserManager.getInstance().getUserId(),UserManager.getInstance().getUserName(),0);
        }

    }

    @Override
    protected void initListener() {

        titleView.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

    }

    @Override
    protected void loadData() {

    }

    /**
     * Both buttons arrive here through the debouncing listeners set up by the binding class.
     */
    @OnClick({R.id.btn_for_online,R.id.btn_for_phone})
    public void OnViewClick(View view){

        switch (view.getId()){

            case R.id.btn_for_online:

                startOnlineChat();

                break;

            case R.id.btn_for_phone:

                callServicePhone();

                break;

        }

    }

    /**
     * 启动对话界面
     */
    private void startOnlineChat(){

        String[] mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(this, mPermissionList);

        // The helper turns any thrown failure into -1, so an SDK exception also ends in the busy
        // toast.
        int result = startChat(getApplicationContext(), "YOUR_NTALKER_SETTING_ID", "示例在线客服", null);

        // The head icon style is applied after startChat, whatever its result.
        configureHeadIcon(mActivity, true);

        if (result == 0) {

            Logger.e("startChat", "打开聊窗成功");

        } else {

            ToastUtils.show("客服繁忙，请稍后重试");
            Logger.e("startChat", "打开聊窗失败，错误码:" + result);
        }
    }


    /**
     * Throwable is caught as well, so Errors raised by the SDK also end as -1 instead of escaping
     * the click handler.
     */
    private int startChat(Context context, String settingId, String title, ChatParamsBody chatParamsBody) {

        int ret = -1;
        try {
            ret = Ntalker.getBaseInstance().startChat(context, settingId, title, chatParamsBody);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return ret;
    }



    /**
     * 设置聊窗组件展示样式
     */
    private void configureHeadIcon(Context context, boolean isCircle) {
        // A failure while setting the circle flag, decoding the visitor drawable or passing it on
        // is logged and swallowed. The caller continues either way.
        try {
            Ntalker.getExtendInstance().settings().setHeadIconCircle(context, isCircle);

            //设置默认用户头像
            Bitmap tmpBmp = BitmapFactory.decodeResource(getResources(), R.drawable.visitor);
            Ntalker.getExtendInstance().settings().setUsersHeadIcon(tmpBmp);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "setHeadIconCircle");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.e(throwable, "setHeadIconCircle");
        }
    }

    /**
     * 打电话
     */
    private void callServicePhone() {

        /* 统计:拨打电话 */
        AnalyticsTracker.getInstance(mContext).onEvent("mine_call_service_click");

        // The indexes 0 and 4 match the four-character heading before the line break. Both colour
        // arguments are the same value.
        final CharSequence phoneText = SpanTextUtils.createSpanWithColorValue("客服电话\n400-123-4567",14, ContextCompat.getColor(mContext, R.color.black_deep),0,4,18,ContextCompat.getColor(mContext, R.color.black_deep));

        // When no runtime request is needed, the dialog opens directly. Otherwise it opens only
        // from onGranted.
        boolean isRequestPermission = PermissionManager.getInstance().shouldRequestPermission();

        if(isRequestPermission){

            String permission = Manifest.permission.CALL_PHONE;

            PermissionManager.getInstance().requestPermission(this, permission, "请开启拨打电话权限", new PermissionCallback() {
                @Override
                public void onGranted() {

                    showCallDialog(phoneText,"4001234567");

                }

                @Override
                public void onDenied(String errorPermission) {

                    com.telrorex.health.app.util.ToastUtils.showError(mContext,"请开启拨打电话权限");


                }
            });

        }else{

            // The number dialed is the digit-only form of the one displayed.
            showCallDialog(phoneText,"4001234567");

        }

    }

    private void showCallDialog(CharSequence phoneText ,final String phoneNumber){

        // No dialog is built when either the text or the number is empty.
        if(!StringUtils.isEmptyText(phoneText) && !StringUtils.isEmpty(phoneNumber)){

            new AlertContentDialog.Builder(mContext).setTitleText(phoneText)
                    .setCancelText("取消").setOkText("呼叫").setListener(new AlertContentDialog.ClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onOkClick() {

                            DeviceUtils.callPhone(mContext,phoneNumber);

                        }
                    }).build();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionManager call onGranted or onDenied for the request started in
        // callServicePhone.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }


    private int login(String userId, String userName, int level) {

        int ret = -1;
        try {
            ret = Ntalker.getBaseInstance().login(userId, userName, level);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void onDestroy() {

        // Uses the same logged-in check as initData, so this logout pairs with the login made
        // there.
        if(UserManager.getInstance().isLogin()){

            logout();
        }

        super.onDestroy();
    }

    /**
     * Returns -1 when the SDK throws. onDestroy does not use the value.
     */
    private int logout() {

        int ret = -1;
        try {
            ret = Ntalker.getBaseInstance().logout();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return ret;
    }
}
