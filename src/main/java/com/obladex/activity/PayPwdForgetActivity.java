/*
 * Runs a form for resetting the payment password with a phone verification code. Tapping the
 * get-code view checks the phone number, starts a 30-second countdown on that view and asks the
 * server to send a code. The submit button checks the number, code and both password entries in a
 * fixed order, and on the first failure it shows a toast and stops. The number, code and new
 * password are posted only when every check passes, and a server code of "0" closes the screen.
 * Back, from the title button or the key, finishes with the same transition animations used on
 * opening.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.model.ResultCodeModel;
import com.obladex.net.api.ApiConstants;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.callback.StatusCallback;
import com.obladex.util.AppUtils;
import com.obladex.util.VerifyCodeTimer;

public class PayPwdForgetActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	protected TextView tv_title;
	protected Button bt_submit;
	protected EditText et_tel;
	protected EditText et_vcode;
	protected EditText et_pwd;
	protected EditText et_pwd2;
	protected View v_forgetpwd_line;

	protected TextView tv_getcode;

	/**
	 * Drives the countdown on tv_getcode; it is started only after the phone number passes both
	 * checks, so an invalid number never starts it.
	 */
	protected VerifyCodeTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the shared open/finish animation pair as this screen appears; every exit path
		// reuses the same pair.
		overridePendingTransition(R.anim.activity_opening_anim,
				R.anim.activity_finish_anim);
		setContentView(R.layout.pay_pwd_forget_layout);
		initView();
	}

	private void initView() {
		((ImageView) findViewById(R.id.iv_title_btn_left))
				.setOnClickListener(this);

		findViewById(R.id.tv_title_right).setVisibility(View.GONE);

		tv_title = (TextView) findViewById(R.id.tv_title_content);
		tv_title.setText("找回支付密码");

		et_tel = (EditText) findViewById(R.id.et_tel);
		et_vcode = (EditText) findViewById(R.id.et_vcode);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		v_forgetpwd_line = findViewById(R.id.v_forgetpwd_line);

		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		tv_getcode.setOnClickListener(this);

		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);

		// 30 * 1000 is the countdown length in milliseconds and 1000 the tick interval, so the
		// code view updates about once per second for 30 s.
		timer = new VerifyCodeTimer(30 * 1000, 1000, tv_getcode);
	}

	/** 向服务器发送请求，修改支付密码 */
	private void requestPwdData(String url, String tel, String vcode, String newpwd) {
		// keys and values are matched by index: mobile pairs with tel, code with vcode and
		// pay_password with newpwd, so reordering one array without the other sends the wrong
		// fields.
		String[] keys = { "mobile", "code", "pay_password" };
		String[] values = { tel, vcode, newpwd };
		jsonHelpManager.jsonHelper.requestPostData(true, url, keys, values, "post",
				new ResultCodeCallback() {

					@Override
					public void getJsonData(int status,
							ResultCodeModel result, String error) {
						// A null result shows the error, or a generic message. Code "0" shows
						// success and closes the screen; any other code shows the server message.
						if (result != null) {
							if (result.getCode().equals("0")) {
								AppUtils.showToast(getApplicationContext(),
										"修改成功！");
								finish();
							} else {
								AppUtils.showToast(getApplicationContext(),
										result.getMsg() + "！");
							}
						} else {
							AppUtils.showToast(getApplicationContext(),
									error != null ? error
											: getString(R.string.errortip_request_failed));
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		// All four fields are read and trimmed on every click, even for the back button, so
		// leading or trailing spaces never reach validation or the request.
		String tel = et_tel.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		String pwd2 = et_pwd2.getText().toString().trim();
		String vcode = et_vcode.getText().toString().trim();

		switch (v.getId()) {
		case R.id.iv_title_btn_left:
			finish();
			overridePendingTransition(R.anim.activity_opening_anim,
					R.anim.activity_finish_anim);
			break;
		case R.id.tv_getcode: {
			if (TextUtils.isEmpty(tel)) {
				AppUtils.showToast(getApplicationContext(),
						getString(R.string.errortip_noTel));
				break;
			}
			if (!AppUtils.isPhoneNumber(tel)) {
				AppUtils.showToast(getApplicationContext(),
						getString(R.string.errortip_errorTel));
				break;
			}
			timer.start();
			// Type 6 is passed with the number; the timer has already started, so the countdown
			// runs even if this request then fails.
			requestSendMsg(tel, 6);
			break;
		}
		case R.id.bt_submit:

			if (TextUtils.isEmpty(tel)) {
				AppUtils.showToast(getApplicationContext(),
						getString(R.string.errortip_noTel));
				break;
			}

			if (!AppUtils.isPhoneNumber(tel)) {
				AppUtils.showToast(getApplicationContext(),
						getString(R.string.errortip_errorTel));
				break;
			}

			if (TextUtils.isEmpty(vcode)) {
				AppUtils.showToast(getApplicationContext(),
						getString(R.string.errortip_noCode));
				break;
			}

			if (TextUtils.isEmpty(pwd)) {
				AppUtils.showToast(getApplicationContext(),
						getString(R.string.errortip_nopsd));
				break;
			}

			// Length is checked on the trimmed text: 6 to 16 characters pass, so a 5-character or
			// a 17-character entry is refused.
			if (pwd.length() < 6 || pwd.length() > 16) {
				AppUtils.showToast(getApplicationContext(),
						getString(R.string.errortip_pwdlength));
				break;
			}

			if (TextUtils.isEmpty(pwd2)) {
				AppUtils.showToast(getApplicationContext(),
						getString(R.string.errortip_nopsd));
				break;
			}

			// Only the confirmation field is cleared on a mismatch, so the user retypes just the
			// second entry.
			if (!pwd.equals(pwd2)) {
				AppUtils.showToast(getApplicationContext(),
						getString(R.string.errortip_nopsdagain));
				et_pwd2.setText("");
				break;
			}

			// The screen closes only from the request's callback, when the server returns code
			// "0".
			requestPwdData(ApiConstants.MODIFY_PASSWORD_URL, tel, vcode, pwd);

			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consumes back by returning true so the default handling does not also run; the
		// transition call follows finish so it applies to the exit.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.activity_opening_anim,
					R.anim.activity_finish_anim);
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	/** 向服务器发送请求，获取验证码信息 */
	protected void requestSendMsg(String mobile, int type) {
		// 1027 and true are passed as given. A null result shows the error text, or a generic
		// failure when the error is also null; any non-null result shows the errortip_getcode
		// message.
		jsonHelpManager.jsonHelper.requestSendVerifyCode(1027, true, new StatusCallback() {
			
			@Override
			public void getJsonData(int status, String result, String error) {
				if(result == null){
					if(error == null)
						AppUtils.showToast(getApplicationContext(),
								getString(R.string.errortip_request_failed));
					else{
						AppUtils.showToast(getApplicationContext(), error);
						Log.i("devlog", "修改失败,原因:" + error);
					}
				}else {
					AppUtils.showToast(getApplicationContext(),
							getString(R.string.errortip_getcode));
				}
				
			}
		}, mobile,type);
	}

}
