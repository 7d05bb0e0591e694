/*
 * Makes the parameterless ApiClient.requestString call for code 1007 and stores the result in the
 * inherited responseData. It hands that string to a ShowStringCallback with successMessage, and
 * the async flag picks between resultHandler.sendResult and a direct load.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.ShowStringCallback;

/**
 * 演出信息异步任务
 */
public class ShowInfoTask extends BaseTask {

	private ShowStringCallback loader;
	
	int apiCode;

	public ShowInfoTask(int requestCode, boolean async, ShowStringCallback loader) {
		this.async = async;
		this.loader = loader;
		this.apiCode = requestCode;
	}

	public void load() {
		loader.getJsonData(apiCode, responseData, successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 1007:
			responseData = ApiClient.requestString(this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
