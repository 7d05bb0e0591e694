package com.obladex.fragment;

import java.util.List;

import com.obladex.callback.UserListPageCallback;
import com.obladex.model.UserModel;

/**
 * Takes one page of sellers for BusinessListFragment: a refresh (loadType 0) replaces the rows, a
 * next page (1) appends them. The load-state overlay hides when rows arrived and shows the retry
 * view when the request failed or nothing was found.
 */
class PageLoadCallback extends UserListPageCallback {

	private BusinessListFragment fragment;

	PageLoadCallback(BusinessListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getJsonData(int code, int loadType, List<UserModel> data, String message) {
		if (fragment.businessActivity.isFinishing() || fragment.listAdapter == null) {
			return;
		}
		if (data != null) {
			if (loadType == 0) {
				fragment.userList.clear();
				fragment.checkedStates.clear();
			}
			fragment.userList.addAll(data);
		}
		fragment.refreshList();
		fragment.floatingMenu.setState(fragment.userList.size() > 0 ? 2 : 1);
	}
}
