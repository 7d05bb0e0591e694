/*
 * Abstract JsonCallback that receives a request type, a raw string result and a status message.
 */
package com.obladex.callback;

public abstract class ItemStringCallback extends JsonCallback {

	public abstract void getJsonData(int type, String data, String statusMsg);
}
