/*
 * Starts the bank card pay SDK through MobileSecurePayer.payAuth from one lazily created instance,
 * passing the caller's handler and what code on so the SDK reports its result there.
 */
package com.telrorex.health.app.order.pay.lianlian;

import android.app.Activity;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.yintong.secure.widget.MobileSecurePayer;

/**
 * 连连支付（银行卡）：拉起连连的支付界面，结果以 what 消息回到 handler（obj 为结果 JSON）
 */
public class LianPayHelper {

    private static LianPayHelper instance = null;

    public static LianPayHelper getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new LianPayHelper();
        }
        return instance;
    }

    /**
     * @param reqData    连连支付参数 JSON
     * @param isTestMode 是否连连的测试环境
     */
    public void startPay(String reqData, Handler handler, int what, Activity activity, boolean isTestMode) {
        boolean started = new MobileSecurePayer().payAuth(reqData, handler, what, activity, isTestMode);
        // A launch that fails is only logged; the caller receives no message and no return value.
        if (!started) {
            Logger.d("startPay: 连连支付未能拉起");
        }
    }
}
