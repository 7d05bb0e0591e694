/*
 * Abstract JsonCallback that receives a request type, a string response and a status message.
 */
package com.obladex.callback;

public abstract class RegisterStringCallback extends JsonCallback {

	public abstract void getJsonData(int type, String data, String statusMsg);
}
