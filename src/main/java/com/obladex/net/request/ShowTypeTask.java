/*
 * Fetches a list of ShowTypeModel items with the parameterless ApiClient.requestList for code 1002
 * and delivers it, with successMessage, to a ShowTypeListCallback, either inline or through
 * resultHandler.sendResult when async is true.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.ShowTypeListCallback;
import com.obladex.model.ShowTypeModel;

import java.util.List;

public class ShowTypeTask extends BaseTask {
	
	private ShowTypeListCallback loader;

	private List<ShowTypeModel> showTypes;

	public ShowTypeTask(int requestCode, boolean async,
			ShowTypeListCallback loader) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.async = async;
	}

	public void load() {
		loader.getJsonData(requestCode, showTypes, successMessage);
	}

	@Override
	public void run() {
		// There is no case other than 1002, so any other code means no request and no callback.
		switch (requestCode) {
		case 1002:
			showTypes = ApiClient.requestList(this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;
		}
	}

}
