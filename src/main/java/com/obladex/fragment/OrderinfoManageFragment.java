/*
 * Order-management screen that shows three order pages in a ViewPager with a tab indicator, plus a
 * back button to the main screen. onCreate caches the host activity and fills the page and title
 * lists. onCreateView then inflates the layout and hands those same lists to MyPagerAdapter, so
 * onCreate must run first. onResume calls initData again, but its emptiness checks keep the lists
 * at three entries each.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.MainActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.custom.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderinfoManageFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Set in onCreate by casting getActivity(), so the host must be an OrderinfoManageActivity.
	 */
	OrderinfoManageActivity myActivity;
	
	ImageView btn_left;
	ImageView btn_right;
	TextView tv_title;
	
	private TabPageIndicator orderinfoManageIndicator;
	
	private List myOrderinfoManageItemLists = new ArrayList();
	/**
	 * Left package-private because MyPagerAdapter reads it for page titles; index i titles page i.
	 */
	List<String> myOrderinfoManageListTitle = new ArrayList<String>();
	
	ViewPager orderinfomanage_pager;
	
	private MyPagerAdapter myPagerAdapter;
	
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Filled only when empty, so repeated calls from onResume add nothing; these pages use
		// types 1, 2 and 3.
		if (myOrderinfoManageItemLists.size() <= 0) {
			myOrderinfoManageItemLists.add(new OrderinfoItemFragment().setType(1));
			myOrderinfoManageItemLists.add(new OrderinfoItemFragment().setType(2));
			myOrderinfoManageItemLists.add(new OrderinfoItemFragment().setType(3));
		}
		
		if (myOrderinfoManageListTitle.size() <= 0) {
			myOrderinfoManageListTitle.add(myActivity.getResources().getString(R.string.waiting_claim));
			myOrderinfoManageListTitle.add(myActivity.getResources().getString(R.string.waiting_confirm));
			myOrderinfoManageListTitle.add(myActivity.getResources().getString(R.string.waiting_checkin));
		}
	}

	
	/**
	 * 初始化界面
	 */
	public void initView(View view){
		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		
		view.findViewById(R.id.btn_right).setVisibility(View.GONE);
		
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("我的订单");
		
		orderinfomanage_pager = (ViewPager) view.findViewById(R.id.orderinfomanage_pager);
		
		myPagerAdapter = new MyPagerAdapter(this, getFragmentManager());
		// The adapter stores this list reference, so the fragment and adapter share one list.
		myPagerAdapter.setData(myOrderinfoManageItemLists);
		orderinfomanage_pager.setAdapter(myPagerAdapter);
		
		orderinfoManageIndicator = (TabPageIndicator) view.findViewById(R.id.orderinfoManageIndicator);
		// Bound after setAdapter, so the indicator is attached to a pager that already has its
		// pages.
		orderinfoManageIndicator.setViewPager(orderinfomanage_pager);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Back opens MainActivity and finishes the host activity rather than popping the back
			// stack.
			startActivity(new Intent(myActivity, MainActivity.class));
			myActivity.finish();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.orderinfomanage_fragment, container, false);
		
		initView(mView);
		
		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		myActivity = (OrderinfoManageActivity) getActivity();
		
		initData();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
	
	

}
