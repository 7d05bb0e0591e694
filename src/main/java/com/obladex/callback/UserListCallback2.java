/*
 * Subclasses implement getJsonData to take an id, a list of UserModel and a status.
 */
package com.obladex.callback;

import com.obladex.model.UserModel;

import java.util.List;

public abstract class UserListCallback2 extends BaseCallback {
    public abstract void getJsonData(int id, List<UserModel> users, String status);
}
