package com.obladex.callback;

import com.obladex.model.UserModel;

import java.util.List;

/**
 * Paged UserModel list; the load type is passed next to the data.
 */
public abstract class UserListCallback extends JsonCallback {
	public abstract void getJsonData(int requestCode, int loadType, List<UserModel> data, String message);
}
