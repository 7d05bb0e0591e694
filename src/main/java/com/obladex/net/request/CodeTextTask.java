package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.RegisterCallback;

public class CodeTextTask extends BaseTask {

	int requestCode6;
	String firstParam;
	String secondParam;
	String thirdParam;
	private RegisterCallback callback;

	public CodeTextTask(Boolean async, int requestCode, final RegisterCallback callback, String phone, String code,
			String userName) {
		requestCode6 = requestCode;
		this.callback = callback;
		firstParam = phone;
		secondParam = code;
		thirdParam = userName;
		this.async = async;
	}

	/**
	 * 回调函数
	 */
	public void deliverResult() {
		callback.getJsonData(requestCode6, responseData, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode6) {
		case 1070:
			responseData = ApiClient.verifyRegister(firstParam, secondParam, thirdParam, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode6, this);
			} else {
				deliverResult();
			}
		}

	}
}
