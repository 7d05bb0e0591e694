package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.TurnTicketCallback;
import com.obladex.model.TurnTicketModel;

/**
 * 转增信息异步任务
 */
public class TurnTicketTask extends BaseTask {
	int apiCode;
	
	private TurnTicketCallback loader;
	
	private TurnTicketModel ticket;
	
	private String param1;
	private String param2;
	/**
	 * The three byte arrays are kept by reference, so whatever they hold when run() executes is
	 * what gets sent.
	 */
	private byte[] param3;
	private byte[] param4;
	private byte[] param5;
	private String param6;
	private String param7;
	private String param8;
	private String param9;
	

	/**
	 * The nine values go to requestTurnTicket in this order. Most are Strings, so a swap compiles
	 * silently.
	 */
	public TurnTicketTask(int requestCode, boolean async,
			String param1, String param2, byte[] param3, byte[] param4,
			byte[] param5, String param6, String param7,
			String param8, String param9, TurnTicketCallback loader) {
		this.apiCode = requestCode;
		this.loader = loader;
		this.async = async;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
		this.param4 = param4;
		this.param5 = param5;
		this.param6 = param6;
		this.param7 = param7;
		this.param8 = param8;
		this.param9 = param9;
	}

	public void load() {
		loader.getJsonData(apiCode, ticket,
				successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {
		// Other codes do nothing.
		case 150318:
			ticket = ApiClient.requestTurnTicket(param1, param2, param3, param4,
					param5, param6, param7, param8, param9,
					this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}
