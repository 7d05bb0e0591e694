/*
 * Builds and refreshes a home screen of shows, banners and ticket offers for a chosen city.
 * onCreate requests index data, and each response is passed to flushIndexInfo; when there is no
 * network, a cached JSON copy is rendered instead. flushIndexInfo fills a banner pager, four entry
 * images, rows of hot projects, transfer tickets and new sellers, and an activity block with a
 * countdown. A Timer posts the fragment's own run() to the UI thread every five seconds to advance
 * the banner. BannerAdapter maps its near-endless page positions onto the banner list by modulo
 * DEFAULT_BANNER_SIZE, and a TimeCount thread feeds countdown strings to mHandler once a second.
 * onDestroy cancels the timer, interrupts the countdown and clears pending handler messages.
 */
package com.obladex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.activity.ActivityDetailActivity;
import com.obladex.activity.ActivityListActivity;
import com.obladex.activity.AuctionActivity;
import com.obladex.activity.AuctionDetailActivity;
import com.obladex.activity.BarCodeScanActivity;
import com.obladex.activity.HotActivity;
import com.obladex.activity.IndexAreaSearchActivity;
import com.obladex.activity.IndexSearchActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.MainActivity;
import com.obladex.activity.NiceTicketListActivity;
import com.obladex.activity.SellerTicketListActivity;
import com.obladex.activity.ShakeTicketActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.activity.TurnTicketDetailActivity;
import com.obladex.activity.TurnTicketListActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.IndexInfoCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.InsideViewPager;
import com.obladex.custom.view.ObservableScrollView;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.custom.view.ScrollOrientationListener;
import com.obladex.holder.ViewHolder;
import com.obladex.model.ActivityInfoModel;
import com.obladex.model.ActivityModel;
import com.obladex.model.ImgCarouselModel;
import com.obladex.model.IndexInfoModel;
import com.obladex.model.NewItemsModel;
import com.obladex.model.ProjectModel;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.model.TransferTicketModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.NetworkUtils;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own refresh, click and scroll listener; the Runnable interface is the banner-advance
 * step that PageTimerTask posts to the UI thread.
 */
public class IndexNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, ScrollOrientationListener, Runnable {

	/**
	 * Host activity, taken in onCreate; its inflater builds every list row and its runOnUiThread
	 * carries the banner timer ticks, so both need onCreate to have run first.
	 */
	MainActivity myActivity;

	LinearLayout indexContentView;

	// 自定义圆点指示器
	private ImageView[] dots;

	/**
	 * Entry images whose pictures come from the response's ActivityInfoModel; taps on them are
	 * routed by id through onClick.
	 */
	ImageView iv_header_auction, iv_header_transfer, iv_header_robticket, iv_header_shaketicket;

	ImageView iv_header_hotprojects_titile_more;

	/**
	 * Hot-project row container, emptied and refilled on every flush.
	 */
	LinearLayout ll_header_hotprojects_list;

	/**
	 * New-seller row container, emptied and refilled on every flush.
	 */
	LinearLayout ll_header_new_list;

	/**
	 * Transfer-ticket row container; it lives in the main layout, not in listHead, and is emptied
	 * and refilled on every flush.
	 */
	LinearLayout ll_header_transfer_ticket;

	/**
	 * Loading dialog, created once in initData; it is dismissed when a response arrives and shown
	 * again when the city changes or the scanner opens.
	 */
	CustomProgressDialog customProgressDialog;

	// 广告视图
	InsideViewPager mViewPager;

	// 导航栏
	RelativeLayout rl_main_layout;

	// header活动标题
	TextView tv_header_hotprojects_titile, tv_header_new_titile;

	ImageView iv_listheader_activity_img;

	ImageView iv_listheader_auction_img;

	TextView tv_header_hotprojects_titile_more;

	CommonAdapter hotprojectsAdapter;

	TextView tv_main_left;

	TextView tv_main_search_text;

	TextView tv_more;

	/**
	 * Name of the most recent activity that was present in a model; it is sent as the
	 * "activity_name" extra when the activity header is tapped.
	 */
	String activity_name;

	/**
	 * Set only from a network response, never from cached data, so banner taps and activity-header
	 * taps can tell whether live data has been loaded.
	 */
	IndexInfoModel indexInfoModel;

	DisplayImageOptions adImgListOptions;
	private DisplayImageOptions newImgListOptions, auctionImgListOptions, hotImgListOptions, transferImgListOptions,
			userImgListOptions, activityImgListOptions, activityModelOptions;
	/**
	 * One listener shared by every image load, so the first-display fade-in is tracked across all
	 * rows and banners.
	 */
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Empty until the city picker returns a result; every index request sends the current value.
	 */
	String cityId = "";

	/**
	 * Shown in the left title; a name picked in the city picker is cut to three characters plus
	 * "..." before it is stored here.
	 */
	String cityname = "";

	/**
	 * Count of real banners, starting at five to match the five indicator dots and replaced by the
	 * list size on each flush; it is the modulus for pager positions and the page the pager jumps
	 * to from position 0.
	 */
	int DEFAULT_BANNER_SIZE = 5;

	/**
	 * Pull-to-refresh container; its spinner is stopped both in the request callback and in
	 * flushIndexInfo.
	 */
	RefreshLayout rfl_index_list;

	/**
	 * Scroll view that hosts listHead and reports scrolling back to this fragment.
	 */
	ObservableScrollView mIndexScrollView;
	RelativeLayout rl_listheader_auction_layout;

	TextView tv_index_auction_proprice;

