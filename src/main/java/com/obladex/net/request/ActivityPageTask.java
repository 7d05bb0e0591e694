package com.obladex.net.request;

import com.obladex.model.ActivityModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.ActivityListCallback;

import java.util.List;

public class ActivityPageTask extends BaseTask {

	@Override
	public void run() {
		switch (requestCode) {
		case 1132:
			activities = ApiClient.getActivityPage(requestCode17, firstParam, this);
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
		callback.getJsonData(requestCode, pageSize, activities, successMessage);
	}

	int firstParam;
	int pageSize;
	int requestCode17;
	private List<ActivityModel> activities;
	private ActivityListCallback callback;

	public ActivityPageTask(int type, int activityId, int pageNumber, boolean async,
			final ActivityListCallback callback, int pageSize) {
		requestCode = type;
		this.callback = callback;
		this.async = async;
		this.pageSize = pageSize;
		this.firstParam = pageNumber;
		this.requestCode17 = activityId;
	}

}
