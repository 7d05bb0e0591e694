/*
 * Shows a paged list of users, each row with a name, a rating and a thumbnail, fetched with
 * request code 1078 inside a RefreshLayout that offers swipe-to-refresh and load-more. onRefresh
 * and onResume reload page 1 and onLoad fetches the next page, all through requestAttentionList.
 * Its single callback merges or replaces attentionList and redraws through flushAttentionList.
 * Tapping a row opens SellerDetailActivity with that row's UserModel. onCreate caches the host
 * MyAttentionActivity, which the adapter, the row clicks and the callback all use.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.activity.MyAttentionActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.callback.UserListCallback3;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.holder.ViewHolder;
import com.obladex.model.UserModel;
import com.obladex.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class AttentionMerchantListFragment extends BaseFragment implements
		OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadListener {

	/**
	 * Cast in onCreate; the adapter context, the row clicks and the callback's finishing check all
	 * go through it.
	 */
	MyAttentionActivity myActivity;
	private RelativeLayout mainLayout;
	private RefreshLayout sw_list;
	
	LoadStateLayout loadLayout;
	
	ListView attentionListListView;
	CommonAdapter<UserModel> attentionListAdapter;

	/**
	 * A page-1 load may replace this with the response list, so the adapter is pointed at it again
	 * on each flush.
	 */
	List<UserModel> attentionList=new ArrayList<UserModel>();
	/**
	 * Besides redrawing, it turns off both the refresh and the load-more spinners, so each
	 * response with data ends the gesture.
	 */
	final void flushAttentionList(){		
		attentionListAdapter.setData(attentionList);
		attentionListAdapter.notifyDataSetChanged();
		
		sw_list.setLoading(false);
		sw_list.setRefreshing(false);
	}	
	/**
	 * One-based number of the page requested last.
	 */
	private int attentionListPage = 1;

	private void initData() {
		if (attentionList.size() <= 0) {
			requestAttentionList(0);
		}
		
	}

	private void requestAttentionList(final int mode) {
		// A short last page ends load-more without a request: with a page size of 20, 45 rows stop
		// here, while 40 rows ask for page 3.
		if(mode==1 && attentionList.size()>0 && attentionList.size()%AppConstants.PAGE_SIZE!=0){
			//最后一页未满，已没有更多数据
			sw_list.setLoading(false);
			sw_list.setRefreshing(false);
		}else{
			if (mode == 1) {
				attentionListPage++;
			} else if (mode == 0) {		
				attentionListPage = 1;
			}	
		// No progress dialog is used; the RefreshLayout spinners are the only busy sign, so each
		// path turns them off.
		jsonHelpManager.jsonHelper.requestList(1078,
				AppConstants.PAGE_SIZE, attentionListPage, true, new UserListCallback3() {

					@Override
					public void getJsonData(int totalNum, int requestMode, List<UserModel> showList,
							String msga) {

						// Responses that arrive after the activity starts finishing are dropped.
						if (myActivity.isFinishing()) {
							return;
						}

						// Any non-null response counts as data, even an empty one. An empty mode 0
						// response clears the list and still sets state 2. A null response stops
						// the indicators and, for load-more, steps the page back and keeps the
						// loaded rows in view.
						if (showList != null) {
							if(requestMode==1){
								AttentionMerchantListFragment.this.attentionList.addAll(showList);	
							}else if(requestMode==0){
								AttentionMerchantListFragment.this.attentionList.clear();
								// The list the adapter currently holds is emptied, and then the
								// response list is adopted; flushAttentionList passes it on to the
								// adapter.
								AttentionMerchantListFragment.this.attentionList=showList;
							}
							flushAttentionList();
							
							loadLayout.setState(2);

						} else {
							if (requestMode == 1) {
								attentionListPage--;
							}
							sw_list.setLoading(false);
							sw_list.setRefreshing(false);
							if (requestMode != 1 || attentionList.isEmpty())
							loadLayout.setState(1);
						}
					}
				}, mode);
		}
	}

	public void initView(View main) {
		mainLayout = (RelativeLayout) main.findViewById(R.id.mainLayout);
		loadLayout=new LoadStateLayout(myActivity);
		loadLayout.attach(mainLayout, this);
		loadLayout.setState(0);
		
		sw_list = (RefreshLayout) main.findViewById(R.id.sw_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLOR_SCHEME);

		attentionListListView = (ListView) main.findViewById(R.id.lv_listView);
		// The adapter starts with the initial list object, and later replacements reach it through
		// setData in flushAttentionList.
		attentionListAdapter = new CommonAdapter<UserModel>(
				myActivity.context, attentionList,
				R.layout.item_attention_list) {
			@Override
			public void convert(ViewHolder helper, final UserModel item){

				helper.setText(R.id.tv_seller_name, item.getName());
				((RatingBar)helper.getView(R.id.user_ratingBar)).setRating(new Float(item.getGrade()));
				helper.setImageByUrl(R.id.iv_seller, item.getThumb(), 2130838078);

				helper.getConvertView().setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle bundle=new Bundle();
						// The whole UserModel goes into the extras as a Serializable under
						// userModel, so the model must stay Serializable.
						bundle.putSerializable("userModel", item);
						intent.putExtras(bundle);
						intent.setClass(myActivity,
								SellerDetailActivity.class);
						startActivity(intent);
					}
				});
			}
		};


		attentionListListView.setAdapter(attentionListAdapter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sub_left:
			// Closes the host activity.
			myActivity.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (MyAttentionActivity) getActivity();

		// Fetches only when nothing has loaded yet.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_mer_attention, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onLoad() {
		requestAttentionList(1);
	}

	@Override
	public void onRefresh() {
		requestAttentionList(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 on every resume, including the first one right after onCreate.
		requestAttentionList(0);
	}
}
