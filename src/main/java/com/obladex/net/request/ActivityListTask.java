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
		switch (requestCode) {
		case 1131:
			activities = ApiClient.getActivityList(keyword, sortOrder, sessionId, this);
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
		callback.getJsonData(requestCode, pageNumber, activities, successMessage);
	}

	int pageNumber;
	String keyword;
	String sortOrder;
	String sessionId;
	private List<ActivityModel> activities;
	private ActivityPageCallback callback;

	public ActivityListTask(int type, String keyword, String sortOrder, String sessionId, boolean async,
			ActivityPageCallback callback, int pageNumber) {
		requestCode = type;
		this.callback = callback;
		this.keyword = keyword;
		this.sortOrder = sortOrder;
		this.sessionId = sessionId;
		this.async = async;
		this.pageNumber = pageNumber;
	}

}
