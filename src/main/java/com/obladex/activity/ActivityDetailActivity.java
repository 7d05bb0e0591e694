/*
 * Hosts ActivityDetailFragment in the activitydetail layout and tells the push agent that the app
 * has started. The back key closes the screen with its own transition animation.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.ActivityDetailFragment;
import com.umeng.message.PushAgent;

/**
 * 活动详情界面
 *
 * Extras "activity_name", "activity_url" and "image_url" are read by the fragment; the fragment
 * reports the page's loading progress through setProgress.
 */
public class ActivityDetailActivity extends BaseFragmentActivity {

	/**
	 * This stays null when the activity is recreated, because initFragment runs only on a first
	 * start.
	 */
	private ActivityDetailFragment mActivityDetailFragment;

	private void initFragment() {

		mActivityDetailFragment = new ActivityDetailFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.activitydetail_act_layout, mActivityDetailFragment);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activitydetail_activity);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// onAppStart runs on every creation of this screen, including recreation.
		mPushAgent.onAppStart();
		// After recreation the FragmentManager restores the fragment itself; adding it again would
		// stack a second copy.
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
