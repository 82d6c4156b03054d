package com.telrorex.health.app.bean;

/**
 * Payment parameters from the server. payType "01" is WeChat, "02" Alipay; the bank card
 * (LianLian) parameters come in llPaymentParam.
 */
public class ThirdPayEntity {

    /**
     * No constructor or setter fills these fields, so they get values only when the server
     * response is bound to them by name. Renaming one breaks that binding.
     */
    private String payType;
    private String aliPayUrl;
    private WxPaymentDtoForClient wxPaymentParam;
    private LianPayData llPaymentParam;

    public String getPayType() {
        return payType;
    }

    public String getAliPayUrl() {
        return aliPayUrl;
    }

    public WxPaymentDtoForClient getWxPaymentParam() {
        return wxPaymentParam;
    }

    public LianPayData getLlPaymentParam() {
        return llPaymentParam;
    }

    /**
     * The WeChat pay request fields.
     */
    public static class WxPaymentDtoForClient {

        private String partnerId;
        private String prepayId;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }

    /**
     * The LianLian order; handed to the payment SDK as JSON, under the SDK's own field names.
     */
    public static class LianPayData {

        /**
         * There are no accessors, so these fields matter only when the object is serialised for
         * the SDK. Each name must keep its exact spelling, underscores included.
         */
        private String oid_partner;
        private String sign_type;
        private String sign;
        private String busi_partner;
        private String no_order;
        private String dt_order;
        private String name_goods;
        private String money_order;
        private String notify_url;
        private String valid_order;
        private String risk_item;
        private String user_id;
        private String id_no;
        private String acct_name;
        private String card_no;
    }
}
