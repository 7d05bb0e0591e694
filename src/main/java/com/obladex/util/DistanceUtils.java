/*
 * Computes the haversine great-circle distance on a sphere of EARTH_RADIUS metres and formats it
 * as whole metres below 1000 and as kilometres with one decimal from 1000 up.
 */
package com.obladex.util;

/**
 * <p>
 * 两点间距离
 * </p>
 */
public class DistanceUtils {

	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * 两个经纬度之间的距离文字，如"350m"、"1.2km"。参数顺序: 纬度1, 纬度2, 经度1, 经度2
	 */
	public static String formatDistance(double lat1, double lat2, double lon1, double lon2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lon1) - Math.toRadians(lon2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		double meters = s * EARTH_RADIUS;
		// The test uses the unrounded value, so 999.6 m prints "1000m", while 1234 m prints
		// "1.2km". Locale.US keeps the decimal point as a dot.
		if (meters < 1000) {
			return Math.round(meters) + "m";
		}
		return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
	}
}
