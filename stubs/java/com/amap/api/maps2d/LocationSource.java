// Stand-in for the AMap 2D map SDK (the served com.amap.api:map2d lacks the UiSettings switch names the app calls): the location source. The map
// activates it with its own listener when my-location is enabled, and the source hands each fix to
// that listener.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** The listener a location source hands its fixes to. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
