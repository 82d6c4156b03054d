package com.telrorex.health.app.bean.request;

public class MealListBody {

    /**
     * Every field is a string, including the start time and term, so formatting is the caller's
     * job.
     */
    public String uid;//用户ID

    public String productCode;//产品编码

    public String mealType;//产品细化

    public String cityCode;//服务城市

    public String serviceStartTime;//起始时间

    public String serviceTerm;//服务期限
}
