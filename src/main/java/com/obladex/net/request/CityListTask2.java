/*
 * For request code 1008, fetches the city list through ApiClient.getCityList and hands the
 * CityModel list, with successMessage, to a CityListCallback2.
 */
package com.obladex.net.request;

import com.obladex.model.CityModel;

import java.util.List;

import com.obladex.callback.CityListCallback2;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

public class CityListTask2 extends BaseTask{
	private CityListCallback2 callback;
	private List<CityModel> cities; 
	
	public CityListTask2(int requestCode,boolean async,CityListCallback2 callback) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.async = async;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode, cities, successMessage);
	}
	
	@Override
	public void run() {
		switch (requestCode) {
		case 1008:
			cities = ApiClient.getCityList(this);
			// When async is true, the task itself goes to the app-wide resultHandler under its
			// request code; otherwise deliverResult runs at once on the thread that called run.
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(
						requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}

	}	
}
