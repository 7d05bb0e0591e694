/*
 * Sends orderId and reason to ApiClient.requestResult for code 150419 and passes the returned
 * string and the inherited responseData to a TicketStringCallback. Delivery is direct when async
 * is false or through resultHandler.sendResult when it is true.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TicketStringCallback;

/**
 * 转增订单提交异步任务
 */
public class TurnTicketSubmitTask extends BaseTask {
	int apiCode;
	private TicketStringCallback loader;

	String result;

	String orderId;
	String reason;

	public TurnTicketSubmitTask(int requestCode, boolean async,
			String orderId, String reason,
			TicketStringCallback loader) {
		this.apiCode = requestCode;
		this.orderId = orderId;
		this.reason = reason;
		this.loader = loader;
		this.async = async;
	}

	public void load() {
		loader.getJsonData(apiCode, result, responseData);
	}

	@Override
	public void run() {
		// Any other apiCode makes run do nothing.
		switch (apiCode) {
		case 150419:
			result = ApiClient.requestResult(orderId, reason, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
