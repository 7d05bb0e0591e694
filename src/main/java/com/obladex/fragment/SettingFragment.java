/*
 * Settings screen hosted by SettingActivity. It shows the image cache size and the app version,
 * clears the cache on a background thread, checks for a new version through the shared JSON
 * helper, opens the about, help and feedback screens, and logs the user out. onCreate measures the
 * cache before onCreateView builds the layout, so initView can print that size right away. Each
 * click builds a fresh confirm dialog, and its title and button fields are reused by the chosen
 * action, including the later update prompt. The cache thread sends the new size back through a
 * Handler, which writes it to the size label.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AboutActivity;
import com.obladex.activity.FeedbackActivity;
import com.obladex.activity.HelpActivity;
import com.obladex.activity.SettingActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.ShowStringCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.PreferenceUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 
 * 设置页fragment
 * 
 * 
 */
public class SettingFragment extends BaseFragment implements OnClickListener {

	/**
	 * Host activity, cast in onCreate. The fragment must be attached to a SettingActivity, or that
	 * cast throws.
	 */
	SettingActivity myActivity;

	ImageView btn_left, btn_right;
    TextView tv_title;
	TextView tv_setting_cache, tv_setting_updateno;
	RelativeLayout rl_setting_cache_line, rl_setting_update_line, rl_setting_about_line, rl_setting_help_line,
			rl_setting_help_feedback;

	/**
	 * Rebuilt on every onClick. The anonymous listeners and normalUpdate reach it through these
	 * fields, so they act on whichever dialog the latest click created.
	 */
	CustomProgressDialog customProgressDialog;
	TextView tv_customdialog_title;
	Button btn_customdialog_back, btn_customdialog_confirm;

	/**
	 * Built together with the fragment, so it delivers messages on the looper of the thread that
	 * constructs the fragment. The worker thread only posts to it.
	 */
	MyHandler myHandler = new MyHandler();
	/**
	 * Cache size in megabytes as text, for example "1.50". It starts at "0", is set by initData,
	 * and is set again by MyThread after a clear.
	 */
	String totalSize = "0";

	private static final int PROGRESS_DIALOG = 0;
	/**
	 * Loading dialog for the version check. stopProgressDialog nulls it, so the next check creates
	 * a new one.
	 */
	private CustomProgressDialog progressDialog;
	
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	/**
	 * Takes the size string from MyThread and writes it into the cache label, for example
	 * "(0.00M)".
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String totalSize = (String) msg.obj;
			tv_setting_cache.setText("(" + totalSize + "M)");
		}
	}

	/**
	 * Worker for deleteCache. It removes the files under the cache directory off the UI thread,
	 * measures the directory again and posts the result to myHandler, because views may only be
	 * changed on the thread that owns them.
	 */
	public class MyThread extends Thread {

