/*
 * Uploads an image byte array through ApiClient.submitImage and reports the response to a
 * FavoriteCallback. run handles code 1023 only, then either passes itself to the task manager's
 * result handler when async, or calls deliverResult at once. deliverResult sends the request code,
 * responseData and successMessage.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.FavoriteCallback;

public class ByteArrayTask extends BaseTask {

	@Override
	public void run() {
		// Other request codes do nothing and produce no callback.
		switch (requestCode) {
		case 1023:
			responseData = ApiClient.submitImage(bytes, this);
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

	/**
	 * Hides the inherited requestCode; everything in this class reads this field.
	 */
	int requestCode;
	byte[] bytes;
	private FavoriteCallback callback;

	public ByteArrayTask(boolean async, int requestCode, final FavoriteCallback callback, byte[] bytes) {
		this.async = async;
		this.requestCode = requestCode;
		this.callback = callback;
		this.bytes = bytes;
	}

}
