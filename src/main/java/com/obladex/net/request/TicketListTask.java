package com.obladex.net.request;

import com.obladex.model.TicketModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TicketListCallback;

import java.util.List;

/**
 * Loads a page of tickets by page size and page number and returns it to a TicketListCallback with
 * the caller's load type. run handles code 1093, then either hands itself to the task manager's
 * result handler when async, or calls deliverResult directly. loadType is not sent to ApiClient,
 * only echoed back.
 */
public class TicketListTask extends BaseTask {

	@Override
	public void run() {
		// Any code other than 1093 makes run do nothing.
		switch (requestCode) {
		case 1093:
			ticketList = ApiClient.getTicketList(pageSize, page, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}

	}

	public void deliverResult() {
		callback.getJsonData(requestCode, loadType, ticketList, successMessage);
	}

	private List<TicketModel> ticketList;

	private TicketListCallback callback;
	int pageSize;
	int page;
	int loadType;

	/**
	 * pageSize comes before page here, matching the order getTicketList receives them in.
	 */
	public TicketListTask(int type, int pageSize, int page, boolean async, final TicketListCallback callback,
			int loadType) {
		requestCode = type;
		this.callback = callback;
		this.async = async;
		this.pageSize = pageSize;
		this.page = page;
		this.loadType = loadType;
	}

}
