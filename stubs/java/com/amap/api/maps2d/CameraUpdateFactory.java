// Stand-in for the AMap 2D map SDK (not served by any registry): the camera update factory; its
// methods keep the obfuscated names the app calls.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {
    /** Moves the camera to the given point, keeping the zoom. */
    public static CameraUpdate a(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    /** Sets the zoom level, keeping the centre. */
    public static CameraUpdate a(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
