package com.telrorex.common.permission;

/**
 * Answer to PermissionManager.requestPermission.
 */
public interface PermissionCallback {

    /**
     * Every permission asked for is granted.
     */
    void onGranted();

    /**
     * @param permission the first permission the user refused
     */
    void onDenied(String permission);
}
