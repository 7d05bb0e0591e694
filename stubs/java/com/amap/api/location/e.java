// Stand-in for the AMap location SDK (not served by any registry): the listener f (the location
// manager proxy) delivers fixes to, under the obfuscated name the app implements.
package com.amap.api.location;

import android.location.LocationListener;

public interface e extends LocationListener {
    /** A fix, or null when none could be had. */
    void onLocationChanged(AMapLocation location);
}
