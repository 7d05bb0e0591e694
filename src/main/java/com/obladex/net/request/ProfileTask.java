/*
 * Sends param1 and param2, in that order, to ApiClient.requestResult for code 1096 and passes the
 * returned string to a LoginStringCallback with successMessage. run stores the result before
 * choosing between resultHandler.sendResult when async is true and an immediate load, so load
 * reads the filled field on either path.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.LoginStringCallback;

/**
 * 个人信息异步任务
 */
public class ProfileTask extends BaseTask {
	int apiCode;
	
	private LoginStringCallback loader;
	
	String result;

	String param1;
	String param2;

	public ProfileTask(int requestCode, boolean async, String param1, String param2,
			LoginStringCallback loader) {
		this.apiCode = requestCode;
		this.async = async;
		this.param1 = param1;
		this.param2 = param2;
		this.loader = loader;
	}

	public void load() {
		loader.getJsonData(apiCode, result, successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 1096:
			result = ApiClient.requestResult(param1, param2, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
