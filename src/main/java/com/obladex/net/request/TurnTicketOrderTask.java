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

	String param1;
	String param2;
	String param3;

	public TurnTicketOrderTask(int requestCode, boolean async,
			String param1, String param2, String param3,
			ResponseCallback loader) {
		this.apiCode = requestCode;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
		this.loader = loader;
		this.async = async;
	}

	/**
	 * The callback gets responseData, not successMessage.
	 */
	public void load() {
		loader.getJsonData(apiCode, result, responseData);
	}

	@Override
	public void run() {
		switch (apiCode) {
		// This is the same requestOrderAction call as TurnTicketRefundTask. Only this code and the
		// callback type tell the two apart.
		case 150418:
			result = ApiClient.requestOrderAction(param1, param2, param3, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
