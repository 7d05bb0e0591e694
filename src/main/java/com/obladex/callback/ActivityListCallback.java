/*
 * Callback contract delivering an ActivityModel list with its load type and a message.
 */
package com.obladex.callback;

import com.obladex.model.ActivityModel;

import java.util.List;

public abstract class ActivityListCallback extends JsonCallback {
	public abstract void getJsonData(int requestCode, int loadType, List<ActivityModel> data, String message);
}
