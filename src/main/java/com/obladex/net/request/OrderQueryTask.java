package com.obladex.net.request;

import com.obladex.callback.RegisterStringCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * orderId doubles as the request code: it picks the branch and is passed to sendResult, while
 * requestCode stays 0.
 */
public class OrderQueryTask extends BaseTask{
	private RegisterStringCallback callback;
	int orderId;
	String query;
	public OrderQueryTask(boolean async,int orderId,RegisterStringCallback callback,String query) {
		this.orderId = orderId;
		this.callback = callback;
		this.async = async;
		this.query = query;
	}
	
	public void deliverResult() {
		callback.getJsonData(orderId, responseData, successMessage);
	}
	
	@Override
	public void run() {
		// Only 1077 sends the query; any other id does nothing.
		switch (orderId) {
		case 1077:
			responseData = ApiClient.requestString(query,this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(
						orderId, this);
			} else {
				deliverResult();
			}
			break;
		}

	}

}
