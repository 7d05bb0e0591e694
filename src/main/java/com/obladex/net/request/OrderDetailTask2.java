package com.obladex.net.request;

import com.obladex.callback.ResetStringCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * This class's own requestCode field picks the branch and is passed to sendResult, while the
 * inherited requestCode stays 0.
 */
public class OrderDetailTask2 extends BaseTask{
	private ResetStringCallback callback;
	int requestCode;
	String projectId;
	public OrderDetailTask2(boolean async,int requestCode,ResetStringCallback callback,String projectId) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.async = async;
		this.projectId = projectId;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode, responseData, successMessage);
	}
	
	@Override
	public void run() {
		// Only 1073 sends the projectId; any other code does nothing.
		switch (requestCode) {
		case 1073:
			responseData = ApiClient.requestString(projectId,this);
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
