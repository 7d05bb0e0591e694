package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TurnTicketDetailCallback2;
import com.obladex.model.TurnTicketDetailModel;

/**
 * 转增详情异步任务
 */
public class TurnTicketDetailTask extends BaseTask {
	
	int apiCode;
	
	private TurnTicketDetailCallback2 loader;
	
	private TurnTicketDetailModel detail;
	
	private String orderNo;
	
	private String code;
	
	/**
	 * Passed only to the callback, never to the request.
	 */
	private int arg1;
	
	/**
	 * Sent with the request and also handed to the callback as its last argument.
	 */
	private int arg2;

	public TurnTicketDetailTask(int requestCode, int arg1, int arg2, boolean async,
			TurnTicketDetailCallback2 loader, String orderNo, String code) {
		this.apiCode = requestCode;
		this.loader = loader;
		this.orderNo = orderNo;
		this.code = code;
		this.arg2 = arg2;
		this.async = async;
		this.arg1 = arg1;
	}

	public void load() {
		// The argument order differs from the constructor: arg1 comes before detail, and arg2
		// comes after the message.
		loader.getJsonData(apiCode, arg1, detail, successMessage, arg2);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 15321:
			detail = ApiClient.requestTurnTicketDetail(this, orderNo, code, arg2);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
