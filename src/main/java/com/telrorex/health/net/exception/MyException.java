/*
 * Checked exception that carries its own error message, error code and an optional drawable
 * resource id for an error view, all read through getters rather than through getMessage.
 */
package com.telrorex.health.net.exception;

/**
 * <p>
 * desc：自定义异常返回信息
 */
  public  class  MyException extends  Exception{
    public MyException(String message,String errroCode) {
        this.errorMessage=message;
        this.errorCode=errroCode;


    }
    public MyException(String message,String errroCode,int resId) {
        this.resId=resId;
        this.errorCode=errroCode;
        this.errorMessage=message;


    }
    /**
     * super(throwable) sets only the cause, so errorMessage stays null and getErrorMessage returns
     * null for instances built here.
     */
    public MyException(Throwable throwable,String errroCode) {
        super(throwable);
        this.errorCode=errroCode;


    }
    private String errorMessage;

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
    public  String getErrorMessage(){
        return errorMessage;
    }
    public int getResId() {
        return resId;
    }
    /**
     * Stays 0 when one of the two-argument constructors is used.
     */
    private int resId;

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
