/*
 * Reads and writes private SharedPreferences files, opening the named file on every call. Each
 * write calls commit, which saves synchronously on the calling thread. A key must be read with the
 * getter matching the type it was stored with, because a SharedPreferences getter throws
 * ClassCastException when the stored type differs.
 */
package com.obladex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * SharedPreferences读写: 每个值由文件名和键确定
 * </p>
 */
public class PreferenceUtils {

	private static SharedPreferences getPreferences(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static String getStringPreference(Context context, String fileName, String key, String defValue) {
		return getPreferences(context, fileName).getString(key, defValue);
	}

	/**
	 * null清除该键
	 */
	public static void putStringPreference(Context context, String fileName, String key, String value) {
		SharedPreferences.Editor editor = getPreferences(context, fileName).edit();
		// Removing the key means a later read returns the caller's default value.
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}

	/**
	 * 数字按文字保存，用getStringPreference读取
	 */
	public static void putStringPreference(Context context, String fileName, String key, int value) {
		// For example, 42 is stored as "42". Reading it with getIntPreference would throw
		// ClassCastException, because the stored value is a string.
		putStringPreference(context, fileName, key, String.valueOf(value));
	}

	public static boolean getBooleanPreference(Context context, String fileName, String key, boolean defValue) {
		return getPreferences(context, fileName).getBoolean(key, defValue);
	}

	public static void putBooleanPreference(Context context, String fileName, String key, boolean value) {
		getPreferences(context, fileName).edit().putBoolean(key, value).commit();
	}

	public static int getIntPreference(Context context, String fileName, String key, int defValue) {
		return getPreferences(context, fileName).getInt(key, defValue);
	}

	public static void putIntPreference(Context context, String fileName, String key, int value) {
		getPreferences(context, fileName).edit().putInt(key, value).commit();
	}
}
