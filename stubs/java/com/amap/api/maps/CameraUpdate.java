// Stand-in for the AMap 3D map SDK (com.amap.api.maps.CameraUpdate); the real map engine is native
// and can't run here. The type CameraUpdateFactory hands to AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A camera move: a new zoom, and a new centre when target is not null. */
public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
