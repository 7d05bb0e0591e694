/*
 * Fetches a UserModel through ApiClient.getUserInfo and returns it to a UserCallback. The
 * constructor stores six string arguments in numbered fields whose numbers do not follow the
 * argument order, and run passes them back in a fixed order. run handles code 1020, then either
 * passes itself to the task manager's result handler when async, or calls deliverResult directly.
 */
package com.obladex.net.request;

import com.obladex.model.UserModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.UserCallback;

public class UserInfoTask extends BaseTask {

	@Override
	public void run() {
		switch (requestCode) {
		case 1020:
			// Example trace: constructor arguments userID, token, version, deviceID, sessionId and
			// incremental land in fourth, fifth, sixth, first, third and seventh, so getUserInfo
			// receives them as userID, token, version, deviceID, sessionId, incremental.
			user = ApiClient.getUserInfo(fourthParam, fifthParam, sixthParam, firstParam, thirdParam, seventhParam, this);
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
		callback.getJsonData(requestCode, user, successMessage);
	}

	/**
	 * Hides the inherited requestCode; this class's methods read this field.
	 */
	int requestCode;
	String firstParam;
	String thirdParam;
	private UserModel user;
	String fourthParam;
	String fifthParam;
	String sixthParam;
	String seventhParam;
	private UserCallback callback;
	

	/**
	 * No field is named secondParam; renumbering the fields requires keeping the call in run in
	 * step.
	 */
	public UserInfoTask(int requestCode, String userID, String token, String version, String deviceID,
			String sessionId, String incremental, boolean async, final UserCallback callback) {
		this.async = async;
		this.callback = callback;
		this.firstParam = deviceID;
		this.requestCode = requestCode;
		this.thirdParam = sessionId;
		this.fourthParam = userID;
		this.fifthParam = token;
		this.sixthParam = version;
		this.seventhParam = incremental;
	}

}
