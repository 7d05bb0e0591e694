/*
 * Places IndexAreaSearchFragment into its layout, and that fragment handles the city choice and
 * the result. This screen only adds it on a fresh start and closes with a custom animation on
 * back.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.IndexAreaSearchFragment;
import com.umeng.message.PushAgent;

/**
 * 首页城市选择界面
 *
 * Started for result by the home page (request 4); its fragment answers result 3 with
 * "cityname" and "cityid".
 */
public class IndexAreaSearchActivity extends BaseFragmentActivity {

	private IndexAreaSearchFragment mIndexAreaSearchFragment;

	private void initFragment() {

		mIndexAreaSearchFragment = new IndexAreaSearchFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.indexareasearch_act_layout, mIndexAreaSearchFragment);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.indexareasearch_activity);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// This is skipped on recreation because the fragment manager restores the fragment it
		// already holds, and adding another would show two.
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling does not also run
		// after this finish and animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
