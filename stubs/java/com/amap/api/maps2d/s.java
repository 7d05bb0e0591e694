// Stand-in for the AMap 2D map SDK (not served by any registry): the listener a location source
// hands its fixes to, under the obfuscated name the app calls.
package com.amap.api.maps2d;

import android.location.Location;

public interface s {
    void onLocationChanged(Location location);
}
