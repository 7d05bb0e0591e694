package com.obladex.net.request;

import com.obladex.callback.RegisterStringCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * This class's own requestCode field picks the branch and is passed to sendResult, while the
 * inherited requestCode stays 0.
 */
public class OrderQueryTask extends BaseTask{
	private RegisterStringCallback callback;
	int requestCode;
	String sellerId;
	public OrderQueryTask(boolean async,int requestCode,RegisterStringCallback callback,String sellerId) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.async = async;
		this.sellerId = sellerId;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode, responseData, successMessage);
	}
	
	@Override
	public void run() {
		// Only 1077 sends the sellerId; any other code does nothing.
		switch (requestCode) {
		case 1077:
			responseData = ApiClient.requestString(sellerId,this);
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
