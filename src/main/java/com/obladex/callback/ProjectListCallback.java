package com.obladex.callback;

import com.obladex.model.ProjectModel;

import java.util.List;

public abstract class ProjectListCallback extends JsonCallback {

	public abstract void getJsonData(int type, int pageSize, List<ProjectModel> data, String statusMsg);
}
