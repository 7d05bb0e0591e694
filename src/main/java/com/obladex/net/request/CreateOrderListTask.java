package com.obladex.net.request;

import com.obladex.model.result.CreateOrderMoreModel;

import java.util.List;

import com.obladex.callback.CreateOrderMoreCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * 获取订单列表
 *
 */
public class CreateOrderListTask extends BaseTask {
	/**
	 * This class's own requestCode field holds the request code and is not sent; only ordersJson goes
	 * with the request.
	 */
	CreateOrderMoreCallback callback;
	
	private List<CreateOrderMoreModel> orders;
	int requestCode;
	String ordersJson;
	public CreateOrderListTask(int requestCode,boolean async,String ordersJson,CreateOrderMoreCallback callback) {
		this.requestCode = requestCode;
		this.ordersJson = ordersJson;
		this.callback = callback;
		this.async = async;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode, orders, successMessage);
	}
	
	@Override
	public void run() {
		// Only 1552 fetches orders; any other value delivers nothing, and the inherited requestCode stays 0.
		switch (requestCode) {
		case 1552:
			orders = ApiClient.getCreateOrderList(ordersJson,this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(
						requestCode, this);
			} else {
				deliverResult();
			}
			break;
		}

	}	
}
