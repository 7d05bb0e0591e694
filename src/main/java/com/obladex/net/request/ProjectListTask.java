/*
 * Loads one page of projects, filtered by city, show type, venue, time and name, through
 * ApiClient.getProjectList. The list then goes to a ProjectListCallback, either directly or
 * through the app's resultHandler.
 */
package com.obladex.net.request;

import com.obladex.model.ProjectModel;

import java.util.List;

import com.obladex.callback.ProjectListCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * loadType is not sent with the request; it is only echoed to the callback with the project list.
 */
public class ProjectListTask extends BaseTask{
	private ProjectListCallback callback;
	private List<ProjectModel> projects; 
	String cityId,showTypeId,venueId,timeId,projectName;
	int pageSize,page,loadType;
	
	/**
	 * The parameter order differs from the getProjectList call: here async, callback and loadType
	 * sit between page and projectName, while run passes projectName just before the task.
	 */
	public ProjectListTask(int requestCode,String cityId,String showTypeId,String venueId,String timeId,int pageSize,int page,boolean async,ProjectListCallback callback,int loadType,String projectName) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.cityId = cityId;
		this.showTypeId = showTypeId;
		this.venueId = venueId;
		this.timeId = timeId;
		this.async = async;
		this.pageSize = pageSize;
		this.page = page;
		this.loadType = loadType;
		this.projectName = projectName;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode,loadType, projects, successMessage);
	}
	
	@Override
	public void run() {
		switch (requestCode) {
		// Request code 1001 is the only one handled; others return without a callback.
		case 1001:
			projects = ApiClient.getProjectList(cityId,showTypeId,venueId,timeId,pageSize,page,projectName,this);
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
