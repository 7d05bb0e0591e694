// Stand-in for the AMap 2D map SDK (not served by any registry): the map-loaded listener, under the
// obfuscated name the app calls.
package com.amap.api.maps2d;

public interface k {
    void onMapLoaded();
}
