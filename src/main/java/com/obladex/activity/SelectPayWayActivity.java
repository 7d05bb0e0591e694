/*
 * Hosts a SelectPayWayFragment in the R.id.middle container, registers the activity with the
 * application instance and notifies the push agent on start. The fragment is added only on a fresh
 * start, and back finishes with the shared transition animation.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.obladex.R;
import com.obladex.applcation.MyApplication;
import com.obladex.fragment.SelectPayWayFragment;
import com.umeng.message.PushAgent;

public class SelectPayWayActivity extends BaseFragmentActivity {

	SelectPayWayFragment mSelectPayWayFragment;

	public void initFragment() {
		mSelectPayWayFragment = new SelectPayWayFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.middle, mSelectPayWayFragment);
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		overridePendingTransition(R.anim.activity_opening_anim,
				R.anim.activity_finish_anim);
		setContentView(R.layout.select_pay_way);

		PushAgent.getInstance(this).onAppStart();
		// A non-null bundle means the system is restoring the activity and its fragment manager
		// re-adds the saved fragment, so adding again would stack a second copy.
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_opening_anim,
					R.anim.activity_finish_anim);
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}
}
