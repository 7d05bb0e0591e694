/*
 * Callback contract delivering a CreateOrderModel list with its request code and a message.
 */
package com.obladex.callback;

import com.obladex.model.result.CreateOrderModel;

import java.util.List;

public abstract class CreateOrderListCallback extends JsonCallback{
    public abstract void getJsonData(int requestCode, List<CreateOrderModel> data, String message);
}
