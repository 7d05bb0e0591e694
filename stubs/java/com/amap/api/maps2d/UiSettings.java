// Stand-in for the AMap 2D map SDK (the served com.amap.api:map2d lacks the UiSettings switch names the app calls): the map's UI settings. The
// switches keep the obfuscated names the app calls: which real switch each one is can't be told from
// its signature. The stand-in map draws no controls, so the switches do nothing.
package com.amap.api.maps2d;

public final class UiSettings {
    UiSettings() {
    }

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }
}
