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
	
	int arg1;
	int arg2;
	
	/**
	 * Only the callback receives this; requestPagedList gets arg1 and arg2.
	 */
	int pageNo;

	public AddressListTask(int requestCode, int arg1, int arg2, boolean async,
			AddressListCallback loader, int pageNo) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.async = async;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.pageNo = pageNo;
	}

	public void load() {
		loader.getJsonData(requestCode, pageNo, addresses, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		// UserListTask3 (1078) and TicketListTask2 (1006) share this requestPagedList call. Only
		// the code and callback tell them apart.
		case 1083:
			addresses = ApiClient.requestPagedList(arg1, arg2, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
