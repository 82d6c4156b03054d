package com.telrorex.health.app.navigation.login;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.telrorex.health.app.user.login.LoginActivity;

/**
 * Opens the login screen when the session has ended.
 */
public class LoginNavigator {

    /**
     * 回到登录界面；可从广播等非 Activity 的 context 调用
     *
     * @param userId 失效会话的用户
     */
    public static void navigateToLogin(Context context, String userId) {
        if (context == null) {
            return;
        }
        Logger.d("navigateToLogin: userId = " + userId);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is what lets a non-Activity context start it. CLEAR_TOP removes screens above a
        // login screen that is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
