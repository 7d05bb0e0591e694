/*
 * Receives the location-switch broadcast for NewDiscoverFragment: when the matching action carries
 * updateView=true, it reloads the fragment's show list and venue list and resets the venue
 * selection. For that action it then unregisters itself from the fragment's activity, so each
 * registration handles one such broadcast.
 */
package com.obladex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obladex.applcation.MyApplication;

/**
 * 地点切换广播
 */
public class LocateBroadcastReciver extends BroadcastReceiver {

	public LocateBroadcastReciver(final NewDiscoverFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final NewDiscoverFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		String broadCastStr = intent.getAction();
		// Other actions are ignored and leave the receiver registered.
		if (broadCastStr.equals("cn.abel.action.broadcast")) {
			String updateFlagStr = "updateView";
			Boolean updateFlag = intent.getBooleanExtra(updateFlagStr, false);
			if (Boolean.valueOf(updateFlag)) {
				fragment.requestShowList(0, fragment.showTypeId,
						fragment.mProjectName);
				NewDiscoverFragment.cityId = MyApplication.deviceId;
				NewDiscoverFragment.bt_discover_left
						.setText(MyApplication.channel);
				fragment.requestVenueList();
				fragment.mSearchLocation = -1;
				fragment.mAllLocation = 0;
				fragment.venueId = 0;
			}
			// 用完广播就解绑
			fragment.myActivity.unregisterReceiver(LocateBroadcastReciver.this);
		}
	}
}
