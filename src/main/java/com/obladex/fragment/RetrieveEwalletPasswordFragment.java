/*
 * Resets a password after phone verification. onCreate binds the host activity and creates a
 * loading dialog. onCreateView inflates the form, wires the click targets and creates a countdown
 * timer on the get-code label. Get-code validates the phone number, starts the timer and requests
 * an SMS code with type 6. Submit runs nested checks on phone, code, password length and matching
 * confirmation before sending phone, password and code. That callback dismisses the dialog and
 * treats status value "0" as success.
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
import com.obladex.activity.RetrieveEwalletPasswordActivity;
import com.obladex.callback.LoginCallback;
import com.obladex.callback.StatusCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.util.AppUtils;
import com.obladex.util.VerifyCodeTimer;

public class RetrieveEwalletPasswordFragment extends BaseFragment implements View.OnClickListener {
	protected RetrieveEwalletPasswordActivity myActivity;

	protected View forget_pwd_view;

	protected TextView tv_title;
	protected EditText et_tel;
	protected EditText et_vcode;
	protected EditText et_pwd;
	protected EditText et_pwd2;
	protected Button bt_submit;
	protected TextView tv_getcode;

	/**
	 * Built in initView with 30000 ms total, a 1000 ms interval and the get-code label it drives.
	 */
	protected VerifyCodeTimer timer;
	CustomProgressDialog customProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast ties this fragment to RetrieveEwalletPasswordActivity and must run before
		// initData, which passes myActivity to the dialog.
		myActivity = (RetrieveEwalletPasswordActivity) getActivity();
		myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		initData();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mView = inflater.inflate(R.layout.activity_reset_ppw, container, false);
		initView(mView);
		return mView;
	}

	private void initData() {
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
	}

	private void initView(View view) {
		((ScrollCloseView) mView).setActivity(myActivity);

		ImageView btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		view.findViewById(R.id.btn_right).setVisibility(View.GONE);
		tv_title = (TextView) view.findViewById(R.id.mbarsearch_tv_title);
		tv_title.setText("找回支付密码");

		et_tel = (EditText) view.findViewById(R.id.et_tel);
		et_vcode = (EditText) view.findViewById(R.id.et_vcode);
		et_pwd = (EditText) view.findViewById(R.id.et_pwd);
		et_pwd2 = (EditText) view.findViewById(R.id.et_pwd2);
		tv_getcode = (TextView) view.findViewById(R.id.tv_getcode);
		tv_getcode.setOnClickListener(this);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);

		// 30 * 1000 gives a 30000 ms total, stepped every 1000 ms.
		timer = new VerifyCodeTimer(30 * 1000, 1000, tv_getcode);
	}

	@Override
	public void onClick(View v) {
		// All four fields are read and trimmed on every click, so whitespace-only entries count as
		// empty and edge spaces never reach the password.
		String tel = et_tel.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		String pwd2 = et_pwd2.getText().toString().trim();
		String vcode = et_vcode.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_left:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		// 获取验证码
		case R.id.tv_getcode:
			// 手机号校验
			if (TextUtils.isEmpty(tel)) {
				AppUtils.showToast(myActivity, getString(R.string.login_phone_is_null));
			} else {
				// The countdown starts before the request is sent, and the callback never touches
				// it, so it runs the same whether the send succeeds or fails.
				if (false == AppUtils.isPhoneNumber(tel)) {
					AppUtils.showToast(myActivity, getString(R.string.login_phone_illegal));
				} else {
					// 开始倒计时
					timer.start();
					// 请求验证码
					requestSendMsg(tel, 6);
				}
			}
			break;
		case R.id.bt_submit:
			// 手机号校验
			if (TextUtils.isEmpty(tel)) {
				AppUtils.showToast(myActivity, getString(R.string.login_phone_is_null));
			} else {
				if (false == AppUtils.isPhoneNumber(tel)) {
					AppUtils.showToast(myActivity, getString(R.string.login_phone_illegal));
				} else {
					// 验证码校验
					if (TextUtils.isEmpty(vcode)) {
						AppUtils.showToast(myActivity, getString(R.string.login_code_is_null));
					} else {
						// 密码校验
						if (TextUtils.isEmpty(pwd)) {
							AppUtils.showToast(myActivity, getString(R.string.register_pwd_empty));
						} else {
							// Measured after trimming: "12345" (5 chars) is rejected, "123456"
							// passes, and 17 chars are rejected.
							if (pwd.length() < 6 || pwd.length() > 16) {
								AppUtils.showToast(myActivity, getString(R.string.register_pwd_illegal));
							} else {
								// 密码2校验
								if (TextUtils.isEmpty(pwd2)) {
									AppUtils.showToast(myActivity, getString(R.string.register_pwd_empty));
								} else {
									// On a mismatch only the confirmation field is cleared; the
									// first password stays for the user to retype against.
									if (false == pwd.equals(pwd2)) {
										AppUtils.showToast(myActivity, getString(R.string.register_pwd_equal));
										et_pwd2.setText("");
									} else {
										// 提交
										requestRetrieveEwalletPassword(tel, pwd, vcode);
									}
								}
							}
						}
					}
				}
			}
			break;
		}
	}

	// 请求验证码
	protected void requestSendMsg(String phone, final int type) {

		// This helper takes the callback before phone and type. A null status_value is failure,
		// with a null message meaning the generic network error.
		jsonHelpManager.jsonHelper.requestSendMsg(1027, true, new StatusCallback() {
			@Override
			public void getJsonData(int status, String status_value, String message) {
				if (status_value == null) {
					if (message == null) {
						AppUtils.showToast(myActivity, getString(R.string.network_error));
					} else {
						AppUtils.showToast(myActivity, message);
						Log.i("devlog", "修改失败,原因:" + message);
					}
				} else {
					AppUtils.showToast(myActivity, getString(R.string.send_verfiycode_success));
				}

			}
		}, phone, type);
	}

	private void requestRetrieveEwalletPassword(String phone, String password, String verifycode) {
		// The dialog is shown before the request, and the callback dismisses it before branching,
		// so it closes on every outcome.
		customProgressDialog.show();
		CustomProgressDialog.setLoadingMessage(getString(R.string.developing));
		jsonHelpManager.jsonHelper.requestRetrievePassword(1098, true, new LoginCallback() {
			@Override
			public void getJsonData(int status, String status_value, String message) {
				customProgressDialog.dismiss();
				// Three outcomes. Both values null gives the network error, status "0" gives
				// success and finishes, and anything else shows the failure text. For example,
				// status "1" with a null message yields text ending in "null".
				if (status_value == null && message == null) {
					AppUtils.showToast(myActivity, getString(R.string.network_error));
				} else if ("0".equals(status_value)) {
					AppUtils.showToast(myActivity, "找回密码成功！");
					myActivity.finish();
					Log.i("devlog", "找回成功");
				} else {
					AppUtils.showToast(myActivity, "找回密码失败,原因:" + message);
					Log.i("devlog", "找回失败,原因:" + message);
				}
			}
		}, phone, password, verifycode);
	}

}
