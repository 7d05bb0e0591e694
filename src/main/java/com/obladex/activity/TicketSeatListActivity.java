/*
 * Shows a title-less screen, places one fragment in its layout container on a fresh start, reports
 * the start to the push agent and closes with an animation on Back.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.TicketSeatListFragment;
import com.umeng.message.PushAgent;

/**
 * 票座列表界面
 *
 * Extras "userModel" and "ticketModel" are read by the fragment.
 */
public class TicketSeatListActivity extends BaseFragmentActivity {

	private TicketSeatListFragment mTicketSeatListFragment;

	private void initFragment() {

		mTicketSeatListFragment = new TicketSeatListFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.ticketseatlist_act_layout, mTicketSeatListFragment);

		// The transaction runs later on the main thread, after onCreate returns.
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticketseatlist_activity);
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
			// Two numeric animation resource ids: the enter animation for the screen below, then
			// the exit animation for this one.
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}

		// Only Back is handled here; other keys keep their default behaviour.
		return super.onKeyDown(keyCode, event);
	}
}
