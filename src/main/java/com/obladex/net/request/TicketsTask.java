/*
 * Requests a list of TicketModel items with the parameterless ApiClient.requestList for code 1090
 * and gives it to a TicketListStringCallback with successMessage. async decides between
 * resultHandler.sendResult and an immediate load.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TicketListStringCallback;
import com.obladex.model.TicketModel;

import java.util.List;

/**
 * 宣传票据异步任务
 */
public class TicketsTask extends BaseTask {

	private TicketListStringCallback loader;
	
	private List<TicketModel> tickets;
	

	public TicketsTask(int requestCode, boolean async,
			TicketListStringCallback loader) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.async = async;
	}

	public void load() {
		loader.getJsonData(requestCode, tickets, successMessage);
	}

	@Override
	public void run() {
		// Codes other than 1090 skip both the request and the callback.
		switch (requestCode) {
		case 1090:
			tickets = ApiClient.requestList(this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
