package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.SeatStringCallback;

/**
 * 去到订单页异步任务
 */
public class PosterTask extends BaseTask {

	int apiCode;
	
	private SeatStringCallback loader;
	
	String result;

	String auctionTicketId;
	String price;

	/**
	 * async comes before the code here. auctionTicketId and price are both Strings, so the compiler does
	 * not check their order.
	 */
	public PosterTask(boolean async, int requestCode, String auctionTicketId, String price,
			SeatStringCallback loader) {
		this.async = async;
		this.apiCode = requestCode;
		this.auctionTicketId = auctionTicketId;
		this.price = price;
		this.loader = loader;
	}

	public void load() {
		loader.getJsonData(apiCode, result, successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {
		// Other codes do nothing.
		case 1094:
			result = ApiClient.requestResult(auctionTicketId, price, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
