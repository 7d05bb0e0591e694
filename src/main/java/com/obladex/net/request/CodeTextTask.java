package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.RegisterCallback;

public class CodeTextTask extends BaseTask {

	int requestCode;
	String firstParam;
	String secondParam;
	String thirdParam;
	private RegisterCallback callback;

	public CodeTextTask(Boolean async, int requestCode, final RegisterCallback callback, String phone, String code,
			String userName) {
		this.requestCode = requestCode;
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
		callback.getJsonData(requestCode, responseData, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		case 1070:
			responseData = ApiClient.verifyRegister(firstParam, secondParam, thirdParam, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
		}

	}
}
