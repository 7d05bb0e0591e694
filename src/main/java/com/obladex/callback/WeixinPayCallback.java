/*
 * Abstract JsonCallback whose result method is onWeixinPayResult, carrying type, pay model and
 * status message.
 */
package com.obladex.callback;

import com.obladex.model.WeixinPayModel;

public abstract class WeixinPayCallback extends JsonCallback {

	public abstract void onWeixinPayResult(int type, WeixinPayModel data, String statusMsg);
}
