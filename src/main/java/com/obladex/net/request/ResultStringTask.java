/*
 * Sends an SMS request for a phone number and a type string through ApiClient.sendSms and reports
 * the response to an SmsCallback. run handles code 1021, then either hands itself to the task
 * manager's result handler when async, or calls deliverResult at once. deliverResult reads
 * responseData and successMessage.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.SmsCallback;

public class ResultStringTask extends BaseTask {

	@Override
	public void run() {
		switch (requestCode) {
		case 1021:
			responseData = ApiClient.sendSms(firstParam, secondParam, this);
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
	 * Holds the phone argument from the constructor; secondParam holds the type.
	 */
	String firstParam;
	String secondParam;
	/**
	 * Hides the inherited requestCode; this class's methods read this one.
	 */
	int requestCode;

	private SmsCallback callback;

	public ResultStringTask(boolean async, int requestCode, final SmsCallback callback, String phone, String type) {
		this.async = async;
		this.callback = callback;
		this.firstParam = phone;
		this.secondParam = type;
		this.requestCode = requestCode;
	}

}
