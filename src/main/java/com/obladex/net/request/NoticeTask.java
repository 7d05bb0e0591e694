/*
 * Fetches content for sellerId with ApiClient.requestContent under code 1076 and stores the string
 * in the inherited responseData. It gives that string to an ItemStringCallback, directly or
 * through resultHandler.sendResult when async is true.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.ItemStringCallback;

/**
 * 消息公告异步任务
 */
public class NoticeTask extends BaseTask {

	int apiCode;
	
	private ItemStringCallback loader;

	String sellerId;

	public NoticeTask(boolean async, int requestCode, ItemStringCallback l, String sellerId) {
		this.apiCode = requestCode;
		this.loader = l;
		this.async = async;
		this.sellerId = sellerId;
	}

	public void load() {
		loader.getJsonData(apiCode, responseData, successMessage);
	}

	@Override
	public void run() {
		// Only code 1076 triggers the request, and any other apiCode makes run a no-op.
		switch (apiCode) {
		case 1076:
			responseData = ApiClient.requestContent(sellerId, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
