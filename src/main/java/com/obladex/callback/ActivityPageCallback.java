package com.obladex.callback;

import com.obladex.model.ActivityModel;

import java.util.List;

/**
 * Same signature as ActivityListCallback: a page plus an ActivityModel list.
 */
public abstract class ActivityPageCallback extends JsonCallback{
    public abstract void getJsonData(int requestCode, int page, List<ActivityModel> data, String message);

}
