/*
 * Loads one page of activities for a time id and returns it to an ActivityPageCallback together
 * with the caller's load type. The constructor stores the request code, the paging strings and the
 * callback. run calls ApiClient.getActivityList for code 1131, then either hands itself to the
 * task manager's result handler when async, or calls deliverResult at once. loadType is not passed
 * to ApiClient, only echoed back.
 */
package com.obladex.net.request;

import com.obladex.model.ActivityModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.ActivityPageCallback;

import java.util.List;

/**
 * 活动列表的Task
 */
public class ActivityListTask extends BaseTask {

	@Override
	public void run() {
		// Any request code other than 1131 makes run do nothing and leaves the callback uncalled.
		switch (requestCode) {
		case 1131:
			activities = ApiClient.getActivityList(pageSize, timeId, page, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}
	}

	/**
	 * 回调函数
	 */
	public void deliverResult() {
		callback.getJsonData(requestCode, loadType, activities, successMessage);
	}

	/**
	 * Echoed to the callback unchanged, so the caller can tell which kind of load the list
	 * answers.
	 */
	int loadType;
	String pageSize;
	String timeId;
	String page;
	private List<ActivityModel> activities;
	private ActivityPageCallback callback;

	public ActivityListTask(int type, String pageSize, String timeId, String page, boolean async,
			ActivityPageCallback callback, int loadType) {
		requestCode = type;
		this.callback = callback;
		this.pageSize = pageSize;
		this.timeId = timeId;
		this.page = page;
		this.async = async;
		this.loadType = loadType;
	}

}
