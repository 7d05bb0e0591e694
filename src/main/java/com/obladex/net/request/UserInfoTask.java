package com.obladex.net.request;

import com.obladex.model.UserModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.UserCallback;

public class UserInfoTask extends BaseTask {

	@Override
	public void run() {
		switch (requestCode10) {
		case 1020:
			user = ApiClient.getUserInfo(fourthParam, fifthParam, sixthParam, firstParam, thirdParam, seventhParam, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode10, this);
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
		callback.getJsonData(requestCode10, user, successMessage);
	}

	int requestCode10;
	String firstParam;
	String thirdParam;
	private UserModel user;
	String fourthParam;
	String fifthParam;
	String sixthParam;
	String seventhParam;
	private UserCallback callback;
	

	public UserInfoTask(int requestCode, String userID, String token, String version, String deviceID,
			String sessionId, String incremental, boolean async, final UserCallback callback) {
		this.async = async;
		this.callback = callback;
		this.firstParam = deviceID;
		this.requestCode10 = requestCode;
		this.thirdParam = sessionId;
		this.fourthParam = userID;
		this.fifthParam = token;
		this.sixthParam = version;
		this.seventhParam = incremental;
	}

}
