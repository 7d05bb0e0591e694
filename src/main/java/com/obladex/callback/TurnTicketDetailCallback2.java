/*
 * Abstract JsonCallback that receives a request code, load type, one TurnTicketDetailModel, status
 * message and page number.
 */
package com.obladex.callback;

import com.obladex.model.TurnTicketDetailModel;

public abstract class TurnTicketDetailCallback2 extends JsonCallback {

	public abstract void getJsonData(int requestCode, int loadType, TurnTicketDetailModel data, String statusMsg, int page);
}
