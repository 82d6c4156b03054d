// Stand-in for LianLian Pay's (连连支付) secure-pay SDK, com.yintong.secure.widget.MobileSecurePayer: the
// bank-card payment screen. No LianLian service is here: a payment answers unpaid (the user left the
// payment, ret_code 1006) unless a test's own call to setPaid(true) makes it answer paid (0000).
package com.yintong.secure.widget;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MobileSecurePayer {

    private static boolean paid = false;

    /**
     * For tests: whether the following payments answer paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Starts a bank-card (auth) payment; the result comes back to handler as a message with the given
     * what and, in obj, the result JSON string (ret_code, ret_msg, and the request's no_order).
     *
     * @return false when the payment could not start (no handler or activity)
     */
    public boolean payAuth(String payInfo, Handler handler, int what, Activity activity, boolean isTestMode) {
        if (handler == null || activity == null) {
            return false;
        }
        Map<String, String> result = new LinkedHashMap<>();
        try {
            String orderNo = new JSONObject(payInfo == null ? "" : payInfo).optString("no_order");
            result.put("ret_code", paid ? "0000" : "1006");
            result.put("ret_msg", paid ? "交易成功" : "用户中途取消支付");
            result.put("no_order", orderNo);
        } catch (JSONException e) {
            result.put("ret_code", "1004");
            result.put("ret_msg", "商户请求参数校验错误");
        }
        handler.obtainMessage(what, new JSONObject(result).toString()).sendToTarget();
        return true;
    }
}
