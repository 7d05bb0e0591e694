package com.obladex.net.request;

import com.obladex.model.UserModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.UserListCallback;

import java.util.List;

public class UserListTask extends BaseTask {

	@Override
	public void run() {
		switch (requestCode) {
		case 1079:
			userList = ApiClient.getUserList(requestCode12, pageNumber, this, keyword, flag);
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
		callback.getJsonData(requestCode, pageSize, userList, successMessage);
	}

	int pageNumber;
	int requestCode12;
	String keyword;
	int flag;
	int pageSize;
	private List<UserModel> userList;
	private UserListCallback callback;

	public UserListTask(int type, int userId, int pageNumber, boolean async, final UserListCallback callback,
			String keyword, int flag, int pageSize) {
		requestCode = type;
		this.callback = callback;
		this.async = async;
		this.requestCode12 = userId;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.keyword = keyword;
		this.flag = flag;
	}

}
