/*
 * Hosts a TransferTicketOrderFragment in R.id.transfer_ticket_order_body and notifies the push
 * agent on start. On back it finishes with the shared transition animation.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.obladex.R;
import com.obladex.fragment.TransferTicketOrderFragment;
import com.umeng.message.PushAgent;

public class TransferTicketOrderActivity extends BaseFragmentActivity {

	TransferTicketOrderFragment mTransferTicketOrderFragment;

	public void initFragment() {
		mTransferTicketOrderFragment = new TransferTicketOrderFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.transfer_ticket_order_body, mTransferTicketOrderFragment);
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_opening_anim, R.anim.activity_finish_anim);
		setContentView(R.layout.transfer_order_list_main_layout);
		
		PushAgent.getInstance(this).onAppStart();
		// Added only on a fresh start; after recreation the fragment manager restores the earlier
		// fragment, so adding again would duplicate it.
		if (savedInstanceState == null) {
			initFragment();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returns true to consume back so the default handler does not run as well; the transition
		// call follows finish so it applies to the exit.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_opening_anim, R.anim.activity_finish_anim);
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

}
