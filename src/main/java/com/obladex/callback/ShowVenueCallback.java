/*
 * Abstract JsonCallback that receives a request type, one ShowVenueModel and a status message.
 */
package com.obladex.callback;

import com.obladex.model.ShowVenueModel;

public abstract class ShowVenueCallback extends JsonCallback {

	public abstract void getJsonData(int type, ShowVenueModel data, String statusMsg);
}
