/*
 * Hosts the city-picking fragment in a title-less window and closes on the back key. onCreate sets
 * the content view before adding the fragment, because the fragment goes into a container of that
 * layout. It adds the fragment only on a fresh start: after recreation the fragment manager
 * restores the one it already holds, and adding it again would stack a second copy.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.AreaSearchFragment;
import com.umeng.message.PushAgent;

/**
 * 发现页城市选择界面
 *
 * Started for result by the discover page; its fragment answers result 1 with "cityname" and
 * "cityid".
 */
public class AreaSearchActivity extends BaseFragmentActivity {

	private AreaSearchFragment mAreaSearchFragment;

	private void initFragment() {

		mAreaSearchFragment = new AreaSearchFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.areasearch_act_layout, mAreaSearchFragment);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.areasearch_activity);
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
