/*
 * Abstract JsonCallback that receives a request code, load type, list of user models and status
 * message.
 */
package com.obladex.callback;

import com.obladex.model.UserModel;

import java.util.List;

public abstract class UserListPagerCallback extends JsonCallback {

	public abstract void getJsonData(int requestCode, int loadType, List<UserModel> data, String statusMsg);
}
