/*
 * Requests the UserModel through the parameterless ApiClient.requestUser for code 1031 and
 * delivers it to a UserInfoCallback2 with successMessage. Delivery is inline, or by passing the
 * task to resultHandler.sendResult when async is true.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.UserInfoCallback2;
import com.obladex.model.UserModel;

/**
 * 用户信息异步任务
 *
 */
public class UserInfoTask3 extends BaseTask {
	int apiCode;
	private UserInfoCallback2 loader;

	UserModel user;

	/**
	 * async comes before the code in this constructor.
	 */
	public UserInfoTask3(boolean async, int requestCode, UserInfoCallback2 loader) {
		this.apiCode = requestCode;
		this.loader = loader;
		this.async = async;
	}

	public void load() {
		loader.getJsonData(apiCode, user, successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 1031:
			user = ApiClient.requestUser(this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
