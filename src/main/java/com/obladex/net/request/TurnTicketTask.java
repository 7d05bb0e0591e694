/*
 * Sends six text fields and three image byte arrays through ApiClient.requestTurnTicket for code
 * 150318, then gives the returned TurnTicketModel to a TurnTicketCallback with successMessage. run
 * stores the model before the async branch, which either hands the task to
 * resultHandler.sendResult or calls load inline.
 */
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
	
	private String type;
	private String showName;
	private byte[] image1;
	private byte[] image2;
	private byte[] image3;
	private String desc;
	private String startTime;
	private String price;
	private String quantity;
	

	/**
	 * The nine request values follow async in the order requestTurnTicket takes them. Six of them
	 * are Strings, so swapping those still compiles.
	 */
	public TurnTicketTask(int requestCode, boolean async,
			String type, String showName, byte[] image1, byte[] image2,
			byte[] image3, String desc, String startTime,
			String price, String quantity, TurnTicketCallback loader) {
		this.apiCode = requestCode;
		this.loader = loader;
		this.async = async;
		this.type = type;
		this.showName = showName;
		// The arrays are stored as given, so changing them before run changes what is sent.
		this.image1 = image1;
		this.image2 = image2;
		this.image3 = image3;
		this.desc = desc;
		this.startTime = startTime;
		this.price = price;
		this.quantity = quantity;
	}

	public void load() {
		loader.getJsonData(apiCode, ticket,
				successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 150318:
			ticket = ApiClient.requestTurnTicket(type, showName, image1, image2,
					image3, desc, startTime, price, quantity,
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
