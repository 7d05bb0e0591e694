package com.obladex.callback;

import com.obladex.model.OrderModel;

import java.util.List;

/**
 * Paged OrderModel list; the page is delivered alongside the data.
 */
public abstract class OrderListCallback extends JsonCallback {
	public abstract void getJsonData(int requestCode, int page, List<OrderModel> data, String message);
}
