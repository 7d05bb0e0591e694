// Stand-in for the AMap 2D map SDK (not served by any registry): the location source, under the
// obfuscated name the app calls. The map activates it with its own listener when my-location is
// enabled, and the source hands each fix to that listener.
package com.amap.api.maps2d;

public interface r {
    void activate(s listener);

    void deactivate();
}
