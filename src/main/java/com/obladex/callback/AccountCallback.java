/*
 * Declares the callback contract for a request result delivered as a string.
 */
package com.obladex.callback;

public abstract class AccountCallback extends JsonCallback {
	public abstract void getJsonData(int requestCode, String data, String message);
}
