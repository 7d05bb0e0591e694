/*
 * Hosts a TurnTicketFaceEditFragment in R.id.turn_ticket_face_edit_body, registers the activity
 * with the application instance and notifies the push agent on start. The fragment is created
 * without arguments, and back finishes with the shared transition animation.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.obladex.R;
import com.obladex.applcation.MyApplication;
import com.obladex.fragment.TurnTicketFaceEditFragment;
import com.umeng.message.PushAgent;

public class TurnTicketFaceEditActivity extends BaseFragmentActivity {

	TurnTicketFaceEditFragment mTurnTicketFaceEditFragment;

	public void initFragment() {
		mTurnTicketFaceEditFragment = new TurnTicketFaceEditFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.turn_ticket_face_edit_body, mTurnTicketFaceEditFragment);
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		overridePendingTransition(R.anim.activity_opening_anim, R.anim.activity_finish_anim);
		setContentView(R.layout.turn_ticket_face_edit_layout);
		PushAgent.getInstance(this).onAppStart();
		// Only a fresh start adds the fragment; on restore the fragment manager brings back the
		// saved instance, and a second add would stack a duplicate.
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Handles back here and returns true, so the superclass does not also process the key.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_opening_anim, R.anim.activity_finish_anim);
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}
}
