/*
 * Shows a TurnTicketDetailFragment for the ticket whose id arrives in the launching intent's
 * "ticket_id" extra, and passes that id on as a fragment argument under the same key. The activity
 * registers itself with the application instance, notifies the push agent, and on back finishes
 * with the shared transition animation. Its other lifecycle overrides only call through to the
 * superclass.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.obladex.R;
import com.obladex.applcation.MyApplication;
import com.obladex.fragment.TurnTicketDetailFragment;
import com.umeng.message.PushAgent;

public class TurnTicketDetailActivity extends BaseFragmentActivity {

	private TurnTicketDetailFragment mTurnTicketRerordFragment;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	private String ticket_id;

	public void initFragment() {
		fragmentManager = getSupportFragmentManager();

		mTurnTicketRerordFragment = new TurnTicketDetailFragment();

		Bundle bundle = new Bundle();
		// ticket_id must already be read from the intent, which onCreate does before calling here;
		// a missing extra arrives as null and is passed on unchanged.
		bundle.putString("ticket_id", ticket_id);
		mTurnTicketRerordFragment.setArguments(bundle);

		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.turn_ticket_detail_body, mTurnTicketRerordFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		overridePendingTransition(R.anim.activity_opening_anim, R.anim.activity_finish_anim);
		setContentView(R.layout.turn_ticket_record_layout);
		PushAgent.getInstance(this).onAppStart();
		// Read before initFragment so the argument bundle carries it; on restore the saved
		// fragment keeps the arguments it was first given.
		ticket_id = getIntent().getStringExtra("ticket_id");
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Consumes back by returning true; the transition call follows finish so the exit uses
			// the shared animation.
			finish();
			overridePendingTransition(R.anim.activity_opening_anim, R.anim.activity_finish_anim);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
