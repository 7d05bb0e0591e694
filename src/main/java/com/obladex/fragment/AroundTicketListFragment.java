/*
 * Shows a paged list of venues, fetched with request code 1004 and drawn through ShowListAdapter,
 * with a load-state layout over the list. onCreate caches the host MainActivity and, through
 * initData, creates the progress dialog and asks for page 1. onCreateView then wires the
 * pull-to-refresh list, the adapter and the load layout. Pulling up calls requestShowList(1) for
 * the next page, while pulling down only ends the gesture. Every response lands in one callback
 * that merges or replaces showList, hands it to the adapter and sets the load state, so that
 * callback relies on the views initView stores.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.BarCodeScanActivity;
import com.obladex.activity.MainActivity;
import com.obladex.callback.ShowVenueListCallback;
import com.obladex.custom.pulltorefres.OnRefreshListener;
import com.obladex.custom.pulltorefres.PullToRefreshListView;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.model.ShowVenueModel;
import com.obladex.util.AppConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class AroundTicketListFragment extends BaseFragment implements
		OnClickListener ,OnScrollListener {
	 
	
	 /**
	  * Cast from getActivity() in onCreate; ShowListAdapter reaches it, and its inflater, through
	  * this fragment.
	  */
	 MainActivity myActivity;
	 
	 private ImageView btn_main_left,btn_main_right;
	 
	 private ListView showListView;
	 
	 
	 
	 
	 PullToRefreshListView showRefreshListView;	 
	 ShowListAdapter showListAdapter;
	 /**
	  * Written by ShowListAdapter on every venue getView call, so it holds only the row bound
	  * last.
	  */
	 ShowViewHolder showViewHolder;
	
	 
	 RelativeLayout rl_list;
	 LoadStateLayout loadLayout;	
	 
	private TextView tv_main_title;	 
	
	/**
	 * Rows on screen; a page-1 response swaps in the response's own list object, so flushShowList
	 * has to hand the list to the adapter again.
	 */
	List<ShowVenueModel> showList=new ArrayList<ShowVenueModel>();	
	/**
	 * setData comes first because showList may be a different object from the one the adapter last
	 * saw.
	 */
	final void flushShowList(){		
		showListAdapter.setData(showList);
		showListAdapter.notifyDataSetChanged();
	}
	/**
	 * One-based number of the page requested last.
	 */
	private int showListPage = 1;
	
	
	
	private DisplayImageOptions showListOptions;
	private void initData(){		
		// The dialog must exist before requestShowList, which shows it on its first line.
		customProgressDialog=CustomProgressDialog.createLoadingDialog(myActivity);		
		
		if(showList.size()<=0){
			requestShowList(0);
		}

		
	}
	
	
	private void initImageLoader(){
		
		
		
		// Empty or failing image URLs fall back to the default store picture, and loaded images
		// are cached in memory and on disk.
		showListOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.del_store_pic_default)
		.showImageOnFail(R.drawable.del_store_pic_default)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();

		
	}
	
	CustomProgressDialog customProgressDialog;
	/**
	 * Mode 0 reloads from page 1 and mode 1 asks for the next page; any other value repeats the
	 * current page. The mode comes back to the callback as requestMode, which chooses between
	 * merging and replacing.
	 */
	final void requestShowList(final int mode) {
		
		customProgressDialog.show();
		
		// With a page size of 10, 25 rows stop here without a request, while 20 rows go on to ask
		// for page 3.
		if(mode==1 && showList.size()>0 && showList.size()%AppConstants.PAGE_SIZE!=0){
			//最后一页未满，已没有更多数据
			customProgressDialog.dismiss();
			showRefreshListView.onRefreshComplete();
		}else{
			if (mode == 1) {
				// The page number goes up before the request and is put back if that page
				// brings no data.
				showListPage++;
			} else if (mode == 0) {		
				showListPage = 1;
			}	
			jsonHelpManager.jsonHelper.requestList(1004, AppConstants.PAGE_SIZE, showListPage,
					true, new ShowVenueListCallback() {
						@Override
						public void getJsonData(int totalNum, int requestMode,
								List<ShowVenueModel> showList, String msgDesc) {
							
							customProgressDialog.dismiss();
							
							// Because the dialog is dismissed before this check, it closes even
							// when the activity is finishing, and the views are then left alone.
							if(myActivity.isFinishing()){
								return;
							}
							// A null or empty response leaves the list as it was and switches to
							// load state 1 only when the list holds nothing.
							if (showList != null && showList.size()>0) {
								if(requestMode==1){
									AroundTicketListFragment.this.showList.addAll(showList);	
								}else if(requestMode==0){
									// Clearing empties the list the adapter still holds, and then
									// showList points at the response list.
									AroundTicketListFragment.this.showList.clear();
									AroundTicketListFragment.this.showList=showList;
								}
								flushShowList();
								loadLayout.setState(2);

							} else {
								if(requestMode==1){
									showListPage--;
								}
								if(AroundTicketListFragment.this.showList.size()<=0){
									loadLayout.setState(1);
								}
							}
							
							// Ends the pull indicator on every path, whether data came back or
							// not.
							showRefreshListView.onRefreshComplete();
							
						}
					}, mode);
		}
	}
		
	public void initView(View root) {
		
		btn_main_left = (ImageView) root.findViewById(R.id.btn_main_left);
		btn_main_left.setImageResource(R.drawable.scan);
		btn_main_left.setOnClickListener(this);
		
		tv_main_title = (TextView) root
				.findViewById(R.id.tv_main_title);
		btn_main_right = (ImageView) root.findViewById(R.id.btn_main_right);
		btn_main_right.setImageResource(R.drawable.refresh);
		btn_main_right.setOnClickListener(this);
		
		 showRefreshListView=(PullToRefreshListView)root.findViewById(R.id.mPullRefreshListView);
			showRefreshListView.setMode(3);
			
			/**
			 * 设置刷新或查看更多监听器
			 */
			showRefreshListView.setOnRefreshListener(new OnRefreshListener(){

				@Override
				public void onPullDownToRefresh() {
					// Pulling down does not reload anything; it only ends the gesture.
					showRefreshListView.onRefreshComplete();

				}

				@Override
				public void onPullUpToLoadMore() {					
					requestShowList(1);
	
				}
				
			});	
			
			showRefreshListView.setOnScrollListener(this);
			showListView=showRefreshListView.getRefreshableView();
		 // Built in venue mode, so the adapter reads this fragment's activity and writes its
		 // showViewHolder field.
		 showListAdapter=new ShowListAdapter(this);
		 showListAdapter.setData(showList);
		 showListView.setAdapter(showListAdapter);
		 
		 rl_list=(RelativeLayout)root.findViewById(R.id.mainLayout);
			loadLayout=new LoadStateLayout(myActivity);
			loadLayout.attach(rl_list, this);
			// Stays in load state 0 until a response sets state 1 or 2.
			loadLayout.setState(0);
			
			
			
			
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_main_right:
			FragmentManager fm=getFragmentManager();
			FragmentTransaction ft=fm.beginTransaction();
			// The right button removes this fragment through its fragment manager.
			ft.remove(this);
			ft.commit();
			break;
		case R.id.btn_main_left:
			Intent scanIntent=new Intent();
			// The left button opens the barcode scan screen.
			scanIntent.setClass(myActivity, BarCodeScanActivity.class);
			myActivity.startActivity(scanIntent);
			break;
		}
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MainActivity, or this cast throws ClassCastException.
		myActivity = (MainActivity) getActivity();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_main_right, container, false);
		initView(mView);
		return mView;
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	

	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	




	
}
