/*
 * Stateless device and app helpers that each ask a system service or the package manager directly:
 * placing a call, reading the screen width, checking the location providers, and fingerprinting
 * the signing certificate.
 */
package com.telrorex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.net.Uri;

import java.security.MessageDigest;

public class DeviceUtils {

    /**
     * 拨打电话: places the call at once (ACTION_CALL), so the caller must hold CALL_PHONE.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Without an activity there is no task to start the dialer in, so FLAG_ACTIVITY_NEW_TASK
        // is needed or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /**
     * 定位服务是否开启: true when either the GPS or the network provider is on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service is read as location switched off.
        if (manager == null) return false;
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * SHA1 fingerprint of the app's signing certificate, as "AB:CD:..."; "" when it can't be read.
     */
    public static String getSha1(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed; an app with none gives "" just like a failure.
            if (signatures == null || signatures.length == 0) return "";
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sha1 = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) sha1.append(':');
                // Masking with 0xFF turns the signed byte into 0 to 255, so %02X prints exactly
                // two digits; a colon goes before every byte but the first, so 20 digest bytes
                // give 20 pairs and 19 colons.
                sha1.append(String.format("%02X", digest[i] & 0xFF));
            }
            return sha1.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
