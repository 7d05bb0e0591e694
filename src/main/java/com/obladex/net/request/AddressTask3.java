package com.obladex.net.request;

import com.obladex.callback.NoticeStringCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * addressId doubles as the request code: it picks the branch and goes to sendResult, while
 * requestCode stays 0.
 */
public class AddressTask3 extends BaseTask{
	private NoticeStringCallback callback;
	int addressId;
	String address;
	public AddressTask3(boolean async,int addressId,NoticeStringCallback callback,String address) {
		this.addressId = addressId;
		this.callback = callback;
		this.async = async;
		this.address = address;
	}
	
	public void deliverResult() {
		callback.getJsonData(addressId, responseData, successMessage);
	}
	
	@Override
	public void run() {
		// Only 1085 sends the address; other ids do nothing.
		switch (addressId) {
		case 1085:
			responseData = ApiClient.requestString(address,this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(
						addressId, this);
			} else {
				deliverResult();
			}
			break;
		}

	}

}
