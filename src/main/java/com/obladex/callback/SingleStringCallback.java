/*
 * Abstract JsonCallback that receives only a single string, with no request code or status
 * message.
 */
package com.obladex.callback;

public abstract class SingleStringCallback extends JsonCallback {

	public abstract void getJsonData(String data);

}
