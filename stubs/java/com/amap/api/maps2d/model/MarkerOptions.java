// Stand-in for the AMap 2D map SDK (the served com.amap.api:map2d lacks the UiSettings switch names the app calls): the options a marker is added with.
// The setters return this for chaining.
package com.amap.api.maps2d.model;

public final class MarkerOptions {
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    LatLng position;
    String title;
    BitmapDescriptor icon;

    public MarkerOptions() {
    }

    /** Anchor: the fraction of the icon's width and height that sits on the position. */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** Position. */
    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    /** Title. */
    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    /** Snippet; the stand-in map does not show it. */
    public MarkerOptions snippet(String text) {
        return this;
    }

    /** Icon. */
    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    /** Draggable; the stand-in map ignores the flag. */
    public MarkerOptions draggable(boolean flag) {
        return this;
    }
}
