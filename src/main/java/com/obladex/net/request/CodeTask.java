/*
 * For request code 1034, sends orderId through ApiClient.requestString and reports the reply to an
 * SmsStringCallback, either directly or through the app's resultHandler.
 */
package com.obladex.net.request;

import com.obladex.callback.SmsStringCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * Cancels order orderId and keeps the raw string response as code, which is what the callback receives.
 */
public class CodeTask extends BaseTask{
	private SmsStringCallback callback;
	private String code;
	String orderId;

	
	public CodeTask(int requestCode,String orderId,boolean async,SmsStringCallback callback) {
		this.requestCode = requestCode;
		this.orderId = orderId;
		this.callback = callback;
		this.async = async;

	}
	
	public void deliverResult() {
		// Passes code, not the inherited responseData, which this task leaves unset.
		callback.getJsonData(requestCode, code, successMessage);
	}
	
	@Override
	public void run() {
		switch (requestCode) {
		// Any other code does nothing, so no callback fires.
		case 1034:
			code = ApiClient.requestString(orderId, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(
						requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}

	}	
}
