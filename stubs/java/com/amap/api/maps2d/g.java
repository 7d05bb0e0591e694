// Stand-in for the AMap 2D map SDK (not served by any registry): the marker click listener, under
// the obfuscated name the app calls. Returning false lets the map show the marker's info window.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;

public interface g {
    boolean onMarkerClick(Marker marker);
}
