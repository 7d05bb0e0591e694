/*
 * Runs the app's home screen: a swipeable banner carousel that a timer advances every five
 * seconds, an activity image, an auction block with a live countdown, and two lists (hot projects
 * and new items) rebuilt from one IndexInfoModel. onCreate sets up image options and starts the
 * timer; onCreateView binds the views and, when there is no network, reads the JSON cached in
 * preferences ("CacheData"/"indexData") and hands it to flushIndexInfo, which fills every section.
 * DEFAULT_BANNER_SIZE is shared by the adapter, the dot indicator and flushIndexInfo.
 * mViewPagerPosition is shared by the timer and the page listener. The countdown runs on a worker
 * thread and reaches the views only through mHandler. initView must run before flushIndexInfo,
 * because flushIndexInfo writes into the views it binds.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.activity.ActivityDetailActivity;
import com.obladex.activity.ActivityListActivity;
import com.obladex.activity.AuctionActivity;
import com.obladex.activity.AuctionDetailActivity;
import com.obladex.activity.BarCodeScanActivity;
import com.obladex.activity.IndexSearchActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.MainActivity;
import com.obladex.activity.NiceTicketListActivity;
import com.obladex.activity.ShakeTicketActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.activity.TicketSeatListActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.IndexInfoCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.InsideViewPager;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.holder.ViewHolder;
import com.obladex.model.ActivityInfoModel;
import com.obladex.model.ActivityModel;
import com.obladex.model.AuctionModel;
import com.obladex.model.ImgCarouselModel;
import com.obladex.model.IndexInfoModel;
import com.obladex.model.NewItemsModel;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.model.UserModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.NetworkUtils;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.TimeUtils;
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

public class IndexFragment extends BaseFragment implements OnRefreshListener,
		OnClickListener, Runnable {

	/**
	 * Number of real banners: it starts at 5 to match the five dot views, and flushIndexInfo
	 * replaces it with the received carousel size. It is the modulus that maps virtual pager
	 * positions to banners.
	 */
	int DEFAULT_BANNER_SIZE = 5;

	/**
	 * One shared listener, so a given image URI fades in only on its first display in any image
	 * view.
	 */
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	DisplayImageOptions adImgListOptions;
	private DisplayImageOptions hotImgListOptions;
	private DisplayImageOptions activityImgListOptions;
	private DisplayImageOptions auctionImgListOptions;
	private DisplayImageOptions newImgListOptions;
	private DisplayImageOptions userImgListOptions;// 用户头像的options
	private List<ImgCarouselModel> shuffingsList;
	private BannerAdapter mBannerAdapter;
	/**
	 * Set by flushIndexInfo when the new carousel count differs from the previous
	 * DEFAULT_BANNER_SIZE.
	 */
	private boolean isViewPagerSizeChange = false;
	/**
	 * Virtual pager index: onPageScrolled overwrites it with the page the user is on, and run()
	 * increments it on each timer tick. It grows without wrapping; only the modulo turns it into a
	 * banner index.
	 */
	int mViewPagerPosition = 0;
	/**
	 * One Timer per fragment, scheduled once in onCreate and cancelled in onDestroy. A cancelled
	 * java.util.Timer cannot be scheduled again.
	 */
	private Timer mTimer = new Timer();
	/**
	 * Runs on the Timer's own thread. It only hands the page change to the UI thread through
	 * run(), because the counter and the ViewPager must be touched on the UI thread.
	 */
	private TimerTask mTimerTask = new TimerTask() {

		@Override
		public void run() {
			 myActivity.runOnUiThread(IndexFragment.this);
		}
	};
	/**
	 * Last successful network result. Banner clicks only route when it is non-null.
	 */
	IndexInfoModel indexInfoModel;
	private ImageView[] dots;
	/**
	 * Countdown worker. flushIndexInfo creates it only while this is null, and onDestroy
	 * interrupts it.
	 */
	Thread thread;

	/**
	 * Fades in a loaded image only the first time its URI completes loading. The list is static,
	 * so the record outlives a single fragment instance, and it is synchronized so any thread may
	 * read or add to it.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A linear search of the list, which gains one entry per distinct URI.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	ImageView iv_header_hotprojects_titile_more;
	TextView tv_header_hotprojects_titile;
	TextView tv_header_new_titile;
	LinearLayout ll_header_hotprojects_list;
	LinearLayout ll_header_new_list;
	CommonAdapter hotprojectsAdapter;
	ImageView iv_listheader_activity_img;
	TextView tv_header_hotprojects_titile_more;
	TextView tv_index_auction_proprice;
	ImageView iv_listheader_auction_img;
	ImageView iv_index_auction_proimg;
	RelativeLayout rl_listheader_auction_layout;
	private ImageView iv_header_auction;
	private ImageView iv_transfer_ticket;
	private ImageView iv_header_robticket;
	private ImageView iv_header_shaketicket;
	TextView tv_auctiondetail_endtime_day;
	TextView tv_auctiondetail_endtime_hour;
	TextView tv_auctiondetail_endtime_minute;
	TextView tv_auctiondetail_endtime_second;
	RefreshLayout rfl_index_list;
	LinearLayout indexContentView;
	ScrollView mIndexScrollView;
	MainActivity myActivity;
	InsideViewPager mViewPager;
	private View listHead;
	CustomProgressDialog customProgressDialog;

	/**
	 * Redraws every section from the given model. The refresh spinner always stops, even when the
	 * model is null; a null model then leaves the screen untouched. The banner adapter is only
	 * updated when the carousel list is non-empty, so an empty carousel keeps the previous pages.
	 * Both lists are fully rebuilt, and the auction countdown starts at most once.
	 */
	@SuppressLint("NewApi")
	final void flushIndexInfo(IndexInfoModel indexInfoModel2) {

		rfl_index_list.setRefreshing(false);

		// 没有缓存数据时不刷新
		if (indexInfoModel2 == null) {
			return;
		}

		List<TicketModel> hotprojectsListTemp = new ArrayList<TicketModel>();

		List<NewItemsModel> newitemsListTemp = new ArrayList<NewItemsModel>();

		hotprojectsListTemp.clear();

		// Views are removed before re-adding, so repeated refreshes do not stack duplicate items.
		if (ll_header_hotprojects_list != null) {
			ll_header_hotprojects_list.removeAllViews();
		}

		if (ll_header_new_list != null) {
			ll_header_new_list.removeAllViews();
		}

		/*
		 * 轮播
		 */

		if (indexInfoModel2.getShuffingsList() != null
				&& indexInfoModel2.getShuffingsList().size() > 0) {
			this.shuffingsList = indexInfoModel2.getShuffingsList();

			// Example: the previous size is 5 and 3 banners arrive, so the flag becomes true and
			// DEFAULT_BANNER_SIZE becomes 3.
			if (shuffingsList.size() != DEFAULT_BANNER_SIZE) {
				isViewPagerSizeChange = true;
			} else {
				isViewPagerSizeChange = false;
			}

			// This must be updated before notifyDataSetChanged, so instantiateItem uses the new
			// modulus: with 3 banners, virtual page 7 shows banner 1. The value is only ever taken
			// from a non-empty list, so it stays at least 1 and the modulo never divides by zero.
			DEFAULT_BANNER_SIZE = shuffingsList.size();
			// Normally the adapter from initView is reused. A new one is built only if none exists
			// yet.
			if (mBannerAdapter == null) {
				mBannerAdapter = new BannerAdapter(myActivity);
				if (mViewPager != null) {
					mViewPager.setAdapter(mBannerAdapter);
				}

			}
			mBannerAdapter.setData(shuffingsList);
			mBannerAdapter.notifyDataSetChanged();

		}

		/*
		 * 活动
		 */
		if (indexInfoModel2.getActivityInfoModel() != null) {
			ActivityInfoModel activityInfoModel = indexInfoModel2
					.getActivityInfoModel();
			ImageLoader.getInstance().displayImage(
					activityInfoModel.getActivity_image(),
					iv_listheader_activity_img, activityImgListOptions,
					animateFirstListener);
			// The auction product image also comes from the activity info, not from the auction
			// model.
			ImageLoader.getInstance().displayImage(
					activityInfoModel.getAuction_image(),
					iv_index_auction_proimg, auctionImgListOptions,
					animateFirstListener);

		}

		/*
		 * 竞拍
		 */

		if (indexInfoModel2.getAuctionModel() != null) {
			AuctionModel auctionModel = indexInfoModel2.getAuctionModel();
			tv_index_auction_proprice.setText(auctionModel.getStart_price());
			// Remaining seconds are computed from the auction end time and the server time sent in
			// the same response.
			int time = TimeUtils.secondsBetween(auctionModel.getEnd_time(),
					auctionModel.getServer_time());
			if (time > 0) {
				// thread is never reset to null, so later refreshes with a new end time do not
				// start a second countdown.
				if (thread == null) {
					thread = new Thread(new TimeCount(time));
					thread.start();
				}
			} else {

				// An ended or past auction shows all four fields as "00".
				tv_auctiondetail_endtime_day.setText("00");
				tv_auctiondetail_endtime_hour.setText("00");
				tv_auctiondetail_endtime_minute.setText("00");
				tv_auctiondetail_endtime_second.setText("00");
			}

		}

		tv_header_hotprojects_titile.setText(indexInfoModel2.getHot_title()); // 设置热门项目的标题

		/*
		 * 热门秀
		 */
		hotprojectsListTemp = indexInfoModel2.getHotprojectsList();

		if (hotprojectsListTemp != null && hotprojectsListTemp.size() > 0) {
			for (int i = 0; i < hotprojectsListTemp.size(); i++) {
				// Declared final so the click listener below can capture this item's ticket.
				final TicketModel ticketModel = hotprojectsListTemp.get(i);
				View item = myActivity.inflater.inflate(
						R.layout.custom_hot_show_list_item_layout, null);
				ImageView porductImg = (ImageView) item
						.findViewById(R.id.iv_hot_show_list_proImg);
				TextView priceTv = (TextView) item
						.findViewById(R.id.tv_hot_show_list_price);
				// Concatenating with "" turns the price into text; a null low price shows "0".
				priceTv.setText(""
						+ (ticketModel.getLow_price() != null ? ticketModel
								.getLow_price() : 0));
				Log.i("devlog", "ticketModel.getTicketthumb()==="
						+ ticketModel.getTicketthumb());
				// The horizontal image is displayed, not the thumbnail logged above.
				ImageLoader.getInstance().displayImage(
						ticketModel.getHorizontal_image(), porductImg,
						hotImgListOptions, animateFirstListener);
				ll_header_hotprojects_list.addView(item);

				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						toShowInfoActivity(ticketModel);
					}
				});
			}

		}

		tv_header_new_titile.setText(indexInfoModel2.getNew_title()); // 设置新上热卖项目的标题

		newitemsListTemp = indexInfoModel2.getNewitemsList();
		if (newitemsListTemp != null && newitemsListTemp.size() > 0) {
			for (int i = 0; i < newitemsListTemp.size(); i++) {
				final NewItemsModel newItemsModel = newitemsListTemp.get(i);
				View item = myActivity.inflater.inflate(
						R.layout.custom_hot_sales_list_item_layout, null);
				ImageView iv_hot_sales_list_item_userImage = (ImageView) item
						.findViewById(R.id.iv_hot_sales_list_item_userImage);
				RatingBar rb_hot_sales_list_item_rating = (RatingBar) item
						.findViewById(R.id.rb_hot_sales_list_item_rating);
				TextView tv_hot_sales_list_item_grade = (TextView) item
						.findViewById(R.id.tv_hot_sales_list_item_grade);
				// Seller avatars use the user placeholder for a missing or failed image.
				ImageLoader.getInstance().displayImage(
						newItemsModel.getSeller_image(),
						iv_hot_sales_list_item_userImage, userImgListOptions,
						animateFirstListener);
				ll_header_new_list.addView(item);

				// Each row opens the ticket seat list of its own seller.
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						toTicketSeatListActivity(newItemsModel);
					}
				});
			}

		}
	}

	/**
	 * Image options must exist before any flushIndexInfo call uses them. The loading dialog is
	 * needed by the camera branch of onClick.
	 */
	private void initData() {
		initImageLoader();
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		requestIndexInfo();

	}

	/**
	 * Each section gets its own options: a placeholder for an empty URI or a failed load, plus
	 * memory and disk caching. The activity image uses its own placeholder, and avatars use a user
	 * placeholder.
	 */
	private void initImageLoader() {

		adImgListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_img_whithe)
				.showImageOnFail(R.drawable.bg_img_whithe).cacheInMemory(true)
				.cacheOnDisc(true).build();

		hotImgListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_img_whithe)
				.showImageOnFail(R.drawable.bg_img_whithe).cacheInMemory(true)
				.cacheOnDisc(true).build();

		userImgListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_img_user_whithe)
				.showImageOnFail(R.drawable.bg_img_user_whithe)
				.cacheInMemory(true).cacheOnDisc(true).build();

		activityImgListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.index_act_img)
				.showImageOnFail(R.drawable.index_act_img).cacheInMemory(true)
				.cacheOnDisc(true).build();

		auctionImgListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_img_whithe)
				.showImageOnFail(R.drawable.bg_img_whithe).cacheInMemory(true)
				.cacheOnDisc(true).build();

		newImgListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_img_whithe)
				.showImageOnFail(R.drawable.bg_img_whithe).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * Defines the response handler. A non-null result is stored in indexInfoModel, drawn, and then
	 * saved as JSON under "CacheData"/"indexData", the same entry the offline paths in
	 * onCreateView and onRefresh parse back.
	 */
	private void requestIndexInfo() {

		new IndexInfoCallback() {
			public void getJsonData(int resultCode, IndexInfoModel result,
					String info) {
				// The spinner stops whatever the result. A null result leaves both the screen and
				// the cache as they were.
				rfl_index_list.setRefreshing(false);
				if (result != null) {
					indexInfoModel = result;
					flushIndexInfo(indexInfoModel);
					PreferenceUtils.putStringPreference(myActivity
							.getApplicationContext(), "CacheData", "indexData",
							JSON.toJSONString(indexInfoModel));
				}

			}
		};
	}

	/**
	 * Focuses the dot for a virtual position. Example: with 5 banners, position 12 gives 12 % 5 =
	 * 2, so dot 2 is focused and dots 0–4 are reset. With more banners than the five dots, nothing
	 * changes.
	 */
	final void setIndicator(int i) {
		if (dots.length >= DEFAULT_BANNER_SIZE) {
			i = i % DEFAULT_BANNER_SIZE;
			for (int j = 0; j < DEFAULT_BANNER_SIZE; j++) {
				dots[j].setVisibility(View.VISIBLE);
				dots[j].setImageResource(R.drawable.banner_dot_default);
			}
			dots[i].setImageResource(R.drawable.banner_dot_focus);
		}
	}

	/**
	 * Gives the illusion of an endless carousel: the page count is Integer.MAX_VALUE, and each
	 * virtual position shows banner position % DEFAULT_BANNER_SIZE. It also serves as the pager's
	 * page listener, which keeps the dots and the timer counter in step.
	 */
	class BannerAdapter extends PagerAdapter implements OnPageChangeListener {
		private LayoutInflater mInflater;
		/**
		 * Starts empty, so pages built before data arrives are blank but still added to the
		 * container.
		 */
		List<ImgCarouselModel> mShuffingsList = new ArrayList<ImgCarouselModel>();

		public BannerAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			// Virtual page 0 would leave nothing to swipe back to. It jumps without animation to
			// DEFAULT_BANNER_SIZE, which shows the same banner (5 % 5 = 0), so swiping left keeps
			// working.
			int position = mViewPager.getCurrentItem();
			if (position == 0) {
				position = DEFAULT_BANNER_SIZE;
				mViewPager.setCurrentItem(position, false);
			}
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Example: with 5 banners, virtual position 8 shows banner 3.
			final int realPosition = position % DEFAULT_BANNER_SIZE;
			View view = mInflater
					.inflate(R.layout.view_pager_layout, container, false);
			final ImageView imageView = (ImageView) view
					.findViewById(R.id.iv_view_pager_layout_img);

			// With no data yet, the page has no image and no click handler.
			if (mShuffingsList.size() > 0) {

				final ImgCarouselModel model =  mShuffingsList.get(realPosition);
				ImageLoader.getInstance().displayImage(
						model.getImgUrl(), imageView,
						adImgListOptions, animateFirstListener);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Cached data drawn while offline never sets indexInfoModel, so banners
						// from the cache show the "no target" toast instead of routing.
						if (indexInfoModel != null) {
							adImgIntent(model);
						} else {
							AppUtils.showToast(myActivity, "无转向信息");
						}
					}
				});

			}
			// The view must be added here; destroyItem removes the same object, and
			// isViewFromObject matches it by identity.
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
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			 // This brings the timer counter to the page the user dragged to, so the next
			 // auto-advance continues from there.
			 mViewPagerPosition = position;
			 setIndicator(position);
			 
		}

		@Override
		public void onPageSelected(int position) {

		
		}

		/**
		 * Only swaps the reference. The caller must call notifyDataSetChanged to rebuild the
		 * pages.
		 */
		public void setData(List<ImgCarouselModel> shuffingsList) {
			mShuffingsList = shuffingsList;
		}

	}

	/**
	 * Routes a banner tap by its link type. "1" opens the trimmed link with ACTION_VIEW. "2" opens
	 * the project detail with only its id set. "3" opens auction detail. "4" opens the activity
	 * detail page. Types 3 and 4 send users with an empty or null token to login instead. Any
	 * other type does nothing.
	 */
	public void adImgIntent(ImgCarouselModel imgCarouselModel) {
		Intent intent = new Intent();
		if ("1".equals(imgCarouselModel.getLinkType())) {// 链接
			Uri uri = Uri.parse(imgCarouselModel.getLinkUrl().trim());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else if ("2".equals(imgCarouselModel.getLinkType())) {
			TicketModel ticketModel = new TicketModel();
			ticketModel.setId(imgCarouselModel.getProject_id());
			toShowInfoActivity(ticketModel);
		} else if ("3".equals(imgCarouselModel.getLinkType())) {
			String ticketToken = MyApplication.getInstance().token;
			if (ticketToken == null || "".equals(ticketToken)) {// 首先判断没有登录的情况
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			} else {
				// A TicketModel is built from the banner's project fields, so the auction detail
				// screen gets the name, image, venue and id without another lookup.
				TicketModel ticketModel = new TicketModel();
				ticketModel.setProject_name(imgCarouselModel.getProject_name());
				ticketModel.setTicketthumb(imgCarouselModel.getProject_image());
				ticketModel.setVenuename(imgCarouselModel.getVenue_name());
				ticketModel.setId(imgCarouselModel.getProject_id());
				SeatModel seatModel = new SeatModel();
				seatModel.setAuction_ticket_id(imgCarouselModel
						.getAuction_ticket_id());
				toAuctionDetail(ticketModel, seatModel);
			}
		} else if ("4".equals(imgCarouselModel.getLinkType())) {
			String ticketToken = MyApplication.getInstance().token;
			if (ticketToken == null || "".equals(ticketToken)) {// 首先判断没有登录的情况
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			} else {
				String activity_id = imgCarouselModel.getActivity_id();
				// The detail page address carries the activity id and the current user's id. This
				// reads currentUser, which the token check above assumes is set whenever a token
				// exists.
				String activityDetailUrl = "http://m.tickethub.example/activity/detail.do?activity_id="
						+ activity_id
						+ "&user_id=" + MyApplication.getInstance().currentUser.getId();

				Logger.logInfo("devtrace", "detail url" + activityDetailUrl);

				Bundle data = new Bundle();
				data.putString("activity_url", activityDetailUrl);
				intent.putExtras(data);
				intent.setClass(myActivity, ActivityDetailActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Binds the top bar from the fragment view, and everything else from a separately inflated
	 * header layout that ends up as the scroll view's content. The banner adapter created here is
	 * also the pager's page listener, and flushIndexInfo reuses it later.
	 */
	public void initView(View mView) {

		View main_ll_map = mView.findViewById(R.id.main_ll_map);
		main_ll_map.setOnClickListener(IndexFragment.this);
		ImageView main_iv_camera = (ImageView) mView
				.findViewById(R.id.main_iv_camera);
		// The camera icon is hidden, but its click listener is still registered below.
		main_iv_camera.setVisibility(View.GONE);
		ImageView main_iv_search = (ImageView) mView
				.findViewById(R.id.main_iv_search);
		main_iv_search.setVisibility(View.VISIBLE);

		main_iv_camera.setOnClickListener(IndexFragment.this);
		main_iv_search.setOnClickListener(IndexFragment.this);

		listHead = myActivity.inflater.inflate(
				R.layout.pull_listview_index_list_head, null);

		// Exactly five dots, so setIndicator only updates the indicator when there are five or
		// fewer banners.
		dots = new ImageView[] {
				(ImageView) listHead.findViewById(R.id.iv_dot1),
				(ImageView) listHead.findViewById(R.id.iv_dot2),
				(ImageView) listHead.findViewById(R.id.iv_dot3),
				(ImageView) listHead.findViewById(R.id.iv_dot4),
				(ImageView) listHead.findViewById(R.id.iv_dot5) };
		mViewPager = (InsideViewPager) listHead
				.findViewById(R.id.pull_listview_index_list_head_viewPager);
		mBannerAdapter = new BannerAdapter(myActivity);
		mViewPager.setAdapter(mBannerAdapter);
		mViewPager.setOnPageChangeListener(mBannerAdapter);

		tv_header_hotprojects_titile = (TextView) listHead
				.findViewById(R.id.tv_header_hotprojects_titile);

		iv_listheader_activity_img = (ImageView) listHead
				.findViewById(R.id.iv_listheader_activity_img);

		tv_header_new_titile = (TextView) listHead
				.findViewById(R.id.tv_header_new_titile);

		iv_listheader_auction_img = (ImageView) listHead
				.findViewById(R.id.iv_listheader_auction_img);

		tv_header_hotprojects_titile_more = (TextView) listHead
				.findViewById(R.id.tv_header_hotprojects_titile_more);

		tv_index_auction_proprice = (TextView) listHead
				.findViewById(R.id.tv_index_auction_proprice);

		iv_index_auction_proimg = (ImageView) listHead
				.findViewById(R.id.iv_index_auction_proimg);

		rl_listheader_auction_layout = (RelativeLayout) listHead
				.findViewById(R.id.rl_listheader_auction_layout);

		tv_auctiondetail_endtime_day = (TextView) listHead
				.findViewById(R.id.tv_auctiondetail_endtime_day);
		tv_auctiondetail_endtime_hour = (TextView) listHead
				.findViewById(R.id.tv_auctiondetail_endtime_hour);
		tv_auctiondetail_endtime_minute = (TextView) listHead
				.findViewById(R.id.tv_auctiondetail_endtime_minute);
		tv_auctiondetail_endtime_second = (TextView) listHead
				.findViewById(R.id.tv_auctiondetail_endtime_second);
		iv_listheader_activity_img.setOnClickListener(IndexFragment.this);
		iv_listheader_auction_img.setOnClickListener(IndexFragment.this);

		tv_header_hotprojects_titile_more.setOnClickListener(IndexFragment.this);
		// Guarded because this field is not looked up in initView, so it stays null here.
		if (iv_header_hotprojects_titile_more != null) {
			iv_header_hotprojects_titile_more
					.setOnClickListener(IndexFragment.this);
		}

		rl_listheader_auction_layout.setOnClickListener(IndexFragment.this);

		ll_header_hotprojects_list = (LinearLayout) listHead
				.findViewById(R.id.ll_header_hotprojects_list);

		ll_header_new_list = (LinearLayout) listHead
				.findViewById(R.id.ll_header_new_list);

		iv_header_auction = (ImageView) listHead
				.findViewById(R.id.iv_header_auction);

		iv_transfer_ticket = (ImageView) listHead
				.findViewById(R.id.iv_transfer_ticket);

		iv_header_robticket = (ImageView) listHead
				.findViewById(R.id.iv_header_robticket);

		iv_header_shaketicket = (ImageView) listHead
				.findViewById(R.id.iv_header_shaketicket);

		iv_header_auction.setOnClickListener(IndexFragment.this);
		iv_transfer_ticket.setOnClickListener(IndexFragment.this);
		iv_header_robticket.setOnClickListener(IndexFragment.this);
		iv_header_shaketicket.setOnClickListener(IndexFragment.this);

		rfl_index_list = (RefreshLayout) mView.findViewById(R.id.rfl_index_list);
		rfl_index_list.setOnRefreshListener(IndexFragment.this);
		rfl_index_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);

		mIndexScrollView = (ScrollView) mView
				.findViewById(R.id.sv_index_content);
		// A ScrollView accepts a single direct child, so the header must be the only view added to
		// it.
		mIndexScrollView.addView(listHead);
	}

	/**
	 * Routes taps by view id. The auction and activity-list entries require a non-empty token and
	 * otherwise show a toast and open login. Shake and ticket-list entries need no login.
	 * Registered views without a case (map, more, transfer, header auction) fall to the default
	 * and do nothing.
	 */
	@Override
	public void onClick(View v) {

		String ticketToken = MyApplication.getInstance().token;

		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.main_iv_camera:
			// startActivity returns at once, so the dialog is only shown for the moment before it
			// is dismissed.
			CustomProgressDialog.setLoadingMessage("正在努力打开相机");
			customProgressDialog.show();
			intent.setClass(myActivity, BarCodeScanActivity.class);
			myActivity.startActivity(intent);
			customProgressDialog.dismiss();

			break;

		case R.id.main_iv_search:

			intent.setClass(myActivity, IndexSearchActivity.class);
			startActivity(intent);
			break;

		case R.id.iv_listheader_auction_img:// 竞拍
		case R.id.rl_listheader_auction_layout:// 竞拍
			if (ticketToken == null || "".equals(ticketToken)) {// 首先判断没有登录的情况
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(myActivity, AuctionActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.iv_listheader_activity_img:

			if (ticketToken == null || "".equals(ticketToken)) {// 首先判断没有登录的情况
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(myActivity, ActivityListActivity.class);
				startActivity(intent);
			}

			break;

		case R.id.iv_header_shaketicket:

			intent.setClass(myActivity, ShakeTicketActivity.class);
			startActivity(intent);

			break;

		case R.id.iv_header_robticket:

			intent.setClass(myActivity, NiceTicketListActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MainActivity: this cast fails otherwise, and later code uses its
		// shared inflater.
		this.myActivity = (MainActivity) getActivity();
		initData();
		// First auto-advance after 5 s, then every 5 s, on the Timer thread.
		mTimer.schedule(mTimerTask, 5000, 5000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.pull_listview_index, container, false);
		initView(mView);

		// Offline only: the cached JSON is parsed and drawn. If parsing yields null,
		// flushIndexInfo just stops the spinner and returns.
		if (!NetworkUtils.isNetworkConnected(myActivity)) {
			IndexInfoModel indexInfoModel_saved = JSON.parseObject(
					PreferenceUtils.getStringPreference(myActivity
							.getApplicationContext(), "CacheData", "indexData",
							""), IndexInfoModel.class);
			flushIndexInfo(indexInfoModel_saved);
		}

		return mView;
	}

	@Override
	public void onDestroy() {
		// Cancel the timer, interrupt the countdown (its sleep throws and run returns), then drop
		// pending countdown messages, so nothing touches the views after destruction.
		mTimer.cancel();
		if (thread != null) {
			thread.interrupt();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Online: the network handler is used. Offline: a notice is shown and the cached copy is
		// redrawn.
		if (NetworkUtils.isNetworkConnected(myActivity)) {
			requestIndexInfo();
		} else {
			AppUtils.showToast(myActivity, this.getResources().getString(
					R.string.network__poor_notice));
			IndexInfoModel indexInfoModel_saved = JSON.parseObject(
					PreferenceUtils.getStringPreference(myActivity
							.getApplicationContext(), "CacheData", "indexData",
							""), IndexInfoModel.class);
			flushIndexInfo(indexInfoModel_saved);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Counts down once per second on its own thread and posts each formatted remainder to
	 * mHandler. The counter is decremented before formatting: starting from 3, it sends the
	 * formats of 2, 1 and 0, then ends.
	 */
	class TimeCount implements Runnable {
		ActivityModel mModel;
		ViewHolder mViewHolder;
		int mPosition = 0;
		int mTime = 0;

		public TimeCount(int time) {
			mTime = time;
		}

		@Override
		public void run() {
			while (mTime > 0) {
				mTime--;
				String time = TimeUtils.formatDuration(mTime);
				Message msg = new Message();
				msg.obj = time;
				// sendMessage hands the text to mHandler, which runs on the looper of the thread
				// that built the fragment, so the TextViews are only set there.
				mHandler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt ends the countdown for good instead of resuming the loop.
					return;
				}
			}
		}

	}

	/**
	 * Expects text with at least four '|'-separated parts (day, hour, minute, second). Example:
	 * "01|02|03|04" sets day 01, hour 02, minute 03 and second 04. Text without '|' is ignored.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String time = (String) msg.obj;
			if (time.indexOf("|") != -1) {
				String[] times = time.split("\\|");
				tv_auctiondetail_endtime_day.setText(times[0]);
				tv_auctiondetail_endtime_hour.setText(times[1]);
				tv_auctiondetail_endtime_minute.setText(times[2]);
				tv_auctiondetail_endtime_second.setText(times[3]);
			}

		};
	};

	/**
	 * Called on the UI thread through runOnUiThread from the timer task. It bumps the counter and
	 * moves to its page with the default smooth scroll.
	 */
	@Override
	public void run() {
		// Example: with 5 banners and the counter at 5, the pager scrolls to virtual page 6, which
		// shows banner 1.
		mViewPagerPosition++;
		mViewPager.setCurrentItem(mViewPagerPosition);

	}

	/**
	 * Passes the ticket to ShowInfoActivity under the key "ticketModel". Banner type 2 sends a
	 * model with only the id set.
	 */
	public void toShowInfoActivity(TicketModel ticketModel) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putSerializable("ticketModel", ticketModel);
		intent.putExtras(data);
		intent.setClass(myActivity, ShowInfoActivity.class);
		startActivity(intent);

	}

	/**
	 * Both models travel as Serializable extras under "ticketModel" and "seatModel".
	 */
	public void toAuctionDetail(TicketModel ticketModel, SeatModel seatModel) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putSerializable("ticketModel", ticketModel);
		data.putSerializable("seatModel", seatModel);
		intent.putExtras(data);
		intent.setClass(myActivity, AuctionDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds the seller as a UserModel from the item's seller fields and sends it with an empty
	 * TicketModel. Unlike the other helpers, this one starts the activity through myActivity.
	 */
	public void toTicketSeatListActivity(NewItemsModel newitemsModel) {
		UserModel userModel = new UserModel();
		userModel.setId(newitemsModel.getSeller_id());
		userModel.setName(newitemsModel.getSeller_name());
		userModel.setThumb(newitemsModel.getSeller_image());
		TicketModel ticketModel = new TicketModel();
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putSerializable("userModel", userModel);
		data.putSerializable("ticketModel", ticketModel);
		intent.putExtras(data);
		intent.setClass(myActivity, TicketSeatListActivity.class);
		myActivity.startActivity(intent);
	}
}
