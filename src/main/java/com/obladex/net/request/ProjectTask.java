/*
 * Fetches a project using only a token and reports it through onProjectData rather than
 * getJsonData. The fetch and delivery both happen in run(). With async set, the task goes to the
 * app-wide result handler instead of being delivered at once.
 */
package com.obladex.net.request;

import com.obladex.callback.ProjectCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.ProjectModel;

/**
 * Loads a project for code 1075; other codes match nothing.
 */
public class ProjectTask extends BaseTask{
    ProjectModel project;
    /**
     * This field hides the inherited requestCode, which the constructor never sets.
     */
    int requestCode;
    private ProjectCallback listener;
    String token;

    public ProjectTask(boolean async, int requestCode, ProjectCallback listener, String token) {
        this.async = async;
        this.requestCode = requestCode;
        this.listener = listener;
        this.token = token;
    }

    public void deliver() {
        listener.onProjectData(requestCode,project,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            case 1075:
                project = ApiClient.getProject(token,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
