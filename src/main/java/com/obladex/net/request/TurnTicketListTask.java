/*
 * Fetches one page of TurnTicketModel items for keyword through ApiClient.requestTurnTicketList
 * under code 1501 and returns them to a TurnTicketListCallback with loadType and successMessage.
 * When async is true the task goes to resultHandler.sendResult; otherwise load runs on the same
 * thread right after the request.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TurnTicketListCallback;
import com.obladex.model.TurnTicketModel;

import java.util.List;

/**
 * 转增列表异步任务
 */
public class TurnTicketListTask extends BaseTask {
	private TurnTicketListCallback loader;

	private List<TurnTicketModel> list;
	
	int pageSize;
	int page;
	/**
	 * Only the callback receives this; the request gets keyword, pageSize and page.
	 */
	int loadType;
	
	String keyword;

	/**
	 * pageSize comes before page here and in the request call, and both are ints, so a swap still
	 * compiles.
	 */
	public TurnTicketListTask(int requestCode, String keyword, int pageSize, int page, boolean async,
			TurnTicketListCallback loader, int loadType) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.keyword = keyword;
		this.async = async;
		this.pageSize = pageSize;
		this.page = page;
		this.loadType = loadType;
	}

	public void load() {
		loader.getJsonData(requestCode, loadType, list, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		case 1501:
			list = ApiClient.requestTurnTicketList(keyword, pageSize, page, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
