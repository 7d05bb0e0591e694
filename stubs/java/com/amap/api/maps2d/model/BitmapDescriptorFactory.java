// Stand-in for the AMap 2D map SDK (the served com.amap.api:map2d lacks the UiSettings switch names the app calls): the bitmap descriptor
// factory.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {
    /** An icon drawn from the given drawable resource. */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
