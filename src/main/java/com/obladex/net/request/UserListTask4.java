/*
 * For request code 1080, fetches a page of users through ApiClient.getUserListByStatus and hands
 * them, with successMessage, to a UserListPagerCallback, either directly or through the shared
 * resultHandler.
 */
package com.obladex.net.request;

import com.obladex.model.UserModel;

import java.util.List;

import com.obladex.callback.UserListPagerCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * Lists users by comment type; loadType is not sent with the request, only echoed back to the callback.
 */
public class UserListTask4 extends BaseTask{
	private UserListPagerCallback callback;
	private List<UserModel> users; 
	int page;int pageSize;int loadType;int commentType;
	
	/**
	 * commentType comes before loadType here, while getUserListByStatus takes it last, after the
	 * task.
	 */
	public UserListTask4(int requestCode,int page,int pageSize,boolean async,UserListPagerCallback callback,int commentType,int loadType) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.async = async;
		this.page = page;
		this.pageSize = pageSize;
		this.loadType = loadType;
		this.commentType = commentType;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode,loadType, users, successMessage);
	}
	
	@Override
	public void run() {
		switch (requestCode) {
		// Only 1080 triggers the fetch; any other code ends run without a callback.
		case 1080:
			users = ApiClient.getUserListByStatus(page,pageSize,this,commentType);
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
