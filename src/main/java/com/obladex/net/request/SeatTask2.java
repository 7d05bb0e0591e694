/*
 * Requests seat data for auctionTicketId through ApiClient.requestSeat when apiCode is 1092 and
 * delivers the SeatModel to a SeatCallback2. Delivery happens on the running thread when async is
 * false, or by handing the task to resultHandler.sendResult when it is true.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.SeatCallback2;
import com.obladex.model.SeatModel;

/**
 * 座位信息异步任务
 */
public class SeatTask2 extends BaseTask {
	int apiCode;
	
	private SeatCallback2 loader;
	
	SeatModel seat;
	
	String auctionTicketId;

	public SeatTask2(boolean async, int requestCode, String auctionTicketId, SeatCallback2 loader) {
		this.apiCode = requestCode;
		this.auctionTicketId = auctionTicketId;
		this.loader = loader;
		this.async = async;
	}

	/**
	 * Only run assigns seat, so calling load before run gives the callback null.
	 */
	public void load() {
		loader.getJsonData(apiCode, seat, successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 1092:
			seat = ApiClient.requestSeat(auctionTicketId, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
