package com.obladex.net.request;

import com.obladex.model.ProjectModel;

import java.util.List;

import com.obladex.callback.ProjectListCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * status is not sent with the request; it is only echoed to the callback with the project list.
 */
public class ProjectListTask extends BaseTask{
	private ProjectListCallback callback;
	private List<ProjectModel> projects; 
	String city,district,keyword,sort,order;
	int page,pageSize,status;
	
	public ProjectListTask(int requestCode,String city,String district,String keyword,String sort,int page,int pageSize,boolean async,ProjectListCallback callback,int status,String order) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.city = city;
		this.district = district;
		this.keyword = keyword;
		this.sort = sort;
		this.async = async;
		this.page = page;
		this.pageSize = pageSize;
		this.status = status;
		this.order = order;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode,status, projects, successMessage);
	}
	
	@Override
	public void run() {
		// Only request code 1001 runs the query; any other code leaves projects null and delivers
		// nothing.
		switch (requestCode) {
		case 1001:
			projects = ApiClient.getProjectList(city,district,keyword,sort,page,pageSize,order,this);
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
