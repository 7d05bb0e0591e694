/*
 * Fetches one page of AddressModel items through ApiClient.requestPagedList for code 1083 and
 * hands the list to an AddressListCallback. run makes the request first and stores the list. When
 * async is true it then passes the task to resultHandler.sendResult; otherwise it calls load on
 * the same thread, which gives the callback the code, loadType, the list and successMessage.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.AddressListCallback;
import com.obladex.model.AddressModel;

import java.util.List;

/**
 * 收货地址异步任务
 */
public class AddressListTask extends BaseTask {
	

	private AddressListCallback loader;

	private List<AddressModel> addresses;
	
	int pageSize;
	int page;
	
	/**
	 * Only the callback receives this; requestPagedList gets pageSize and page.
	 */
	int loadType;

	public AddressListTask(int requestCode, int pageSize, int page, boolean async,
			AddressListCallback loader, int loadType) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.async = async;
		this.pageSize = pageSize;
		this.page = page;
		this.loadType = loadType;
	}

	public void load() {
		loader.getJsonData(requestCode, loadType, addresses, successMessage);
	}

	@Override
	public void run() {
		// The switch has only case 1083, so any other code makes run do nothing: there is no
		// request and no callback.
		switch (requestCode) {
		case 1083:
			addresses = ApiClient.requestPagedList(pageSize, page, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
