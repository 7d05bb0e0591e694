/*
 * Abstract JsonCallback that receives a request type, a single SeatModel and a status message.
 */
package com.obladex.callback;

import com.obladex.model.SeatModel;

public abstract  class SeatCallback2 extends JsonCallback {
	
	public abstract void getJsonData(int type,SeatModel data, String statusMsg);
}
