/*
 * Requests content for projectId through ApiClient.requestContent when the code is 1072. The
 * string is stored in the inherited responseData and delivered to a FeeStringCallback, either
 * directly by load or by handing the task to resultHandler.sendResult when async is true.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.FeeStringCallback;

/**
 * 横幅公告异步任务
 */
public class BannerTask extends BaseTask {
	int apiCode;
	
	private FeeStringCallback loader;

	String projectId;

	public BannerTask(boolean async, int requestCode, FeeStringCallback l, String projectId) {
		// The code is kept in this task's own apiCode, and run switches on that field rather than
		// on the inherited requestCode.
		this.apiCode = requestCode;
		this.loader = l;
		this.async = async;
		this.projectId = projectId;
	}

	public void load() {
		loader.getJsonData(apiCode, responseData, successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 1072:
			responseData = ApiClient.requestContent(projectId, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
