/*
 * Changes the account's mobile number with a verification code through ApiClient.changeMobile and
 * returns the response to a FeedbackCallback. run handles code 1025, then either hands itself to
 * the task manager's result handler when async, or calls deliverResult directly.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.FeedbackCallback;

public class DataPairTask extends BaseTask {

	@Override
	public void run() {
		// Other request codes skip the call and produce no callback.
		switch (requestCode) {
		case 1025:
			responseData = ApiClient.changeMobile(mobile, code, this);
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
	 * Hides the inherited requestCode; the constructor, run and deliverResult all use this field.
	 */
	int requestCode;
	String mobile;
	String code;
	private FeedbackCallback callback;

	public DataPairTask(boolean async, int requestCode, final FeedbackCallback callback, String mobile, String code) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.mobile = mobile;
		this.code = code;
		this.async = async;
	}

}
