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
	
	int arg1;
	int arg2;
	/**
	 * Only the callback receives this; the request gets keyword, arg1 and arg2.
	 */
	int pageNo;
	
	String keyword;

	/**
	 * The three ints are positional, so swapping them compiles silently.
	 */
	public TurnTicketListTask(int requestCode, String keyword, int arg1, int arg2, boolean async,
			TurnTicketListCallback loader, int pageNo) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.keyword = keyword;
		this.async = async;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.pageNo = pageNo;
	}

	public void load() {
		loader.getJsonData(requestCode, pageNo, list, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		// Any other code skips the fetch and the callback.
		case 1501:
			list = ApiClient.requestTurnTicketList(keyword, arg1, arg2, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
