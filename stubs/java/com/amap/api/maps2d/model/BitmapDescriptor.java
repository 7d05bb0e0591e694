// Stand-in for the AMap 2D map SDK (the served com.amap.api:map2d lacks the UiSettings switch names the app calls): an icon made by
// BitmapDescriptorFactory from a drawable resource. The app never names this type.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** The drawable resource the stand-in map draws; used by the map view. */
    public int getResId() {
        return resId;
    }
}
