/*
 * Loads one project by id for code 1502 and passes the ProjectModel to a ProjectDetailCallback.
 * run() fetches, then delivers directly or hands the task to the app-wide result handler,
 * depending on async.
 */
package com.obladex.net.request;

import com.obladex.callback.ProjectDetailCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.ProjectModel;

public class ProjectDetailTask extends BaseTask{
    ProjectModel project;
    /**
     * Hides the inherited requestCode; only this field is set and read.
     */
    int requestCode;
    private ProjectDetailCallback listener;
    String projectId;

    public ProjectDetailTask(boolean async,int requestCode,ProjectDetailCallback listener,String projectId){
        this.requestCode=requestCode;
        this.listener=listener;
        this.async=async;
        this.projectId=projectId;
    }

    public void deliver() {
        listener.getJsonData(requestCode,project,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            // Other codes leave project null and skip delivery.
            case 1502:
                project = ApiClient.getProjectDetail(projectId,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
