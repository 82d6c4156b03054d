/*
 * Reads and writes the signed-in user's session and profile values as fixed keys in
 * PreferenceHelper's file, through a lazily created singleton. Each setter commits at once, and
 * each getter casts the stored value to the type of its default.
 */
package com.telrorex.health.widget.tools;

public class UserInfoManager {

    private static UserInfoManager instance = null;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }


    /**
     * A null userId matches none of put's types, so the stored value stays as it was; the same
     * holds for every String setter.
     */
    public void setUserId(String userId) {
        PreferenceHelper.getInstance().put("userId", userId);
    }

    public void setLogin(boolean isLogin) {
        PreferenceHelper.getInstance().put("isLogin", isLogin);
    }

    public String getUserId() {
        // Returns "0" when no user id was ever stored.
        return (String) PreferenceHelper.getInstance().get("userId", "0");
    }

    public void setToken(String token) {
        PreferenceHelper.getInstance().put("token", token);

    }

    public String getToken() {
        return (String) PreferenceHelper.getInstance().get("token", "");

    }

    public void setCityCode(String cityCode) {
        PreferenceHelper.getInstance().put("city_code", cityCode);

    }

    public void setCityName(String cityName) {
        PreferenceHelper.getInstance().put("city_name", cityName);

    }

    public boolean isLogin() {
        // Unboxes the Boolean that get returns; the value is false until setLogin has run.
        return (boolean) PreferenceHelper.getInstance().get("isLogin", false);
    }

    public String getCityCode() {
        return (String) PreferenceHelper.getInstance().get("city_code", "");

    }

    public void setUserMobile(String userMobile) {
        PreferenceHelper.getInstance().put("user_mobile", userMobile);

    }

    public String getCityName() {
        return (String) PreferenceHelper.getInstance().get("city_name", "");
    }

    public void setChannel(String channel) {
        PreferenceHelper.getInstance().put("channel", channel);
    }

    public String getUserMobile() {
        return (String) PreferenceHelper.getInstance().get("user_mobile", "");

    }

    public String getChannel() {
        // Falls back to "default" when no channel was saved.
        return (String) PreferenceHelper.getInstance().get("channel", "default");
    }
}
