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
	 * page doubles as the request code and is not sent; only status goes with the request.
	 */
	CreateOrderMoreCallback callback;
	
	private List<CreateOrderMoreModel> orders;
	int page;
	String status;
	public CreateOrderListTask(int page,boolean async,String status,CreateOrderMoreCallback callback) {
		this.page = page;
		this.status = status;
		this.callback = callback;
		this.async = async;
	}
	
	public void deliverResult() {
		callback.getJsonData(page, orders, successMessage);
	}
	
	@Override
	public void run() {
		// Only 1552 fetches orders; any other value delivers nothing, and requestCode stays 0.
		switch (page) {
		case 1552:
			orders = ApiClient.getCreateOrderList(status,this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(
						page, this);
			} else {
				deliverResult();
			}
			break;
		}

	}	
}
