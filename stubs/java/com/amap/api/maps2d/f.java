// Stand-in for the AMap 2D map SDK (not served by any registry): the info-window adapter, under the
// obfuscated name the app calls. getInfoWindow gives the whole window; when it returns null,
// getInfoContents gives the window's content.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

public interface f {
    View getInfoWindow(Marker marker);

    View getInfoContents(Marker marker);
}
