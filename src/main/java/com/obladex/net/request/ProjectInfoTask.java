/*
 * Sends name, count and remark through ApiClient.requestStringWithCount and returns the string
 * reply, held in responseData, to a ProfileStringCallback.
 */
package com.obladex.net.request;

import com.obladex.callback.ProfileStringCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

public class ProjectInfoTask extends BaseTask{
	private ProfileStringCallback callback;
	/**
	 * run matches on projectId, and projectId goes to the callback and to sendResult where other
	 * tasks pass a request code; it is not sent to ApiClient.
	 */
	int projectId,count;
	String name,remark;
	public ProjectInfoTask(boolean async,int projectId,ProfileStringCallback callback,String name,int count,String remark) {
		this.projectId = projectId;
		this.callback = callback;
		this.async = async;
		this.name = name;
		this.count = count;
		this.remark = remark;
	}
	
	public void deliverResult() {
		callback.getJsonData(projectId, responseData, successMessage);
	}
	
	@Override
	public void run() {
		switch (projectId) {
		case 1081:
			responseData = ApiClient.requestStringWithCount(name,count,remark,this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(
						projectId, this);
			} else {
				deliverResult();
			}
			break;
		}

	}
}
