/*
 * For request code 1091, fetches a page of seats and delivers them to a SeatListCallback, either
 * at once or through the shared result handler on AppContext.
 */
package com.obladex.net.request;

import com.obladex.model.SeatModel;

import java.util.List;

import com.obladex.callback.SeatListCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * Fetches a seat list by ticketId, pageSize and page; loadType is not sent, only handed back to the
 * callback with the result.
 */
public class SeatListTask extends BaseTask {
	private SeatListCallback callback;
	private List<SeatModel> seats;
	int pageSize;int page;int loadType;
	String ticketId;
	/**
	 * ticketId comes after page here, but it is the first argument to getSeatList in run.
	 */
	public SeatListTask(int requestCode,int pageSize,int page,String ticketId,boolean async,SeatListCallback callback,int loadType) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.async = async;
		this.pageSize = pageSize;
		this.page = page;
		this.loadType = loadType;
		this.ticketId = ticketId;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode,loadType, seats, successMessage);
	}
	
	@Override
	public void run() {
		switch (requestCode) {
		case 1091:
			seats = ApiClient.getSeatList(ticketId,pageSize,page,this);
			// With async true, the task is queued to resultHandler under its request code;
			// otherwise deliverResult runs on the current thread.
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
