/*
 * Callback contract delivering one UserModel with its request code and message.
 */
package com.obladex.callback;

import com.obladex.model.UserModel;

public abstract class UserCallback extends JsonCallback {
	public abstract void getJsonData(int requestCode, UserModel data, String message);
}
