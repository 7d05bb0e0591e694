/*
 * Shows one tab of a seller's comments as a list with pull-to-refresh and load-more paging.
 * onCreate fires the first request, and onRefresh and onLoad call requestOrderList with 0 or 1.
 * Each reply either replaces or extends commentList. When a reply has rows, flushOrderList rebinds
 * the adapter and broadcasts this tab's index with the first comment's model. The tab's type and
 * seller come from setType or saved state, and the page counter moves with each request.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.activity.SellerCommentActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.model.UserModel;
import com.obladex.callback.UserListCallback;
import com.obladex.util.AppConstants;
import com.obladex.util.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/***
 * <p>
 * 商家评价
 * </p>
 * 
 */
public class SellerCommentItemFragment extends BaseFragment implements
		OnRefreshListener, OnClickListener, OnLoadListener {
	/**
	 * Set in onCreate. The adapter inflates rows through its inflater, and the request callback
	 * checks isFinishing on it.
	 */
	SellerCommentActivity myActivity;
	CustomProgressDialog customProgressDialog;
	RefreshLayout sw_list;
	private ListView commentListView;
	UserModel userModel;
	/**
	 * A refresh replaces this reference with the reply list, so the adapter must be pointed at it
	 * again through setData.
	 */
	List<UserModel> commentList = new ArrayList<UserModel>();
	CommentListAdapter commentListAdapter;
	CommentViewHolder commentViewHolder;
	DisplayImageOptions commentListOptions;
	/**
	 * 1-based page number. It is reset to 1 on refresh, increased before a load-more, and lowered
	 * again when that load-more brings nothing.
	 */
	private int commentListPage;
	/**
	 * Sent as a request parameter, broadcast as "tab_index" and saved across recreation.
	 */
	private int commentItemType;
	private RelativeLayout rl_list;
	LinearLayout ll_no_data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (SellerCommentActivity) getActivity();
		// The request starts before onCreateView. Its callback touches sw_list and ll_no_data, so
		// those views must exist when the reply arrives. userModel must already be set through
		// setType, or come back with the tab's saved state.
		if (savedInstanceState != null) {
			setType(savedInstanceState.getInt("type"), (UserModel) savedInstanceState.getSerializable("userModel"));
		}
		initData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones onCreate reads back into setType.
		outState.putInt("type", commentItemType);
		outState.putSerializable("userModel", userModel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.seller_details_comment_item,
				container, false);
		initView(mView);
		return mView;
	}

	private void initData() {
		initImageLoader();
		requestOrderList( 0);
	}

	private void initImageLoader() {
		commentListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_user_icon)
				.showImageOnFail(R.drawable.default_user_icon)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * Cached in each row's tag, so recycled rows skip findViewById.
	 */
	class CommentViewHolder {
		ImageView iv_comment_usericon;
		TextView tv_comment_username;
		TextView tv_comment_time;
		TextView tv_comment_content;
		Button btn_comment_order_detail;
	}

	public void initView(View convertView) {

		sw_list = (RefreshLayout) convertView
				.findViewById(R.id.sw_list_seller_detail_comment_item);
		sw_list.setOnRefreshListener(this);// 刷新
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);

		commentListView = (ListView) convertView
				.findViewById(R.id.lv_pinglun_seller_detail_comment_item);
		// Applies a fixed resource id as the list selector.
		commentListView.setSelector(2130837677);
		commentListAdapter = new CommentListAdapter();
		commentListAdapter.setData(commentList);
		commentListView.setAdapter(commentListAdapter);

		rl_list = (RelativeLayout) convertView
				.findViewById(R.id.rl_list_seller_detail_comment_item);
		ll_no_data = (LinearLayout) convertView
				.findViewById(R.id.ll_no_data_seller_comment_item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * Holds a reference to the list given through setData. getCount reports 0 until one is set.
	 */
	public class CommentListAdapter extends BaseAdapter {
		List<UserModel> mCommentList;

		@Override
		public int getCount() {
			return mCommentList != null ? mCommentList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mCommentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row's model is final so the button's click handler below can read it.
			final UserModel model = mCommentList.get(position);
			if (convertView == null) {
				commentViewHolder = new CommentViewHolder();
				convertView = myActivity.inflater.inflate(
						R.layout.seller_details_comment_item_list_item, null);
				commentViewHolder.iv_comment_usericon = (ImageView) convertView
						.findViewById(R.id.iv_ping_icon);
				commentViewHolder.tv_comment_username = (TextView) convertView
						.findViewById(R.id.tv_pinglun_username);
				commentViewHolder.tv_comment_time = (TextView) convertView
						.findViewById(R.id.tv_pinglun_time);
				commentViewHolder.tv_comment_content = (TextView) convertView
						.findViewById(R.id.tv_pinglun_neirong);
				commentViewHolder.btn_comment_order_detail = (Button) convertView
						.findViewById(R.id.btn_ping_order_detail);
				convertView.setTag(commentViewHolder);
			} else {
				commentViewHolder = (CommentViewHolder) convertView.getTag();
			}
			commentViewHolder.tv_comment_username.setText(model.getName());
			commentViewHolder.tv_comment_time.setText(TimeUtils
					.formatChineseMonthDay(model.getCommenttime()));
			commentViewHolder.tv_comment_content.setText(model.getCommentdesc());
			ImageLoader.getInstance().displayImage(model.getThumb(),
					commentViewHolder.iv_comment_usericon, commentListOptions,
					null);
			// The listener is set again on every bind, so a recycled row's button opens the order
			// of its current model, passed as "order_id".
			commentViewHolder.btn_comment_order_detail
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("order_id", model.getOrderId());
							intent.putExtras(bundle);
							intent.setClass(myActivity,
									OrderDetailActivity.class);
							startActivity(intent);
						}
					});
			return convertView;
		}

		public void setData(List<UserModel> mCommentList) {
			// Keeps the caller's list itself, so later changes to that list show after
			// notifyDataSetChanged.
			this.mCommentList = mCommentList;
		}
	}

	@Override
	public void onRefresh() {
		requestOrderList(0);
	}

	/***
	 * 加载更多 LoadListener接口方法
	 */
	@Override
	public void onLoad() {
		requestOrderList(1);
	}

	/**
	 * A loadType of 0 reloads from page 1 and 1 fetches the next page. A load-more is skipped when
	 * the list size is not a multiple of PAGE_SIZE, because the last page came back short. With a
	 * page size of 10, 23 rows stop paging, while 20 rows request page 3.
	 */
	private void requestOrderList( final int loadType) {
		if (loadType == 1 && commentList.size() > 0
				&& commentList.size() % AppConstants.PAGE_SIZE != 0) {
			sw_list.setLoading(false);
			sw_list.setRefreshing(false);
		} else {
			if (loadType == 1) {
				commentListPage++;
			} else if (loadType == 0) {
				commentListPage = 1;
			}
			jsonHelpManager.jsonHelper.requestCommentList(1079, true,
					commentListPage, AppConstants.PAGE_SIZE, commentItemType, userModel.getId(),
					new UserListCallback() {

						@Override
						public void getJsonData(int action, int actionSub,
								 List<UserModel> serverResponse, String message) {
							// Skips all view updates once the activity is closing.
							if (!myActivity.isFinishing()) {
								if (serverResponse != null
										&& serverResponse.size() > 0) {
									ll_no_data.setVisibility(View.GONE);
									if (actionSub == 1) {
										commentList.addAll(serverResponse);
									} else if (actionSub == 0) {
										commentList.clear();
										// The cleared list is dropped for the reply object, and
										// the adapter still holds the old one until flushOrderList
										// calls setData.
										commentList = serverResponse;
									}
									flushOrderList();
								} else {
									// A null or empty reply leaves the current list unchanged. The
									// no-data view shows unless a load-more found nothing after loaded rows.
									if (loadType != 1 || commentList.isEmpty())
									ll_no_data.setVisibility(View.VISIBLE);
									if (loadType == 1) {
										// Rolls the counter back so the next load-more asks for
										// the same page again.
										commentListPage--;
									}
								}
								// Stops both spinners on every reply path.
								sw_list.setLoading(false);
								sw_list.setRefreshing(false);
							}
						}
					}, loadType);
		}
	}

	/**
	 * Must be called before the fragment is created, since onCreate already requests with
	 * userModel.getId(); a tab restored from saved state sets itself. Returns this for chaining.
	 */
	public SellerCommentItemFragment setType(int type, UserModel userModel) {
		this.commentItemType = type;
		this.userModel = userModel;
		return this;
	}

	/**
	 * Only called after a non-empty reply, so commentList.get(0) always has an element here.
	 */
	final void flushOrderList() {

		commentListAdapter.setData(commentList);
		commentListAdapter.notifyDataSetChanged();

		// The hosting activity can pick this up with the "com.action.sellercomment" action. It
		// carries the tab index and the first comment's model.
		Intent intent = new Intent("com.action.sellercomment");
		intent.putExtra("tab_index", commentItemType);
		intent.putExtra("userModel", commentList.get(0));
		myActivity.sendBroadcast(intent);
		
		sw_list.setLoading(false);
		sw_list.setRefreshing(false);

	}

}
