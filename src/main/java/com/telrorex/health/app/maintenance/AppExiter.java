/*
 * A lazily created single instance that releases the app manager's state and then ends the process
 * with exit status 0. exit never returns to its caller.
 */
package com.telrorex.health.app.maintenance;

public class AppExiter {
    private static AppExiter instance;

    public static AppExiter getInstance() {
        if (instance == null) {
            instance = new AppExiter();
        }
        return instance;
    }

    private AppExiter() {
    }

    private void clearCache() {
        com.telrorex.common.manager.AppManager.getInstance().release();
    }

    public void exit() {
        clearCache();
        onBeforeExit();
        System.exit(0);
    }

    private void onBeforeExit() {

    }
}
