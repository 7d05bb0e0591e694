/*
 * Two-tab screen that switches between two fragments declared in its layout. initFragment looks
 * both up by id, hides both, shows index 0 and then calls initView, which sets up the top bar and
 * colours the tabs to match. onClick opens a new transaction that hides both, then shows the
 * fragment for the tapped tab and recolours the tab texts and underlines, while the back button
 * finishes instead. onClick relies on mFragments and fragmentManager, which only initFragment
 * sets, so it must run first.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.umeng.message.PushAgent;

/**
 * 我的关注界面
 * 
 * 
 */
public class MyAttentionActivity extends BaseFragmentActivity implements OnClickListener  {

	private TextView tv_show; // 演出
	private TextView tv_seller; // 卖家

	private View v_show_line;
	private View v_seller_line;

	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	private PushAgent mPushAgent;

	Fragment[] mFragments;

	/**
	 * 初始化界面
	 */
	private void initView() {
		ImageView leftBtn = (ImageView) this.findViewById(R.id.top_left_btn); // 左侧返回按钮
		leftBtn.setOnClickListener(this);

		View rightBtn = this.findViewById(R.id.top_right_btn); // 右侧按钮
		rightBtn.setVisibility(View.INVISIBLE);

		TextView title = (TextView) this.findViewById(R.id.top_title_tv); // 标题
		title.setText("我的关注");

		v_show_line = findViewById(R.id.v_show_line);
		v_seller_line = findViewById(R.id.v_seller_line);
		
		tv_show = (TextView) findViewById(R.id.tv_show);
		tv_seller = (TextView) findViewById(R.id.tv_seller);
		
		tv_show.setOnClickListener(this);
		tv_seller.setOnClickListener(this);
		
		// These starting colours mark the first tab as selected, matching the fragment shown at
		// startup and the tv_show branch of onClick.
		v_show_line.setBackgroundColor(getResources().getColor(R.color.all_red));
		v_seller_line.setBackgroundColor(getResources().getColor(R.color.line_color));
		
		tv_show.setTextColor(getResources().getColor(R.color.top_title_color));
		tv_seller.setTextColor(getResources().getColor(R.color.title_bg));
		
	}

	/**
	 * 初始化Fragment
	 */
	public void initFragment() {

		// Index 0 belongs to the tv_show tab and index 1 to the tv_seller tab, as onClick shows
		// them.
		mFragments = new Fragment[2];

		fragmentManager = getSupportFragmentManager();

		// The fragments come from the layout, so setContentView has to run before this lookup;
		// otherwise both would be null and hide would fail.
		mFragments[0] = fragmentManager
				.findFragmentById(R.id.my_attention_list_fragment);
		mFragments[1] = fragmentManager
				.findFragmentById(R.id.my_attention_attention_fragment);

		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]);

		// The screen opens with index 0 visible.
		fragmentTransaction.show(mFragments[0]).commit();
		
		// initView runs here, after the transaction, so the tabs are styled for index 0 at the
		// same point that fragment is made visible.
		initView();
	}

	@Override
	public void onClick(View v) {
		// A transaction that hides both fragments is built on every click; for the back button it
		// is never committed, so the fragments are unchanged when the screen finishes.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]);
		switch (v.getId()) {
		case R.id.top_left_btn:

			finish();
			overridePendingTransition(2130968589, 2130968590);
			break;
		// The selected tab gets the all_red underline and top_title_color text, and the other tab
		// gets line_color and title_bg; the tv_seller branch swaps them.
		case R.id.tv_show:
			fragmentTransaction.show(mFragments[0]).commit();
			
			v_show_line.setBackgroundColor(getResources().getColor(R.color.all_red));
			v_seller_line.setBackgroundColor(getResources().getColor(R.color.line_color));
			
			tv_show.setTextColor(getResources().getColor(R.color.top_title_color));
			tv_seller.setTextColor(getResources().getColor(R.color.title_bg));
			
			break;
		case R.id.tv_seller:
			fragmentTransaction.show(mFragments[1]).commit();
			
			v_show_line.setBackgroundColor(getResources().getColor(R.color.line_color));
			v_seller_line.setBackgroundColor(getResources().getColor(R.color.all_red));
			
			tv_show.setTextColor(getResources().getColor(R.color.title_bg));
			tv_seller.setTextColor(getResources().getColor(R.color.top_title_color));
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already called onAppStart and enable on the push agent, so this
		// enables push a second time, here through the application context.
		mPushAgent = PushAgent.getInstance(getApplicationContext());
		mPushAgent.enable();
		setContentView(R.layout.activity_my_attention);
		
		initFragment();
	}

}
