package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.MerchantsCallback;
import com.obladex.model.result.MerchantsModel;

/**
 * 商家异步任务
 */
public class MerchantsTask extends BaseTask {
	
	private MerchantsCallback loader;

	private MerchantsModel merchants;
	
	String keyword;
	
	int arg1;
	int arg2;
	
	/**
	 * Only the callback receives this; the request gets arg1 and arg2 instead.
	 */
	int pageNo;
	
	String token;

	/**
	 * arg1, arg2 and pageNo are all ints, so the compiler does not check their order.
	 */
	public MerchantsTask(int requestCode, int arg1, int arg2, String keyword, String token, boolean async,
			MerchantsCallback loader, int pageNo) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.async = async;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.pageNo = pageNo;
		this.keyword = keyword;
		this.token = token;
	}

	public void load() {
		loader.getJsonData(requestCode, pageNo, merchants, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		// Any other code skips both the fetch and the callback.
		case 1010:
			merchants = ApiClient.requestMerchants(keyword, token, arg1, arg2, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
