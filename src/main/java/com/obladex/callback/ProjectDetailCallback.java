/*
 * Callback contract delivering one ProjectModel with its request code and a message.
 */
package com.obladex.callback;

import com.obladex.model.ProjectModel;

public abstract class ProjectDetailCallback extends JsonCallback {
    //接口反馈数据
    public abstract void getJsonData(int requestCode, ProjectModel data, String message);
}
