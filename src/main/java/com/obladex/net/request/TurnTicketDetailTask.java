/*
 * Requests a TurnTicketDetailModel with timeCondition, priceCondition and page through
 * ApiClient.requestTurnTicketDetail for code 15321 and hands it to a TurnTicketDetailCallback2.
 * page goes both to the request and to the callback, while loadType reaches only the callback. The
 * async flag selects resultHandler.sendResult or an immediate load.
 */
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
	
	private String timeCondition;
	
	private String priceCondition;
	
	private int loadType;
	
	private int page;

	public TurnTicketDetailTask(int requestCode, int loadType, int page, boolean async,
			TurnTicketDetailCallback2 loader, String timeCondition, String priceCondition) {
		this.apiCode = requestCode;
		this.loader = loader;
		this.timeCondition = timeCondition;
		this.priceCondition = priceCondition;
		this.page = page;
		this.async = async;
		this.loadType = loadType;
	}

	public void load() {
		// The argument order differs from the constructor: loadType comes before detail, and page
		// comes after the message.
		loader.getJsonData(apiCode, loadType, detail, successMessage, page);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 15321:
			// The task itself is the first argument here, ahead of the two conditions and page.
			detail = ApiClient.requestTurnTicketDetail(this, timeCondition, priceCondition, page);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
