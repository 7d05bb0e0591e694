/*
 * Resets a password with mobile, new password and verification code through
 * ApiClient.resetPassword and reports the response to a RegisterCallback. run handles code 1070,
 * then either passes itself to the task manager's result handler when async, or calls
 * deliverResult directly. The constructor takes async as a boxed Boolean.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.RegisterCallback;

public class CodeTextTask extends BaseTask {

	/**
	 * Hides the inherited requestCode; this class's methods read this one.
	 */
	int requestCode;
	String mobile;
	String password;
	String code;
	private RegisterCallback callback;

	public CodeTextTask(Boolean async, int requestCode, final RegisterCallback callback, String mobile, String password,
			String code) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.mobile = mobile;
		this.password = password;
		this.code = code;
		this.async = async;
	}

	/**
	 * 回调函数
	 */
	public void deliverResult() {
		callback.getJsonData(requestCode, responseData, successMessage);
	}

	@Override
	public void run() {
		// Only 1070 triggers the request; other codes leave responseData unset and deliver
		// nothing.
		switch (requestCode) {
		case 1070:
			responseData = ApiClient.resetPassword(mobile, password, code, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
		}

	}
}
