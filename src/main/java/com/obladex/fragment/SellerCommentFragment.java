/*
 * Shows a seller's comments in three ViewPager tabs under a TabPageIndicator, each tab a
 * SellerCommentItemFragment built with type 2, 3 or 4 and the UserModel from the activity's
 * extras. onCreate builds the fragment list and the tab titles with each category's count, and
 * initView hands the list to MyPagerAdapter. While the fragment lives, a receiver for
 * "com.action.sellercomment" broadcasts swaps one tab's title through a TabObserver on the
 * indicator.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.SellerCommentActivity;
import com.obladex.custom.viewpagerindicator.TabObserver;
import com.obladex.custom.viewpagerindicator.TabPageIndicator;
import com.obladex.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class SellerCommentFragment extends BaseFragment implements OnClickListener{
	
	/** 标题*/
	TextView tv_title;
	/** 左边按钮 */
	ImageView btn_left;
	/**标签和对应的内容**/
	ViewPager sellerComment_pager;
	TabPageIndicator sellerCommentIndicator;
	private MyPagerAdapter myPagerAdapter;//适配器
	/**
	 * Raw list filled by initData with the three tab fragments, where positions 0 to 2 hold types
	 * 2 to 4; the adapter reads it as List<SellerCommentItemFragment>.
	 */
	private List mySellerCommentItemLists = new ArrayList();//内容
	SellerCommentActivity myActivity;
    /**
     * Titles in the same order as the fragments; getPageTitle returns "" for a position past the
     * end.
     */
    List<String> mySellerCommentListTitle = new ArrayList<String>();
    CommentBroadCast mBroadCast;
    UserModel userModel;
	
	/**
	 * 对应适配器中 viewpager 的适配器数据
	 */
	class MyPagerAdapter extends FragmentStatePagerAdapter{
		private List<SellerCommentItemFragment> myFragmentList;
		FragmentManager fm;
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		@Override
		public int getCount() {
			// Reports zero pages until setData has supplied the list.
			return myFragmentList == null ? 0 : myFragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment for the position. The switch only builds a new one
			// when the list holds null there, using the same mapping as initData: 0 to 2, 1 to 3,
			// 2 to 4.
			Fragment fragment = myFragmentList.get(position);
			if (fragment == null) {
				switch (position) {
				case 0:
					//好评  2
					fragment = new SellerCommentItemFragment().setType(2,userModel);
					break;
				case 1:
					//中评   3
					fragment = new SellerCommentItemFragment().setType(3,userModel);
					break;
				case 2:
					//差评   4
					fragment = new SellerCommentItemFragment().setType(4,userModel);
					break;
				}
			}
			return fragment;
		}
		
		/**
		 * 让 Fragment支持动态的刷新，而不是每次都去读缓存
		 */
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as changed on notifyDataSetChanged, so the pager
			// recreates pages instead of keeping old ones.
			return POSITION_NONE;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return mySellerCommentListTitle.size() > position ? mySellerCommentListTitle.get(position) : "";
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		public void setData(List<SellerCommentItemFragment> myFragmentListParam){
			this.myFragmentList = myFragmentListParam;
		}
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
	
	@Override
	public void onStart() {

		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras with a "userModel" entry, because initData reads the counts
		// from it.
		myActivity = (SellerCommentActivity) getActivity();
		Intent intent = myActivity.getIntent();
		Bundle bundle = intent.getExtras();
		userModel = (UserModel) bundle.getSerializable("userModel");
		initData();
	}
	
	private void initData(){
		// The size guards stop repeated calls from adding duplicate tabs or titles.
		if(mySellerCommentItemLists.size() <= 0){
			//好评  2
			mySellerCommentItemLists.add(new SellerCommentItemFragment().setType(2,userModel));
			//中评   3
			mySellerCommentItemLists.add(new SellerCommentItemFragment().setType(3,userModel));
			//差评   4
			mySellerCommentItemLists.add(new SellerCommentItemFragment().setType(4,userModel));
		}
		
		// Each title is a string resource followed by a count in parentheses, so 12 good reviews
		// gives the allcomment text plus "(12)". The first tab pairs the allcomment resource with
		// the good-review count.
		if(mySellerCommentListTitle.size() <= 0){
			//好评  2
			mySellerCommentListTitle.add(myActivity.getResources().getString(R.string.allcomment)+"("+userModel.getGood_reputation_count()+")" );
			//中评   3
			mySellerCommentListTitle.add(myActivity.getResources().getString(R.string.middlerate)+"("+userModel.getMiddle_reputation_count()+")");
			//差评   4
			mySellerCommentListTitle.add(myActivity.getResources().getString(R.string.poorrate)+"("+userModel.getBad_reputation_count()+")");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_sellercomment, container,false);
		initView(mView);
		return mView;
	}
	
	/**
	 * 初始化界面
	 * @param view
	 */
	public void initView(View view){

		//左上角
		btn_left= (ImageView) view.findViewById(R.id.btn_back);
		btn_left.setOnClickListener(this);
		//右上角
		View btn_right= mView.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		//标题
		TextView title = (TextView) mView.findViewById(R.id.tv_revise);
		title.setText("卖家评论");
		//标签和对应的内容
		sellerComment_pager=(ViewPager)view.findViewById(R.id.sellerComment_pager);
		//设置缓存页面的数量
		sellerComment_pager.setOffscreenPageLimit(2);
		//标签
		sellerCommentIndicator = (TabPageIndicator)view.findViewById(R.id.sellerCommentIndicator);
		// getFragmentManager() is the manager holding this fragment, so the tab pages are managed
		// beside it rather than as its children.
		myPagerAdapter = new MyPagerAdapter(getFragmentManager());
		myPagerAdapter.setData(mySellerCommentItemLists);
		//适配器
		sellerComment_pager.setAdapter(myPagerAdapter);
		// The indicator takes its titles from getPageTitle, so both lists must be filled first,
		// which onCreate does. With an offscreen limit of 2 and three pages, all pages stay
		// created.
		sellerCommentIndicator.setViewPager(sellerComment_pager);	
	}
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                myActivity.finish();
                break;
            default:
                break;
        }	
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered on the activity and unregistered in onDestroy; the receiver uses
		// sellerCommentIndicator, which initView has already set by this point.
		mBroadCast = new CommentBroadCast();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.action.sellercomment");
		getActivity().registerReceiver(mBroadCast,mFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mBroadCast != null){
			getActivity().unregisterReceiver(mBroadCast);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    public class CommentBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// tab_index defaults to 1 when absent. The observer maps 2, 3 and 4 to the good,
			// middle and bad counts and reports tabIndex - 2, so 2 becomes 0 and 4 becomes 2; the
			// default gives an empty title and index -1.
			if(intent.getAction().equals("com.action.sellercomment")){
				final int tabIndex = intent.getIntExtra("tab_index", 1);
				final UserModel model= (UserModel) intent.getSerializableExtra("userModel");
				// The new title counts come from the UserModel in the broadcast, not the one read
				// in onCreate.
				sellerCommentIndicator.setmTabObserver(new TabObserver(){

					@Override
					public String getTabObserver() {
						if(tabIndex == 2){
							return "好评("+model.getGood_reputation_count()+")";
						}else if(tabIndex == 3){
							return "中评("+model.getMiddle_reputation_count()+")";
						}else if(tabIndex == 4){
							return "差评("+model.getBad_reputation_count()+")";
						}
						return "";
					}

					@Override
					public int getTanbObserverIndexValue() {
						return tabIndex -2;
					}});
			}
		}
    	
    }
}
