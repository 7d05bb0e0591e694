/*
 * Thin wrappers over android.util.Log. String.valueOf logs a null message as the text "null".
 * debug always uses the fixed TAG.
 */
package com.obladex.util;

import android.util.Log;

/**
 * <p>
 * 日志输出
 * </p>
 */
public class Logger {

	private static final String TAG = "obladex";

	public static void logInfo(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * 不带标签的调试日志
	 */
	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
