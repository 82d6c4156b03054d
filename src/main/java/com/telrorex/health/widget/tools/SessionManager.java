package com.telrorex.health.widget.tools;

/**
 * Ends the session: wipes the stored user data as logging out does.
 */
public class SessionManager {

    private static SessionManager instance = null;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Wipes PreferenceHelper, which also holds the user_name and user_code that UserManager reads.
     */
    public void clear() {
        PreferenceHelper.getInstance().clear();
    }
}
