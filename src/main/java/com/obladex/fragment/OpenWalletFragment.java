/*
 * Drives the wallet-opening screen inside OpenWalletActivity: it collects a phone number, an SMS
 * code, a payment password typed twice and agreement to a protocol, then posts them to open an
 * electronic wallet. onCreate prepares a loading dialog and a 30-second timer, onCreateView
 * inflates the layout and wires listeners, and onClick routes each tap by view id. The get-code
 * branch validates the phone, starts the timer that locks the code button and requests an SMS. The
 * open branch validates every field, shows the dialog and posts the request, whose callback
 * dismisses the dialog and, on success, returns a result to the activity and records the wallet as
 * open.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.OpenWalletActivity;
import com.obladex.activity.ProtocolActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.model.ResultCodeModel;
import com.obladex.net.api.ApiConstants;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.callback.StatusCallback;
import com.obladex.util.AppUtils;
import com.obladex.util.PreferenceUtils;

public class OpenWalletFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set in onCreate by casting the host activity, so this fragment can only be attached to an
	 * OpenWalletActivity.
	 */
	OpenWalletActivity myActivity;
	EditText et_openwallet_tel, et_openwallet_qrcode, et_openwallet_paypwd,
			et_openwallet_againpaypwd;
	Button tv_openwallet_getqrcode, btn_openwallet_open;
	CheckBox cb_openwallet_deal;
	/**
	 * Mirrors the agreement checkbox; the open branch refuses to send while this is false.
	 */
	boolean ischecked_deal = false;

	TextView tv_openwallet_lookdeal;
	CustomProgressDialog customProgressDialog;
	/**
	 * Created in initData, started by the get-code button and cancelled in onDestroyView.
	 */
	private TimeCount time;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData below uses myActivity for the dialog, so this assignment must come first.
		myActivity = (OpenWalletActivity) getActivity();
		myActivity.overridePendingTransition(R.anim.alpha_entry,
				R.anim.alpha_exit);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_openwallet, container,
				false);
		initView(mView);
		return mView;
	}

	@Override
	public void onDestroyView() {
		// Cancelling stops onTick and onFinish from touching the code button after its view is
		// gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroyView();
	}

	private void initData() {
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		// Runs 30000 ms with a tick about every 1000 ms, so the button label counts down whole
		// seconds.
		time = new TimeCount(30 * 1000, 1000);
	}

	private void initView(View view) {
		// The layout's root view must be a ScrollCloseView or this cast throws.
		ScrollCloseView scrollCloseView = (ScrollCloseView) view;
		scrollCloseView.setActivity(myActivity);
		ImageView iv_title_back = (ImageView) view.findViewById(R.id.tv_title_back);
		iv_title_back.setOnClickListener(this);
		view.findViewById(R.id.tv_title_info).setVisibility(View.INVISIBLE);
		TextView tv_title_title=(TextView)view.findViewById(R.id.tv_title_title);
		tv_title_title.setText("开通钱包");
		
		tv_openwallet_getqrcode = (Button) view
				.findViewById(R.id.tv_openwallet_getqrcode);
		tv_openwallet_getqrcode.setOnClickListener(this);
		et_openwallet_tel = (EditText) view
				.findViewById(R.id.et_openwallet_tel);
		et_openwallet_qrcode = (EditText) view
				.findViewById(R.id.et_openwallet_qrcode);
		et_openwallet_paypwd = (EditText) view
				.findViewById(R.id.et_openwallet_paypwd);
		et_openwallet_againpaypwd = (EditText) view
				.findViewById(R.id.et_openwallet_againpaypwd);
		cb_openwallet_deal = (CheckBox) view
				.findViewById(R.id.cb_openwallet_deal);
		tv_openwallet_lookdeal = (TextView) view
				.findViewById(R.id.tv_openwallet_lookdeal);
		btn_openwallet_open = (Button) view
				.findViewById(R.id.btn_openwallet_open);
		btn_openwallet_open.setOnClickListener(this);

		// Main colour plus underline makes the agreement text look like a link.
		tv_openwallet_lookdeal.getPaint().setColor(
				getResources().getColor(R.color.color_main));
		tv_openwallet_lookdeal.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		tv_openwallet_lookdeal.setOnClickListener(this);

		// Keeps ischecked_deal and the checkbox's selected state in step with its checked state.
		cb_openwallet_deal
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							ischecked_deal = true;
							cb_openwallet_deal.setSelected(true);
						} else {
							ischecked_deal = false;
							cb_openwallet_deal.setSelected(false);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// All four fields are read on every click, but only the get-code and open branches use
		// them.
		String tel = et_openwallet_tel.getText().toString();
		String qrcode = et_openwallet_qrcode.getText().toString();
		String paypwd = et_openwallet_paypwd.getText().toString();
		String againpaypwd = et_openwallet_againpaypwd.getText().toString();
		switch (v.getId()) {
		case R.id.tv_title_back:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.alpha_entry,
					R.anim.alpha_exit);
			break;
		case R.id.tv_openwallet_getqrcode:
			if (TextUtils.isEmpty(tel)) {
				AppUtils.showToast(myActivity, "手机号不能为空！");
				et_openwallet_tel.setFocusable(true);
				et_openwallet_tel.requestFocus();
				return;
			}
			// Length is checked before format; a wrong length clears the field, while a format
			// failure leaves the text in place.
			if (tel.length() != 11) {
				AppUtils.showToast(myActivity, "手机号码有误，请检查!");
				et_openwallet_tel.setText("");
				et_openwallet_tel.setFocusable(true);
				et_openwallet_tel.requestFocus();
				return;
			}
			if (!AppUtils.isPhoneNumber(tel)) {
				AppUtils.showToast(myActivity, "手机号格式不正确，请检查");
				return;
			}
			// The timer starts before the request, so the button stays locked for the countdown
			// whatever the SMS result.
			time.start();
			requestSendMsg(et_openwallet_tel.getText().toString(), 5);
			break;
		case R.id.tv_openwallet_lookdeal:
			Intent intent = new Intent();
			intent.setClass(myActivity, ProtocolActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_openwallet_open:
			// Checks run in a fixed order and the first failure shows a toast, usually focuses its
			// field, and returns without sending.
			if (TextUtils.isEmpty(tel)) {
				AppUtils.showToast(myActivity, "手机号不能为空！");
				et_openwallet_tel.setFocusable(true);
				et_openwallet_tel.requestFocus();
				return;
			}
			if (tel.length() != 11) {
				AppUtils.showToast(myActivity, "手机号码有误，请检查!");
				et_openwallet_tel.setText("");
				et_openwallet_tel.setFocusable(true);
				et_openwallet_tel.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(qrcode)) {
				AppUtils.showToast(myActivity, "验证码不能为空!");
				et_openwallet_qrcode.setText("");
				et_openwallet_qrcode.setFocusable(true);
				et_openwallet_qrcode.requestFocus();
				return;
			}

			if (TextUtils.isEmpty(paypwd)) {
				AppUtils.showToast(myActivity, "支付密码不能为空!");
				et_openwallet_paypwd.setFocusable(true);
				et_openwallet_paypwd.requestFocus();
				return;
			}
			// Accepts lengths 6 through 16 inclusive: 5 characters is rejected, 6 passes.
			if (paypwd.length() < 6 || paypwd.length() > 16) {
				AppUtils.showToast(myActivity, "请输入8-16位密码!");
				et_openwallet_paypwd.setText("");
				et_openwallet_paypwd.setFocusable(true);
				et_openwallet_paypwd.requestFocus();
				return;
			}

			// A mismatch clears only the confirmation field, keeping the first password.
			if (!paypwd.equals(againpaypwd)) {
				AppUtils.showToast(myActivity, "两次输入的支付密码不一致!");
				et_openwallet_againpaypwd.setText("");
				et_openwallet_againpaypwd.setFocusable(true);
				et_openwallet_againpaypwd.requestFocus();
				return;
			}

			if (!ischecked_deal) {
				AppUtils.showToast(myActivity, "请选择同意电子钱包协议!");
				return;
			}
			// The dialog is shown just before the request; it is dismissed when the callback runs.
			customProgressDialog.show();
			requestOpenWallet(tel, qrcode, paypwd, ApiConstants.OPEN_WALLET_API);

			break;
		}
	}

	/*
	 * 开通电子钱包
	 */
	private void requestOpenWallet(String phone, String qrcode, String paypwd,
			String api) {
		// Names and values are paired by index, so mobile goes with phone, pay_password with
		// paypwd and code with qrcode; reordering one array without the other mismatches them.
		String[] parmas = { "mobile", "pay_password", "code" };
		String[] values = { phone, paypwd, qrcode };

		jsonHelpManager.jsonHelper.requestResultCode(true, api, parmas, values, "post",
				new ResultCodeCallback() {

					@Override
					public void getJsonData(int code, ResultCodeModel status,
							String data) {
						// The dialog is dismissed on every outcome, before the status is examined.
						if (customProgressDialog != null && customProgressDialog.isShowing()) {
							customProgressDialog.dismiss();
						}
						// A null status shows the failure message and ends the callback.
						if (status == null) {
							AppUtils.showToast(myActivity, "开通电子钱包失败！");
							return;
						} else {
							// Only a code of "0" counts as success; any other code shows the
							// failure toast with the server message.
							if (status.getCode().equals("0")) {
								AppUtils.showToast(myActivity, "开通电子钱包成功！");
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("open", "1");
								intent.putExtras(bundle);
								// The result intent carries "open" set to "1" for whoever started
								// the activity; the state updates below still run in this callback
								// after finish is called.
								myActivity.setResult(153, intent);
								myActivity.finish();
								
								// Marks the wallet open in the in-memory user and persists the
								// same flags in the USER_INFO preferences so they survive a
								// restart.
								MyApplication.currentUser.setEwallet_status("1");
								MyApplication.cookie = "1";
								PreferenceUtils.putStringPreference(myActivity,
										"USER_INFO", "EWALLET_STATUS", "1");
								PreferenceUtils.putStringPreference(myActivity,
										"USER_INFO", "IS_EXIST_MOBILE", "1");
								
							} else {
								AppUtils.showToast(myActivity, "开通电子钱包失败！"
										+ status.getMsg());
							}
						}
					}
				});
	}

	private void requestSendMsg(String mobile, int type) {
		// Any non-null status is reported as a sent code; only a null status shows the failure
		// toast.
		jsonHelpManager.jsonHelper.requestSmsCode(1027, true,
				new StatusCallback() {

					@Override
					public void getJsonData(int code, String status, String data) {
						if (status != null) {
							AppUtils.showToast(myActivity,
									"短信验证码已发送至您的手机，请注意查收！");
						} else {
							AppUtils.showToast(myActivity, "短信验证码发送失败，请重新发送！");
						}
					}
				}, mobile, type);
	}

	/*
	 * 验证码按钮倒计时
	 */
	public class TimeCount extends CountDownTimer {
		/**
		 * Passes the total duration and tick interval straight to CountDownTimer.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button once the countdown ends so a new code can be requested.
			tv_openwallet_getqrcode.setText("重新获得");
			tv_openwallet_getqrcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on each tick keeps the button locked; the label is whole seconds left, so
			// 15400 ms shows 15.
			tv_openwallet_getqrcode.setClickable(false);
			tv_openwallet_getqrcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
