/*
 * Sends a token, a content string and a phone number through ApiClient.requestAccountText and
 * returns the resulting text to an AccountCallback. run handles code 1097, then either passes
 * itself to the task manager's result handler when async, or calls deliverResult at once. Unlike
 * the responseData tasks, the result is kept in the private text field.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.AccountCallback;

public class TextResultTask extends BaseTask {

	@Override
	public void run() {
		// Other request codes leave text null and deliver nothing.
		switch (requestCode) {
		case 1097:
			text = ApiClient.requestAccountText(firstParam, secondParam, thirdParam, this);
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
		callback.getJsonData(requestCode, text, successMessage);
	}

	/**
	 * Set from token; secondParam holds content and thirdParam holds phone, the order
	 * requestAccountText receives them in.
	 */
	String firstParam;
	String secondParam;
	String thirdParam;
	private String text;
	private AccountCallback callback;

	public TextResultTask(int type, boolean async,
			final AccountCallback callback, String token, String content,
			String phone) {
		requestCode = type;
		this.callback = callback;
		this.async = async;
		this.firstParam = token;
		this.secondParam = content;
		this.thirdParam = phone;
	}

}
