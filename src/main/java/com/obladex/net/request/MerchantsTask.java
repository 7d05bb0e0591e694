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
	
	String merchantId;
	
	int pageSize;
	int page;
	
	/**
	 * Only the callback receives this; the request gets pageSize and page instead.
	 */
	int loadType;
	
	String performId;

	/**
	 * pageSize, page and loadType are all ints, so the compiler does not check their order.
	 */
	public MerchantsTask(int requestCode, int pageSize, int page, String merchantId, String performId, boolean async,
			MerchantsCallback loader, int loadType) {
		this.requestCode = requestCode;
		this.loader = loader;
		this.async = async;
		this.pageSize = pageSize;
		this.page = page;
		this.loadType = loadType;
		this.merchantId = merchantId;
		this.performId = performId;
	}

	public void load() {
		loader.getJsonData(requestCode, loadType, merchants, successMessage);
	}

	@Override
	public void run() {
		switch (requestCode) {
		// Any other code skips both the fetch and the callback.
		case 1010:
			merchants = ApiClient.requestMerchants(merchantId, performId, pageSize, page, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
