/*
 * Loads a page of activities by page size and page number and returns it to an
 * ActivityListCallback with the caller's load type. run calls ApiClient.getActivityPage for code
 * 1132 and then either queues itself on the task manager's result handler when async, or calls
 * deliverResult at once. deliverResult reads the stored activities and successMessage, so it
 * carries data only after run.
 */
package com.obladex.net.request;

import com.obladex.model.ActivityModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.ActivityListCallback;

import java.util.List;

public class ActivityPageTask extends BaseTask {

	@Override
	public void run() {
		// No other request code is handled; for those run returns without a result.
		switch (requestCode) {
		case 1132:
			activities = ApiClient.getActivityPage(pageSize, page, this);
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

	int page;
	int loadType;
	int pageSize;
	private List<ActivityModel> activities;
	private ActivityListCallback callback;

	/**
	 * The argument order is pageSize before page, the same order getActivityPage receives them in.
	 */
	public ActivityPageTask(int type, int pageSize, int page, boolean async,
			final ActivityListCallback callback, int loadType) {
		requestCode = type;
		this.callback = callback;
		this.async = async;
		this.loadType = loadType;
		this.page = page;
		this.pageSize = pageSize;
	}

}
