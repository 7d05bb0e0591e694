// Stand-in for the AMap 2D map SDK (not served by any registry): the info-window click listener,
// under the obfuscated name the app calls.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;

public interface c {
    void onInfoWindowClick(Marker marker);
}
