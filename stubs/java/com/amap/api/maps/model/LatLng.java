// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.LatLng); the real map engine is native
// and can't run here. Written from the caller in NearByFragment.
package com.amap.api.maps.model;

/** A point on the map, in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
