// Stand-in for the AMap 2D map SDK (not served by any registry): the map's UI settings, under the
// obfuscated name the app calls. The stand-in map draws no controls, so the switches do nothing.
package com.amap.api.maps2d;

public final class u_2 {
    u_2() {
    }

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }
}
