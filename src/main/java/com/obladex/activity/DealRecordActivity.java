/*
 * Hosts the deal-record screen: onCreate adds the activity to the application list, applies a
 * custom entry transition, sets the layout, reports app start to the push agent and, on a fresh
 * start, adds a DealRecordFragment into the container. The back key finishes the screen with the
 * same animation pair.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.obladex.R;
import com.obladex.applcation.MyApplication;
import com.obladex.fragment.DealRecordFragment;
import com.umeng.message.PushAgent;

public class DealRecordActivity extends BaseFragmentActivity {
	DealRecordFragment withdrawcash;

	/* 初始化控件 */
	public void initFragment() {
		withdrawcash = new DealRecordFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.dealrecord_act_layout, withdrawcash);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);

		// Run in onCreate, this sets the animation used for the transition into this screen.
		overridePendingTransition(2130968589, 2130968590);
		setContentView(R.layout.activity_deal_record);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		// On recreation the fragment manager restores the earlier fragment, so adding another one
		// here would put a second copy into the same container.
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back here stops the default handling and gives the exit the same animation as
		// the entry.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
