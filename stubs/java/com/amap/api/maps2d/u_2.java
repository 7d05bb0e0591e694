// Stand-in for the AMap 2D map SDK (not served by any registry): the map's UI settings, under the
// obfuscated name the app calls. The stand-in map draws no controls, so the switches are only kept.
package com.amap.api.maps2d;

public final class u_2 {
    boolean a;
    boolean b;
    boolean c;

    u_2() {
    }

    public void a(boolean enabled) {
        a = enabled;
    }

    public void b(boolean enabled) {
        b = enabled;
    }

    public void c(boolean enabled) {
        c = enabled;
    }
}
