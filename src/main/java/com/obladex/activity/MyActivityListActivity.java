/*
 * Hosts the my-activities list screen: onCreate removes the window title, sets the layout, reports
 * app start to the push agent and, only when there is no saved state, adds a
 * MyActivityListFragment to the container. The back key finishes with a custom exit transition.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.MyActivityListFragment;
import com.umeng.message.PushAgent;

/**
 * 我的活动界面
 * 
 */
public class MyActivityListActivity extends BaseFragmentActivity{

	private MyActivityListFragment mMyActivityListFragment;

	/**
	 * Adds a new fragment each time it runs. Only onCreate calls it, when there is no saved state.
	 */
	private void initFragment() {

		mMyActivityListFragment = new MyActivityListFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.my_activity_list_act_layout, mMyActivityListFragment);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature is requested before setContentView because window features cannot be
		// changed after content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_activity_list_activity);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// A recreated activity already has its fragment restored by the manager, so a second add
		// here would stack a duplicate.
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consuming the back key keeps the default handling from running alongside this animated
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
