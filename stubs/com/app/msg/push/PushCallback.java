/* Stand-in for PushCallback of the app's push client library (com.app.msg.push, not served): told of
 * registration, of push being stopped (onPause) and resumed (onResume), and of each message: a pass-through
 * (custom) message or a notification the user tapped. */
package com.app.msg.push;

import android.content.Context;

public interface PushCallback {
    void onRegisterSuccess(Context context, String registerResult);

    void onPause(Context context);

    void onResume(Context context);

    void onCustomMessage(Context context, PushMessage message);

    void onMessageClicked(Context context, PushMessage message);
}
