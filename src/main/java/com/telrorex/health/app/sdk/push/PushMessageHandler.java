/*
 * Turns clicked push messages into navigation; pause, resume, registration and custom messages are
 * only logged. The message type string picks the target: "00" opens the app, "01" marks open type
 * PUSH_ACTIVITY, and "02" targets the in-app browser with the message title and URL. If the app is
 * running, the target intent is started on top of MainActivity. Otherwise the launch activity
 * starts with a PushData parcel, which PushManager.jumpToPushPage reads later. buildPushData and
 * buildMessageIntent repeat the same type mapping for these two paths, so any change must be made
 * in both.
 */
package com.telrorex.health.app.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.app.msg.push.PushMessage;
import com.app.msg.push.PushCallback;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.entity.PushData;
import com.telrorex.health.app.main.MainActivity;

/**
 * 处理 具体 推送的业务
 */

public class PushMessageHandler implements PushCallback {


    /**
     * Fills the parcel for the not-running path. For example, type "02" gives open type 4865 plus
     * the message title and link URL, while "00", unknown types and a null message give a PushData
     * with nothing set.
     */
    private PushData buildPushData(PushMessage message) {
        PushData pushData = new PushData();
        if (message != null) {
            String type = message.getType();
            if (StringUtils.isEqual("00", type)) {
                Logger.d("getPushData:  00：默认打开app ");
            } else if (StringUtils.isEqual("01", type)) {
                Logger.d(" getPushData:  跳转 activity 页面 -------- ");
                pushData.setOpenType(PushData.PUSH_ACTIVITY);
            } else if (StringUtils.isEqual("02", type)) {
                Logger.d("getPushData:  跳转H5页面  拼装数据 --------- ");
                pushData.setOpenType(4865);
                pushData.setLinkTitle(message.getTitle());
                pushData.setLinkUrl(message.getUrl());
            }
        } else {
            Logger.d("UMengMsgClicker: message = null ");
        }
        return pushData;
    }

    /**
     * 默认打开启动页面
     */
    private void openApp(Context context) {
        // Starts the package's launch activity in a new task, with the task reset if needed; any
        // failure is logged instead of thrown.
        if (context != null) {
            Logger.d("openApp: ");
            try {
                PackageManager pm = context.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e, "openApp");
            }

        }
    }

    /**
     * 处理 推送 消息点击回调
     */
    private void handleClick(Context context, PushMessage message) {
        Logger.d("um clicker = " + message);
        // Catches every exception from navigation, so none propagates out of onMessageClicked.
        try {
            openTargetPage(context, message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开 目标 页面
     */
    private void openTargetPage(Context context, PushMessage message) {

        if (context != null) {
            // Whether the package is running decides between stacking screens over MainActivity
            // and a cold start through the launch activity.
            boolean isRun = ViewUtils.isAppRunning(context, context.getPackageName());
            if (isRun) {
                Logger.d("health app is runing");
                // 应用已运行：先打开主页，再打开消息对应的页面
                Intent mainIntent = new Intent();
                // NEW_TASK is required because the given context is not guaranteed to be an
                // Activity.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.setClass(context, MainActivity.class);
                Intent messageIntent = buildMessageIntent(context, message);
                // Only type "02" produces an intent with a component. In that case MainActivity
                // and the browser start together, with the browser on top. Type "00" goes through
                // openApp, and "01", unknown types or a null message just open MainActivity.
                if (messageIntent.getComponent() != null) {
                    context.startActivities(new Intent[]{mainIntent, messageIntent});
                } else if (message != null && StringUtils.isEqual("00", message.getType())) {
                    openApp(context);
                } else {
                    context.startActivity(mainIntent);
                }
            } else {
                Logger.d("health app not runing");
                // The launch intent carries a Bundle under "extra_key_name", and that Bundle holds
                // the PushData under the same key.
                PackageManager pm = context.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_key_name", buildPushData(message));
                intent.putExtra("extra_key_name", bundle);
                context.startActivity(intent);
            }

        }

    }

    /**
     * For "02" the result targets BaseBrowseActivity with a "Data" bundle holding "title" and
     * "browseUrl". For every other case the component is left empty, which is how openTargetPage
     * tells the cases apart.
     */
    private Intent buildMessageIntent(Context context, PushMessage message) {

        Logger.d("getMessageBundle: ");
        Intent intent = new Intent();
        Bundle value = new Bundle();
        PushData pushData = new PushData();
        if (message != null) {
            String type = message.getType();
            if (StringUtils.isEqual("00", type)) {
                Logger.d("getMessageBundle:  00：默认打开app ");
            } else if (StringUtils.isEqual("01", type)) {
                Logger.d(" getMessageBundle:  跳转 activity 页面 -------- ");
                pushData.setOpenType(PushData.PUSH_ACTIVITY);
            } else if (StringUtils.isEqual("02", type)) {
                Logger.d("getMessageBundle:  跳转H5页面  拼装数据 --------- ");
                pushData.setOpenType(4865);
                value.putString("title", message.getTitle());
                value.putString("browseUrl", message.getUrl());
                intent.setClass(context, BaseBrowseActivity.class);
                intent.putExtra("Data", value);
            }
        } else {
            Logger.d("UMengMsgClicker: message = null ");
        }
        return intent;
    }

    @Override
    public void onPause(Context context) {
        Logger.d("onPaused");
    }

    @Override
    public void onMessageClicked(Context context, PushMessage message) {
        Logger.d("onMessageClicked" + message.toString());
        handleClick(context, message);
    }


    @Override
    public void onRegisterSuccess(Context context, String registerResult) {
        Logger.t("PushCallBack").d("注册服务成功 registerID =" + registerResult);
    }

    @Override
    public void onResume(Context context) {
        Logger.d("onResume");
    }

    @Override
    public void onCustomMessage(Context context, PushMessage message) {

        if (message != null) {
            Logger.d("onCustomMessage" + message.toString());
            // Custom messages are logged with one text for platform 1 and another for platforms 2
            // to 4; other platforms and a null message are ignored.
            switch (message.getPlatform()) {
                case 1:
                    Logger.d("已接受到 小米透传消息" + message.toString());
                    break;
                case 2:
                case 3:
                case 4:
                    Logger.d("收到友盟自定义消息: " + message.toString());
                    break;
                default:
                    break;
            }
        }
    }

}
