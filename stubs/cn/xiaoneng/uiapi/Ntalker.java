/* Stand-in for Ntalker of the Xiaoneng (Ntalker) chat SDK (cn.xiaoneng, not served). A chat service: no chat
 * server is here, so login and logout only record the visitor and startChat answers ERROR_NO_CHAT_SERVICE;
 * the chat window's settings are kept. */
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.xiaoneng.coreapi.ChatParamsBody;

import java.util.ArrayList;
import java.util.List;

public class Ntalker {

    public static final int SUCCESS = 0;
    /**
     * startChat's answer: no chat service can be reached.
     */
    public static final int ERROR_NO_CHAT_SERVICE = 404;

    private static final BaseApi baseApi = new BaseApi();
    private static final ExtendApi extendApi = new ExtendApi();

    public static BaseApi getBaseInstance() {
        return baseApi;
    }

    public static ExtendApi getExtendInstance() {
        return extendApi;
    }

    /**
     * Visitor login and the chat window.
     */
    public static class BaseApi {

        private String userId;
        private String userName;
        private int userLevel;

        public int login(String userId, String userName, int userLevel) {
            this.userId = userId;
            this.userName = userName;
            this.userLevel = userLevel;
            return SUCCESS;
        }

        public int logout() {
            userId = null;
            userName = null;
            userLevel = 0;
            return SUCCESS;
        }

        /**
         * Opens the chat window of the setting (customer service group); no chat service is here.
         */
        public int startChat(Context context, String settingId, String title, ChatParamsBody params) {
            return ERROR_NO_CHAT_SERVICE;
        }
    }

    /**
     * The system helpers and the chat window's settings.
     */
    public static class ExtendApi {

        private final NtalkerSystem system = new NtalkerSystem();
        private final Settings settings = new Settings();

        public NtalkerSystem ntalkerSystem() {
            return system;
        }

        public Settings settings() {
            return settings;
        }
    }

    public static class NtalkerSystem {

        private static final int PERMISSION_REQUEST_CODE = 0x4E54;

        /**
         * Asks the user for those of the permissions the chat needs that are not granted yet.
         */
        public void requestPermissions(Activity activity, String[] permissions) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]),
                        PERMISSION_REQUEST_CODE);
            }
        }
    }

    public static class Settings {

        private boolean headIconCircle;
        private Bitmap usersHeadIcon;

        /**
         * Whether the chat window shows head icons in a circle.
         */
        public void setHeadIconCircle(Context context, boolean isCircle) {
            headIconCircle = isCircle;
        }

        /**
         * The visitor's head icon in the chat window.
         */
        public void setUsersHeadIcon(Bitmap icon) {
            usersHeadIcon = icon;
        }
    }
}
