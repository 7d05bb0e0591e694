/*
 * Loads a page of TransferTicketOrderModel items for orderType and ticketId through
 * ApiClient.requestTransferOrderList under code 150401 and returns the list to a
 * TransferTicketOrderListCallback with loadType and successMessage. The request receives page
 * before pageSize, in the constructor's order, and async selects resultHandler.sendResult or an
 * inline load.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TransferTicketOrderListCallback;
import com.obladex.model.TransferTicketOrderModel;

import java.util.List;

/**
 * 转增列表异步任务
 */
public class TransferOrderListTask extends BaseTask {

	private TransferTicketOrderListCallback loader;

	private List<TransferTicketOrderModel> orders;
	
	String orderType;
	String ticketId;
	
	int page;
	int pageSize;
	
	/**
	 * Only the callback receives loadType; it is not part of the request.
	 */
	int loadType;

	public TransferOrderListTask(int requestCode, String orderType,
			String ticketId, int page, int pageSize, boolean async,
			TransferTicketOrderListCallback loader, int loadType) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.orderType = orderType;
		this.ticketId = ticketId;
		this.page = page;
		this.pageSize = pageSize;
		this.async = async;
		this.loadType = loadType;
	}

	public void load() {
		loader.getJsonData(requestCode, loadType, orders, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		case 150401:
			orders = ApiClient.requestTransferOrderList(orderType, ticketId, page, pageSize, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
