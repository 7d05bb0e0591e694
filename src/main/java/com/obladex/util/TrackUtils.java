/*
 * Reports a named event to the analytics agent, using the application-wide context from
 * MyApplication.
 */
package com.obladex.util;

import com.obladex.applcation.MyApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * 统计事件: 事件id报给友盟统计
 * </p>
 */
public class TrackUtils {

	public static void trackEvent(String eventId) {
		MobclickAgent.onEvent(MyApplication.getInstance(), eventId);
	}
}
