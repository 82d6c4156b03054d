/*
 * Map defaults: a fallback coordinate and a search radius that other code may change.
 */
package com.telrorex.health.app.config;

import com.amap.api.maps2d.model.LatLng;

public class MapConstants {
    public static final LatLng defaultLocation = new LatLng(39.90403, 116.407525);

    public static int searchRadius = 500;
}
