/*
 * Shows a title-less screen with one fragment added to its layout container on first creation,
 * reports the launch to the push agent and finishes with an animation when Back is pressed.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.SellerCommentFragment;
import com.umeng.message.PushAgent;

/**
 * 卖家评价界面
 *
 * The fragment reads the extra "userModel".
 */
public class SellerCommentActivity extends BaseFragmentActivity {

	private SellerCommentFragment mSellerCommentFragment;

	/**
	 * Only onCreate calls this, and only when there is no saved state.
	 */
	private void initFragment() {

		mSellerCommentFragment = new SellerCommentFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.sellercomment_act_layout, mSellerCommentFragment);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sellercomment_activity);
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
			// The enter animation for the screen shown next and the exit animation for this one
			// are passed as numeric resource ids.
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
