package com.telrorex.health.app.bean.request;

public class MealVoucherBody {

    /**
     * All four fields are plain strings and are null until the caller assigns them.
     */
    public String uid;//用户ID

    public String productCode;//产品编码

    public String serviceTerm;//服务期限

    public String specCode;//规格
}
