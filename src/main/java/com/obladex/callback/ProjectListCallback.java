/*
 * Abstract JsonCallback that receives a request code, load type, list of project models and status
 * message.
 */
package com.obladex.callback;

import com.obladex.model.ProjectModel;

import java.util.List;

public abstract class ProjectListCallback extends JsonCallback {

	public abstract void getJsonData(int requestCode, int loadType, List<ProjectModel> data, String statusMsg);
}
