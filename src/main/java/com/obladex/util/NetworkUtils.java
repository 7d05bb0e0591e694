/*
 * Reports whether the active network is connected. It answers false when the connectivity service
 * or the active network info is unavailable.
 */
package com.obladex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>
 * 网络状态
 * </p>
 */
public class NetworkUtils {

	/**
	 * 当前有已连接的网络时返回true
	 */
	public static boolean isNetworkConnected(Context context) {
		// context must be non-null, since calling getSystemService on null throws
		// NullPointerException.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
