/*
 * Callback contract whose onProjectData receives a ProjectModel, request code and message.
 */
package com.obladex.callback;

import com.obladex.model.ProjectModel;

public abstract class ProjectCallback extends JsonCallback {
    public abstract void onProjectData(int requestCode, ProjectModel data, String message);
}
