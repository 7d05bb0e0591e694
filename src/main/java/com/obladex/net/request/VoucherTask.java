/*
 * Calls ApiClient.deleteTransferTicket for transferTicketId when apiCode is 15319 and passes only
 * the returned string to a SingleStringCallback, so neither the code nor a message reaches the
 * callback. async picks resultHandler.sendResult or an immediate load.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.SingleStringCallback;

/**
 * 代金券异步任务
 */
public class VoucherTask extends BaseTask {
	int apiCode;
	
	private SingleStringCallback loader;

	String result;
	
	String transferTicketId;

	public VoucherTask(int requestCode, boolean async,
			SingleStringCallback loader, String transferTicketId) {
		this.apiCode = requestCode;
		this.loader = loader;
		this.transferTicketId = transferTicketId;
		this.async = async;
	}

	public void load() {
		loader.getJsonData(result);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 15319:
			// The task itself comes first, before transferTicketId.
			result = ApiClient.deleteTransferTicket(this, transferTicketId);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
