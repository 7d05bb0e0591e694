package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.AuctionBidListCallback;
import com.obladex.model.AuctionBidListModel;

import java.util.List;

/**
 * 竞拍出价列表异步任务
 */
public class AuctionBidListTask extends BaseTask {
	

	private AuctionBidListCallback loader;
	
	private List<AuctionBidListModel> bids;
	
	String auctionTicketId;
	/**
	 * Forwarded to requestBidList after auctionTicketId. Unlike the page numbers in other list tasks, it is
	 * sent with the request and never given to the callback.
	 */
	int count;

	public AuctionBidListTask(int requestCode, boolean async,
			AuctionBidListCallback loader, String auctionTicketId, int count) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.async = async;
		this.auctionTicketId = auctionTicketId;
		this.count = count;
	}

	public void load() {
		loader.getJsonData(requestCode, bids, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		case 1095:
			bids = ApiClient.requestBidList(auctionTicketId, count, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
