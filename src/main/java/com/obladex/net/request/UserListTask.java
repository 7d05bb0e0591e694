/*
 * Loads a page of users for a seller and comment type and returns it to a UserListCallback with
 * the caller's load type. run handles code 1079, then either hands itself to the task manager's
 * result handler when async, or calls deliverResult at once. loadType is not sent to ApiClient,
 * only echoed back.
 */
package com.obladex.net.request;

import com.obladex.model.UserModel;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.UserListCallback;

import java.util.List;

public class UserListTask extends BaseTask {

	@Override
	public void run() {
		// Other request codes leave userList null and no callback is made.
		switch (requestCode) {
		case 1079:
			// getUserList takes page before pageSize, then the task, sellerId and commentType.
			userList = ApiClient.getUserList(page, pageSize, this, sellerId, commentType);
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
		callback.getJsonData(requestCode, loadType, userList, successMessage);
	}

	int pageSize;
	int page;
	String sellerId;
	int commentType;
	int loadType;
	private List<UserModel> userList;
	private UserListCallback callback;

	/**
	 * page comes before pageSize here, the reverse of ActivityPageTask and TicketListTask.
	 */
	public UserListTask(int type, int page, int pageSize, boolean async, final UserListCallback callback,
			String sellerId, int commentType, int loadType) {
		requestCode = type;
		this.callback = callback;
		this.async = async;
		this.page = page;
		this.pageSize = pageSize;
		this.loadType = loadType;
		this.sellerId = sellerId;
		this.commentType = commentType;
	}

}
