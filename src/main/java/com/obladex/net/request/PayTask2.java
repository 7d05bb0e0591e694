/*
 * Requests payment information through ApiClient.getPayInfo, using the pay type, amount, channel,
 * subject and notify URL, and hands the PayModel to a PayCallback2.
 */
package com.obladex.net.request;

import com.obladex.model.PayModel;

import com.obladex.callback.PayCallback2;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

public class PayTask2 extends BaseTask{
	private PayCallback2 callback;
	private PayModel payResult;
	/**
	 * run switches on orderId, and orderId is what reaches the callback and sendResult; the
	 * inherited requestCode is never assigned and stays 0.
	 */
	int orderId;
	String payType;
	String amount,channel,subject,notifyUrl;
	public PayTask2(boolean async,int orderId,String payType,PayCallback2 callback,String amount,String channel,String subject,String notifyUrl) {
		this.orderId = orderId;
		this.payType = payType;
		this.callback = callback;
		this.async = async;
		this.amount = amount;
		this.channel = channel;
		this.subject = subject;
		this.notifyUrl = notifyUrl;
	}
	
	public void deliverResult() {
		callback.getJsonData(orderId, payResult, successMessage);
	}
	
	@Override
	public void run() {
		switch (orderId) {
		// Only an orderId of 1039 makes the call, and orderId itself is not passed to getPayInfo.
		case 1039:
			 payResult = ApiClient.getPayInfo(payType,this,amount,channel,subject,notifyUrl);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(
						orderId, this);
			} else {
				deliverResult();
			}
			break;
		}

	}
}
