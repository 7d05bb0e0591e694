// Stand-in for the AMap location SDK (not served by any registry): the location manager proxy, under
// the obfuscated names the app calls. It reports the position a setting gives, as an emulator's mock
// location would: the system property "obladex.location" holds "lat,lng" (default
// "39.9042,116.4074") and "obladex.location.city" the city name the fix lies in (default "北京").
// A value that is not "lat,lng" stands for a failed fix and is delivered as null. A request gets a
// fix at once, then one at each interval whenever the position has moved at least the distance it
// asks for, on the main looper, until the listener is removed.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class f {
    static final String LOCATION_PROPERTY = "obladex.location";
    static final String CITY_PROPERTY = "obladex.location.city";
    static final String DEFAULT_LOCATION = "39.9042,116.4074";
    static final String DEFAULT_CITY = "北京";
    private static final float ACCURACY_METERS = 30f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private e listener;

    private f() {
    }

    /** A location manager for the given context. */
    public static f a(Context context) {
        return new f();
    }

    /** Requests fixes for the listener: one now, then every minTime ms one if it moved minDistance meters. */
    public void a(String provider, final long minTime, final float minDistance, final e locationListener) {
        listener = locationListener;
        handler.post(new Runnable() {
            private boolean sent;
            private AMapLocation last;

            @Override
            public void run() {
                if (listener == locationListener) {
                    AMapLocation fix = readLocation();
                    if (!sent || fix != null && (last == null || fix.distanceTo(last) >= minDistance)) {
                        sent = true;
                        last = fix;
                        locationListener.onLocationChanged(fix);
                    }
                    handler.postDelayed(this, minTime);
                }
            }
        });
    }

    /** Stops delivering fixes to the listener. */
    public void a(e locationListener) {
        if (listener == locationListener) {
            listener = null;
        }
    }

    /** Releases the manager; nothing is delivered after this. */
    public void a() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    static AMapLocation readLocation() {
        String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        double lat, lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException ex) {
            return null;
        }
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER,
                System.getProperty(CITY_PROPERTY, DEFAULT_CITY));
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(ACCURACY_METERS);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