		@Override
		public void run() {

			Message msg = myHandler.obtainMessage();

			File cacheFile = StorageUtils.getCacheDirectory(myActivity);
			delAllFile(cacheFile.getPath());
			totalSize = getDirSize(cacheFile);
			msg.obj = totalSize;
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Recursively deletes every regular file below path but keeps the directories themselves.
	 * Returns false when path is missing or is not a directory, and true only if at least one
	 * subdirectory was visited. A trailing separator is not doubled: for both "/c/" and "/c", the
	 * child "a.jpg" becomes "/c/a.jpg".
	 */
	public static boolean delAllFile(String path) {
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Returns megabytes as a two-decimal string, or "0" if f does not exist. A directory sums the
	 * byte counts of its children and rounds only the total to 0.01 MB.
	 */
	public static String getDirSize(File f) {
		String size = "0";
		if (f.exists()) {
			DecimalFormat df = new DecimalFormat("0.00");
			if (f.isDirectory()) {
				File[] fileList = f.listFiles();
				double sizeTotal = 0;
				for (File file : fileList) {
					sizeTotal = sizeTotal + getDirBytes(file);
				}
				// The total is rounded only once. For example, children totalling 1,572,864 bytes
				// give 1572864 / 1024 / 1024 = 1.5, formatted as "1.50".
				return df.format(sizeTotal / 1024.0 / 1024.0);
			} else {
				long s = f.length();
				double fileS = s / 1024.0 / 1024.0;
				return df.format(fileS);
			}
		} else {
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}
		return size;
	}

	/**
	 * Sums lengths in bytes. A plain file returns its own length, so no rounding happens per file
	 * before getDirSize divides.
	 */
	private static long getDirBytes(File f) {
		if (f.isDirectory()) {
			long total = 0;
			for (File child : f.listFiles()) {
				total = total + getDirBytes(child);
			}
			return total;
		}
		return f.length();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Wires the header, the setting rows and the logout button to this listener, and fills the
	 * cache and version labels. It casts mView rather than view, so onCreateView must assign mView
	 * before calling it.
	 */
	public void initView(View view) {

		/* 滑动关闭功能 */
		((ScrollCloseView) mView).setActivity(myActivity);

		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		View iv_diapatchactivity = view.findViewById(R.id.iv_diapatchactivity);
		iv_diapatchactivity.setVisibility(View.GONE);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("设置");

		rl_setting_cache_line = (RelativeLayout) view.findViewById(R.id.rl_setting_cache_line);
		tv_setting_cache = (TextView) view.findViewById(R.id.tv_setting_cache);
		rl_setting_update_line = (RelativeLayout) view.findViewById(R.id.rl_setting_update_line);
		tv_setting_updateno = (TextView) view.findViewById(R.id.tv_setting_updateno);
		rl_setting_about_line = (RelativeLayout) view.findViewById(R.id.rl_setting_about_line);
		rl_setting_help_line = (RelativeLayout) view.findViewById(R.id.rl_setting_help_line);
		rl_setting_help_feedback = (RelativeLayout) view.findViewById(R.id.rl_setting_help_feedback);

		rl_setting_cache_line.setOnClickListener(this);
		rl_setting_update_line.setOnClickListener(this);
		rl_setting_about_line.setOnClickListener(this);
		rl_setting_help_line.setOnClickListener(this);
		rl_setting_help_feedback.setOnClickListener(this);

		// Shows the size measured in initData, for example "(2.35M)". MyThread replaces it after a
		// clear.
		tv_setting_cache.setText("(" + totalSize + "M)");
		tv_setting_updateno.setText(MyApplication.versionName);

		TextView tv_usercenter_registertel = (TextView) view.findViewById(R.id.tv_usercenter_registertel);
		Button btn_login_out = (Button) view.findViewById(R.id.btn_login_out);
		btn_login_out.setOnClickListener(this);
		String token = PreferenceUtils.getStringPreference(myActivity, "USER_INFO", "TOKEN", null);

		
		// The logout button stays visible only when a non-empty token is stored. A null or ""
		// token hides it.
		if ((token != null) && (!("".equals(token)))) {
			// 已登录
		} else {
			btn_login_out.setVisibility(View.GONE);
			// 未登录
		}
	}

	/**
	 * Every click first builds a new confirm dialog and looks up its title and buttons, even for
	 * rows that never show it. The switch then picks the action by view id.
	 */
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		customProgressDialog = CustomProgressDialog.createConfirmDialog(myActivity);
		tv_customdialog_title = (TextView) customProgressDialog.findViewById(R.id.tv_tease_dialog);
		btn_customdialog_confirm = (Button) customProgressDialog.findViewById(R.id.btn_confirm);
		btn_customdialog_back = (Button) customProgressDialog.findViewById(R.id.btn_cancel);
		switch (v.getId()) {
		case R.id.btn_left:
			myActivity.finish();

			// Leaves with the same animation pair that onCreate applies on entry.
			myActivity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
			break;
		case R.id.rl_setting_cache_line:
			customProgressDialog.show();
			tv_customdialog_title.setText("确认清除吗？");
			btn_customdialog_confirm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					customProgressDialog.dismiss();
					myActivity.showDialog(PROGRESS_DIALOG);
					deleteCache();
				}
			});
			btn_customdialog_back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					customProgressDialog.dismiss();
				}
			});
			break;
		case R.id.rl_setting_update_line:
			// The loading dialog stays up until the callback in requestUpdateVersion stops it.
			startProgressDialog("");
			requestUpdateVersion();
			break;
		case R.id.rl_setting_about_line:
			i.setClass(myActivity, AboutActivity.class);
			startActivity(i);
			break;
		case R.id.rl_setting_help_line:
			Bundle bundle = new Bundle();
			i.setClass(myActivity, HelpActivity.class);
			startActivity(i);
			break;
		case R.id.rl_setting_help_feedback:
			i.setClass(myActivity, FeedbackActivity.class);
			startActivity(i);
			break;
		case R.id.btn_login_out:
			customProgressDialog.show();
			tv_customdialog_title.setText("是否退出票乎？");
			btn_customdialog_confirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					customProgressDialog.dismiss();
					
					// Clears the stored token, user id and mobile, then the in-memory copies. A
					// later initView therefore finds no token and hides this button.
					PreferenceUtils.putStringPreference(myActivity,
							"USER_INFO", "TOKEN", null);
					PreferenceUtils.putStringPreference(myActivity,
							"USER_INFO", "USER_ID", null);
					PreferenceUtils.putStringPreference(myActivity,
							"USER_INFO", "MOBILE", null);

					MyApplication.getInstance().currentUser.setId("");
					MyApplication.getInstance().token = "";
					MyApplication.getInstance().mobile = "";
					
					myActivity.finish();

					myActivity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
					
					// Third-party authorizations are revoked after finish has been requested,
					// still using myActivity as the context.
					uMengLogout();
				}
			});
			btn_customdialog_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					customProgressDialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 检测版本更新
	 */
	private void requestUpdateVersion() {
		// Request 1007 answers with a comma-separated string. A non-empty reply goes to
		// normalUpdate; a null or "" reply shows errType instead. In both cases the loading dialog
		// is stopped first.
		ShowStringCallback showStringCallback = new ShowStringCallback() {

			@Override
			public void getJsonData(int sign, String data, String errType) {
				stopProgressDialog();
				String[] split = data != null ? data.split(",") : null;
				if (data != null && !"".equals(data)) {
					normalUpdate(split);
				} else {
					AppUtils.showToast(myActivity, errType);
				}
			}
		};

		jsonHelpManager.jsonHelper.request4Data(1007, true, showStringCallback);
	}

	/**
	 * 非强制更新
	 * 
	 * @param split
	 *            更新信息，第一项为下载地址
	 */
	final void normalUpdate(final String[] split) {
		// Relies on the dialog fields set by the onClick that started the check. The first item of
		// the reply is the address: an item of only spaces counts as missing, and otherwise it is
		// trimmed and opened with ACTION_VIEW. For example, the reply " a,b" opens "a".
		tv_customdialog_title.setText("是否更新票乎app应用？");
		customProgressDialog.show();

		btn_customdialog_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customProgressDialog.dismiss();
				if (split[0] == null || "".equals(split[0].trim())) {
					AppUtils.showToast(myActivity, "暂无升级地址！");
				} else {
					Uri uri = Uri.parse(split[0].trim());
					Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(downloadIntent);
				}

			}
		});
		btn_customdialog_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customProgressDialog.dismiss();
			}
		});
	}

	private void startProgressDialog(String msg) {
		if (progressDialog == null) {
			// Created lazily and shown again on each call.
			progressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		}
		progressDialog.show();

	}

	final void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * 注销第三方平台
	 */
	final void uMengLogout(){
		// Revokes SINA, QQ and WEIXIN one after another without waiting for each result. Each
		// listener only logs, treating status 200 as success.
		mController.deleteOauth(myActivity, SHARE_MEDIA.SINA,new SocializeClientListener() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onComplete(int status, SocializeEntity entity) {
				if (status == 200) {
					Logger.debug("SINA注销成功");
				} else {
					Logger.debug("SINA注销失败");
				}
			}
		});
		mController.deleteOauth(myActivity, SHARE_MEDIA.QQ,new SocializeClientListener() {

			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(int status, SocializeEntity entity) {
				if (status == 200) {
					Logger.debug("QQ注销成功");
				} else {
					Logger.debug("QQ注销失败");
				}
			}
		});
		mController.deleteOauth(myActivity, SHARE_MEDIA.WEIXIN,new SocializeClientListener() {

			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(int status, SocializeEntity entity) {
				if (status == 200) {
					Logger.debug("微信注销成功");
				} else {
					Logger.debug("微信注销失败");
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs here, before onCreateView, so the cache label has a size on first display.
		myActivity = (SettingActivity) getActivity();
		myActivity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
		initData();
	}

	private void initData() {
		// Measures the individual cache directory. MyThread deletes and measures the directory
		// returned by getCacheDirectory.
		totalSize = getDirSize(StorageUtils.getIndividualCacheDirectory(myActivity));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_setting, container, false);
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

	public void deleteCache() {
		// Returns at once. The size label changes only when the started thread posts its result to
		// myHandler.
		MyThread myThread = new MyThread();
		myThread.start();
	}
}
