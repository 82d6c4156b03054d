package com.telrorex.health.app.bean.request;

public class MealOrderBody {
    /**
     * Amounts, coordinates and ages are all strings, so no number is parsed or range-checked here.
     */
    public String uid;//用户ID
    public String cardCode;
    public String productCode;//产品编码
    public String productName;//产品名称
    public String orderChannel;//下单渠道
    public String employerName;//雇主
    public String connectMobile;//联系电话
    public String mealType;//产品细化
    public String dietAge;//年龄
    public String dietName;
    public String serviceAddr;//服务地址
    /**
     * lng and lat are separate strings and are never checked against each other.
     */
    public String lng;//经度
    public String lat;//纬度
    public String buildName;//小区
    public String houseNumber;//门牌号
    public String serviceA;//A地址
    public String serviceP;//P地址
    public String serviceC;//C地址
    public String serviceStartTime;//起始时间
    public String serviceTerm;//服务期限
    /**
     * payAmt keeps whatever text the caller sets and is not checked against the product.
     */
    public String payAmt;//下单订金
    public String voucherId;//优惠券
}
