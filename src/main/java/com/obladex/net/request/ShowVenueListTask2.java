/*
 * Loads the ShowVenueModel list for cityId through ApiClient.requestVenueList under code 1011 and
 * passes it, with successMessage, to a ShowVenueListCallback2. run makes the request first and
 * only then either hands the task to resultHandler.sendResult or calls load on the same thread.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.ShowVenueListCallback2;
import com.obladex.model.ShowVenueModel;

import java.util.List;

/**
 * 演出场馆列表异步任务
 */
public class ShowVenueListTask2 extends BaseTask {

	private ShowVenueListCallback2 loader;
	
	private String cityId;

	private List<ShowVenueModel> venues;

	public ShowVenueListTask2(int requestCode, String cityId, boolean async,
			ShowVenueListCallback2 loader) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.cityId = cityId;
		this.async = async;
	}

	public void load() {
		loader.getJsonData(requestCode, venues, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		case 1011:
			// cityId is the only request input. If the code is not 1011, venues stays null and
			// nothing is sent.
			venues = ApiClient.requestVenueList(cityId, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
