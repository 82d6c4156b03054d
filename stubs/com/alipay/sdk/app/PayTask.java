/* Stand-in for PayTask of the Alipay SDK (com.alipay.sdk, not served). Billing: no Alipay app or account is
 * here, so a payment answers unpaid, the user-cancelled result (resultStatus 6001), unless a test's own call to
 * setPaidForTest(true) makes it answer paid (resultStatus 9000). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String STATUS_PAID = "9000";
    private static final String STATUS_CANCELLED = "6001";

    private static volatile boolean paidForTest;

    /**
     * The activity is ignored here; Alipay's PayTask uses it to open the payment page.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only: true makes every later payment answer paid, false (the default) unpaid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the signed order; answers resultStatus, result and memo. Blocks like the real one, so
     * it is called off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", STATUS_PAID);
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
