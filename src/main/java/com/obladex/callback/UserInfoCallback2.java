/*
 * Abstract JsonCallback that receives a request type, a single UserModel and a status message.
 */
package com.obladex.callback;

import com.obladex.model.UserModel;

/**
 * 用户信息
 */
public abstract class UserInfoCallback2 extends JsonCallback {

	public abstract void getJsonData(int type, UserModel data, String statusMsg);
}
