// Stand-in for the AMap 3D map SDK (com.amap.api.maps.UiSettings); the real map engine is native
// and can't run here. Written from the caller in NearByFragment.
package com.amap.api.maps;

/** Which controls and gestures the map offers; kept as state. */
public class UiSettings {
    private boolean scaleControlsEnabled = true;
    private boolean compassEnabled;
    private boolean rotateGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
