/*
 * Declares the order endpoints as a Retrofit interface. Each method posts its request body to a
 * path relative to the client's base URL and returns a Flowable of HttpResult wrapping the reply
 * bean, so the request is made only when the Flowable is subscribed. Order details and meal-order
 * details take the same OrderDetailBody but use different paths and reply types.
 */
package com.telrorex.health.app.api;

import com.telrorex.health.app.bean.AppraiseTagListEntity;
import com.telrorex.health.app.bean.FXOrderListEntity;
import com.telrorex.health.app.bean.MealOrderDetailEntity;
import com.telrorex.health.app.bean.NurseAptitudeEntity;
import com.telrorex.health.app.bean.OrderCancelEntity;
import com.telrorex.health.app.bean.OrderDetailEntity;
import com.telrorex.health.app.bean.OrderListEntity;
import com.telrorex.health.app.bean.request.NurseAptitudeBody;
import com.telrorex.health.app.bean.request.OrderCancelBody;
import com.telrorex.health.app.bean.request.OrderDetailBody;
import com.telrorex.health.app.bean.request.OrderEvaluateBody;
import com.telrorex.health.app.bean.request.OrderListBody;
import com.telrorex.health.net.result.EmptyNetData;
import com.telrorex.health.net.result.HttpResult;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's order endpoints: lists by state, details, cancelling and evaluating.
 */
public interface OrderApi {

    /**
     * getOrders and getOrderList post to the same path with the same body and reply type, so both
     * return the same page of orders.
     */
    @POST("api/customer/order/list")
    Flowable<HttpResult<OrderListEntity>> getOrders(@Body OrderListBody body);

    @POST("api/customer/order/list")
    Flowable<HttpResult<OrderListEntity>> getOrderList(@Body OrderListBody body);

    /**
     * 福星订单列表
     */
    @POST("api/customer/mascot/order/list")
    Flowable<HttpResult<FXOrderListEntity>> getMascotOrderList(@Body OrderListBody body);

    @POST("api/customer/order/detail")
    Flowable<HttpResult<OrderDetailEntity>> getOrderDetail(@Body OrderDetailBody body);

    @POST("api/diet/order/detail")
    Flowable<HttpResult<MealOrderDetailEntity>> getMealOrderDetail(@Body OrderDetailBody body);

    @POST("api/customer/order/cancel")
    Flowable<HttpResult<OrderCancelEntity>> cancelOrder(@Body OrderCancelBody body);

    /**
     * 服务护士的资质，评价页显示
     */
    @POST("api/user/nurse/aptitude")
    Flowable<HttpResult<NurseAptitudeEntity>> submitNurseAptitude(@Body NurseAptitudeBody body);

    /**
     * Takes no arguments, so the request carries no body fields; the reply is an
     * AppraiseTagListEntity.
     */
    @POST("api/customer/appraise/tags")
    Flowable<HttpResult<AppraiseTagListEntity>> getAppraiseTags();

    /**
     * The reply data is EmptyNetData, so callers act only on success or error.
     */
    @POST("api/customer/appraise/commit")
    Flowable<HttpResult<EmptyNetData>> commitAppraise(@Body OrderEvaluateBody body);
}
