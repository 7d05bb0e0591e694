// Stand-in for the AMap 2D map SDK (the served com.amap.api:map2d lacks the UiSettings switch names the app calls): how the map draws the my-location
// dot and its accuracy circle.
package com.amap.api.maps2d.model;

public final class MyLocationStyle {
    private BitmapDescriptor icon;
    private int strokeColor = 0xff3a84ff;
    private int fillColor = 0x303a84ff;
    private float strokeWidth = 1.0f;

    public MyLocationStyle() {
    }

    /** Icon of the dot. */
    public MyLocationStyle myLocationIcon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    /** Stroke colour of the accuracy circle. */
    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** Fill colour of the accuracy circle. */
    public MyLocationStyle radiusFillColor(int color) {
        fillColor = color;
        return this;
    }

    /** Stroke width of the accuracy circle. */
    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    // Read by the stand-in map view when it draws.

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
