/*
 * Requests a TurnTicketOrderDetailModel for orderId through ApiClient.requestTurnTicketOrderDetail
 * under code 150414 and delivers it to a TurnTicketOrderDetailCallback, either inline or through
 * resultHandler.sendResult when async is true.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TurnTicketOrderDetailCallback;
import com.obladex.model.TurnTicketOrderDetailModel;

/**
 * 转增订单详情异步任务
 */
public class TurnTicketOrderDetailTask extends BaseTask {
	int apiCode;
	
	private TurnTicketOrderDetailCallback loader;

	TurnTicketOrderDetailModel detail;

	String orderId;

	public TurnTicketOrderDetailTask(int requestCode, boolean async,
			String orderId, TurnTicketOrderDetailCallback loader) {
		this.apiCode = requestCode;
		this.orderId = orderId;
		this.loader = loader;
		this.async = async;
	}

	public void load() {
		// The third argument is the inherited responseData rather than successMessage, and run in
		// this task does not assign responseData itself.
		loader.getJsonData(apiCode, detail, responseData);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 150414:
			detail = ApiClient.requestTurnTicketOrderDetail(orderId, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
