/*
 * Declares Retrofit endpoints that each POST their request object as the body and return a
 * Flowable of HttpResult around the response data. Retrofit's Flowable sends nothing until it is
 * subscribed. Paths are relative, so they resolve against the base URL of the Retrofit instance
 * that creates this interface.
 */
package com.telrorex.health.app.api;

import com.telrorex.health.app.bean.Login;
import com.telrorex.health.app.bean.ReportListEntity;
import com.telrorex.health.app.bean.VoucherListEntity;
import com.telrorex.health.app.bean.request.AuthBody;
import com.telrorex.health.app.bean.request.LoginBody;
import com.telrorex.health.app.bean.request.ModifyMobileBody;
import com.telrorex.health.app.bean.request.ReportListBody;
import com.telrorex.health.app.bean.request.SingleReportNoParams;
import com.telrorex.health.app.bean.request.SingleUidParams;
import com.telrorex.health.app.bean.request.SuggestBody;
import com.telrorex.health.app.bean.request.VoucherBody;
import com.telrorex.health.app.bean.resp.ReportDetailEntity;
import com.telrorex.health.app.bean.resp.UserData;
import com.telrorex.health.net.result.EmptyNetData;
import com.telrorex.health.net.result.HttpResult;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's account endpoints: login by verification code, the user's information, mobile change,
 * vouchers, reports and feedback.
 */
public interface AccountApi {

    /**
     * EmptyNetData marks calls whose result carries only the status and no data, as with
     * updateMobile and commitSuggest.
     */
    @POST("api/customer/getVerificationCode")
    Flowable<HttpResult<EmptyNetData>> getVerificationCode(@Body AuthBody body);

    /**
     * The Login result is the only response here that comes from a call made before the user is
     * known.
     */
    @POST("api/customer/login")
    Flowable<HttpResult<Login>> login(@Body LoginBody body);

    /**
     * Sits under api/user/customer, not api/customer like the other paths here.
     */
    @POST("api/user/customer/info")
    Flowable<HttpResult<UserData>> getUserInfo(@Body SingleUidParams body);

    @POST("api/customer/updateMobile")
    Flowable<HttpResult<EmptyNetData>> updateMobile(@Body ModifyMobileBody body);

    @POST("api/customer/voucher/list")
    Flowable<HttpResult<VoucherListEntity>> getVouchers(@Body VoucherBody body);

    /**
     * Gives the list; getReportDetail fetches one report through a SingleReportNoParams body.
     */
    @POST("api/customer/report/list")
    Flowable<HttpResult<ReportListEntity>> getReports(@Body ReportListBody body);

    @POST("api/customer/report/detail")
    Flowable<HttpResult<ReportDetailEntity>> getReportDetail(@Body SingleReportNoParams body);

    @POST("api/customer/suggest/commit")
    Flowable<HttpResult<EmptyNetData>> commitSuggest(@Body SuggestBody body);
}
