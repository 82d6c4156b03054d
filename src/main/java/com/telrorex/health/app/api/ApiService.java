/*
 * Declares Retrofit POST endpoints for ordering; each takes its request object as the body, puts
 * nothing in the path or query, and returns a Flowable of HttpResult that sends nothing until
 * subscribed.
 */
package com.telrorex.health.app.api;

import com.telrorex.health.app.bean.EvaluateListEntity;
import com.telrorex.health.app.bean.MealListEntity;
import com.telrorex.health.app.bean.OrderTimeEntity;
import com.telrorex.health.app.bean.ReservationEntity;
import com.telrorex.health.app.bean.request.CommentListBody;
import com.telrorex.health.app.bean.request.MealListBody;
import com.telrorex.health.app.bean.request.MealOrderBody;
import com.telrorex.health.app.bean.request.OrderTimeBody;
import com.telrorex.health.app.bean.resp.FoodOrderData;
import com.telrorex.health.app.bean.resp.SubmitOrderData;
import com.telrorex.health.net.result.HttpResult;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's endpoints for placing orders: service times, service and meal orders, and a
 * product's comments.
 */
public interface ApiService {

    @POST("api/product/appraises")
    Flowable<HttpResult<EvaluateListEntity>> getCommentList(@Body CommentListBody body);

    /**
     * Its result, OrderTimeEntity, is separate from the order calls; submitting an order is its
     * own request.
     */
    @POST("api/product/canOrderTime")
    Flowable<HttpResult<OrderTimeEntity>> queryOrderTime(@Body OrderTimeBody body);

    /**
     * submitOrder and createOrder take the same ReservationEntity and give the same
     * SubmitOrderData, differing only in path.
     */
    @POST("api/customer/order/commit")
    Flowable<HttpResult<SubmitOrderData>> submitOrder(@Body ReservationEntity body);

    /**
     * 福星产品下单
     */
    @POST("api/customer/mascot/order/commit")
    Flowable<HttpResult<SubmitOrderData>> createOrder(@Body ReservationEntity body);

    /**
     * The meal endpoints sit under api/diet.
     */
    @POST("api/diet/cookbooks")
    Flowable<HttpResult<MealListEntity>> getMealList(@Body MealListBody body);

    /**
     * Returns FoodOrderData, not the SubmitOrderData of the other order calls.
     */
    @POST("api/diet/order/commit")
    Flowable<HttpResult<FoodOrderData>> submitMealOrder(@Body MealOrderBody body);
}
