// Stand-in for the AMap 2D map SDK (the served com.amap.api:map2d lacks the UiSettings switch names the app calls): a marker on the map. It keeps the
// object the app attaches to it and hands it back.
package com.amap.api.maps2d.model;

public final class Marker {
    /** The map the marker belongs to; implemented by the stand-in map. */
    public interface Host {
        void removeMarker(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final Host host;
    private Object object;

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    /** Removes the marker from its map. */
    public void remove() {
        host.removeMarker(this);
    }

    /** Hides the marker's info window if it is showing. */
    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    /** Attaches an object to the marker. */
    public void setObject(Object obj) {
        object = obj;
    }

    /** The object attached with setObject, or null. */
    public Object getObject() {
        return object;
    }

    // Read by the stand-in map view when it draws and hit-tests markers.

    public LatLng getPosition() {
        return options.position;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }
}
