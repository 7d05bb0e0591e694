/*
 * Abstract JsonCallback that receives a request type, a raw response string and a status message.
 */
package com.obladex.callback;

public abstract class FeeStringCallback extends JsonCallback {

	public abstract void getJsonData(int type, String data, String statusMsg);
}
