package com.obladex.net.request;

import com.obladex.callback.NoticeStringCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * This class's own requestCode field picks the branch and goes to sendResult, while the
 * inherited requestCode stays 0.
 */
public class AddressTask3 extends BaseTask{
	private NoticeStringCallback callback;
	int requestCode;
	String addressId;
	public AddressTask3(boolean async,int requestCode,NoticeStringCallback callback,String addressId) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.async = async;
		this.addressId = addressId;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode, responseData, successMessage);
	}
	
	@Override
	public void run() {
		// Only 1085 sends the addressId; other codes do nothing.
		switch (requestCode) {
		case 1085:
			responseData = ApiClient.requestString(addressId,this);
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
