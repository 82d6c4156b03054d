/*
 * Passes a locate request to LocationHelper and forwards its outcome to a LocationListener, with
 * onLocationError renamed to onLocationFailed. Because LocationHelper keeps one request at a time,
 * a new locate makes an earlier unfinished one report nothing.
 */
package com.telrorex.map;

import android.content.Context;

import com.telrorex.map.bean.LocationEntity;
import com.telrorex.map.bean.LocationError;
import com.telrorex.map.callback.LocationListener;

/**
 * 定位一次当前城市，结果回调给 LocationListener
 */
public class MapLocator {

    private static class Holder {
        private static final MapLocator INSTANCE = new MapLocator();
    }

    public static MapLocator getInstance() {
        return Holder.INSTANCE;
    }

    private MapLocator() {
    }

    public void locate(Context context, final LocationListener listener) {
        LocationHelper.getInstance().startLocation(context, new LocationHelper.OnLocationListener() {
            @Override
            public void onLocationSuccess(LocationEntity entity) {
                listener.onLocationSuccess(entity);
            }

            @Override
            public void onLocationError(LocationError error) {
                listener.onLocationFailed(error);
            }
        });
    }
}
