/*
 * Callback contract delivering one OrderModel with its request code and message.
 */
package com.obladex.callback;

import com.obladex.model.OrderModel;

public abstract class OrderDetailCallback extends JsonCallback{
    public abstract void getJsonData(int requestCode, OrderModel data, String message);
}
