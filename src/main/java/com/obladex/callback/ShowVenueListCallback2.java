/*
 * Abstract JsonCallback that receives a request type, a list of venue models and a status message.
 */
package com.obladex.callback;

import com.obladex.model.ShowVenueModel;

import java.util.List;

/**
 * 场馆列表
 */
public abstract class ShowVenueListCallback2 extends JsonCallback {

	public abstract void getJsonData(int type, List<ShowVenueModel> data, String statusMsg);
}
