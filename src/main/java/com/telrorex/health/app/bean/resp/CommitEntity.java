package com.telrorex.health.app.bean.resp;

/**
 * An order committed from a web page, to be paid. canUseWxPay and canUseAliPay are "1" when the
 * way of payment is offered, "0" when not.
 */
public class CommitEntity {

    private String orderNo;
    /**
     * payAmt is text; parse it before any arithmetic.
     */
    private String payAmt;
    private String productName;
    private String orderType;
    /**
     * The flags are text, not booleans. Compare them against "1" with equals.
     */
    private String canUseWxPay;
    private String canUseAliPay;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getCanUseWxPay() {
        return canUseWxPay;
    }

    public String getCanUseAliPay() {
        return canUseAliPay;
    }
}
