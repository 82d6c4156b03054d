/*
 * Gives one shared entry point to the user session. Identity, token, login state, mobile and city
 * reads and writes pass through to UserInfoManager, while name and code are read straight from
 * PreferenceHelper keys. Order and payment flags are plain fields of the one instance, created on
 * the first getInstance call, so they last only while the process lives.
 */
package com.telrorex.health.widget.tools;

/**
 * The logged-in user's session: the one UserInfoManager keeps in PreferenceHelper, read through it.
 * The order and payment flags live in memory only.
 */
public class UserManager {

    private static UserManager instance = null;

    /**
     * Shared by setOrderChanged and setNeedRefreshOrder, so either call overwrites the value the
     * other set.
     */
    private boolean orderChanged = false;
    private boolean orderRefresh = false;
    private boolean closeOrderDetail = false;
    private boolean paying = false;
    private boolean wxPayListening = false;
    private String payFrom;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public String getUid() {
        return UserInfoManager.getInstance().getUserId();
    }

    /**
     * Alias of getUid; both return the same UserInfoManager value.
     */
    public String getUserId() {
        return getUid();
    }

    public String getToken() {
        return UserInfoManager.getInstance().getToken();
    }

    public boolean isLogin() {
        return UserInfoManager.getInstance().isLogin();
    }

    /**
     * Alias of isLogin.
     */
    public boolean isLoggedIn() {
        return isLogin();
    }

    public String getMobile() {
        return UserInfoManager.getInstance().getUserMobile();
    }

    public String getUserName() {
        // Stored under "user_name" with "" as the default; the cast expects a String and throws
        // ClassCastException for any other stored type.
        return (String) PreferenceHelper.getInstance().get("user_name", "");
    }

    public String getUserCode() {
        // The same lookup under "user_code".
        return (String) PreferenceHelper.getInstance().get("user_code", "");
    }

    public String getCityCode() {
        return UserInfoManager.getInstance().getCityCode();
    }

    public void setCityCode(String cityCode) {
        UserInfoManager.getInstance().setCityCode(cityCode);
    }

    public void setCityName(String cityName) {
        UserInfoManager.getInstance().setCityName(cityName);
    }

    /**
     * 订单详情是否需要刷新
     */
    public boolean isOrderChanged() {
        return orderChanged;
    }

    public void setOrderChanged(boolean orderChanged) {
        this.orderChanged = orderChanged;
    }

    /**
     * 支付完成回到订单详情时刷新详情：与 isOrderChanged 同一标记
     */
    public void setNeedRefreshOrder(boolean needRefresh) {
        // Writes the same field as setOrderChanged, so isOrderChanged reads this value back.
        setOrderChanged(needRefresh);
    }

    /**
     * 订单列表是否需要刷新
     */
    public boolean isOrderRefresh() {
        return orderRefresh;
    }

    public void setOrderRefresh(boolean orderRefresh) {
        this.orderRefresh = orderRefresh;
    }

    /**
     * 是否关闭订单详情页
     */
    public void setCloseOrderDetail(boolean closeOrderDetail) {
        this.closeOrderDetail = closeOrderDetail;
    }

    /**
     * 支付页面的来源
     */
    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    /**
     * 是否正在支付
     */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /**
     * 是否在等待微信支付回调
     */
    public void setWxPayListening(boolean wxPayListening) {
        this.wxPayListening = wxPayListening;
    }
}
