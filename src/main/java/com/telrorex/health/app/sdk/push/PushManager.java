/*
 * Static entry points for the push client: start it, switch push on or off with a callback, bind
 * or remove a user alias, and route a stored PushData to a screen. jumpToPushPage reads the
 * PushData that PushMessageHandler puts in the launch intent when the app was not running. That
 * intent carries a Bundle under "extra_key_name", and the PushData sits inside that Bundle under
 * the same key. The key and the open-type values must therefore stay the same in both classes.
 */
package com.telrorex.health.app.sdk.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.app.msg.push.PushCallback;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.entity.PushData;

public class PushManager {


    /**
     * One shared handler instance, used whenever enablePush is called without an explicit
     * callback.
     */
    private static PushCallback defaultCallback = new PushMessageHandler();

    public static void initPush(Context context) {
        if (context != null) {
            com.app.msg.push.client.PushClient.getInstance(context).initPush();
        }
    }

    /**
     * 跳转 到  推送 页面
     *
     * @param bundle 目标页面bundle 数据
     */
    public static void jumpToPushPage(Context context, Bundle bundle) {
        if (context != null && bundle != null) {
            try {
                PushData pushData = bundle.getParcelable("extra_key_name");
                if (pushData == null){
                    Logger.d("jumpPager: pushData == null");
                }else {
                    // Open type 4865 opens the browser screen with the stored title and URL,
                    // PUSH_ACTIVITY is only logged, and any other value does nothing.
                    switch (pushData.getOpenType()) {
                        case 4865: {
                            String url = pushData.getLinkUrl();
                            BaseBrowseActivity.start(context,pushData.getLinkTitle(), url);
                            break;
                        }
                        case PushData.PUSH_ACTIVITY: {
                            Logger.d("jumpPager: PushData.PUSH_ACTIVITY");
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger.d("jumpPager: 主页跳转 推送 页面 context == null || bundle == null");
        }
    }


    public static void setAlias(Context context, String userId) {
        // A null or empty userId leaves the alias unchanged.
        if (!TextUtils.isEmpty(userId)) {
            Logger.d("set alias = " + userId);
            com.app.msg.push.client.PushClient.getInstance(context).setAlias(userId, "telrorex");
        }
    }

    public static void enablePush(Context context, boolean isEnable) {
        configurePush(context, isEnable, defaultCallback);
    }

    /**
     * The global enabled flag is written before prepare(), and the callback is registered before
     * setEnabled(), so the client already has both when its state changes.
     */
    public static void configurePush(Context context, boolean enable, PushCallback eventCallback) {

        if (context != null) {
            com.app.msg.push.config.PushConfig.enabled = enable;
            com.app.msg.push.client.PushClient.getInstance(context).prepare();
            com.app.msg.push.client.PushClient.setCallback(eventCallback);
            com.app.msg.push.client.PushClient.getInstance(context).setEnabled(enable);
        }
    }


    /**
     * Unlike setAlias, the userId is passed on without an emptiness check.
     */
    public static void removeAlias(Context context, String userId) {
        if (context != null) {
            com.app.msg.push.client.PushClient.getInstance(context).removeAlias(userId, "telrorex");
        }
    }
}
