/*
 * Sets up app-wide services once per process when the Application is created. It first stores the
 * application context for static access, then configures logging, the API client, push, analytics
 * and WeChat in that order. getContext returns null until onCreate has run.
 */
package com.telrorex.health.app.application;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.telrorex.common.net.ApiClient;
import com.telrorex.health.R;
import com.telrorex.health.app.sdk.push.PushManager;
import com.telrorex.health.widget.tools.UserInfoManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * The application: keeps the application context and, at start, sets up the logger, the backend's
 * base URL, the push client, analytics and the WeChat registration.
 */
public class HealthApp extends Application {

    /**
     * The same app id WxRegisterAppReceiver registers.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Holds the application context rather than an activity, so this static reference keeps no
     * screen alive.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The log adapter is added before initApi so that its base-URL debug line is printed.
        Logger.addLogAdapter(new AndroidLogAdapter());
        initApi();
        initPush();
        initAnalytics();
        registerWeChat();
    }

    /**
     * 服务器地址：系统属性 health.api.url 优先，否则用 api_base_url
     */
    private void initApi() {
        // getString runs even when the property is set, because it is passed as the default
        // argument.
        String baseUrl = System.getProperty("health.api.url", getString(R.string.api_base_url));
        Logger.d("base url = " + baseUrl);
        ApiClient.init(this, baseUrl);
    }

    /**
     * 推送：PushMessageHandler 处理推送消息
     */
    private void initPush() {
        PushManager.initPush(this);
        PushManager.enablePush(this, true);
    }

    /**
     * 友盟统计
     */
    private void initAnalytics() {
        // The channel comes from the UserInfoManager singleton, so that singleton must work this
        // early in start-up.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, UMENG_APP_KEY,
                UserInfoManager.getInstance().getChannel()));
    }

    /**
     * 注册到微信
     */
    private void registerWeChat() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        wxapi.registerApp(WX_APP_ID);
    }
}
