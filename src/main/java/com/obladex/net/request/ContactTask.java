/*
 * For request code 1036, sends orderId, complaintType and content through
 * ApiClient.requestStringWithCount and delivers the string result to a ShareStringCallback.
 */
package com.obladex.net.request;

import com.obladex.callback.ShareStringCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * This class's own requestCode field holds the request code and is not sent; content goes where
 * ProjectInfoTask passes remark.
 */
public class ContactTask extends BaseTask {
	/**
	 * Declaring requestCode here hides the BaseTask field, so the constructor fills only this one
	 * and the inherited requestCode stays 0.
	 */
	int requestCode, complaintType;
	String orderId, content;
	private String result;
	ShareStringCallback callback;

	public ContactTask(boolean async, int requestCode, String orderId, int complaintType,
			String content, ShareStringCallback callback) {
		this.requestCode = requestCode;
		this.orderId = orderId;
		this.complaintType = complaintType;
		this.content = content;
		this.callback = callback;
		this.async = async;
	}

	public void deliverResult() {
		callback.getJsonData(requestCode, result, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		case 1036:
			// Only 1036 makes the call; other codes deliver nothing.
			result = ApiClient.requestStringWithCount(orderId, complaintType, content, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}
	}
}
