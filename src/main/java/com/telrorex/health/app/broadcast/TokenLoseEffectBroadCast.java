/*
 * Receiver that, on the token-lost action, clears the session kept by SessionManager and opens the
 * login screen with the user id taken from UserManager.
 */
package com.telrorex.health.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrorex.health.app.navigation.login.LoginNavigator;
import com.telrorex.health.widget.tools.SessionManager;
import com.telrorex.health.widget.tools.UserManager;

/**
 * token 失效广播
 */

public class TokenLoseEffectBroadCast extends BroadcastReceiver {
    public static final String ACTION_TOKEN_LOSE_EFFECT = "com.token.lose.effect";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other action are ignored, so only this action clears the session.
        if (intent != null && ACTION_TOKEN_LOSE_EFFECT.equals(intent.getAction())) {
            SessionManager.getInstance().clear();
            //回登陆界面
            LoginNavigator.navigateToLogin(context, UserManager.getInstance().getUserId());
        }
    }
}
