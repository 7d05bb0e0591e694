// Stand-in for the AMap location SDK (not served by any registry): a geographic point. The app only
// declares a field of this type.
package com.amap.api.location.core;

public class GeoPoint {
}
