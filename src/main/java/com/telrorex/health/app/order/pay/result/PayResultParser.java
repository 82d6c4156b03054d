/*
 * Reads ret_code and ret_msg from the bank card pay SDK's JSON result string; both getters go
 * through getValue.
 */
package com.telrorex.health.app.order.pay.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连连支付 SDK 返回的结果（JSON：ret_code、ret_msg）
 */
public class PayResultParser {

    /**
     * 0000 支付成功，2008 处理中；无法解析时为空
     */
    public static String getResultCode(String result) {
        return getValue(result, "ret_code");
    }

    public static String getResultMsg(String result) {
        return getValue(result, "ret_msg");
    }

    private static String getValue(String result, String key) {
        // Null input, malformed JSON and a missing key all give "", since optString defaults to
        // "", so callers cannot tell these cases apart.
        if (result == null) {
            return "";
        }
        try {
            return new JSONObject(result).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
