package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.obladex.R;
import com.obladex.fragment.BusinessListFragmentTry;
import com.umeng.message.PushAgent;

/**
 * 商家列表界面（选择场次、票价、卖家）
 *
 * The fragment reads "ticketModel" (a ProjectModel) and the optional "user_id".
 */
public class BusinessListActivity extends BaseFragmentActivity {

	private BusinessListFragmentTry mBusinessListFragmentTry;

	private void initFragment() {

		mBusinessListFragmentTry = new BusinessListFragmentTry();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.add(R.id.businesslist_act_layout, mBusinessListFragmentTry);

		transaction.commit();
	}

	/**
	 * Extras of the last start that named a show. The "continue buying" button after a failed
	 * payment starts this screen with no extras; it then lists that show's sellers again.
	 */
	private static Bundle lastExtras;

	/**
	 * Returns false when neither this start nor an earlier one names a show.
	 */
	private boolean initExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null && extras.get("ticketModel") != null) {
			lastExtras = new Bundle(extras);
			return true;
		}
		if (lastExtras == null) {
			return false;
		}
		intent.putExtras(lastExtras);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.businesslist_activity);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		if (!initExtras()) {
			finish();
			return;
		}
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
