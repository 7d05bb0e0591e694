/*
 * Hosts a SellerTicketListFragment in R.id.community_main_layout_body, hides the window title and
 * notifies the push agent on start. Back finishes with the shared transition animation.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.SellerTicketListFragment;
import com.umeng.message.PushAgent;

public class SellerTicketListActivity extends BaseFragmentActivity {
	private SellerTicketListFragment mSellerTicketListFragment;

	private void initFragment() {
		mSellerTicketListFragment = new SellerTicketListFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.community_main_layout_body, mSellerTicketListFragment);
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; the platform throws if it is
		// called after content is set, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.seller_main);

		overridePendingTransition(R.anim.activity_opening_anim, R.anim.activity_finish_anim);

		PushAgent.getInstance(this).onAppStart();

		// Only a fresh start adds the fragment; on restore the fragment manager brings back the
		// saved one.
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_opening_anim, R.anim.activity_finish_anim);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
