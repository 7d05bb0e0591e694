/*
 * Abstract JsonCallback that receives a request code, load type, one page of ticket models and
 * status message.
 */
package com.obladex.callback;

import com.obladex.model.TicketModel;

import java.util.List;

public abstract class TicketPageCallback extends JsonCallback {

	public abstract void getJsonData(int requestCode, int loadType, List<TicketModel> data, String statusMsg);
}
