package com.telrorex.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限: checks and requests runtime permissions.
 * <p>
 * requestPermission keeps the callback until the activity hands its
 * onRequestPermissionsResult arrays to {@link #onRequestPermissionsResult(String[], int[])};
 * the static requestPermissions leaves the result to the activity alone.
 */
public class PermissionManager {

    /**
     * Request code of requestPermission.
     */
    public static final int REQUEST_CODE = 0x70;

    /**
     * One shared instance, so the whole app has at most one pending callback.
     */
    private static PermissionManager instance;

    /**
     * Set only while a requestPermission waits for its result. A second request before that result
     * replaces it, and the first callback is never called.
     */
    private PermissionCallback callback;

    private PermissionManager() {
    }

    /**
     * Not synchronized; call from the main thread.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Asks for the permissions; the answer arrives in the activity's onRequestPermissionsResult
     * with this request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Runtime permissions exist from Android 6.0 (M); before it the manifest grants them all.
     */
    public boolean isRuntimePermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Same as isRuntimePermissionRequired.
     */
    public boolean shouldRequestPermission() {
        return isRuntimePermissionRequired();
    }

    /**
     * True when every one of the permissions is granted.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted. An empty list counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean checkPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public boolean hasPermission(Context context, String permission) {
        return hasPermissions(context, permission);
    }

    /**
     * Calls onGranted at once when the permission is held; otherwise asks for it (showing the
     * rationale first when the user refused it before) and keeps the callback for
     * onRequestPermissionsResult.
     */
    public void requestPermission(Activity activity, String permission, String rationale, PermissionCallback callback) {
        // When the permission is already held, the callback runs synchronously and is not stored.
        if (hasPermissions(activity, permission)) {
            callback.onGranted();
            return;
        }
        // Stored before the system dialog opens, so onRequestPermissionsResult can find it.
        this.callback = callback;
        // shouldShowRequestPermissionRationale is false on the first ask and after "don't ask
        // again", so the toast shows only after an earlier refusal.
        if (rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
        }
        requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Settles the callback of the last requestPermission: onDenied with the first refused
     * permission, else onGranted. Does nothing when no request is waiting.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionCallback pending = callback;
        if (pending == null) return;
        // Cleared before the callback runs, so a repeated result, or a callback that starts a new
        // request, does not meet the old callback.
        callback = null;
        // The result arrays are empty when the request is interrupted; that counts as a denial.
        if (grantResults.length == 0) {
            pending.onDenied(permissions.length > 0 ? permissions[0] : null);
            return;
        }
        // Only the first refused permission is reported.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                pending.onDenied(permissions[i]);
                return;
            }
        }
        pending.onGranted();
    }
}
