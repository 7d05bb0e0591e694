/*
 * Callback contract delivering a CityModel list with its request code and message.
 */
package com.obladex.callback;

import com.obladex.model.CityModel;

import java.util.List;

public abstract class CityListCallback extends JsonCallback{
    public abstract void getJsonData(int requestCode, List<CityModel> data, String message);
}
