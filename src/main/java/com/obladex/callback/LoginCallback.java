/*
 * Callback contract delivering a string result with its request code and message.
 */
package com.obladex.callback;

public abstract class LoginCallback extends JsonCallback {
	//接口反馈数据
	public abstract void getJsonData(int requestCode, String data, String message);
}
