/*
 * Runs the password reset screen: it checks the phone number, requests a verification code and
 * then submits a new password with that code. Both actions share one loading dialog, which is
 * created in onCreate before the view exists. A click reads every input field and then branches on
 * the view id. The code button starts a 30 second countdown and calls sendVerifyCode with type 6.
 * The submit button checks each field in turn and shows a toast for the first one that fails
 * before calling forgetPassword.
 */
package com.obladex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ForgetPwdActivity;
import com.obladex.callback.RegisterCallback;
import com.obladex.callback.StatusCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.util.VerifyCodeTimer;
import com.obladex.util.AppUtils;

public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener {

	protected ForgetPwdActivity myActivity;
	CustomProgressDialog customProgressDialog;
	protected VerifyCodeTimer timer;
	protected TextView tv_title;
	protected EditText et_tel;
	protected EditText et_pwd;
	protected EditText et_pwd2;
	protected EditText et_vcode;
	protected View v_forgetpwd_line;
	protected TextView tv_getcode;
	protected Button bt_submit;

	private void initData() {
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
	}

	private void initView(View mainView) {
		((ScrollCloseView) mView).setActivity(myActivity);
		((ImageView) mainView.findViewById(R.id.backbtn))
				.setOnClickListener(this);

		mainView.findViewById(R.id.iv_edit_new).setVisibility(View.GONE);
		tv_title = (TextView) mainView.findViewById(R.id.tv_title_top);
		tv_title.setText("忘记密码");
		et_tel = (EditText) mainView.findViewById(R.id.et_forgetpwd_tel);
		et_vcode = (EditText) mainView.findViewById(R.id.et_forgetpwd_vcode);
		et_pwd = (EditText) mainView.findViewById(R.id.et_forgetpwd_pwd);
		et_pwd2 = (EditText) mainView.findViewById(R.id.et_forgetpwd_pwd_two);
		v_forgetpwd_line = mainView.findViewById(R.id.v_forgetpwd_line);
		tv_getcode = (TextView) mainView.findViewById(R.id.tv_forgetpwd_get);
		tv_getcode.setOnClickListener(this);
		bt_submit = (Button) mainView.findViewById(R.id.bt_forgetpwd_submit);
		bt_submit.setOnClickListener(this);
		// Counts down for 30000 ms in 1000 ms ticks and updates the get-code text.
		timer = new VerifyCodeTimer(30000, 1000, tv_getcode);
	}

	@Override
	public void onClick(View v) {
		// All four fields are read and trimmed on every click, even for the back button.
		String tel = et_tel.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		String pwd2 = et_pwd2.getText().toString().trim();
		String vcode = et_vcode.getText().toString().trim();
		switch (v.getId()) {
		case R.id.backbtn:
			myActivity.finish();
			// The transition is overridden right after finish so it applies to the closing screen.
			myActivity.overridePendingTransition(2130968589,
					2130968590);
			break;
		case R.id.tv_forgetpwd_get:// 获取验证码
			if (TextUtils.isEmpty(tel)) {// 手机号码不能为空
				AppUtils.showToast(myActivity, getString(2131427371));
			} else if (!AppUtils.isPhoneNumber(tel)) {// 不是正确的手机号码
				AppUtils.showToast(myActivity,
						getString(2131427358));
			} else {
				// The countdown starts before the request is sent and runs whatever the response
				// is.
				timer.start();
				requestSendMsg(tel, 6);
			}
			break;
		case R.id.bt_forgetpwd_submit:// 提交
			if (TextUtils.isEmpty(tel)) {// 手机号码不能为空
				AppUtils.showToast(myActivity, getString(2131427371));
			} else if (!AppUtils.isPhoneNumber(tel)) {// 不是正确的手机号码
				AppUtils.showToast(myActivity,
						getString(2131427358));
			} else if (TextUtils.isEmpty(vcode)) {// 验证码为空时
				AppUtils.showToast(myActivity, getString(2131427372));
			} else if (TextUtils.isEmpty(pwd)) {// 密码不为空
				AppUtils.showToast(myActivity, getString(2131427363));
			} else if (pwd.length() < 6 || pwd.length() > 16) {//密码位数大于6小于16
				AppUtils.showToast(myActivity, getString(2131427360));
			} else if (TextUtils.isEmpty(pwd2)) {// 密码不为空
				AppUtils.showToast(myActivity, getString(2131427363));
			} else if (!pwd.equals(pwd2)) {// 必须相同的密码
				AppUtils.showToast(myActivity, getString(2131427361));
				// Only the confirmation field is cleared after a mismatch, so the first password
				// stays.
				et_pwd2.setText("");
			} else {
				requestForgetPwd(tel, pwd, vcode);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a ForgetPwdActivity.
		myActivity = (ForgetPwdActivity) getActivity();
		myActivity.overridePendingTransition(2130968589,
				2130968590);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(2130903140, container, false);
		initView(mView);
		return mView;
	}

	/**
	 * 发送验证码
	 */
	protected void requestSendMsg(String Mobile, int type) {
		customProgressDialog.show();
		jsonHelpManager.jsonHelper.sendVerifyCode(1027, true,
				new StatusCallback() {

					@Override
					public void getJsonData(int code, String status, String msg) {
						customProgressDialog.dismiss();
						// A null status with no message shows a generic string, and a null status
						// with a message shows that message. Any non-null status, whatever its
						// value, takes the third branch.
						if (status == null) {
							if (msg == null) {
								AppUtils.showToast(myActivity,
										getString(2131427370));
							} else {
								AppUtils.showToast(myActivity, msg);
								Log.i("cedar", "修改失败,原因:" + msg);
							}
						} else {
							AppUtils.showToast(myActivity,
									getString(2131427378));
						}
					}

				}, Mobile, type);

	}

	/**
	 * 忘记密码
	 */
	private void requestForgetPwd(String Mobile, String pwd,
			String verificationcode) {
		customProgressDialog.show();
		// The loading message is set through a static call on the dialog class after show.
		CustomProgressDialog
				.setLoadingMessage(getString(2131427379));
		jsonHelpManager.jsonHelper.forgetPassword(1070, true, new RegisterCallback() {

			@Override
			public void getJsonData(int code, String status, String msg) {
				customProgressDialog.dismiss();
				if (status == null && msg == null) {
					AppUtils.showToast(myActivity,
							getString(2131427370));
				} else {
					// Only the status "0" counts as success and closes the screen; any other
					// status shows msg, which can be null here.
					if ("0".equals(status)) {
						AppUtils.showToast(myActivity, "修改成功");
						Log.i("cedar", "修改成功");
						myActivity.finish();
					} else {// 提交不成功
						AppUtils.showToast(myActivity, msg);
						Log.i("cedar", "修改失败,原因:" + msg);
					}
				}
			}

		}, Mobile, pwd, verificationcode);

	}
}
