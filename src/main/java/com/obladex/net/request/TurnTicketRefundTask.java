package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.OrderStringCallback;

/**
 * 转增订单退款异步任务
 */
public class TurnTicketRefundTask extends BaseTask {
	int apiCode;
	
	private OrderStringCallback loader;

	String result;

	String param1;
	String param2;
	String param3;

	public TurnTicketRefundTask(int requestCode, boolean async,
			String param1, String param2, String param3,
			OrderStringCallback loader) {
		this.apiCode = requestCode;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
		this.loader = loader;
		this.async = async;
	}

	public void load() {
		loader.getJsonData(apiCode, result, responseData);
	}

	@Override
	public void run() {
		switch (apiCode) {
		// This is the same call as TurnTicketOrderTask, which uses 150418. The three Strings must
		// stay in the order requestOrderAction expects.
		case 150417:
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
