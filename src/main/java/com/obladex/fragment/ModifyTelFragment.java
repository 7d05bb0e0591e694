/*
 * Lets the user enter a new phone number, request an SMS verification code for it, and then submit
 * the number and code together. Both buttons check the number before any request goes out. The
 * get-code path starts the countdown timer and calls requestSendMsg, while the save path calls
 * requestModifyTel. Each request shows the shared progress dialog, and its callback dismisses it.
 * On a successful change the number is written to USER_INFO preferences and the hosting activity
 * finishes with result code 155 and extras for its caller.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ModifyTelActivity;
import com.obladex.callback.FeedbackCallback;
import com.obladex.callback.StatusCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.util.AppUtils;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.VerifyCodeTimer;

public class ModifyTelFragment extends BaseFragment implements View.OnClickListener{
	CustomProgressDialog customProgressDialog;
	ModifyTelActivity myActivity;
	private EditText et_new_tel,et_vcode;
	/**
	 * Read from the launching intent in onCreate, before initView runs, so the title and hint can
	 * depend on it.
	 */
	private Boolean isThirdLogin;
	private VerifyCodeTimer timer;
	/**
	 * Taken from the launching intent, defaulting to 0, and handed back unchanged in the result
	 * bundle after a successful change.
	 */
	int mTransfer_ticket_type;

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
		// Both fields are read on every click, including back, so initView must have bound them
		// first; the listeners are only attached there.
		String new_tel = et_new_tel.getText().toString().trim();
		String vcode = et_vcode.getText().toString().trim();
		switch (v.getId()) {
		//返回
		case R.id.ll_back:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		//获取验证码
		case R.id.tv_get_vcode:
			if(TextUtils.isEmpty(new_tel)){
				AppUtils.showToast(myActivity, getString(R.string.pls_input_your_tel));
				return;
			}
			if(!AppUtils.isPhoneNumber(new_tel)){
				AppUtils.showToast(myActivity, getString(R.string.phone_num_is_wrong));
				return;
			}
			//请求服务器
			timer.start();
			// The timer starts before the request is sent, so the button counts down even when
			// sending fails. The 3 is passed to sendVerifyCode as it stands.
			requestSendMsg(new_tel,3);
			break;
			//保存
		case R.id.ll_save:
			// Only the number is checked locally; vcode is sent as typed, and the server response
			// alone decides success.
			if(TextUtils.isEmpty(new_tel)){
				AppUtils.showToast(myActivity, getString(R.string.pls_input_your_tel));
				return;
			}
			if(!AppUtils.isPhoneNumber(new_tel)){
				AppUtils.showToast(myActivity, getString(R.string.phone_num_is_wrong));
				return;
			}
			//请求服务器
			requestModifyTel(new_tel, vcode);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be ModifyTelActivity. If the extras are missing, the
		// defaults are false and 0.
		myActivity = (ModifyTelActivity) getActivity();
		isThirdLogin = myActivity.getIntent().getBooleanExtra("isThirdLogin", false);
		mTransfer_ticket_type = myActivity.getIntent().getIntExtra("transfer_ticket_type", 0);
		myActivity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_modify_tel, container,false);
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

	private void initData() {
		// The dialog is created in onCreate, which runs before the views exist and before any
		// click, so both request methods have an instance to show.
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
	}

	private void initView(View view) {
		((ScrollCloseView) mView).setActivity(myActivity);
		((ImageView)view.findViewById(R.id.ll_back)).setOnClickListener(this);
		ImageView iv_save = (ImageView)view.findViewById(R.id.ll_save);
		iv_save.setImageResource(R.drawable.clear_selector);
		iv_save.setOnClickListener(this);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_common_title);

		et_new_tel = (EditText) view.findViewById(R.id.et_new_tel);
		et_vcode = (EditText) view.findViewById(R.id.et_vcode);
		TextView tv_get_vcode = (TextView) view.findViewById(R.id.tv_get_vcode);
		tv_get_vcode.setOnClickListener(this);
		// The timer is bound to the get-code TextView and built with 30000 and 1000.
		timer = new VerifyCodeTimer(30000, 1000, tv_get_vcode);

		// A third-party login user is binding a number rather than changing one, so the title and
		// hint differ.
		if (isThirdLogin) {
			tv_title.setText("绑定手机号");
			et_new_tel.setHint("请输入手机号码");
		}else{
			tv_title.setText("修改手机号");
		}
	}

	/**
	 * 请求修改手机号码
	 */
	private void requestModifyTel(final String new_tel, String vcode) {
		customProgressDialog.show();
		FeedbackCallback fbCallback = new FeedbackCallback() {
			@Override
			public void getJsonData(int status, String message, String errorContent) {
				customProgressDialog.dismiss();
				// A null message means failure whatever the status is. errorContent is shown when
				// present; otherwise the generic error string is shown.
				if (message == null) {
					if (errorContent == null) {
						AppUtils.showToast(myActivity, getString(R.string.error));
					} else {
						AppUtils.showToast(myActivity, errorContent);
						Log.i("app", "修改失败,原因:" + errorContent);
					}
				} else {
					AppUtils.showToast(myActivity, "修改成功");
					// Preferences are updated before finishing, so screens that later read
					// USER_INFO see the new number and the flag that a number exists.
					PreferenceUtils.putStringPreference(myActivity, "USER_INFO", "MOBILE", new_tel);//保存手机号
					PreferenceUtils.putStringPreference(myActivity, "USER_INFO", "IS_EXIST_MOBILE", "1");//保存手机号已存在
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("tel", "1");
					bundle.putInt("transfer_ticket_type", mTransfer_ticket_type);
					data.putExtras(bundle);
					// The caller gets "tel" = "1" and the transfer_ticket_type it originally
					// passed. For example, a caller that launched with 2 gets 2 back, and one that
					// passed nothing gets 0.
					myActivity.setResult(155, data);
					myActivity.finish();
				}
			}
		};
		jsonHelpManager.jsonHelper.requestModifyTel(1025, true ,fbCallback,new_tel,vcode);
	}
	
	/**
	 * 请求发送验证码
	 */
	private void requestSendMsg(String mobile,int time) {
		customProgressDialog.show();
		StatusCallback callback = new StatusCallback() {

			@Override
			public void getJsonData(int status, String jsonData, String errorContent) {
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();
				}
				// Success is signalled only by non-null jsonData, whose content is just logged.
				if(jsonData==null) {
					if (errorContent == null) {
						AppUtils.showToast(myActivity, getString(R.string.error));
					} else {
						AppUtils.showToast(myActivity, errorContent);
						Log.i("app", "修改失败,原因:" + errorContent);
					}
				}else{
					Log.i("app", "requestSendMsg:下发短信成功" + jsonData);
					AppUtils.showToast(myActivity, getString(R.string.msg_send_success));
				}
			}
		};
		jsonHelpManager.jsonHelper.sendVerifyCode(1027, true,callback,mobile,time);
	}
}
