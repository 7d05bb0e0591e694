/*
 * Requests a TimeModel through ApiClient.requestTime when apiCode is 15330 and delivers it to a
 * TimeCallback with successMessage. Delivery is direct when async is false and goes through
 * resultHandler.sendResult otherwise.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TimeCallback;
import com.obladex.model.TimeModel;

/**
 * 时间异步任务
 */
public class TimeTask extends BaseTask {
	int apiCode;
	private TimeCallback loader;
	
	/**
	 * This stays null until run makes the request.
	 */
	private TimeModel time;
	
	public TimeTask(int requestCode, boolean async, TimeCallback loader) {
		this.apiCode = requestCode;
		this.async = async;
		this.loader = loader;
	}

	public void load() {
		loader.getJsonData(apiCode, time, successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {		
		case 15330:
			time = ApiClient.requestTime(this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
