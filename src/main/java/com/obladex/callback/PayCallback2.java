/*
 * Abstract JsonCallback that receives a request type, a single PayModel and a status message.
 */
package com.obladex.callback;

import com.obladex.model.PayModel;

public abstract class PayCallback2 extends JsonCallback {

	public abstract void getJsonData(int type, PayModel data, String statusMsg);
}
