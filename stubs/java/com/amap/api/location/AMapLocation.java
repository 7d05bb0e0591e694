// Stand-in for the AMap location SDK (not served by any registry): a location fix with the city it
// lies in, under the obfuscated member name the app calls. Made by f (the location manager proxy).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city;

    AMapLocation(String provider, String city) {
        super(provider);
        this.city = city;
    }

    /** The city the fix lies in. */
    public String c() {
        return city;
    }
}
