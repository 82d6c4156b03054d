/*
 * Maps a throwable from a network call to a MyException that carries a message, a code and the
 * error-image resource, so callers can show one uniform error. The checks run in order and the
 * first matching instanceof branch wins. A MyException whose code is "200" maps to null instead.
 */
package com.telrorex.health.net.exception;

import android.text.TextUtils;

import com.telrorex.health.R;

/**
 * <p>
 * desc：接口异常转自定义异常信息工具类
 */

public class ErrorMapper {
    /**
     * Returns the single instance, which the holder class creates when it is first accessed.
     */
    public static ErrorMapper getInstance() {
        return ErrorMapper.ErrorMapperHolder.instance;
    }

    /**
     * Callers must null-check the result. For example, a MyException with message "x" and code
     * "401" comes back as a new MyException("x", "401") with the error image attached.
     */
    public MyException convert(Throwable throwable){
        String errorMsg="";
        String errorCode="";
        if(throwable instanceof java.net.SocketTimeoutException){
            errorMsg="网络超时，请检查您的网络状态";
            errorCode="2007";
        }else if(throwable instanceof java.net.ConnectException){
            errorMsg="网络中断，请检查您的网络状态";
            errorCode="2004";
        }else if(throwable instanceof retrofit2.HttpException){
            errorMsg="服务器异常，请稍后重试";
            errorCode="10009";
        }else if(throwable instanceof java.net.UnknownHostException){
            errorMsg="请检查您是否连接网络";
            errorCode="2004";
        }else if(throwable instanceof java.net.SocketTimeoutException){
            errorMsg="网络连接异常，点击重试";
            errorCode="2004";
        }else if(throwable instanceof java.net.SocketException){
            errorMsg="网络连接异常，点击重试";
            errorCode="2004";
        }else if(throwable instanceof MyException){
            //正常
            if("200".equals(((MyException) throwable).getErrorCode())){

                return null;
            }
            // TextUtils.isEmpty treats null and "" alike, so a MyException built from a Throwable,
            // which has no message, takes the generic no-data text with code 2046 and loses its
            // own code.
            if(!TextUtils.isEmpty(((MyException) throwable).getErrorMessage())){

                errorMsg=((MyException) throwable).getErrorMessage();
                errorCode=((MyException) throwable).getErrorCode();
            }else{
                errorMsg="没有您需要的数据";
                errorCode="2046";
            }
        }else{
            // Any throwable type not listed above gets the generic no-data text with code 2004.
            errorMsg="没有您需要的数据";
            errorCode="2004";
        }
        return new MyException(errorMsg,errorCode, R.mipmap.ic_neterror);
    }
    /**
     * The holder idiom defers creation until getInstance first runs, and class initialization
     * makes that creation thread-safe.
     */
    private static class ErrorMapperHolder {
        private static ErrorMapper instance = new ErrorMapper();
    }
}
