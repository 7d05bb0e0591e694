/*
 * Abstract JsonCallback that receives a request type, a full list of ticket models and a status
 * message.
 */
package com.obladex.callback;

import com.obladex.model.TicketModel;

import java.util.List;

public abstract class TicketListStringCallback extends JsonCallback {

	public abstract void getJsonData(int type, List<TicketModel> data, String statusMsg);
}
