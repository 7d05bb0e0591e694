/*
 * Abstract JsonCallback that delivers a request type, a list of city models and a status message.
 */
package com.obladex.callback;

import com.obladex.model.CityModel;

import java.util.List;

/**
 * 城市列表
 */
public abstract class CityListCallback2 extends JsonCallback {

	public abstract void getJsonData(int type, List<CityModel> data, String statusMsg);
}
