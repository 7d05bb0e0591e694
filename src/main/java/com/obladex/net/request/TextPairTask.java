/*
 * Changes the password from an old value to a new one through ApiClient.changePassword and returns
 * the response to a NoticeCallback. run handles code 1026 only, then either passes itself to the
 * task manager's result handler when async, or calls deliverResult directly. deliverResult reads
 * the stored responseData and successMessage.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.NoticeCallback;

public class TextPairTask extends BaseTask {

	@Override
	public void run() {
		// Other request codes make run return without a request or callback.
		switch (requestCode) {
		case 1026:
			responseData = ApiClient.changePassword(oldPassword, newPassword, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}

	}

	/**
	 * 回调函数
	 */
	public void deliverResult() {
		callback.getJsonData(requestCode, responseData, successMessage);
	}

	/**
	 * Hides the inherited requestCode; the constructor, run and deliverResult use this field.
	 */
	int requestCode;
	String oldPassword;
	String newPassword;
	private NoticeCallback callback;

	public TextPairTask(boolean async, int requestCode, final NoticeCallback callback, String oldPassword, String newPassword) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.async = async;
	}

}
