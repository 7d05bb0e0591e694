package com.obladex.callback;

import com.obladex.model.ActivityModel;

import java.util.List;

/**
 * Same signature as ActivityListCallback: a load type plus an ActivityModel list.
 */
public abstract class ActivityPageCallback extends JsonCallback{
    public abstract void getJsonData(int requestCode, int loadType, List<ActivityModel> data, String message);

}
