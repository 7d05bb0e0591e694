package com.obladex.net.request;

import com.obladex.model.TicketModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TicketListCallback;

import java.util.List;

public class TicketListTask extends BaseTask {

	@Override
	public void run() {
		switch (requestCode) {
		case 1093:
			ticketList = ApiClient.getTicketList(firstParam, secondParam, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}

	}

	public void deliverResult() {
		callback.getJsonData(requestCode, pageNumber, ticketList, successMessage);
	}

	private List<TicketModel> ticketList;

	private TicketListCallback callback;
	int firstParam;
	int secondParam;
	int pageNumber;

	public TicketListTask(int type, int projectId, int sessionId, boolean async, final TicketListCallback callback,
			int pageNumber) {
		requestCode = type;
		this.callback = callback;
		this.async = async;
		this.firstParam = projectId;
		this.secondParam = sessionId;
		this.pageNumber = pageNumber;
	}

}
