/*
 * Shows a title-less screen, adds one fragment to its layout container on a fresh start, reports
 * the launch to the push agent and finishes with an animation when Back is pressed.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.TicketDetailFragment;
import com.umeng.message.PushAgent;

/**
 * 票品详情界面
 *
 * The fragment applies its own entry transition.
 */
public class TicketDetailActivity extends BaseFragmentActivity {

	/**
	 * Assigned only when initFragment runs, so it holds nothing after the activity is recreated
	 * from saved state.
	 */
	private TicketDetailFragment mTicketDetailFragment;

	private void initFragment() {

		mTicketDetailFragment = new TicketDetailFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.ticketdetail_act_layout, mTicketDetailFragment);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticketdetail_activity);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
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