	ImageView iv_index_auction_proimg;

	/**
	 * Becomes true when a flush brings a banner count different from the previous one.
	 */
	private boolean isViewPagerSizeChange = false;

	// 广告数据
	private List<ImgCarouselModel> shuffingsList;

	/**
	 * Created in initView and reused by flushIndexInfo, which only swaps in new data.
	 */
	private BannerAdapter mBannerAdapter;

	/**
	 * Current pager position, written by onPageScrolled and incremented by run(), so automatic
	 * advance continues from wherever the user swiped to.
	 */
	int mViewPagerPosition = 0;

	/**
	 * Header layout inflated in initView; it holds the banner, dots, entry images, row containers
	 * and activity block, and is added into the scroll view.
	 */
	private View listHead;

	/**
	 * Countdown text views, looked up again on each flush; mHandler writes the day, hour, minute
	 * and second parts into them.
	 */
	TextView tv_activitylist_day, tv_activitylist_hour, tv_activitylist_minute, tv_activitylist_second;

	/**
	 * Countdown thread, started at most once per fragment, so later refreshes keep the running
	 * countdown instead of starting another; onDestroy interrupts it.
	 */
	Thread thread;
	// 拍卖倒计时时间
	TextView tv_auctiondetail_endtime_day, tv_auctiondetail_endtime_hour, tv_auctiondetail_endtime_minute,
			tv_auctiondetail_endtime_second;

