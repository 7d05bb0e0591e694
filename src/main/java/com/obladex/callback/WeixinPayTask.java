/*
 * Fetches a Weixin prepay model through ApiClient and hands it to a WeixinPayCallback. run makes
 * the call for code 1201, then either passes the task to the shared task manager's result handler
 * when async, or calls notifyCallback directly on the same thread. notifyCallback reads the stored
 * payModel and the inherited successMessage, so it gives useful data only after run has filled
 * them.
 */
package com.obladex.callback;

import com.obladex.model.WeixinPayModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.net.request.BaseTask;

public class WeixinPayTask extends BaseTask {

	String firstParam;
	String secondParam;
	WeixinPayModel payModel;
	int requestCode5;
	private WeixinPayCallback callback;

	public WeixinPayTask(boolean async, int requestCode5, WeixinPayCallback callback, String firstParam,
			String secondParam) {
		this.async = async;
		this.requestCode5 = requestCode5;
		this.callback = callback;
		this.firstParam = firstParam;
		this.secondParam = secondParam;
	}

	/**
	 * Sends requestCode5, the fetched model and successMessage; called before run, it would pass a
	 * null model.
	 */
	public void notifyCallback() {
		callback.onWeixinPayResult(requestCode5, payModel, successMessage);
	}

	@Override
	public void run() {
		// Only code 1201 does any work; any other code leaves payModel null and delivers nothing.
		switch (requestCode5) {
		case 1201:
			payModel = ApiClient.getWeixinPrepay(firstParam, secondParam, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode5, this);
			} else {
				notifyCallback();
			}
			break;
		}
	}
}
