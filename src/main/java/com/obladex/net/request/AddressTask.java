/*
 * Fetches one AddressModel for a single string argument and reports it through
 * AddressCallback.onAddressData. run handles code 1087 only, then either passes itself to the task
 * manager's result handler when async, or calls deliverResult directly.
 */
package com.obladex.net.request;

import com.obladex.model.AddressModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.AddressCallback;

public class AddressTask extends BaseTask {

	public AddressTask(boolean async, int requestCode, AddressCallback callback, String firstParam) {
		this.async = async;
		this.requestCode = requestCode;
		this.callback = callback;
		this.firstParam = firstParam;
	}

	@Override
	public void run() {
		// Any other request code leaves address null and nothing is delivered.
		switch (requestCode) {
		case 1087:
			address = ApiClient.getAddress(firstParam, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}

	}

	public void deliverResult() {
		callback.onAddressData(requestCode, address, successMessage);
	}

	/**
	 * This field hides the inherited requestCode; the constructor, run and deliverResult here all
	 * use this one.
	 */
	int requestCode;
	String firstParam;
	AddressModel address;
	private AddressCallback callback;

}
