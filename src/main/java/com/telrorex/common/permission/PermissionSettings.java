/*
 * Opens the system's details page for this app, where the user can turn on a permission refused
 * for good; the call starts the page and returns at once.
 */
package com.telrorex.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionSettings {

    /**
     * 打开应用详情设置页, where the user can grant a refused permission by hand.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A context that is not an activity has no task to launch into, so without
        // FLAG_ACTIVITY_NEW_TASK startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
