package com.obladex.net.request;

import com.obladex.model.CityModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.CityListCallback;

import java.util.List;

/**
 * Loads the city list, which takes no arguments, and delivers it to a CityListCallback. run
 * handles code 1013, then either hands itself to the task manager's result handler when async, or
 * calls deliverResult directly. deliverResult reads cityList, so it holds data only after run.
 */
public class CityListTask extends BaseTask {

	@Override
	public void run() {
		// Any request code other than 1013 makes run a no-op.
		switch (requestCode) {
		case 1013:
			cityList = ApiClient.getCityList(this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
			break;

		}

	}

	public void deliverResult() {
		callback.getJsonData(requestCode, cityList, successMessage);
	}

	private List<CityModel> cityList;

	private CityListCallback callback;

	public CityListTask(int type, boolean async, final CityListCallback callback) {
		requestCode = type;
		this.callback = callback;
		this.async = async;
	}

}
