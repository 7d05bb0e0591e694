/*
 * Fetches a TurnTicketModel for transferTicketId through ApiClient.requestTurnTicketInfo under
 * code 15411 and passes it with successMessage to a TurnTicketDetailCallback. run assigns info
 * before the async branch, so the result is already set whichever path delivers it.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TurnTicketDetailCallback;
import com.obladex.model.TurnTicketModel;

/**
 * 转增信息异步任务
 */
public class TurnTicketInfoTask extends BaseTask {

	
	int apiCode;

	private TurnTicketDetailCallback loader;

	private String transferTicketId;
	
	private TurnTicketModel info;

	public TurnTicketInfoTask(int requestCode, boolean async,
			TurnTicketDetailCallback loader, String transferTicketId) {
		this.apiCode = requestCode;
		this.async = async;
		this.loader = loader;
		this.transferTicketId = transferTicketId;
	}

	public void load() {
		loader.getJsonData(apiCode, info, successMessage);

	}

	@Override
	public void run() {
		switch (apiCode) {
		case 15411:
			// The task itself is passed before transferTicketId in this call.
			info = ApiClient.requestTurnTicketInfo(this, transferTicketId);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
