/*
 * Callback contract whose onMessage receives a string result, request code and message.
 */
package com.obladex.callback;

public abstract class MessageCallback extends JsonCallback {
	public abstract void onMessage(int requestCode,String data,String message);
}
