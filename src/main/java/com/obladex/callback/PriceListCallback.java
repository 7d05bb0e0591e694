/*
 * Callback contract delivering a PriceModel list with its request code and a message.
 */
package com.obladex.callback;

import com.obladex.model.PriceModel;

import java.util.List;

public abstract class PriceListCallback extends JsonCallback{
    public abstract void getJsonData(int requestCode, List<PriceModel> data, String message);
}
