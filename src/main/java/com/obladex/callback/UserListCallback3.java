/*
 * Abstract JsonCallback that receives a request code, load type, list of user models and a status
 * message for paging.
 */
package com.obladex.callback;

import com.obladex.model.UserModel;

import java.util.List;

/**
 * 用户列表
 * 
 */
public abstract class UserListCallback3 extends JsonCallback {

	public abstract void getJsonData(int requestCode, int loadType, List<UserModel> data, String statusMsg);
}
