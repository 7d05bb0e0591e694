/*
 * Displays a performance's details inside ShowInfoActivity: the seller, poster, dates, venue,
 * follow state, seat map and a web page of notes. onCreate reads the seller and project from the
 * activity's extras and requests the full project detail. onCreateView builds the views, and
 * flushView fills them from the server copy in mProjectModel once the response arrives. flushView
 * is run again after each follow or unfollow reply. Two stacked scroll views report their offsets,
 * and the sum fades the top bar from transparent to opaque. One click dispatcher handles back,
 * share, the seat-map popup, seller details, follow toggling and buying.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AssureDealActivity;
import com.obladex.activity.BusinessListActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.CustomScrollView;
import com.obladex.custom.view.RoundImageViewByXfermode;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.custom.view.ScrollViewChangedListener;
import com.obladex.custom.view.ScrollViewContainer;
import com.obladex.custom.view.ZoomImageView;
import com.obladex.callback.FeeStringCallback;
import com.obladex.callback.ProjectDetailCallback;
import com.obladex.callback.ResetStringCallback;
import com.obladex.callback.ScrollListener;
import com.obladex.callback.TicketCallback;
import com.obladex.callback.TicketPerformsListCallback;
import com.obladex.model.PriceModel;
import com.obladex.model.ProjectModel;
import com.obladex.model.TicketModel;
import com.obladex.model.TicketPerformsModel;
import com.obladex.model.UserModel;
import com.obladex.util.AppUtils;
import com.obladex.util.ImageUtils;
import com.obladex.util.Logger;
import com.obladex.util.ShareHelper;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 演出信息
 */
