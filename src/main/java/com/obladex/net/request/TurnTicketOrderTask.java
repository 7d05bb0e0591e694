/*
 * Sends orderId, amount and quantity to ApiClient.requestOrderAction for code 150418 and returns
 * the resulting string to a ResponseCallback. load passes the inherited responseData as the
 * callback's third argument.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.ResponseCallback;

/**
 * 转增订单异步任务
 */
public class TurnTicketOrderTask extends BaseTask {
	int apiCode;
	
	private ResponseCallback loader;

	String result;

	String orderId;
	String amount;
	String quantity;

	/**
	 * orderId, amount and quantity are all Strings, so the compiler does not check their order.
	 */
	public TurnTicketOrderTask(int requestCode, boolean async,
			String orderId, String amount, String quantity,
			ResponseCallback loader) {
		this.apiCode = requestCode;
		this.orderId = orderId;
		this.amount = amount;
		this.quantity = quantity;
		this.loader = loader;
		this.async = async;
	}

	public void load() {
		loader.getJsonData(apiCode, result, responseData);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 150418:
			result = ApiClient.requestOrderAction(orderId, amount, quantity, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
