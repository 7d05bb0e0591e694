/*
 * Abstract JsonCallback that delivers a request type, a list of CreateOrderMoreModel results and a
 * status message.
 */
package com.obladex.callback;

import com.obladex.model.result.CreateOrderMoreModel;

import java.util.List;

public abstract class CreateOrderMoreCallback extends JsonCallback {

	public abstract void getJsonData(int type, List<CreateOrderMoreModel> data, String statusMsg);
}
