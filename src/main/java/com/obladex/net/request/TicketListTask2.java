/*
 * Fetches a page of TicketModel items through ApiClient.requestPagedList for code 1006 and returns
 * it to a TicketPageCallback with loadType and successMessage. The callback is reached through
 * load, which runs inline when async is false; when async is true the task is passed to
 * resultHandler.sendResult instead.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TicketPageCallback;
import com.obladex.model.TicketModel;

import java.util.List;

/**
 * 交易列表异步任务
 */
public class TicketListTask2 extends BaseTask {

	private TicketPageCallback loader;

	private List<TicketModel> tickets;
	
	int pageSize;
	int page;
	
	/**
	 * Only the callback receives this; requestPagedList gets pageSize and page.
	 */
	int loadType;

	/**
	 * pageSize comes before page, the same order requestPagedList receives them, so a swap still
	 * compiles.
	 */
	public TicketListTask2(int requestCode, int pageSize, int page, boolean async,
			TicketPageCallback loader, int loadType) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.pageSize = pageSize;
		this.page = page;
		this.async = async;
		this.loadType = loadType;
	}

	public void load() {
		loader.getJsonData(requestCode, loadType, tickets, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		case 1006:
			tickets = ApiClient.requestPagedList(pageSize, page, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
