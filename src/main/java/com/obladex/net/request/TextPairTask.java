package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.NoticeCallback;

public class TextPairTask extends BaseTask {

	@Override
	public void run() {
		switch (requestCode) {
		case 1026:
			responseData = ApiClient.submitNotice(firstParam, secondParam, this);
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

	int requestCode;
	String firstParam;
	String secondParam;
	private NoticeCallback callback;

	public TextPairTask(boolean async, int requestCode, final NoticeCallback callback, String title, String context) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.firstParam = title;
		this.secondParam = context;
		this.async = async;
	}

}
