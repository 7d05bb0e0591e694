package com.obladex.net.request;

import com.obladex.callback.ShareStringCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * type doubles as the request code and is not sent; phone goes where ProjectInfoTask passes
 * remark.
 */
public class ContactTask extends BaseTask {
	int type, count;
	String name, phone;
	private String result;
	ShareStringCallback callback;

	public ContactTask(boolean async, int type, String name, int count,
			String phone, ShareStringCallback callback) {
		this.type = type;
		this.name = name;
		this.count = count;
		this.phone = phone;
		this.callback = callback;
		this.async = async;
	}

	public void deliverResult() {
		callback.getJsonData(type, result, successMessage);
	}

	@Override
	public void run() {
		// Only 1036 sends the request; other values deliver nothing.
		switch (type) {
		case 1036:
			result = ApiClient.requestStringWithCount(name, count, phone, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(type, this);
			} else {
				deliverResult();
			}
			break;
		}
	}
}
