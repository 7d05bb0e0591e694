/*
 * Shows one category of the user's comments in a pull-to-refresh list that loads more items as the
 * user scrolls. setType picks the category, onCreate stores the host MyCommentActivity and starts
 * the first request, and onCreateView builds the list, its adapter and the load-state overlay.
 * Refresh, load-more and retry all go through requestCommentList. Its callback updates
 * commentList, hands it to the adapter through flushOrderList and sets the overlay to loading,
 * empty or content. commentList and commentListPage are shared state across these calls.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.activity.MyCommentActivity;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.callback.UserListPagerCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.holder.ViewHolder;
import com.obladex.model.UserModel;
import com.obladex.util.AppConstants;
import com.obladex.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论列表
 */
public class MyCommentItemFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnLoadListener {
	RefreshLayout sw_list;
	private ListView commentListView;
	CommonAdapter<UserModel> commentListAdapter;
	List<UserModel> commentList = new ArrayList<UserModel>();
	
	private RelativeLayout rl_list;
	LoadStateLayout loadLayout;
	
	MyCommentActivity myActivity;
	CustomProgressDialog customProgressDialog;
	/**
	 * Comment category sent with each request and used to choose the status label; set it through
	 * setType before onCreate, because initData reads it there.
	 */
	int commentItemType;
	/**
	 * Number of the last page requested, counting from 1; reset on refresh, raised on load-more,
	 * and lowered again when a load-more returns nothing.
	 */
	private int commentListPage;


	public MyCommentItemFragment setType(int type) {
		this.commentItemType = type;
		return this;
	}
	
	/**
	 * The adapter is given the list again on every update because a refresh replaces commentList
	 * with a new list object.
	 */
	final void flushOrderList() {		
		commentListAdapter.setData(commentList);
		commentListAdapter.notifyDataSetChanged();
		sw_list.setLoading(false);
		sw_list.setRefreshing(false);
	}

	private void initData() {
		requestCommentList(commentItemType,0);
	}

	// listStatus: 0 = refresh from the first page, 1 = load the next page
	private void requestCommentList(int type,int listStatus) {
		// A non-empty list whose size is not a multiple of PAGE_SIZE means the last page came back
		// short, so nothing more is fetched. With a page size of 10, 23 items stops here, while 20
		// items requests page 3.
		if(listStatus==1&&commentList.size()>0
				&&commentList.size()%AppConstants.PAGE_SIZE!=0){			
			sw_list.setLoading(false);
		}else{
		if(listStatus==1)
		commentListPage++;
		else if(listStatus==0)
		commentListPage=1;
		UserListPagerCallback callback = new UserListPagerCallback() {
			@Override
			public void getJsonData(int status,int page,List<UserModel> userList, String msg) {
				// Results that arrive after the activity has started finishing are dropped without
				// touching the views.
				if (!myActivity.isFinishing()) {
				if (userList != null && userList.size() > 0) {
					// page is compared against the listStatus values: 1 appends the new items, 0
					// replaces the whole list.
					if (page == 1) {
						//加载更多
						commentList.addAll(userList);
					} else if (page == 0) {
						//下拉刷新
						commentList.clear();
						commentList = userList;
					}
					flushOrderList();
					// 2: content loaded
					loadLayout.setState(2);
				} else {
					// For a load-more, the empty view is shown only when nothing was loaded
					// before, so items already on screen stay visible.
					if (page == 1) {
						// A next-page load brought nothing, so step the page counter back.
						commentListPage--;
					}
					// 1: no data
					if (page != 1 || commentList.isEmpty())
					loadLayout.setState(1);
				}
					sw_list.setLoading(false);
					sw_list.setRefreshing(false);
				}

			}

		};
		jsonHelpManager.jsonHelper.requestMemberCommentList(1080,true, commentListPage, AppConstants.PAGE_SIZE, type,callback, listStatus);
		}
	}

	public void initView(View view) {
		sw_list = (RefreshLayout) view.findViewById(R.id.sw_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLOR_SCHEME);
		commentListView = (ListView) view.findViewById(R.id.listView);
		// myActivity is set in onCreate, which runs before onCreateView, so it is available here.
		commentListAdapter = new CommonAdapter<UserModel>(myActivity.context, commentList, R.layout.item_comment_list) {

			@Override
			public void convert(ViewHolder holder, final UserModel model) {
				holder.setText(R.id.tv_order_no,model.getOrderNo());
				
				holder.setText(R.id.tv_comment_time,TimeUtils.formatTime(model.getCommenttime()));
				holder.setText(R.id.tv_file_des,model.getCommentdesc());
				// Only categories 2, 3 and 4 set a status label; any other value leaves
				// tv_comment_status as it is.
				switch(commentItemType){
				case 2:
					holder.setText(R.id.tv_comment_status,"好评");
					break;
				case 3:
					holder.setText(R.id.tv_comment_status,"中评");
					break;
				case 4:
					holder.setText(R.id.tv_comment_status,"差评");
					break;					
				}
			
				holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						intent.setClass(myActivity, OrderDetailActivity.class);
						intent.putExtra("order_id", model.getOrderId());
						startActivity(intent);
					}
				});
				
			}

		};
		commentListView.setAdapter(commentListAdapter);
		
		rl_list=(RelativeLayout)view.findViewById(R.id.rl_list);
		// The overlay is attached with this fragment as its click listener, so its retry button is
		// handled by onClick.
		loadLayout=new LoadStateLayout(myActivity);
		loadLayout.attach(rl_list, this);	
		// 0: loading
		loadLayout.setState(0);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.load_state_retry:
			loadLayout.setState(0);
			// A retry starts again from the first page, the same as a pull-to-refresh.
			requestCommentList(commentItemType,0);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (MyCommentActivity) getActivity();
		initData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_mycomment_list, container,false);
		initView(mView);
		return mView;
	}

	@Override
	public void onLoad() {
		requestCommentList(commentItemType,1);
	}

	@Override
	public void onRefresh() {
		requestCommentList(commentItemType,0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// initData also runs here, so the first page is requested both in onCreate and on every
		// resume.
		initData();
	}

}
