/*
 * Posts a comment string through ApiClient.postComment and reports the response to a
 * CommentCallback. run handles code 1024, then either hands itself to the task manager's result
 * handler when async, or calls deliverResult directly.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.CommentCallback;

public class TextPostTask extends BaseTask {

	@Override
	public void run() {
		// Any other request code does nothing and no callback follows.
		switch (requestCode) {
		case 1024:
			responseData = ApiClient.postComment(comment, this);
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
	 * Hides the inherited requestCode; this class's methods read this field.
	 */
	int requestCode;
	String comment;
	private CommentCallback callback;

	public TextPostTask(boolean async, int requestCode, final CommentCallback callback, String comment) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.comment = comment;
		this.async = async;
	}

}
