// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.BitmapDescriptor); the real map engine
// is native and can't run here. The type BitmapDescriptorFactory hands to MarkerOptions.icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** The picture a marker shows. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
