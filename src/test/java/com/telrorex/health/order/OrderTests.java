package com.telrorex.health.order;

import com.telrorex.health.widget.tools.UserInfoManager;

import backend.BackendException;
import backend.BackendServer;

/**
 * For the order tests: a user signed in on the backend stand-in and in the app's session.
 */
public final class OrderTests {

    private OrderTests() {
    }

    /**
     * Logs the phone's user in with the code the backend sends it and keeps the session as the login
     * screen does; gives the uid.
     */
    public static String signIn(BackendServer server, String mobile) throws BackendException {
        String code = server.getStore().sessions().issueCode(mobile);
        String token = server.getStore().sessions().login(mobile, code);
        String uid = server.getStore().sessions().uidOf(token);
        UserInfoManager session = UserInfoManager.getInstance();
        session.setToken(token);
        session.setUserId(uid);
        session.setUserMobile(mobile);
        session.setLogin(true);
        return uid;
    }
}
