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
	
	String startDate;
	String endDate;
	
	int pageSize;
	/**
	 * Sent with the request only; the callback never receives it.
	 */
	int pageNo;
	
	/**
	 * Only load() reads this. It reaches the callback but is not sent with the request.
	 */
	int status;

	public TransferOrderListTask(int requestCode, String startDate,
			String endDate, int pageSize, int pageNo, boolean async,
			TransferTicketOrderListCallback loader, int status) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.startDate = startDate;
		this.endDate = endDate;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.async = async;
		this.status = status;
	}

	public void load() {
		loader.getJsonData(requestCode, status, orders, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		// Other codes skip the fetch and the callback.
		case 150401:
			orders = ApiClient.requestTransferOrderList(startDate, endDate, pageSize, pageNo, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
