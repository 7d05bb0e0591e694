/*
 * Requests one ShowVenueModel from ApiClient.requestVenue when the code is 1088, passing arg1 and
 * arg2 in constructor order, and delivers it to a ShowVenueCallback with successMessage. When
 * async is true the task goes to resultHandler.sendResult after the request; otherwise load runs
 * right away.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.ShowVenueCallback;
import com.obladex.model.ShowVenueModel;

/**
 * 演出场馆信息异步任务
 */
public class ShowVenueInfoTask extends BaseTask {
	

	private ShowVenueCallback loader;

	ShowVenueModel venue;
	
	String arg1;
	String arg2;

	/**
	 * arg1 and arg2 are both Strings, so the compiler does not check their order.
	 */
	public ShowVenueInfoTask(int requestCode, String arg1, String arg2, boolean async,
			ShowVenueCallback loader) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.async = async;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	public void load() {
		loader.getJsonData(requestCode, venue, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		case 1088:
			venue = ApiClient.requestVenue(arg1, arg2, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
