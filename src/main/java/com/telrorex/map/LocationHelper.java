/*
 * Runs one AMap location request at a time and reports either the city and city code or the error
 * code and info. startLocation tears down any running client first, and the callback drops results
 * from a client that is no longer current, so only the latest request reports, and only once.
 */
package com.telrorex.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.telrorex.map.bean.LocationEntity;
import com.telrorex.map.bean.LocationError;

/**
 * 定位：用高德定位取一次当前位置，回调城市或错误
 */
public class LocationHelper {

    /**
     * 定位结果回调
     */
    public interface OnLocationListener {
        void onLocationSuccess(LocationEntity entity);

        void onLocationError(LocationError error);
    }

    private static class Holder {
        /**
         * The Holder class loads on the first getInstance call, so the instance is created lazily
         * and only once.
         */
        private static final LocationHelper INSTANCE = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return Holder.INSTANCE;
    }

    private AMapLocationClient locationClient;

    private LocationHelper() {
    }

    /**
     * 开始定位，得到一次结果后停止；之前未结束的定位不再回调
     */
    public void startLocation(Context context, final OnLocationListener listener) {
        stopLocation();
        // Built on the application context, so the client does not hold the caller's Activity.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (client != locationClient) {
                    return;
                }
                // Stopped before reporting, so each request delivers at most one result.
                stopLocation();
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    listener.onLocationSuccess(new LocationEntity(location.getCity(), location.getCityCode()));
                } else {
                    listener.onLocationError(new LocationError(location.getErrorCode(), location.getErrorInfo()));
                }
            }
        });
        // Set before startLocation so that a result delivered at once still passes the identity
        // check.
        locationClient = client;
        client.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
