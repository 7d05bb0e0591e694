/*
 * Builds the three tab fragments once and adds them all hidden to main_act_layout. showTab then
 * shows one at a time and colours the tab labels. initView and initFragment must both run before
 * showTab, since showTab reads both arrays. The first launch and each new intent both go through
 * showTab.
 */
package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.fragment.AroundTicketMapFragment;
import com.obladex.fragment.IndexNewFragment;
import com.obladex.fragment.NewDiscoverFragment;
import com.umeng.message.PushAgent;

/**
 * 主界面
 *
 * Holds the home, discover and nearby tabs. All three are created at start and switched by
 * hide/show, because the nearby tab's location fix also updates the discover tab. The extra
 * "page_index" (0 home, 1 discover, 2 nearby) picks the tab, also when the screen is started
 * again.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Index 0 is home, 1 discover and 2 nearby.
	 */
	Fragment[] mFragments;

	private TextView[] mTabs;

	/**
	 * Tag i names mFragments[i]; the tags let a recreated screen find the fragments the manager
	 * restored.
	 */
	private static final String[] FRAGMENT_TAGS = { "main_tab_index", "main_tab_discover", "main_tab_around" };

	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		mFragments = new Fragment[] { new IndexNewFragment(), new NewDiscoverFragment(),
				new AroundTicketMapFragment() };
		FragmentTransaction transaction = fm.beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			// On recreation the manager restores tagged fragments; reusing them instead of adding
			// the fresh ones avoids two copies of a tab.
			Fragment restored = fm.findFragmentByTag(FRAGMENT_TAGS[i]);
			if (restored != null) {
				mFragments[i] = restored;
			} else {
				transaction.add(R.id.main_act_layout, mFragments[i], FRAGMENT_TAGS[i]);
			}
		}
		// Every fragment starts hidden, so only showTab decides which one appears.
		for (Fragment fragment : mFragments) {
			transaction.hide(fragment);
		}
		transaction.commit();
	}

	private void initView() {
		mTabs = new TextView[] { (TextView) findViewById(R.id.tv_main_tab_index),
				(TextView) findViewById(R.id.tv_main_tab_discover),
				(TextView) findViewById(R.id.tv_main_tab_around) };
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
	}

	/**
	 * Shows the tab at index and hides the others.
	 */
	void showTab(int index) {
		// Out-of-range input, such as a page_index of 5 or -1, falls back to the home tab.
		if (index < 0 || index >= mFragments.length) {
			index = 0;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			if (i == index) {
				transaction.show(mFragments[i]);
				mTabs[i].setTextColor(getResources().getColor(R.color.all_red));
			} else {
				transaction.hide(mFragments[i]);
				mTabs[i].setTextColor(getResources().getColor(R.color.title_bg));
			}
		}
		// onNewIntent can arrive after the state is saved, when a plain commit would throw; this
		// form accepts that the switch may not be kept in the saved state.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_main_tab_index:
			showTab(0);
			break;
		case R.id.tv_main_tab_discover:
			showTab(1);
			break;
		case R.id.tv_main_tab_around:
			showTab(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		initView();
		initFragment();
		showTab(getIntent().getIntExtra("page_index", 0));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The intent is stored so that later getIntent calls see the new extras rather than those
		// of the first launch.
		setIntent(intent);
		showTab(intent.getIntExtra("page_index", 0));
	}
}
