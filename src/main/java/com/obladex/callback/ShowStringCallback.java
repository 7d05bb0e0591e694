/*
 * Abstract JsonCallback that receives a request type, the raw response string and a status
 * message.
 */
package com.obladex.callback;

public abstract class ShowStringCallback extends JsonCallback {
	
	public abstract void getJsonData(int type, String data,String statusMsg);
}
