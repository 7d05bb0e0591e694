/*
 * Sends orderCode, company and expressNo to ApiClient.requestOrderAction for code 150417, the same
 * method TurnTicketOrderTask calls for 150418. It gives the returned string and the inherited
 * responseData to an OrderStringCallback, and async chooses resultHandler.sendResult or an
 * immediate load.
 */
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

	String orderCode;
	String company;
	String expressNo;

	/**
	 * The three request values are consecutive Strings, so the compiler does not check their
	 * order.
	 */
	public TurnTicketRefundTask(int requestCode, boolean async,
			String orderCode, String company, String expressNo,
			OrderStringCallback loader) {
		this.apiCode = requestCode;
		this.orderCode = orderCode;
		this.company = company;
		this.expressNo = expressNo;
		this.loader = loader;
		this.async = async;
	}

	public void load() {
		loader.getJsonData(apiCode, result, responseData);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 150417:
			result = ApiClient.requestOrderAction(orderCode, company, expressNo, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
