/*
 * Abstract JsonCallback that receives a request type, one TurnTicketOrderDetailModel result and a
 * status message for that request.
 */
package com.obladex.callback;

import com.obladex.model.TurnTicketOrderDetailModel;

public abstract class TurnTicketOrderDetailCallback extends JsonCallback {

	public abstract void getJsonData(int type, TurnTicketOrderDetailModel data, String statusMsg);
}
