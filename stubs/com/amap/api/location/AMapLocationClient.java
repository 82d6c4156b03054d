/* Stand-in for AMapLocationClient of the AMap location SDK (com.amap.api.location, not served). A device: it
 * reports the position this machine's settings give, the system properties amap.location.lat and
 * amap.location.lng (decimal degrees), with the address from amap.location.city, .citycode, .adcode, .address
 * and .aoiname; with no position set it reports AMapLocation.ERROR_CODE_FAILURE_LOCATION. Reports reach the
 * listener on the main thread, the first one after FIRST_FIX_MILLIS, as a device takes a moment for its first
 * fix, then one every INTERVAL_MILLIS until stopLocation. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String PREFIX = "amap.location.";
    private static final long FIRST_FIX_MILLIS = 1000;
    private static final long INTERVAL_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            handler.postDelayed(this, INTERVAL_MILLIS);
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * The settings are the machine's, so the context is not needed.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is kept but never read here: reports come every INTERVAL_MILLIS whatever its
     * interval or once-only setting, while AMap's client follows them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Starts reporting: the first report comes after the first fix.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.postDelayed(report, FIRST_FIX_MILLIS);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    /**
     * Stops and forgets the listener; the client is not used again.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String lat = System.getProperty(PREFIX + "lat");
        String lng = System.getProperty(PREFIX + "lng");
        try {
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
        } catch (NullPointerException | NumberFormatException e) {
            location.setError(AMapLocation.ERROR_CODE_FAILURE_LOCATION,
                    "no position on this device (" + PREFIX + "lat/lng not set)");
            return location;
        }
        location.setTime(System.currentTimeMillis());
        location.setAddress(setting("city"), setting("citycode"), setting("adcode"), setting("address"),
                setting("aoiname"));
        return location;
    }

    private static String setting(String name) {
        return System.getProperty(PREFIX + name, "");
    }
}
