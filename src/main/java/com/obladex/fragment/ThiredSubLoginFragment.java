/*
 * Third-party login binding screen that reuses the phone, code and password form of
 * ForgetPwdFragment. onActivityCreated turns push off, retitles the page, hides the second
 * password field and shows the agreement block. Clicks then validate the phone and either send a
 * code or submit the binding. Push is switched back on only when the server accepts the binding.
 */
package com.obladex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obladex.R;
import com.obladex.net.api.ApiConstants;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.model.ResultCodeModel;
import com.obladex.util.AppUtils;

public class ThiredSubLoginFragment extends ForgetPwdFragment {
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Push stays off from here until a bind succeeds. Leaving through the back button does not
		// turn it on again.
		MyApplication.isPushEnabled = false;
		tv_title.setText("第三方登录");
		et_pwd2.setVisibility(View.GONE);
		v_forgetpwd_line.setVisibility(View.GONE);
		mView.findViewById(R.id.ll_thiredsub_xieyi).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		// All fields are read first. The checks then run in order and only the first failure is
		// shown, so an empty phone is reported before a missing code.
		String tel = et_tel.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		String pwd2 = et_pwd2.getText().toString().trim();
		String vCode = et_vcode.getText().toString().trim();
		switch (v.getId()) {
		// 返回
		case R.id.backbtn:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
			break;
		// 发送验证码
		case R.id.tv_forgetpwd_get:
			if (TextUtils.isEmpty(tel)) {
				AppUtils.showToast(myActivity, getString(R.string.user_tips_phone_empty));
			} else if (!AppUtils.isPhoneNumber(tel)) {
				AppUtils.showToast(myActivity, getString(R.string.user_tips_phone_invalid));
			} else {
				// Starts the inherited countdown before sending the code request for tel.
				timer.start();
				requestSendMsg(tel, 1);
			}
			break;
			// 提交绑定
		case R.id.bt_forgetpwd_submit:
			if (TextUtils.isEmpty(tel)) {
				AppUtils.showToast(myActivity, getString(R.string.user_tips_phone_empty));
			} else if (!AppUtils.isPhoneNumber(tel)) {
				AppUtils.showToast(myActivity, getString(R.string.user_tips_phone_invalid));
			} else if (TextUtils.isEmpty(vCode)) {
				AppUtils.showToast(myActivity, getString(R.string.user_tips_vcode_empty));
			} else if (TextUtils.isEmpty(pwd)) {
				AppUtils.showToast(myActivity, getString(R.string.user_tips_psw_empty));
			} else if(pwd.length() < 6 || pwd.length() > 16){
				AppUtils.showToast(myActivity, getString(R.string.user_tips_psw_invalid));
			} else {
				reuestSubThiredData(ApiConstants.SUB_THIRD_LOGIN, tel, vCode, pwd);
			}
			break;
		default:
			break;
	}
	}
	
	/**
	 * Posts mobile, code and password to api. Code "0" turns push back on, shows a toast and
	 * closes the host activity; any other code shows the server message. A null reply does
	 * nothing, and the getActivity checks skip UI work once the fragment has been detached.
	 */
	private void reuestSubThiredData(String api, String phone, String vCode, String psw) {
		ResultCodeCallback callback = new ResultCodeCallback() {
			@Override
			public void getJsonData(int sign, ResultCodeModel data, String errType) {
				if (data != null) {
					if (data.getCode().equals("0")) {
						MyApplication.isPushEnabled = true;
						if (getActivity() == null) {
							return;
						}
						AppUtils.showToast(getActivity(), "绑定成功！");
						getActivity().finish();
					} else if (getActivity() != null) {
						AppUtils.showToast(getActivity(), data.getMsg() + "！");
					}
				}
			}
		};
		jsonHelpManager.jsonHelper.request4Result(true, api, new String[]{"mobile", "code", "password"}, 
				new String[]{phone, vCode, psw}, "post", callback);
	}
}
