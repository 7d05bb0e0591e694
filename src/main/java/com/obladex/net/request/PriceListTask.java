/*
 * Loads the price list for a perform id and seller id and delivers it to a PriceListCallback. run
 * handles code 15324, then either passes itself to the task manager's result handler when async,
 * or calls deliverResult at once.
 */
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
			// ApiClient.getPriceList takes the task first, then performId and sellerId.
			priceList = ApiClient.getPriceList(this, performId, sellerId);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
		}

	}

	/**
	 * Sends responseData, not successMessage, as the third argument.
	 */
	public void deliverResult() {
		callback.getJsonData(requestCode, priceList, responseData);
	}

	List<PriceModel> priceList;
	/**
	 * Hides the inherited requestCode; the constructor, run and deliverResult use this field.
	 */
	int requestCode;
	String performId;
	private PriceListCallback callback;
	String sellerId;

	public PriceListTask(boolean async, int requestCode, String performId, final PriceListCallback callback,
			String sellerId) {
		this.async = async;
		this.requestCode = requestCode;
		this.performId = performId;
		this.callback = callback;
		this.sellerId = sellerId;
	}

}