	/**
	 * Sets up image options and the dialog, fires the first request, and schedules the banner
	 * timer.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (MainActivity) getActivity();
		initData();
		// First tick after 5000 ms, then every 5000 ms, until onDestroy cancels the timer.
		mTimer.schedule(mTimerTask, 5000, 5000);
	}

	/**
	 * Inflates and wires the views; offline, it renders the cached copy at once, otherwise the
	 * screen stays empty until the request answers.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_index_newlayout, container, false);
		initView(mView);
		// 做一个本地缓存处理，如果没有网络的话
		if (!NetworkUtils.isNetworkConnected(myActivity)) {
			String cacheData = PreferenceUtils.getStringPreference(myActivity.getApplicationContext(), "CacheData",
					"indexData", "");
			// An empty string is the default for the preference, so it means nothing has been
			// cached yet.
			if (cacheData != null && !"".equals(cacheData)) {
				flushIndexInfo(JSON.parseObject(cacheData, IndexInfoModel.class));
			}
		}
		return mView;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Renders one IndexInfoModel into the header views; it is called with live responses and with
	 * cached data alike, so each section is rebuilt from scratch.
	 */
	@SuppressLint("NewApi")
	final void flushIndexInfo(IndexInfoModel model) {
		tv_main_left.setText(cityname);
		tv_main_search_text.setHint(model.getSearch_text());
		// The spinner is stopped here too, because the offline branch of onRefresh calls this
		// method directly with no request callback.
		rfl_index_list.setRefreshing(false);
		List<TicketModel> hotprojectsList = new ArrayList<TicketModel>();
		List<NewItemsModel> newitemsList = new ArrayList<NewItemsModel>();
		List<TransferTicketModel> transferticketsList = new ArrayList<TransferTicketModel>();
		newitemsList.clear();
		hotprojectsList.clear();
		transferticketsList.clear();
		// 每次刷新都会调用此方法，所以每次请求都要将列表清空
		if (ll_header_hotprojects_list != null) {
			ll_header_hotprojects_list.removeAllViews();
		}
		if (ll_header_new_list != null) {
			ll_header_new_list.removeAllViews();
		}
		if (ll_header_transfer_ticket != null) {
			ll_header_transfer_ticket.removeAllViews();
		}
		// Banners are replaced only when the list has items; an empty or missing list leaves the
		// previous banners showing.
		if (model.getShuffingsList() != null && model.getShuffingsList().size() > 0) {
			shuffingsList = model.getShuffingsList();
			// 判断viewpager的大小是否改变了
			if (shuffingsList.size() != DEFAULT_BANNER_SIZE) {
				isViewPagerSizeChange = true;
			} else {
				isViewPagerSizeChange = false;
			}
			// For example, three banners set the size to 3, so pager position 7 shows banner 7 % 3
			// = 1.
			DEFAULT_BANNER_SIZE = shuffingsList.size();
			// initView has normally created the adapter already, so this branch usually just hands
			// over the new data.
			if (mBannerAdapter == null) {
				mBannerAdapter = new BannerAdapter(IndexNewFragment.this, myActivity);
				// 加载顶部大图的viewpager
				if (mViewPager != null) {
					mViewPager.setAdapter(mBannerAdapter);
				}
			}
			// The adapter keeps this same list, and notifyDataSetChanged makes the pager rebuild
			// its pages from it.
			mBannerAdapter.setData(shuffingsList);
			// 刷新数据
			mBannerAdapter.notifyDataSetChanged();
		}
		// Entry images keep their placeholder from activityImgListOptions when the URL is empty or
		// the load fails.
		if (model.getActivityInfoModel() != null) {
			ActivityInfoModel activityInfoModel = model.getActivityInfoModel();
			ImageLoader.getInstance().displayImage(activityInfoModel.getTransfer_ticket_image(), iv_header_transfer,
					activityImgListOptions, animateFirstListener);
			ImageLoader.getInstance().displayImage(activityInfoModel.getAuction_image(), iv_header_auction,
					activityImgListOptions, animateFirstListener);
			ImageLoader.getInstance().displayImage(activityInfoModel.getNice_ticket_image(), iv_header_robticket,
					activityImgListOptions, animateFirstListener);
			ImageLoader.getInstance().displayImage(activityInfoModel.getShake_image(), iv_header_shaketicket,
					activityImgListOptions, animateFirstListener);
		}

		// 所有热门的票
		hotprojectsList = model.getHotprojectsList();

		// One inflated row per hot project, each opening that project's detail page when tapped.
		if (hotprojectsList != null && hotprojectsList.size() > 0) {
			for (int i = 0; i < hotprojectsList.size(); i++) {
				final TicketModel ticketModel = hotprojectsList.get(i);
				View view = myActivity.inflater.inflate(R.layout.item_index_hot_layout, null);
				ImageView iv_item_hot_list_img = (ImageView) view.findViewById(R.id.iv_item_hot_list_img);
				TextView tv_item_hot_list_price = (TextView) view.findViewById(R.id.tv_item_hot_list_price);
				// A null low price shows as 0; the leading "" makes the argument text, so setText
				// never treats the number as a resource id.
				tv_item_hot_list_price.setText("" + (ticketModel.getLow_price() == null ? 0 : ticketModel.getLow_price()));
				Log.i("devlog", "ticketModel.getTicketthumb()===" + ticketModel.getTicketthumb());
				ImageLoader.getInstance().displayImage(ticketModel.getHorizontal_image(), iv_item_hot_list_img,
						hotImgListOptions, animateFirstListener);
				ll_header_hotprojects_list.addView(view);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						toShowInfoActivity(ticketModel);
					}
				});
			}

		}

		/** 活动数据 */
		ActivityModel activityModel = model.getActivityModel();
		// With no activity in the model, the name from an earlier flush is kept.
		if (activityModel != null) {
			activity_name = activityModel.getActivity_name();
		}
		// The header opens the activity detail through onClick, which reads indexInfoModel rather
		// than the model passed in here.
		LinearLayout ll_activitylist_header = (LinearLayout) listHead.findViewById(R.id.ll_activitylist_header);
		ll_activitylist_header.setOnClickListener(this);
		TextView tv_activitylist_name = (TextView) listHead.findViewById(R.id.tv_activitylist_name);
		TextView tv_activitylist_part = (TextView) listHead.findViewById(R.id.tv_activitylist_part);
		ImageView iv_activitylist_img = (ImageView) listHead.findViewById(R.id.iv_activitylist_img);
		LinearLayout ll_activity_time = (LinearLayout) listHead.findViewById(R.id.ll_activity_time);
		LinearLayout ll_activitylist_starttime = (LinearLayout) listHead.findViewById(R.id.ll_activitylist_starttime);
		TextView tv_starttime = (TextView) listHead.findViewById(R.id.tv_starttime);

		ImageView iv_listheader_activity_img = (ImageView) listHead.findViewById(2131165238);

		// These fields are reassigned on every flush, so mHandler always writes into the views of
		// the current header.
		tv_activitylist_day = (TextView) listHead.findViewById(R.id.tv_activitylist_day);
		tv_activitylist_hour = (TextView) listHead.findViewById(R.id.tv_activitylist_hour);
		tv_activitylist_minute = (TextView) listHead.findViewById(R.id.tv_activitylist_minute);
		tv_activitylist_second = (TextView) listHead.findViewById(R.id.tv_activitylist_second);
		if (activityModel != null) {
			tv_activitylist_name.setText(activityModel.getActivity_name());
			tv_activitylist_part.setText(activityModel.getPartcipants_nums() + "");
			// Status "1" (not started) shows the start time, "2" (running) shows the countdown,
			// and any other value hides both time blocks.
			if ("1".equals(activityModel.getStatus())) {
				iv_activitylist_img.setImageResource(R.drawable.textactivity1);
				ll_activity_time.setVisibility(View.GONE);
				ll_activitylist_starttime.setVisibility(View.VISIBLE);
				tv_starttime.setText(TimeUtils.formatShortDateTime(activityModel.getStart_time()));
			} else if ("2".equals(activityModel.getStatus())) {
				iv_activitylist_img.setImageResource(R.drawable.textactivity2);
				ll_activity_time.setVisibility(View.VISIBLE);
				ll_activitylist_starttime.setVisibility(View.GONE);
				// Seconds left are measured against the server time sent in the response, so the
				// countdown does not depend on the device clock.
				int activity_TimeLen = TimeUtils.secondsBetween(activityModel.getEnd_time(),
						activityModel.getServer_time());

				if (activity_TimeLen > 0) {
					// Only the first running activity starts a countdown; later flushes leave the
					// existing thread counting.
					if (thread == null) {
						thread = new Thread(new TimeCount(activity_TimeLen));
						thread.start();
					}
				} else {
					// With zero or negative time left, every field shows 00 and no thread is
					// started.
					tv_activitylist_day.setText("00");
					tv_activitylist_hour.setText("00");
					tv_activitylist_minute.setText("00");
					tv_activitylist_second.setText("00");
				}
			} else {
				iv_activitylist_img.setImageResource(R.drawable.textactivity3);
				ll_activity_time.setVisibility(View.GONE);
				ll_activitylist_starttime.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(activityModel.getActivity_image(), iv_listheader_activity_img,
					activityModelOptions, animateFirstListener);
		}

		// One row per transfer offer, each opening the transfer detail page with its ticket id.
		if (model.getTransferticketsList() != null && model.getTransferticketsList().size() > 0) {
			transferticketsList = model.getTransferticketsList();
			for (int i = 0; i < transferticketsList.size(); i++) {
				final TransferTicketModel transferTicketModel = transferticketsList.get(i);
				View view = myActivity.inflater.inflate(R.layout.item_transferticket_list_layout, null);

				ImageView iv_item_transferticket_list_type = (ImageView) view
						.findViewById(R.id.iv_item_transferticket_list_type);
				// 用户认证图标
				ImageView iv_item_transferticket_list_authenticate = (ImageView) view
						.findViewById(R.id.iv_item_transferticket_list_authenticate);
				// 用户头像
				ImageView iv_item_transferticket_list_icon = (ImageView) view
						.findViewById(R.id.iv_item_transferticket_list_icon);
				// vip用户的评星
				RatingBar rb_setting_rank_star = (RatingBar) view.findViewById(R.id.rb_setting_rank_star);
				// 用户的昵称
				TextView tv_item_transferticket_list_nickname = (TextView) view
						.findViewById(R.id.tv_item_transferticket_list_nickname);
				// 发布的时间
				TextView tv_item_transferticket_list_time = (TextView) view
						.findViewById(R.id.tv_item_transferticket_list_time);
				// 票数量
				TextView tv_item_transferticket_list_ticketcount = (TextView) view
						.findViewById(R.id.tv_item_transferticket_list_ticketcount);
				// 场次名称
				TextView tv_item_transferticket_list_title = (TextView) view
						.findViewById(R.id.tv_item_transferticket_list_title);
				// 转让金额
				TextView tv_item_transferticket_list_price = (TextView) view
						.findViewById(R.id.tv_item_transferticket_list_price);
				// 状态判断
				if ("1".equals(transferTicketModel.getTransfer_ticket_type())) {
					// Type "1" hides the type tag and "2" shows it; any other value leaves the
					// layout's default visibility.
					iv_item_transferticket_list_type.setVisibility(View.GONE);
				} else if ("2".equals(transferTicketModel.getTransfer_ticket_type())) {
					iv_item_transferticket_list_type.setVisibility(View.VISIBLE);
				}
				// Seller status "0" hides the verified badge and "1" shows it.
				if (transferTicketModel.getSeller_status().equals("0")) {
					iv_item_transferticket_list_authenticate.setVisibility(View.GONE);
				} else if (transferTicketModel.getSeller_status().equals("1")) {
					iv_item_transferticket_list_authenticate.setVisibility(View.VISIBLE);
				}
				ImageLoader.getInstance().displayImage(transferTicketModel.getUser_image(),
						iv_item_transferticket_list_icon, transferImgListOptions, animateFirstListener);
				// The star value is boxed as a Float and unboxed to the float that RatingBar
				// expects.
				rb_setting_rank_star.setRating(new Float(transferTicketModel.getStar()));
				tv_item_transferticket_list_nickname.setText(transferTicketModel.getNickname());
				tv_item_transferticket_list_time.setText(TimeUtils.formatShortDateTime(transferTicketModel
						.getPublish_time()));
				tv_item_transferticket_list_ticketcount.setText(transferTicketModel.getQuantity());
				tv_item_transferticket_list_title.setText(transferTicketModel.getProject_name());
				tv_item_transferticket_list_price.setText(transferTicketModel.getPrice() + "");
				ll_header_transfer_ticket.addView(view);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(myActivity, TurnTicketDetailActivity.class);
						intent.putExtra("ticket_id", transferTicketModel.getTicket_id());
						startActivity(intent);
					}
				});
			}

		}
		// 设置新上listheader
		tv_header_new_titile.setText(model.getNew_title());
		if (newitemsList != null) {
			newitemsList = model.getNewitemsList();
		}
		if (newitemsList != null && newitemsList.size() > 0) {
			for (int i = 0; i < newitemsList.size(); i++) {
				final NewItemsModel newModel = newitemsList.get(i);
				View view = myActivity.inflater.inflate(R.layout.item_index_seller_layout, null);
				// Rows wrap their content with zero margins inside the new-seller container.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				param.setMargins(0, 0, 0, 0);
				view.setLayoutParams(param);
				// 卖家头像
				ImageView iv_seller_list_avatar = (ImageView) view.findViewById(R.id.iv_seller_list_avatar);
				// 卖家认证
				ImageView iv_seller_list_authentication = (ImageView) view
						.findViewById(R.id.iv_seller_list_authentication);
				// 卖家评论星
				RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rb_setting_rank_star);
				// 卖家名字
				TextView tv_item_seller_list_name = (TextView) view.findViewById(R.id.tv_item_seller_list_name);
				// 卖家票张数
				TextView tv_seller_list_ticketnum = (TextView) view.findViewById(R.id.tv_seller_list_ticketnum);
				// Seller status "0" hides the verification icon and "1" shows it; other values
				// leave the default.
				if ("0".equals(newModel.getSeller_status())) {
					iv_seller_list_authentication.setVisibility(View.GONE);
				} else if ("1".equals(newModel.getSeller_status())) {
					iv_seller_list_authentication.setVisibility(View.VISIBLE);
				}
				ratingBar.setRating(new Float(newModel.getSeller_star()));
				ImageLoader.getInstance().displayImage(newModel.getSeller_image(), iv_seller_list_avatar,
						userImgListOptions, animateFirstListener);
				tv_item_seller_list_name.setText(newModel.getSeller_name());
				// The quantity is turned into text so setText does not take it as a resource id.
				tv_seller_list_ticketnum.setText("" + newModel.getSell_ticket_quantity() + "");
				ll_header_new_list.addView(view);
				// The tapped seller's whole model is passed on to the seller ticket list.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						toSellerTicketListActivity(newModel);
					}
				});

			}

		}
	}

	/**
	 * Image options and the dialog must exist before the request, because its callback dismisses
	 * the dialog and renders images.
	 */
	private void initData() {
		initImageLoader();
		if (customProgressDialog == null) {
			customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		}
		requestIndexInfo();
	}

	/**
	 * 实例化图片异步加载
	 */
	private void initImageLoader() {
		// Each options set shows its placeholder for an empty URI and on failure, and caches both
		// in memory and on disk.
		this.adImgListOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.index_back_ad)
				.showImageOnFail(R.drawable.index_back_ad).cacheInMemory(true).cacheOnDisc(true).build();
		this.hotImgListOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.index_back_ad)
				.showImageOnFail(R.drawable.index_back_ad).cacheInMemory(true).cacheOnDisc(true).build();
		this.userImgListOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bn)
				.showImageOnFail(R.drawable.bn).cacheInMemory(true).cacheOnDisc(true).build();
		this.activityImgListOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ac1)
				.showImageOnFail(R.drawable.ac1).cacheInMemory(true).cacheOnDisc(true).build();
		this.auctionImgListOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.index_back_ad)
				.showImageOnFail(R.drawable.index_back_ad).cacheInMemory(true).cacheOnDisc(true).build();
		this.newImgListOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.index_back_ad)
				.showImageOnFail(R.drawable.index_back_ad).cacheInMemory(true).cacheOnDisc(true).build();
		this.transferImgListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.user_icon_default).showImageOnFail(R.drawable.user_icon_default)
				.cacheInMemory(true).cacheOnDisc(true).build();
		this.activityModelOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.index_back_ad)
				.showImageOnFail(R.drawable.index_back_ad).cacheInMemory(true).cacheOnDisc(true).build();

	}

	/***
	 * intent跳转
	 */
	private void jumpActivityDetailActivity(Intent intent, ActivityModel model) {
		// The detail URL gets the activity id and the current user's id as query parameters, so a
		// logged-in user must be present.
		String activity_detail_url = model.getActivity_detail_url() + "?activity_id=" + model.getActivity_id()
				+ "&user_id=" + MyApplication.getInstance().currentUser.getId();
		String activity_image = model.getActivity_image();
		Bundle bundle = new Bundle();
		bundle.putString("activity_url", activity_detail_url);
		bundle.putString("image_url", activity_image);
		intent.putExtras(bundle);
		intent.setClass(myActivity, ActivityDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * Sends the current cityId; the callback stops the spinner, dismisses the dialog, renders the
	 * model and caches it.
	 */
	private void requestIndexInfo() {
		jsonHelpManager.jsonHelper.requestIndexInfo(1089, true, cityId, new IndexInfoCallback() {
			@Override
			public void getJsonData(int rc, IndexInfoModel indexModel, String msg) {
				rfl_index_list.setRefreshing(false);
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();
				}
				if (indexModel != null) {
					indexInfoModel = indexModel;
					flushIndexInfo(indexModel);
					// 将数据缓存下来
					PreferenceUtils.putStringPreference(myActivity.getApplicationContext(), "CacheData", "indexData",
							JSON.toJSONString(indexInfoModel));
				} else {
					AppUtils.showToast(myActivity, "");
				}
			}
		});
	}

	// 显示当前的指示图
	final void setIndicator(int position) {
		// Maps any pager position onto a dot; for example position 12 with five banners lights dot
		// 12 % 5 = 2.
		int selectItems = position % (DEFAULT_BANNER_SIZE);
		// The dot is set only when there are at least as many dots as banners, so the index cannot
		// run past the array.
		if (dots.length >= DEFAULT_BANNER_SIZE) {
			for (int i = 0; i < DEFAULT_BANNER_SIZE; i++) {
			}
			dots[selectItems].setImageResource(R.drawable.page_indicator_focused);
		}
	}

	/**
	 * 外接轮播广告跳转
	 */
	public void adImgIntent(ImgCarouselModel model) {
		Intent intent = new Intent();
		if ("1".equals(model.getLinkType())) {
			// The URL is trimmed so that stray whitespace from the data does not break Uri
			// parsing.
			Uri content_url = Uri.parse(model.getLinkUrl().trim()); // Web页面
			intent = new Intent(Intent.ACTION_VIEW, content_url);
			startActivity(intent);
		} else if ("2".equals(model.getLinkType())) {
			TicketModel ticketModel = new TicketModel();
			ticketModel.setProId(model.getProject_id());
			// Only the project id is carried over; toShowInfoActivity reads nothing else from the
			// model.
			toShowInfoActivity(ticketModel);
		} else if ("3".equals(model.getLinkType())) {
			// 拍卖
			String token = MyApplication.getInstance().token;
			// Auctions need a non-empty login token; without one, the login screen opens instead.
			if (token != null && !"".equals(token)) {
				TicketModel ticket = new TicketModel();
				ticket.setProject_name(model.getProject_name());
				ticket.setTicketthumb(model.getProject_image());
				ticket.setVenuename(model.getVenue_name());
				ticket.setId(model.getProject_id());
				SeatModel seatModel = new SeatModel();
				seatModel.setAuction_ticket_id(model.getAuction_ticket_id());
				toAuctionDetail(ticket, seatModel);
			} else {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			}

		} else if ("4".equals(model.getLinkType())) {
			String token = MyApplication.getInstance().token;
			if (token != null && !"".equals(token)) {
				// The page URL is built from the activity id and the logged-in user's id.
				String activity_detail_url = "http://m.showhub.example/activity/detail.do?activity_id="
						+ model.getActivity_id() + "&user_id=" + MyApplication.getInstance().currentUser.getId();
				Logger.logInfo("ff", "detail url" + activity_detail_url);

				Bundle bundle = new Bundle();
				bundle.putString("activity_name", model.getActivity_name());
				bundle.putString("activity_url", activity_detail_url);
				bundle.putString("image_url", model.getImgUrl());
				intent.putExtras(bundle);
				intent.setClass(myActivity, ActivityDetailActivity.class);
				startActivity(intent);
			} else {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			}
		}
	}
	/***
	 * 初始化view
	 */
	public void initView(View mView) {

		rl_main_layout = (RelativeLayout) mView.findViewById(R.id.rl_main_layout);

		tv_main_left = (TextView) mView.findViewById(R.id.tv_main_left);
		tv_main_left.setOnClickListener(this);
		ImageView iv_custom_header_app = (ImageView) mView.findViewById(R.id.iv_custom_header_app);
		iv_custom_header_app.setVisibility(View.VISIBLE);
		iv_custom_header_app.setOnClickListener(this);
		tv_main_search_text = (TextView) mView.findViewById(R.id.tv_main_search_text);
		tv_main_search_text.setOnClickListener(this);
		listHead = myActivity.inflater.inflate(R.layout.listheader_index_layout, null);
		// 自定义圆点指示器
		dots = new ImageView[] { (ImageView) listHead.findViewById(R.id.page_indicator_view0),
				(ImageView) listHead.findViewById(R.id.page_indicator_view1),
				(ImageView) listHead.findViewById(R.id.page_indicator_view2),
				(ImageView) listHead.findViewById(R.id.page_indicator_view3),
				(ImageView) listHead.findViewById(R.id.page_indicator_view4) };

		// 广告视图
		mViewPager = (InsideViewPager) listHead.findViewById(R.id.iv_index_banner);

		// 加载顶部大图的viewpager
		mBannerAdapter = new BannerAdapter(IndexNewFragment.this, myActivity);
		// Setting the adapter triggers finishUpdate, which moves the pager off position 0.
		mViewPager.setAdapter(mBannerAdapter);
		mViewPager.setOnPageChangeListener(mBannerAdapter);
		tv_header_hotprojects_titile = (TextView) listHead.findViewById(R.id.tv_header_hotprojects_titile);

		tv_header_new_titile = (TextView) listHead.findViewById(R.id.tv_header_new_titile);

		iv_listheader_activity_img = (ImageView) listHead.findViewById(R.id.iv_listheader_activity_img);

		iv_listheader_auction_img = (ImageView) listHead.findViewById(R.id.iv_listheader_auction_img);
		tv_header_hotprojects_titile_more = (TextView) listHead.findViewById(R.id.tv_header_hotprojects_titile_more);

		iv_listheader_activity_img.setOnClickListener(this);
		iv_listheader_auction_img.setOnClickListener(this);
		tv_header_hotprojects_titile_more.setOnClickListener(this);
		iv_header_auction = (ImageView) listHead.findViewById(R.id.iv_header_auction);

		iv_header_transfer = (ImageView) listHead.findViewById(R.id.iv_header_transfer);

		iv_header_robticket = (ImageView) listHead.findViewById(R.id.iv_header_robticket);

		iv_header_shaketicket = (ImageView) listHead.findViewById(R.id.iv_header_shaketicket);

		// 添加点击事件
		iv_header_auction.setOnClickListener(this);
		iv_header_transfer.setOnClickListener(this);
		iv_header_robticket.setOnClickListener(this);
		iv_header_shaketicket.setOnClickListener(this);
		// 获取所有的热门商品列表
		ll_header_hotprojects_list = (LinearLayout) listHead.findViewById(R.id.ll_header_hotprojects_list);

		// 获取所有的新商品列表
		ll_header_new_list = (LinearLayout) listHead.findViewById(R.id.ll_header_new_list);
		// Pulling down calls onRefresh.
		rfl_index_list = (RefreshLayout) mView.findViewById(R.id.rfl_index_list);
		rfl_index_list.setOnRefreshListener(this);
		rfl_index_list.setColorSchemeResources(AppConstants.REFRESH_COLOR_SCHEME);

		mIndexScrollView = (ObservableScrollView) mView.findViewById(R.id.index_scrollview);
		// 添加滚动监听
		mIndexScrollView.attach(this, rl_main_layout);
		// 绑定头
		mIndexScrollView.addView(listHead);

		tv_more = (TextView) mView.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);

		// Looked up in mView rather than listHead, unlike the other row containers.
		ll_header_transfer_ticket = (LinearLayout) mView.findViewById(R.id.ll_header_transfer_ticket);
	}


	/**
	 * Handles the city picker started with request code 4; result code 3 carries the new city,
	 * which is shown and then used to fetch fresh data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4:
			if (resultCode == 3 && data != null) {
				Bundle bundle = data.getExtras();
				cityname = bundle.getString("cityname");
				cityId = bundle.getString("cityid");
				// A five-character name, for example, becomes its first three characters followed
				// by "...".
				if (cityname.length() > 3) {
					cityname = cityname.substring(0, 3) + "...";
				}
				tv_main_left.setText(cityname);
				if (customProgressDialog != null) {
					customProgressDialog.show();
				}
				requestIndexInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches taps by view id. The login token is read once per tap, and several destinations
	 * require it to be non-empty, sending the user to the login screen otherwise.
	 */
	@Override
	public void onClick(View v) {
		String token = MyApplication.getInstance().token;
		Intent intent = new Intent();
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.tv_main_left:// 选择城市
			intent.setClass(myActivity, IndexAreaSearchActivity.class);
			startActivityForResult(intent, 4);
			break;
		case R.id.tv_main_search_text:// 搜索入口
			TrackUtils.trackEvent("HomeCityscreen");
			intent.setClass(myActivity, IndexSearchActivity.class);
			startActivity(intent);
			break;
		// The dialog is shown and dismissed right around startActivity, so it only flashes while
		// the scanner is launched.
		case R.id.iv_custom_header_app:
			TrackUtils.trackEvent("HomeSweep");
			CustomProgressDialog.setLoadingMessage("正在努力打开相机");
			customProgressDialog.show();
			intent.setClass(myActivity, BarCodeScanActivity.class);
			myActivity.startActivity(intent);
			customProgressDialog.dismiss();
			break;
		case R.id.iv_listheader_auction_img:
			if (token != null && !"".equals(token)) {
				intent.setClass(myActivity, AuctionActivity.class);
				startActivity(intent);
			} else {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			}
			break;

		// listheader页面的点击跳转
		case R.id.iv_listheader_activity_img:
		case R.id.ll_activitylist_header:// 点击活动跳转到活动详情页面
			if (token != null && !"".equals(token)) {
				// A page shown from the cache, or sent with no activity, has none to open.
				if (indexInfoModel == null || indexInfoModel.getActivityModel() == null) {
					break;
				}
				TrackUtils.trackEvent("Activitylist");
				// The URL comes from the live model and the current user's id, so it needs a
				// logged-in user.
				String activity_detail_url = indexInfoModel.getActivityModel().getActivity_detail_url() + "?activity_id="
						+ indexInfoModel.getActivityModel().getActivity_id() + "&user_id="
						+ MyApplication.getInstance().currentUser.getId();
				Logger.logInfo("ff", activity_detail_url);
				String activity_image = indexInfoModel.getActivityModel().getActivity_image();
				bundle = new Bundle();
				bundle.putString("activity_name", activity_name);
				bundle.putString("activity_url", activity_detail_url);
				bundle.putString("image_url", activity_image);
				intent.putExtras(bundle);
				intent.setClass(myActivity, ActivityDetailActivity.class);
				startActivity(intent);
			} else {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_header_auction:// 点击拍卖图片详情
			TrackUtils.trackEvent("HomeAuction");
			if (token != null && !"".equals(token)) {
				intent.setClass(myActivity, AuctionActivity.class);
				startActivity(intent);
			} else {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_header_transfer:// 点击转让图片详情
			TrackUtils.trackEvent("HomeTransfertickets");
			intent.setClass(myActivity, TurnTicketListActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_header_robticket:// 点击抢票图片详情
			TrackUtils.trackEvent("HomeGrabtickets");
			intent.setClass(myActivity, NiceTicketListActivity.class);
			startActivity(intent);
			break;
		// The hot section's current title text is passed on as the list page's name.
		case R.id.tv_header_hotprojects_titile_more:// 热门演出更多
			intent.putExtra("name", tv_header_hotprojects_titile.getText().toString());
			intent.setClass(myActivity, HotActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_header_shaketicket:// 点击摇一摇图片详情
			TrackUtils.trackEvent("HomeShake");
			intent.setClass(myActivity, ShakeTicketActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_more:
			if (token != null && !"".equals(token)) {
				TrackUtils.trackEvent("Moreactivities");
				intent.setClass(myActivity, ActivityListActivity.class);
				startActivity(intent);
			} else {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Scroll direction changes are ignored.
	 */
	public void scrollOritention(int oritention) {

	}

	/**
	 * Both models go to the auction detail page as Serializable extras.
	 */
	public void toAuctionDetail(TicketModel ticketModel, SeatModel seatModel) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("ticketModel", ticketModel);
		b.putSerializable("seatModel", seatModel);
		intent.putExtras(b);
		intent.setClass(myActivity, AuctionDetailActivity.class);
		startActivity(intent);
	}

	public void toSellerTicketListActivity(NewItemsModel newModel) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("sellerModel", newModel);
		intent.putExtras(bundle);
		intent.setClass(myActivity, SellerTicketListActivity.class);
		startActivity(intent);
	}

	/**
	 * Only the project id is copied into a new ProjectModel, which goes out under the key
	 * "ticketModel"; the "homehot" event is tracked even when the tap came from a banner.
	 */
	public void toShowInfoActivity(TicketModel ticketModel) {
		TrackUtils.trackEvent("homehot");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		ProjectModel projectModel = new ProjectModel();
		projectModel.setProject_id(ticketModel.getProId());
		bundle.putSerializable("ticketModel", projectModel);
		intent.putExtras(bundle);

		intent.setClass(myActivity, ShowInfoActivity.class);
		startActivity(intent);
	}
	/**
	 * Fades an image in over 500 ms the first time its URI loads; the URI list is static and
	 * synchronized, so later loads of the same URI appear without animation anywhere in the
	 * process.
	 */
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Timer, countdown thread and handler messages are all stopped here, so no tick or countdown
	 * touches views after the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		mTimer.cancel();
		if (thread != null) {
			thread.interrupt();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Online, refetches data; offline, warns the user and renders the cached copy if there is one.
	 */
	@Override
	public void onRefresh() {
		// 判断网络是否正常
		if (NetworkUtils.isNetworkConnected(myActivity)) {
			requestIndexInfo();
		} else {
			AppUtils.showToast(myActivity, getResources().getString(R.string.please_check_network));
			String cacheData = PreferenceUtils.getStringPreference(myActivity.getApplicationContext(), "CacheData",
					"indexData", "");
			if (cacheData != null && !"".equals(cacheData)) {
				flushIndexInfo(JSON.parseObject(cacheData, IndexInfoModel.class));
			} else {
				// With no cache there is no flush to stop the spinner, so it is stopped here.
				rfl_index_list.setRefreshing(false);
			}
		}

	}

	/**
	 * 活动倒计时，每秒通过 Handler 更新界面
	 */
	class TimeCount implements Runnable {
		int mTime = 0;

		int mPosition = 0;

		ActivityModel mModel;

		ViewHolder mViewHolder;
		public TimeCount(int time) {
			mTime = time;
		}

		@Override
		public void run() {
			while (true) {
				if (mTime > 0) {
					mTime--;
					// The handler expects four "|"-separated parts: day, hour, minute and second.
					String msg0 = TimeUtils.formatDuration(mTime);
					Message msg = new Message();
					msg.obj = msg0;
					mHandler.sendMessage(msg);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				} else {
					break;
				}
			}
		}
	}

	/**
	 * A Handler created without a Looper is bound to the thread that builds the fragment, so
	 * handleMessage updates the views there.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String msg0 = (String) msg.obj;
			// A string without "|" is ignored.
			if (msg0.indexOf("|") != -1) {
				// The pipe is escaped because split takes a regular expression.
				String[] temp = msg0.split("\\|");
				tv_activitylist_day.setText(temp[0]);
				tv_activitylist_hour.setText(temp[1]);
				tv_activitylist_minute.setText(temp[2]);
				tv_activitylist_second.setText(temp[3]);
			}
		};
	};

	/**
	 * 定时轮播广告
	 */
	private Timer mTimer = new Timer();

	/**
	 * Passes this fragment to the task, which runs it on the UI thread.
	 */
	private TimerTask mTimerTask = new PageTimerTask(IndexNewFragment.this);

	/**
	 * Runs on the Timer's own thread, so it hands the fragment's run() to runOnUiThread, because
	 * the pager must only be touched on the main thread.
	 */
	static class PageTimerTask extends TimerTask {

		IndexNewFragment mPageTimerTask;

		public PageTimerTask(IndexNewFragment pageTimerTask) {

			mPageTimerTask = pageTimerTask;
		}

		public void run() {
			// 触发主线程开始轮播图片
			mPageTimerTask.myActivity.runOnUiThread(mPageTimerTask);

		}
	}

	/**
	 * Moves the banner one page forward with the pager's default animation.
	 */
	@Override
	public void run() {
		mViewPagerPosition++;
		mViewPager.setCurrentItem(mViewPagerPosition);
	}

	
	/**
	 * Serves banner pages over a practically endless position range, so swiping and auto-advance
	 * never reach an end; each position shows the banner at position % DEFAULT_BANNER_SIZE.
	 */
	static class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

		private LayoutInflater mInflater;

		List<ImgCarouselModel> mShuffingsList = new ArrayList<ImgCarouselModel>();

		IndexNewFragment mIndexNewFragment;

		public BannerAdapter(IndexNewFragment indexNewFragment, Context context) {
			super();
			mIndexNewFragment = indexNewFragment;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page is the view itself, so removing it from the container is all the cleanup
			// needed.
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			// At position 0 the pager jumps, without animation, to DEFAULT_BANNER_SIZE, which maps
			// to banner 0 but leaves room to swipe left; for example, five banners start at page
			// 5.
			if (mIndexNewFragment.mViewPager.getCurrentItem() == 0) {
				final int initPostion = mIndexNewFragment.DEFAULT_BANNER_SIZE;
				mIndexNewFragment.mViewPager.setCurrentItem(initPostion, false/* 去除切屏效果 */);
			}
		}

		@Override
		public int getCount() {
			// Reports Integer.MAX_VALUE pages, so the pager behaves as if it had no end.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Maps the near-endless position onto a real banner; with five banners, page 7 shows
			// banner 2.
			final int current = position % mIndexNewFragment.DEFAULT_BANNER_SIZE;
			View view = mInflater.inflate(R.layout.layout_banner, container, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_imageview);
			// With no data yet, the page shows the empty banner layout with no click handler.
			if (mShuffingsList.size() > 0) {
				final ImgCarouselModel imgModel = mShuffingsList.get(current);

				ImageLoader.getInstance().displayImage(imgModel.getImgUrl(), imageView, mIndexNewFragment.adImgListOptions,
						mIndexNewFragment.animateFirstListener);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Taps act only once a network response has set indexInfoModel; with
						// cached data alone, only a toast appears.
						if (mIndexNewFragment.indexInfoModel != null) {
							TrackUtils.trackEvent("Carousel");
							// 点击进入广告详情
							mIndexNewFragment.adImgIntent(imgModel);
						} else {
							AppUtils.showToast(mIndexNewFragment.myActivity, "");
						}
					}
				});
			}
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The position is recorded during scrolling so the timer's next advance starts from
			// it, and the dot follows at once.
			mIndexNewFragment.mViewPagerPosition = position;
			mIndexNewFragment.setIndicator(mIndexNewFragment.mViewPagerPosition);
		}

		@Override
		public void onPageSelected(int position) {
		}

		public void setData(List<ImgCarouselModel> data) {
			// Stores the given list reference; instantiateItem reads it when pages are created.
			mShuffingsList = data;
		}
	}

}
