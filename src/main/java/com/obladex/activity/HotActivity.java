/*
 * Places a single HotFragment into hot_act_layout on a fresh start and leaves all the content to
 * it. The back key closes the screen with a custom exit animation.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.HotFragment;
import com.umeng.message.PushAgent;

/**
 * 热门票品界面
 *
 * The fragment reads the title from the extra "name".
 */
public class HotActivity extends BaseFragmentActivity {

	private HotFragment mHotFragment;

	private void initFragment() {

		mHotFragment = new HotFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.hot_act_layout, mHotFragment);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android refuses window features once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hot_activity);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// After a recreation the fragment manager brings back the fragment added earlier, so
		// adding it again would stack a second copy.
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
