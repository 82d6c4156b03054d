/*
 * Wraps the map returned by Alipay's payV2, keeping its resultStatus and result entries.
 */
package com.telrorex.health.app.order.pay.util;

import java.util.Map;

/**
 * 支付宝同步返回的结果：PayTask.payV2 返回的 resultStatus、result
 */
public class PayResult {

    private String resultStatus;
    private String resultInfo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        // The map's "result" entry is kept as resultInfo.
        resultInfo = rawResult.get("result");
    }

    /**
     * 9000 支付成功，8000 处理中，6001 用户取消，4000 支付失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
