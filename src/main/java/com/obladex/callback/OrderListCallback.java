package com.obladex.callback;

import com.obladex.model.OrderModel;

import java.util.List;

/**
 * Paged OrderModel list; the load type is delivered alongside the data.
 */
public abstract class OrderListCallback extends JsonCallback {
	public abstract void getJsonData(int requestCode, int loadType, List<OrderModel> data, String message);
}
