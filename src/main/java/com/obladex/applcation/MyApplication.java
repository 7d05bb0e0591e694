package com.obladex.applcation;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obladex.model.UserModel;
import com.obladex.util.PreferenceUtils;

/**
 * The application. It keeps the screens that are alive, the logged-in user (loaded from the
 * USER_INFO preferences at start), the chosen city and the device values every request sends,
 * and starts the image loader.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	/**
	 * Screens between onCreate and onDestroy. A Set, because some screens register twice.
	 */
	private final Set<Activity> activities = new LinkedHashSet<Activity>();

	/** Login token; null or "" when nobody is logged in. */
	public static String token;

	/** Never null; its id is "" or null when nobody is logged in. */
	public static UserModel currentUser = new UserModel();

	/** Bound mobile number of the logged-in user. */
	public static String mobile;

	/** Sellers found around the current location, shared by the map and its list. */
	public static List<UserModel> users;

	/** Name of the current city. */
	public static String channel = "";

	/** Id of the current city. */
	public static String deviceId = "852";

	/** True once the user has chosen a city himself. */
	public static boolean isNetworkReady;

	public static String versionCode;
	public static String versionName;

	public static boolean isPushEnabled = true;

	/** "1" once the e-wallet has been opened in this run. */
	public static String cookie;

	/** Sent as "mac" with every request. */
	public static String lastError = "";

	/** Screen width and height in pixels, sent as "screen" = width*height. */
	public static int retryCount;
	public static int pendingCount;

	private static String screenLevel = "";

	/**
	 * Reloads the user whenever USER_INFO changes: registration saves the new user there and its
	 * next request (the user's info) must already carry the saved token.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener userInfoListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {
				@Override
				public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
					loadUser();
				}
			};

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initVersion();
		initScreen();
		loadUser();
		getSharedPreferences("USER_INFO", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(userInfoListener);
		initImageLoader();
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Screen density (dpi) as text, sent as "platform_id".
	 */
	public static String getScreenLevel() {
		return screenLevel;
	}

	private void initVersion() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = String.valueOf(info.versionCode);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = "";
			versionName = "";
		}
	}

	private void initScreen() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		retryCount = metrics.widthPixels;
		pendingCount = metrics.heightPixels;
		screenLevel = String.valueOf(metrics.densityDpi);
	}

	/**
	 * Loads the user that registration or login saved under USER_INFO.
	 */
	private void loadUser() {
		token = PreferenceUtils.getStringPreference(this, "USER_INFO", "TOKEN", "");
		mobile = PreferenceUtils.getStringPreference(this, "USER_INFO", "MOBILE", "");
		currentUser = new UserModel();
		currentUser.setId(PreferenceUtils.getStringPreference(this, "USER_INFO", "USER_ID", ""));
		currentUser.setToken(token);
		currentUser.setName(PreferenceUtils.getStringPreference(this, "USER_INFO", "NICKNAME", null));
		currentUser.setThumb(PreferenceUtils.getStringPreference(this, "USER_INFO", "USER_IMAGE", null));
		currentUser.setEwallet_status(PreferenceUtils.getStringPreference(this, "USER_INFO", "EWALLET_STATUS", null));
		currentUser.setIs_exist_mobile(PreferenceUtils.getStringPreference(this, "USER_INFO", "IS_EXIST_MOBILE", null));
		currentUser.setMobile_source(PreferenceUtils.getStringPreference(this, "USER_INFO", "MOBILE_SOURCE", null));
	}

	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}
}
