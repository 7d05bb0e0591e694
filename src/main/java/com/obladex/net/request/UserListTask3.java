/*
 * Fetches a page of UserModel items with ApiClient.requestPagedList for code 1078 and returns them
 * to a UserListCallback3 with loadType and successMessage. After the request, async decides
 * whether the task goes to resultHandler.sendResult or load runs at once on the same thread.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.UserListCallback3;
import com.obladex.model.UserModel;

import java.util.List;

/**
 * 用户列表异步任务
 *
 */
public class UserListTask3 extends BaseTask {
	

	private UserListCallback3 loader;

	private List<UserModel> users;
	
	int pageSize;
	int page;
	
	/**
	 * Only the callback receives this; requestPagedList gets pageSize and page. AddressListTask and
	 * TicketListTask2 make the same call.
	 */
	int loadType;

	public UserListTask3(int requestCode, int pageSize, int page, boolean async,
			UserListCallback3 loader, int loadType) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.async = async;
		this.pageSize = pageSize;
		this.page = page;
		this.loadType = loadType;
	}

	public void load() {
		loader.getJsonData(requestCode, loadType, users, successMessage);
	}

	@Override
	public void run() {
		// Only code 1078 makes the request; any other code leaves users null and calls nothing.
		switch (requestCode) {
		case 1078:
			users = ApiClient.requestPagedList(pageSize, page, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
