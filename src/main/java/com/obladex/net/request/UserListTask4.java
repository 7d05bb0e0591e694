package com.obladex.net.request;

import com.obladex.model.UserModel;

import java.util.List;

import com.obladex.callback.UserListPagerCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * Lists users by status; page is not sent with the request, only echoed back to the callback.
 */
public class UserListTask4 extends BaseTask{
	private UserListPagerCallback callback;
	private List<UserModel> users; 
	int offset;int limit;int page;int status;
	
	public UserListTask4(int requestCode,int offset,int limit,boolean async,UserListPagerCallback callback,int status,int page) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.async = async;
		this.offset = offset;
		this.limit = limit;
		this.page = page;
		this.status = status;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode,page, users, successMessage);
	}
	
	@Override
	public void run() {
		// Only request code 1080 does anything; other codes leave users null and deliver nothing.
		switch (requestCode) {
		case 1080:
			users = ApiClient.getUserListByStatus(offset,limit,this,status);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(
						requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}

	}	

}
