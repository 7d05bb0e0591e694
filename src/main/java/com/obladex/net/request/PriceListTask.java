package com.obladex.net.request;

import com.obladex.model.PriceModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.PriceListCallback;

import java.util.List;

public class PriceListTask extends BaseTask {

	@Override
	public void run() {
		switch (requestCode) {
		case 15324:
			priceList = ApiClient.getPriceList(this, firstParam, secondParam);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
		}

	}

	public void deliverResult() {
		callback.getJsonData(requestCode, priceList, responseData);
	}

	List<PriceModel> priceList;
	int requestCode;
	String firstParam;
	private PriceListCallback callback;
	String secondParam;

	public PriceListTask(boolean async, int requestCode, String projectId, final PriceListCallback callback,
			String sessionId) {
		this.async = async;
		this.requestCode = requestCode;
		this.firstParam = projectId;
		this.callback = callback;
		this.secondParam = sessionId;
	}

}
