/*
 * Fetches the index information for one city id and returns the IndexInfoModel to an
 * IndexInfoCallback. run handles code 1089 only, then either hands the task to the task manager's
 * result handler when async, or calls deliverResult directly.
 */
package com.obladex.net.request;

import com.obladex.model.IndexInfoModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.IndexInfoCallback;

public class IndexInfoTask extends BaseTask {

	IndexInfoModel indexInfo;
	/**
	 * Hides the inherited requestCode; this class's methods read this one.
	 */
	int requestCode;
	private IndexInfoCallback callback;
	String cityId;

	public IndexInfoTask(int requestCode, boolean async, String cityId, final IndexInfoCallback callback) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.async = async;
		this.cityId = cityId;
	}

	/**
	 * 回调函数
	 */
	public void deliverResult() {
		callback.getJsonData(requestCode, indexInfo, successMessage);
	}

	@Override
	public void run() {
		// Any code other than 1089 leaves indexInfo null and delivers nothing.
		switch (requestCode) {
		case 1089:
			indexInfo = ApiClient.getIndexInfo(cityId, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
		}

	}
}