public class ShowInfoFragment extends BaseFragment implements View.OnClickListener,
		ScrollListener {
	/**
	 * 其它
	 */
	ProjectModel projectModel;// 接收的
	/**
	 * The host activity, cast in onCreate, so the fragment only works inside ShowInfoActivity. It
	 * supplies the intent extras, inflater and dialog context, and the isFinishing checks that
	 * every response callback makes.
	 */
	ShowInfoActivity myActivity;
	/**
	 * Holds the seat-map bitmap copied out of iv_seatview_img after a load completes or fails, so
	 * the zoomable view can show the same image.
	 */
	Bitmap bitmap;

	/**
	 * 头部
	 */
	ImageView btn_left;
	ImageView btn_right;
	ImageView iv_share;
	TextView tv_title;
	View ic_showinfo_include;
	ImageView iv_line;
	/**
	 * 用户信息
	 */
	TextView tv_showinfo_username;
	TextView tv_showinfo_usertel;
	ImageView iv_showinfo_usericon;
	RatingBar seller_ratingbar;
	ImageView iv_showinfo_topbg;
	LinearLayout ll_showinfo_topbg;
	/**
	 * 不变的
	 */
	RoundImageViewByXfermode iv_showinfo_showpic;// 演出图片
	/**
	 * Its text switches between the followed and not-followed labels in flushView, in step with
	 * the selected state of iv_showinfo_islike.
	 */
	private TextView tv_is_like;
	/**
	 * The like icon's selected state mirrors is_fans. The link view is looked up again and given
	 * its listener on every flushView call.
	 */
	ImageView iv_showinfo_islike, iv_showinfo_link;// 是否喜欢
	private TextView tv_showinfo_link;
	private TextView tv_showinfo_ticket_price, tv_showinfo_ticket_name;
	private TextView show_venue;
	private ImageView iv_showinfo_lookseatview;
	/**
	 * Belongs to the seat popup's layout, not the fragment layout. It is the target of both the
	 * seat preload in the detail callback and the reload on the seat button.
	 */
	ImageView iv_seatview_img;
	RelativeLayout rl_seatview_item;

	/**
	 * 会变的
	 */
	TextView mShowTimeTv, show_endtime;

	private TextView tv_showinfo_ticket_num;
	Button btn_showinfo_buy;

	/**
	 *购票须知相关UI
	 **/
	WebView wv_showdetail_content;
	CustomProgressDialog customProgressDialog;
	CustomProgressDialog mProgressDialog;
	RelativeLayout rl_showinfo_detail;
	private LinearLayout ll_showinfo;
	private TextView tv_scan_more;

	/**
	 * Built in initImageLoader; of the four option sets, only this one also shows a stub image
	 * while a load is running.
	 */
	DisplayImageOptions seatImgListOptions;

	TextView tv_showinfo_showdesc;
	/**
	 * Fades an image in only the first time its URI is shown in this process, because the listener
	 * keeps a static record of the URIs it has displayed.
	 */
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Starts as an empty model and is replaced by the server's detail model in the detail
	 * callback. All display, share, seat and follow logic reads this copy, while projectModel from
	 * the intent supplies the project id.
	 */
	ProjectModel mProjectModel = new ProjectModel();
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Full-screen popup that holds the seat map. It is created in initView, shown by the seat
	 * button and dismissed by iv_right inside it.
	 */
	PopupWindow mPopupWindow;
	/**
	 * 更多版本
	 */
	TextView tv_about_versions;

	// user
	RelativeLayout rl_showinfo_usertop;

	/**
	 * Seller passed in the extras. When null, the seller row is hidden, flushView skips the seller
	 * fields and no user id goes with the performs request.
	 */
	UserModel userModel;
	private List<PriceModel> price_list = new ArrayList<PriceModel>();
	View v_usertop_line;
	private CustomScrollView sv_bottom_scrollview;
	/**
	 * The latest vertical offsets of the top and bottom scroll views, clamped to zero or more;
	 * their sum sets the top bar's alpha and style.
	 */
	int mTopScrollDistance;
	int mBottomScrollDistance;
	/**
	 * Index of the scroll view the container reports as current, set by mOnScrollViewChanged.
	 */
	int mCurScrollViewIndex;
	ScrollViewContainer svc_showinfo_container;
	CustomScrollView sv_showinfo_scrollview;
	private DisplayImageOptions showListOptions, showBgOptions,
			userListOptions;

	private ImageView iv_right;
	ImageView iv_showinfo_top;

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				super.handleMessage(msg);
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host is any other activity.
		myActivity = (ShowInfoActivity) (getActivity());
		// The "ticketModel" extra holds a ProjectModel, and its project id drives both the detail
		// request and the performs request.
		Bundle bundle = myActivity.getIntent().getExtras();
		if (bundle != null) {
			userModel = (UserModel) bundle.getSerializable("userModel");
			projectModel = (ProjectModel) bundle.getSerializable("ticketModel");
			// initData runs only when extras exist, so the loading dialog and image options are
			// created only for an activity started with extras.
			initData();
		}
	}

	/**
	 * The image options must exist before the request goes out, because the response callback uses
	 * seatImgListOptions.
	 */
	private void initData() {
		initImageLoader();

		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		requestShowInfo();
	}

	/**
	 * 获取演出详情
	 */
	private void requestShowInfo() {
		// Shown before the network call; the callback dismisses it whether or not a model came
		// back.
		customProgressDialog.show();
		jsonHelpManager.jsonHelper.requestProjectDetail(1502,
				true, new ProjectDetailCallback() {
					@Override
					public void getJsonData(int position,
							ProjectModel mProjectModel, String errorInfo) {
						// Once the activity is finishing, the response is dropped, so no view or
						// dialog is touched on a closing screen.
						if (!myActivity.isFinishing()) {
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
							// A null model, meaning the request failed, leaves the views unfilled
							// with no message beyond the dismissed dialog.
							if (mProjectModel != null) {
								// 演出数据
								projectModel.setProject_desc(mProjectModel
										.getProject_desc());
								projectModel.setProject_url(mProjectModel
										.getProject_url());
								// The intent model keeps only the description, URL and fans flag.
								// From here on, the fragment reads every other field from this
								// server copy.
								ShowInfoFragment.this.mProjectModel = mProjectModel;
								projectModel.setIs_fans(mProjectModel
										.getIs_fans());
								// 加载演出座位图
								ImageLoader.getInstance().displayImage(
										ShowInfoFragment.this.mProjectModel
												.getSeat_url(), iv_seatview_img,
										seatImgListOptions,
										animateFirstListener);

								// flushView writes into views that initView binds, so onCreateView
								// must have run before this response arrives.
								flushView();
							}
						}
					}
				}, projectModel.getProject_id());
	}

	/**
	 * Each set caches in memory and on disk and falls back to a fixed drawable when the URI is
	 * empty or the load fails. The sets for the poster, the seller avatar, the seat map and the
	 * blurred background differ only in that fallback.
	 */
	private void initImageLoader() {
		showListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(2130837924)
				.showImageOnFail(2130837924).cacheInMemory(true)
				.cacheOnDisc(true).build();

		userListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(2130838078)
				.showImageOnFail(2130838078)
				.cacheInMemory(true).cacheOnDisc(true).build();
		seatImgListOptions = new DisplayImageOptions.Builder()
				.showStubImage(2130838108)
				.showImageForEmptyUri(2130838108)
				.showImageOnFail(2130838108).cacheInMemory(true)
				.cacheOnDisc(true).build();

		showBgOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(2130838259)
				.showImageOnFail(2130838259).cacheInMemory(true)
				.cacheOnDisc(true).build();

	}

	/**
	 * Rebuilds every project-dependent view from mProjectModel and userModel. Because the follow
	 * and unfollow callbacks run it again, each step must be safe to repeat: images reload, the
	 * web page reloads and a new layout listener is added each time.
	 */
	final void flushView() {
		ImageUtils.setBlurredBackground(iv_showinfo_topbg,
				mProjectModel.getHorizontal_image(), showBgOptions,
				myActivity, 2130838259);

		if (userModel != null) {
			tv_showinfo_username.setText(userModel.getName());
			tv_showinfo_usertel.setText(userModel.getTel());

			// Float.parseFloat throws NullPointerException for a null grade and
			// NumberFormatException for non-numeric text, so the seller grade must be a number
			// string.
			seller_ratingbar.setRating(Float.parseFloat(userModel.getGrade()));

			ImageLoader.getInstance().displayImage(userModel.getThumb(),
					iv_showinfo_usericon, userListOptions, null);

		}
		// Only the string "1" counts as followed; any other value shows the follow state.
		// getIs_fans must be non-null, because equals is called on it.
		if (mProjectModel.getIs_fans().equals("1")) {
			tv_is_like.setText("已关注");
			iv_showinfo_islike.setSelected(true);
		} else {
			tv_is_like.setText("关注");
			iv_showinfo_islike.setSelected(false);
		}
		tv_showinfo_showdesc.setText(mProjectModel.getProject_desc());

		// Screen height in pixels from the default display, the starting point for the
		// description's minimum height.
		int screenHeight = myActivity.getWindowManager().getDefaultDisplay()
				.getHeight();
		int descLocation[] = new int[2];
		tv_showinfo_showdesc.getLocationOnScreen(descLocation);

		final int downHeightTop = tv_showinfo_showdesc.getTop();
		int scanLocation[] = new int[2];
		tv_scan_more.getLocationOnScreen(scanLocation);
		int scanheight = tv_scan_more.getBottom() - tv_scan_more.getTop();
		int buyLocation[] = new int[2];
		btn_showinfo_buy.getLocationOnScreen(buyLocation);
		int buyHeight = btn_showinfo_buy.getBottom()
				- btn_showinfo_buy.getTop();
		// The space left for the description is the screen height minus the scan-more label, the
		// buy button, a 40 px margin and the description's top within its parent. For example,
		// 1920 - 60 - 120 - 40 - 500 = 1200 px.
		final int differentHeight = screenHeight - scanheight - buyHeight - 40
				- downHeightTop;
		ViewTreeObserver vto = tv_showinfo_showdesc.getViewTreeObserver();
		// 描述区域至少撑满剩余的屏幕高度
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// This runs after the next layout pass, when the description has a measured
				// height; reading it earlier in flushView could give a stale value.
				int descHeight = tv_showinfo_showdesc.getHeight();
				// Only grows the description up to differentHeight and never shrinks it, so a long
				// description keeps its natural height.
				if (descHeight < differentHeight) {
					tv_showinfo_showdesc.setHeight(differentHeight);
				}
				ViewTreeObserver vto2 = tv_showinfo_showdesc
						.getViewTreeObserver();
				// Removing the listener after its first call applies the minimum once per
				// flushView call; without this, every later layout would call setHeight again.
				vto2.removeGlobalOnLayoutListener(this);
			}
		});

		int downdesc = tv_showinfo_showdesc.getBottom();
		ImageLoader.getInstance().displayImage(
				mProjectModel.getVertical_image(), iv_showinfo_showpic,
				showListOptions, null);

		ImageUtils.setBlurredBackground(ll_showinfo_topbg,
				mProjectModel.getHorizontal_image(), showBgOptions,
				myActivity, 2130838259);

		// Shows the start as a short date-time by default. If the end time is non-blank, both
		// fields switch to date-only text joined by "~". An end time of "  " trims to empty, so
		// the date-time stays and show_endtime is left unchanged.
		mShowTimeTv.setText(TimeUtils.formatShortDateTime(mProjectModel
				.getStart_time()));

		if (mProjectModel.getEnd_time() != null
				&& !("".equals(mProjectModel.getEnd_time().trim()))) {
			mShowTimeTv.setText(TimeUtils.formatDate(mProjectModel
					.getStart_time()));
			show_endtime.setText("~"
					+ TimeUtils.formatDate(mProjectModel.getEnd_time()));
		}

		show_venue.setText(mProjectModel.getVenue_name());
		tv_showinfo_ticket_name.setText(mProjectModel.getProject_name());

		// The seat button appears only for a URL that is non-null, not the literal text "null" and
		// not empty; otherwise it is removed from the layout.
		if (mProjectModel.getSeat_url() != null
				&& !mProjectModel.getSeat_url().equals("null")
				&& !mProjectModel.getSeat_url().equals("")) {
			iv_showinfo_lookseatview.setVisibility(View.VISIBLE);

		} else {
			iv_showinfo_lookseatview.setVisibility(View.GONE);
		}

		// setOnClickListener replaces any earlier listener, so repeated flushView calls do not
		// stack click handlers.
		iv_showinfo_link = (ImageView) getView(R.id.tv_showinfo_link);
		iv_showinfo_link.setOnClickListener(this);

		// The chrome client scales the page's 0–100 progress by 100 into the activity's 0–10000
		// progress range; for example, 45 becomes 4500.
		wv_showdetail_content.getSettings().setJavaScriptEnabled(true);
		wv_showdetail_content.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				myActivity.setProgress(progress * 100);
			}
		});

		wv_showdetail_content.loadUrl(mProjectModel.getProject_url());// 演出详情
	}

	/**
	 * Returns the system navigation_bar_height dimension in pixels only when that resource exists
	 * (a positive id) and the device is judged to have an on-screen bar; otherwise it returns 0.
	 */
	private static int getNavigationBarHeight(Context activity) {
		Resources resources = activity.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		if (resourceId > 0
				&& checkDeviceHasNavigationBar(activity)) {
			return resources.getDimensionPixelSize(resourceId);
		} else {
			return 0;
		}

	}

	/**
	 * Treats the device as having an on-screen navigation bar when it reports neither a permanent
	 * menu key nor a hardware back key.
	 */
	public static boolean checkDeviceHasNavigationBar(Context activity) {
		boolean hasMenuKey = ViewConfiguration.get(activity)
				.hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap
				.deviceHasKey(KeyEvent.KEYCODE_BACK);

		return !hasMenuKey && !hasBackKey;

	}

	/***
	 * 加载弹出窗口和页面的布局
	 */
	public void initView(View popupView) {
		// The seat popup has its own layout, inflated without a parent; its views are bound here
		// alongside the fragment's views.
		View view_popup_photoview = myActivity.inflater.inflate(
				2130903259, null);
		mProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		// Not cancelable by the user; only the seat image load listener dismisses it.
		mProgressDialog.setCancelable(false);
		mPopupWindow = new PopupWindow(view_popup_photoview,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// 座位详情
		iv_seatview_img = (ImageView) view_popup_photoview
				.findViewById(R.id.iv_seatview_img);

		// 座位图拖动
		zoom_image_view = (ZoomImageView) view_popup_photoview
				.findViewById(R.id.zoom_image_view);
		// 移除当前弹出层
		iv_right = (ImageView) view_popup_photoview.findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);
		// popupView is the fragment's root from onCreateView, despite the name; all the views
		// below except the popup's come from it.
		ll_showinfo = (LinearLayout) popupView.findViewById(R.id.ll_showinfo);
		iv_line = (ImageView) popupView.findViewById(R.id.iv_line);
		tv_scan_more = (TextView) popupView.findViewById(R.id.tv_scan_more);

		((ScrollCloseView) popupView).setActivity(myActivity);
		ic_showinfo_include = popupView.findViewById(R.id.ic_showinfo_include);

		/**
		 * 顶栏 背景色
		 */
		ic_showinfo_include.setBackgroundColor(getResources().getColor(
				2131230867));
		mShowTimeTv = (TextView) popupView.findViewById(R.id.tv_showinfo_time);
		show_endtime = (TextView) popupView.findViewById(R.id.show_endtime);

		/**
		 * 头部导航
		 */
		btn_left = (ImageView) ic_showinfo_include
				.findViewById(R.id.btn_group_detail_back);
		btn_left.setImageResource(2130837598);
		btn_left.setOnClickListener(this);
		tv_title = (TextView) ic_showinfo_include.findViewById(R.id.tv_title);
		tv_title.setText("演出信息");

		v_usertop_line = popupView.findViewById(R.id.v_usertop_line);
		/**
		 * 分享
		 */
		iv_share = (ImageView) ic_showinfo_include
				.findViewById(R.id.iv_group_detail_share);
		iv_share.setImageDrawable(getResources().getDrawable(
				2130838192));
		iv_share.setOnClickListener(this);

		tv_showinfo_showdesc = (TextView) popupView.findViewById(R.id.tv_showinfo_showdesc);

		// 用户信息
		tv_showinfo_username = (TextView) popupView
				.findViewById(R.id.tv_showinfo_username);
		tv_showinfo_usertel = (TextView) popupView
				.findViewById(R.id.tv_showinfo_usertel);
		iv_showinfo_usericon = (ImageView) popupView
				.findViewById(R.id.iv_showinfo_usericon);
		seller_ratingbar = (RatingBar) popupView
				.findViewById(R.id.seller_ratingbar);

		iv_showinfo_topbg = (ImageView) popupView
				.findViewById(R.id.iv_showinfo_topbg);
		ll_showinfo_topbg = (LinearLayout) popupView
				.findViewById(R.id.ll_showinfo_topbg);

		iv_showinfo_showpic = (RoundImageViewByXfermode) popupView
				.findViewById(R.id.iv_showinfo_showpic);

		iv_showinfo_islike = (ImageView) popupView
				.findViewById(R.id.iv_showinfo_islike);
		iv_showinfo_islike.setOnClickListener(this);

		rl_showinfo_usertop = (RelativeLayout) popupView
				.findViewById(R.id.rl_showinfo_usertop);
		rl_showinfo_usertop.setOnClickListener(this);

		tv_showinfo_ticket_name = (TextView) popupView
				.findViewById(R.id.tv_showinfo_ticket_name);
		show_venue = (TextView) popupView.findViewById(R.id.show_venue);

		iv_showinfo_lookseatview = (ImageView) getView(R.id.iv_showinfo_lookseatview);
		iv_showinfo_lookseatview.setOnClickListener(this);

		// Without a seller, the seller row and its divider are INVISIBLE rather than GONE, so they
		// still take up layout space.
		if (userModel == null) {
			rl_showinfo_usertop.setVisibility(View.INVISIBLE);
			v_usertop_line.setVisibility(View.INVISIBLE);
		}
		btn_showinfo_buy = (Button) popupView.findViewById(R.id.btn_showinfo_buy);
		btn_showinfo_buy.setOnClickListener(this);

		wv_showdetail_content = (WebView) popupView
				.findViewById(R.id.wv_showdetail_content);

		tv_is_like = (TextView) popupView.findViewById(R.id.tv_is_like);
		sv_showinfo_scrollview = (CustomScrollView) popupView
				.findViewById(R.id.sv_showinfo_scrollview);

		sv_bottom_scrollview = (CustomScrollView) popupView
				.findViewById(R.id.sv_bottom_scrollview);
		svc_showinfo_container = (ScrollViewContainer) popupView
				.findViewById(R.id.svc_showinfo_container);
		// 魅族有虚拟按键的手机
		getNavigationBarHeight(myActivity);
		// On devices with an on-screen navigation bar whose build brand matches this string, the
		// container is reset to full size with zero margins.
		if (checkDeviceHasNavigationBar(myActivity)
				&& "Meizu".equals(Build.BRAND)) {
			FrameLayout.LayoutParams rp = new FrameLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			rp.setMargins(0, 0, 0, 0);
			svc_showinfo_container.setLayoutParams(rp);
		}

		svc_showinfo_container.setIsContainTitle(true);
		iv_showinfo_top = (ImageView) popupView.findViewById(R.id.iv_showinfo_top);

		// The back-to-top button scrolls the top view to its start and clears both stored
		// distances. It then restores the transparent start header, the same state
		// setBackgroundDrawableAlpha gives any distance under 80.
		iv_showinfo_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回头部
				svc_showinfo_container.scrollState = 1;
				svc_showinfo_container.scrollTimer.schedule(2L);
				sv_showinfo_scrollview.fullScroll(View.FOCUS_UP);
				ic_showinfo_include.getBackground().setAlpha(0);
				mTopScrollDistance = 0;
				mBottomScrollDistance = 0;
				setHeadForStart();
			}
		});
		// The screen opens with the transparent header and light icons, before any scroll event
		// arrives.
		setHeadForStart();
		ic_showinfo_include.getBackground().setAlpha(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The order matters: views are bound first, then the listener objects are created, then
		// they are registered. Registering before initScrollViewListeners would pass null fields
		// to the scroll views.
		mView = inflater.inflate(2130903278,
				container, false);
		initView(mView);
		initScrollViewListeners();
		setScrollViewListeners();
		return mView;
	}

	/** 滚动监听 **/
	private ScrollViewChangedListener mOnScrollViewChanged;
	private ScrollListener mTopScrollViewObserver;
	private ScrollListener mBottomScrollViewObserver;

	private void initScrollViewListeners() {
		mOnScrollViewChanged = new ScrollViewChangedListener() {

			// Only records the new index; nothing in this fragment reacts to the change directly.
			public void onChanged(int oldIndex, int newIndex) {
				mCurScrollViewIndex = newIndex;
			}

		};

		mTopScrollViewObserver = new ScrollListener() {

			public void onScrollChanged(CustomScrollView scrollView, int x,
					int y, int oldX, int oldY) {
				// The back-to-top button shows only while the top scroll view is away from offset
				// 0.
				if (y == 0) {
					iv_showinfo_top.setVisibility(View.GONE);
				} else {
					iv_showinfo_top.setVisibility(View.VISIBLE);
				}
				mTopScrollDistance = y;
				int dy = mTopScrollDistance - oldY;
				// Overscroll can report negative offsets, so clamping keeps the summed distance at
				// zero or more.
				if (mTopScrollDistance < 0) {
					mTopScrollDistance = 0;
				}
				setBackgroundDrawableAlpha(mTopScrollDistance,
						mBottomScrollDistance);
			}

		};
		mBottomScrollViewObserver = new ScrollListener() {

			public void onScrollChanged(CustomScrollView scrollView, int x,
					int y, int oldX, int oldY) {
				// The bottom view does not touch the back-to-top button; it only feeds its offset
				// into the shared header fade.
				mBottomScrollDistance = y;
				int dy = mBottomScrollDistance - oldY;
				if (mBottomScrollDistance < 0) {
					mBottomScrollDistance = 0;
				}
				setBackgroundDrawableAlpha(mTopScrollDistance,
						mBottomScrollDistance);
			}

		};
	}

	/**
	 * 按滚动距离设置顶栏背景透明度和样式
	 */
	final void setBackgroundDrawableAlpha(int topDistance, int bottomDistance) {
		int distance = topDistance + bottomDistance;
		if (distance >= 0 && distance < 80) {
			ic_showinfo_include.getBackground().setAlpha(0);
			setHeadForStart();
		}
		if (distance >= 80 && distance <= 100) {
			ic_showinfo_include.getBackground().setAlpha(80);
			setHeadForMiddle();
		}
		if (distance >= 100 && distance < 200) {
			ic_showinfo_include.getBackground().setAlpha(250);
			setHeadForMiddle();
		}
		if (distance >= 200 && distance < 300) {
			ic_showinfo_include.getBackground().setAlpha(250);
			setHeadForMiddle();
		}
		if (distance >= 300 && distance < 400) {
			ic_showinfo_include.getBackground().setAlpha(250);
			setHeadForMiddle();
		}
		if (distance >= 400 && distance < 500) {
			ic_showinfo_include.getBackground().setAlpha(250);
			setHeadForMiddle();
		}
		if (distance >= 500 && distance < 600) {
			ic_showinfo_include.getBackground().setAlpha(250);
			setHeadForMiddle();
		}
		if (distance >= 600 && distance < 700) {
			ic_showinfo_include.getBackground().setAlpha(250);
			setHeadForMiddle();
		}
		if (distance >= 700 && distance < 800) {
			ic_showinfo_include.getBackground().setAlpha(250);
			setHeadForMiddle();
		}
		if (distance >= 800 && distance < 900) {
			ic_showinfo_include.getBackground().setAlpha(250);
			setHeadForEnd();
		}
		if (distance >= 900 && distance < 1000) {
			ic_showinfo_include.getBackground().setAlpha(220);
			setHeadForEnd();
		}
		if (distance >= 1000 && distance < 1100) {
			ic_showinfo_include.getBackground().setAlpha(220);
			setHeadForEnd();

		}
	}

	/**
	 * Sets the same icons, title colour and divider as setHeadForMiddle: dark icons and a visible
	 * divider for an opaque bar.
	 */
	private void setHeadForEnd() {
		btn_left.setImageResource(2130837596);
		iv_share.setImageResource(2130838177);
		tv_title.setTextColor(getResources().getColor(2131230877));
		iv_line.setVisibility(View.VISIBLE);

	}

	private void setHeadForMiddle() {
		btn_left.setImageResource(2130837596);
		iv_share.setImageResource(2130838177);
		tv_title.setTextColor(getResources().getColor(2131230877));
		iv_line.setVisibility(View.VISIBLE);
	}

	/**
	 * Header look for the transparent bar: white title, light icons and a hidden divider.
	 */
	final void setHeadForStart() {
		btn_left.setImageResource(2130837598);
		iv_share.setImageResource(2130838175);
		tv_title.setTextColor(Color.WHITE);
		iv_line.setVisibility(View.INVISIBLE);
	}

	// 设置滚动监听
	private void setScrollViewListeners() {
		// Links the container's index changes and each scroll view's offsets to the handlers
		// created in initScrollViewListeners.
		svc_showinfo_container.setOnScrollViewChanged(mOnScrollViewChanged);
		sv_showinfo_scrollview.setScrollViewListener(mTopScrollViewObserver);
		sv_bottom_scrollview.setScrollViewListener(mBottomScrollViewObserver);
	}

	/**
	 * Zoomable view in the seat popup; it receives the bitmap copied from iv_seatview_img.
	 */
	ZoomImageView zoom_image_view;

	/**
	 * One dispatcher keyed by view id; the Intent and Bundle are created fresh for each click and
	 * filled only by the cases that start an activity.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.tv_showinfo_link:
				intent.setClass(myActivity, AssureDealActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_right:
				if (mPopupWindow != null)
					mPopupWindow.dismiss();
				break;
			case R.id.btn_group_detail_back: {
				// overridePendingTransition must follow finish directly to replace the default
				// exit animation.
				myActivity.finish();

				myActivity.overridePendingTransition(2130968589,
						2130968590);
				break;
			}
			// 分享
			case R.id.iv_group_detail_share:
				// The share link is the project URL with "?share=1" appended; the title and image
				// come from the server detail model.
				TrackUtils.trackEvent("Showshare");

				String title = mProjectModel.getProject_name();

				ShareHelper shareHelper = new ShareHelper(myActivity,
						title, mProjectModel.getHorizontal_image(),
						mProjectModel.getProject_url() + "?share=1");
				Logger.logInfo("dev",
						"umeng share=" + mProjectModel.getProject_name() + ","
								+ mProjectModel.getHorizontal_image() + ","
								+ mProjectModel.getProject_url() + "?aa=1");
				shareHelper.openShare();


				break;
			case R.id.iv_showinfo_lookseatview:// 座位图

				// Reloads the seat map into the popup's image view. The blocking dialog shows when
				// loading starts and is dismissed when loading completes or fails. Both outcomes
				// then copy the drawable into the zoom view, which on failure is the fallback
				// image from seatImgListOptions. The drawable must be a BitmapDrawable for the
				// cast to work.
				ImageLoader.getInstance().displayImage(
						mProjectModel.getSeat_url(), iv_seatview_img,
						seatImgListOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
								mProgressDialog.dismiss();
							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {
								if (mProgressDialog != null)
									mProgressDialog.dismiss();
								bitmap = ((BitmapDrawable) iv_seatview_img
										.getDrawable()).getBitmap();
								zoom_image_view.setImageBitmap(bitmap);
							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
								if (mProgressDialog != null)
									mProgressDialog.dismiss();
								bitmap = ((BitmapDrawable) iv_seatview_img
										.getDrawable()).getBitmap();
								zoom_image_view.setImageBitmap(bitmap);
							}

							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								mProgressDialog.show();
							}
						});
				// Outside touches, a non-null background and focus together let the popup close on
				// a touch outside it or on the back key.
				mPopupWindow.setOutsideTouchable(true);

				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

				mPopupWindow.setFocusable(true);
				// Shown centered over the window only when it is not already visible.
				if (!mPopupWindow.isShowing()) {
					// 显示窗口
					mPopupWindow
							.showAtLocation(iv_showinfo_lookseatview,
									Gravity.CENTER, 0, 0);
				}
				break;

			case R.id.rl_showinfo_usertop:// 跳用户信息
				// Passes the seller under the same "userModel" key this fragment reads from its
				// own extras.
				bundle.putSerializable("userModel", userModel);
				intent.putExtras(bundle);
				intent.setClass(myActivity, SellerDetailActivity.class);
				startActivity(intent);
				break;

			case R.id.btn_showinfo_buy:// 获取场次列表
				requestPerformsList();
				break;
			// "1" means followed, so a click on a followed project sends the unfollow request, and
			// any other value sends the follow request.
			case R.id.iv_showinfo_islike:// 关注或取消关注
				if ("1".equals(mProjectModel.getIs_fans()))
					requestCancelAttentionPerform();
				else
					requestAttentionPerform();
				break;
			default:
				break;
		}
	}

	/**
	 * Toggles the back-to-top button on offset 0 in the same way as mTopScrollViewObserver.
	 */
	@Override
	public void onScrollChanged(CustomScrollView scrollView, int x, int y,
			int oldX, int oldY) {
		if (y == 0) {
			iv_showinfo_top.setVisibility(View.GONE);
		} else {
			iv_showinfo_top.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关注场次
	 */
	private void requestAttentionPerform() {
		customProgressDialog.show();
		jsonHelpManager.jsonHelper.requestFeeString(1072,
				true, new FeeStringCallback() {
					@Override
					public void getJsonData(int position, String model,
											String errorInfo) {
						if (!myActivity.isFinishing()) {
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
							if (model != null) {
								AppUtils.showToast(myActivity, "关注成功！");
								mProjectModel.setIs_fans("1");
							} else {
								AppUtils.showToast(myActivity, "关注失败！");
							}
							flushView();
						}
					}
				}, mProjectModel.getProject_id());
	}

	/**
	 * 取消关注场次
	 */
	private void requestCancelAttentionPerform() {
		customProgressDialog.show();
		jsonHelpManager.jsonHelper.requestResetString(1073, true,
				new ResetStringCallback() {
					@Override
					public void getJsonData(int position, String model,
											String errorInfo) {
						if (!myActivity.isFinishing()) {
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
							if (model != null) {
								AppUtils.showToast(myActivity, "取消关注成功！");
								mProjectModel.setIs_fans("0");
							} else {
								AppUtils.showToast(myActivity, "取消关注失败！");
							}
							flushView();
						}
					}
				}, mProjectModel.getProject_id());
	}

	/**
	 * 获取演出场次列表
	 */
	private void requestPerformsList() {
		String userId = "";
		if (userModel != null) {
			userId = userModel.getId();
		}
		jsonHelpManager.jsonHelper.requestTicketPerformsList(15323,
				projectModel.getProject_id(), true,
				new TicketPerformsListCallback() {
					@Override
					public void getJsonData(int position,
											List<TicketPerformsModel> modelList, String errorInfo) {
						if (!myActivity.isFinishing()) {
							if (modelList != null) {
								if (modelList.size() > 0) {
									Bundle bundle = new Bundle();
									Intent intent = new Intent();
									TrackUtils.trackEvent("ShowImmediate");
									if (userModel != null) {
										bundle.putString("user_id",
												userModel.getId());
									}
									bundle.putSerializable("ticketModel",
											mProjectModel);

									intent.putExtras(bundle);
									intent.setClass(myActivity,
											BusinessListActivity.class);
									myActivity.startActivity(intent);
								} else {
									AppUtils.showToast(myActivity, "暂无票品出售");
								}
							}
						}
					}
				}, userId);
	}

	/**
	 * 获取分享信息
	 */
	private void requestShareInfo() {
		customProgressDialog.show();
		jsonHelpManager.jsonHelper.requestTicket(1082, true,
				new TicketCallback() {

					@Override
					public void getJsonData(int position,
											TicketModel TicketModel, String errorInfo) {
						if (!myActivity.isFinishing()) {
							if (customProgressDialog != null) {
								customProgressDialog.dismiss();
							}
						}
					}
				}, perform_id);
	}

	String perform_id;

	/**
	 * The URI list is static and synchronized, so it is shared by every instance for the life of
	 * the process. The 500 ms fade plays only on the first successful display of a URI; later
	 * displays of the same URI appear without animation.
	 */
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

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

}
