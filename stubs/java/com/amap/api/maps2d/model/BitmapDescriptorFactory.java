// Stand-in for the AMap 2D map SDK (not served by any registry): the bitmap descriptor
// factory.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {
    /** An icon drawn from the given drawable resource. */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
