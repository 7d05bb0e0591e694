package com.obladex.net.request;

import com.obladex.model.SeatModel;

import java.util.List;

import com.obladex.callback.SeatListCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

/**
 * Fetches a seat list by keyword, offset and limit; type is not sent, only handed back to the
 * callback with the result.
 */
public class SeatListTask extends BaseTask {
	private SeatListCallback callback;
	private List<SeatModel> seats;
	int offset;int limit;int type;
	String keyword;
	public SeatListTask(int requestCode,int offset,int limit,String keyword,boolean async,SeatListCallback callback,int type) {
		this.requestCode = requestCode;
		this.callback = callback;
		this.async = async;
		this.offset = offset;
		this.limit = limit;
		this.type = type;
		this.keyword = keyword;
	}
	
	public void deliverResult() {
		callback.getJsonData(requestCode,type, seats, successMessage);
	}
	
	@Override
	public void run() {
		// Only request code 1091 does any work; any other code leaves seats null and never reaches
		// the callback.
		switch (requestCode) {
		case 1091:
			seats = ApiClient.getSeatList(keyword,offset,limit,this);
			// Async tasks hand themselves to the result handler; sync tasks call back on the
			// current thread.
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
