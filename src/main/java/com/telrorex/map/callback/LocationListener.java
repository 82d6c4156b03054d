/*
 * Receives the outcome of MapLocator.locate: a city on success, or an error code and info on
 * failure.
 */
package com.telrorex.map.callback;

import com.telrorex.map.bean.LocationEntity;
import com.telrorex.map.bean.LocationError;

/**
 * 定位结果回调
 */
public interface LocationListener {

    void onLocationSuccess(LocationEntity locationEntity);

    void onLocationFailed(LocationError locationError);
}
