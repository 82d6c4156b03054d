package com.telrorex.health.app.user.manager;

import com.telrorex.health.widget.tools.PreferenceHelper;
import com.telrorex.health.widget.tools.UserInfoManager;

/**
 * The located city (the session's city, which the location sets), the card list's header and the
 * watch measuring hint, kept in PreferenceHelper; the order being paid, in memory.
 */
public class LocationManager {

    private static LocationManager instance = null;

    /**
     * Held in memory only, so unlike the preference-backed values it is lost when the process
     * dies.
     */
    private String orderNo;

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * City name and code live in UserInfoManager; this class only forwards them.
     */
    public String getCityName() {
        return UserInfoManager.getInstance().getCityName();
    }

    public String getCityCode() {
        return UserInfoManager.getInstance().getCityCode();
    }

    /**
     * 卡包列表头部图片
     */
    public String getCardHeaderUrl() {
        return (String) PreferenceHelper.getInstance().get("card_header_url", "");
    }

    /**
     * 卡包列表标题
     */
    public String getCardTitle() {
        return (String) PreferenceHelper.getInstance().get("card_title", "");
    }

    /**
     * 测量提示弹窗是否显示
     */
    public boolean isMeasureHintEnabled() {
        // Defaults to true, so the hint shows until disableMeasureHint is called.
        return (boolean) PreferenceHelper.getInstance().get("measure_hint", true);
    }

    /**
     * 不再提醒
     */
    public void disableMeasureHint() {
        PreferenceHelper.getInstance().put("measure_hint", false);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
