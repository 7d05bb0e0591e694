/*
 * Common base for the app's screens: onCreate adds the activity to the application-wide list,
 * stores the push registration id, enables push, and sets up the inflater, context, JSON request
 * manager and ACache that subclasses use. onDestroy takes the activity off that list again, and
 * onResume and onPause report page appear and disappear to the UT page-hit helper. setImageByUrl
 * loads a remote image into a view by id through the universal image loader, reusing one set of
 * display options until the default image changes. Subclasses must call super.onCreate before
 * touching jsonHelpManager, aCache or mContext, because those are only set there.
 */
package com.obladex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.selseat.tools.ACache;
import com.obladex.applcation.MyApplication;
import com.obladex.net.api.AppContext;
import com.obladex.net.manager.JsonRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.ut.mini.UTPageHitHelper;

public class BaseFragmentActivity extends FragmentActivity {
	protected LayoutInflater mInflater;
	/**
	 * Points at this activity itself once onCreate has run; it is null before then.
	 */
	public Activity mContext;
	/**
	 * 拍卖详情
	 */
	public static final int typeGoodDetail = 1;
	/**
	 * 订单详情
	 */
	public static final int typeOrderDetail = 2;
	/**
	 * 当前界面的类型
	 */
	public int type = typeGoodDetail;
	/**
	 * 缓存
	 */
	protected ACache aCache;
	/**
	 * Taken from the single AppContext instance, so every screen sends its requests through the
	 * same manager.
	 */
	public JsonRequestManager jsonHelpManager;

	public static final int FINISH_ACTIVITY = 1000;

	public static final int FINISH_REQUEST = 2000;

	public static final int ORDER_PAY_ERROR = 1001;

	public static final int LOGIN_REQUEST = 3000;

	public static final int VERCODERESULT = 4000;

	/* 接口密钥 */
	public static final String appsecret = "YOUR_APP_SECRET";

	/** 评论中的界面返回code */
	public static final int CONMENTS_REQUEST = 5001;

	/**
	 * Static and shared by all screens; each onCreate overwrites it, so it holds the registration
	 * id read by the most recently created screen.
	 */
	public static String device_token;

	public static final String pageUrl = "http://m.shop.example/orderlist.aspx";

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);

	}

	public void onClick(View v) {
		int id = v.getId();
	}

	public LayoutInflater inflater;
	public Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 将activity加入统一管理
		MyApplication.getInstance().addActivity(this);

		device_token = UmengRegistrar.getRegistrationId(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		inflater = LayoutInflater.from(this);
		// Comes from AppContext rather than being this activity; NiceTicketListActivity hands this
		// value to its adapter and to the intents it builds.
		context = AppContext.getContext(this);
		// 开启推送
		PushAgent.getInstance(getApplicationContext()).enable();

		jsonHelpManager = AppContext.getInstance().jsonRequestManager;

		mContext = this;
		mInflater = getLayoutInflater();
		aCache = ACache.get(this);
	};

	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}

	// 显示Toast
	public void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void startProgressDialog() {
		if (mContext.isFinishing()) {
			return;
		}
	}

	public void stopProgressDialog() {
		if (mContext.isFinishing()) {
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate so the application's list does not keep
		// destroyed screens.
		MyApplication.getInstance().removeActivity(this);
	}

	/**
	 * 加载网络错误信息
	 */
	public void toast() {

		toast("网络链接错误，请稍后重试");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UTPageHitHelper.getInstance().pageDisAppear(this);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UTPageHitHelper.getInstance().pageAppear(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/* 图片加载 -均使用universalImageLoader */
	private DisplayImageOptions options;
	/**
	 * Remembers which default image the cached options were built with, so the check in
	 * initImageLoader can detect a change.
	 */
	private int optionsResId;

	/**
	 * 初始化options
	 * 
	 * @param resId
	 */
	private void initImageLoader(int resId) {
		// The options are built again whenever a call passes a default image different from the
		// one they were last built with.
		if (this.options == null || optionsResId != resId) {
			optionsResId = resId;
			// Both an empty URI and a failed load show the default image, and loaded images are
			// cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(resId).showImageOnFail(resId)
					.cacheInMemory(true).cacheOnDisc(true).build();
		}
	}

	/**
	 * 通过url设置图片
	 * 
	 * @param resId
	 *            图片控件Id
	 * @param urlString
	 *            在线图片url
	 * @param resDefaultId
	 *            默认图片资源地址
	 */
	public void setImageByUrl(int resId, String urlString, int resDefaultId) {

		// The options have to be built before displayImage, which reads the options field
		// directly.
		initImageLoader(resDefaultId);
		ImageLoader.getInstance().displayImage(urlString,
				(ImageView) this.getView(resId), options);
	}
}
