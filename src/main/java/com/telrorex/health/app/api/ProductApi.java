/*
 * Declares the product-side endpoints as Retrofit POST calls, each returning a Flowable of
 * HttpResult that sends the request once subscribed. The home product list and the banner-and-news
 * call take the same ProductListBody, so one request object can feed both.
 */
package com.telrorex.health.app.api;

import com.telrorex.health.app.bean.BannerListEntity;
import com.telrorex.health.app.bean.EvaluateListEntity;
import com.telrorex.health.app.bean.LocationListEntity;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.ProductListEntity;
import com.telrorex.health.app.bean.SplashEntity;
import com.telrorex.health.app.bean.request.ChooseServiceBody;
import com.telrorex.health.app.bean.request.CommentListBody;
import com.telrorex.health.app.bean.request.ProductDetailBody;
import com.telrorex.health.app.bean.request.ProductListBody;
import com.telrorex.health.net.result.EmptyNetData;
import com.telrorex.health.net.result.HttpResult;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's product, city and start-up endpoints.
 */
public interface ProductApi {

    /**
     * 第二启动页
     */
    @POST("api/common/startupToast")
    Flowable<HttpResult<SplashEntity>> getStartupToast();

    /**
     * 开通服务的城市
     */
    @POST("api/customer/city/serviceCities")
    Flowable<HttpResult<LocationListEntity>> getServiceCities();

    /**
     * 首页产品
     */
    @POST("api/product/list")
    Flowable<HttpResult<ProductListEntity>> getProducts(@Body ProductListBody body);

    /**
     * 首页轮播图和头条
     */
    @POST("api/common/bannerAndNews")
    Flowable<HttpResult<BannerListEntity>> getBannerAndNews(@Body ProductListBody body);

    /**
     * The reply is a single ProductDetailEntity, and its hasMoreData is always false.
     */
    @POST("api/product/detail")
    Flowable<HttpResult<ProductDetailEntity>> getProductDetail(@Body ProductDetailBody body);

    @POST("api/product/appraises")
    Flowable<HttpResult<EvaluateListEntity>> getAppraises(@Body CommentListBody body);

    /**
     * Posts the chosen service to an order path; the reply carries no data (EmptyNetData), so
     * callers act only on success or error.
     */
    @POST("api/customer/order/selectService")
    Flowable<HttpResult<EmptyNetData>> selectService(@Body ChooseServiceBody body);
}
