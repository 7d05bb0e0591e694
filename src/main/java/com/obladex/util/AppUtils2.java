/*
 * Static helpers over a Context: read a manifest meta-data value with a fixed fallback, ask the
 * PackageManager whether a package is known, and combine two checks on a share API object.
 */
package com.obladex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.f.a_2;

/**
 * <p>
 * 应用工具
 * </p>
 */
public class AppUtils2 {	
	/**
	 * 获取渠道，如果没有设置渠道名，则默认为200
	 * 
	 * @return 渠道名称
	 */
	public static String getChannel(Context context) {
		String channel = getMetaData(context, "UMENG_CHANNEL");
		// getMetaData gives null both when the key is absent and when the lookup fails, so either
		// case yields "200".
		if (channel == null)
			channel = "200";
		return channel;
	}
	
	/**
	 * 分享接口的两项检查都通过时返回true，第一项不通过时不再检查第二项
	 */
	public static boolean isEnabled(Context context, a_2 shareApi){
		boolean enable = true;
		if(!shareApi.a()){
			enable = false;
		} else if(!shareApi.b()){
			enable = false;
		}
		
		return enable;
	}
	
	
	/**
	 * 判断是存在安装包名字
	 * 
	 * @param packageName
	 *            包名字
	 * @return 是否安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept; only
			// NameNotFoundException is caught.
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 从Manifest中读取meta-data值
	 */
	private static String getMetaData(Context context, String key) {
		String result = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// metaData is null when the manifest has no meta-data entries; the resulting exception
			// is caught below, leaving result null.
			Object object = appInfo.metaData.get(key);
			if (object != null) {
				result = object.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
