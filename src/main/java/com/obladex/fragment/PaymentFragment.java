/*
 * Shows the wallet balance next to the bond owed for a seat, takes a payment password and submits
 * the bond payment. The seat comes from the host activity's intent extras in onCreate. The balance
 * is requested in onCreate and again in every onResume, and its callback fills the balance and
 * bond texts. Submitting shows a progress dialog, sends the seat's auction ticket id with the
 * password, and on a non-null response returns RESULT_OK and finishes the host activity.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obladex.R;
import com.obladex.activity.PayActivity;
import com.obladex.activity.PaymentActivity;
import com.obladex.activity.RetrieveEwalletPasswordActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.net.api.ApiConstants;
import com.obladex.callback.LoginStringCallback;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.model.ResultCodeModel;
import com.obladex.model.SeatModel;
import com.obladex.model.WalletModel;
import com.obladex.util.AppUtils;

/**
 * 提交拍卖保证金
 *
 */
public class PaymentFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set by casting getActivity() in onCreate, so the fragment can only be hosted by a
	 * PaymentActivity.
	 */
	PaymentActivity myActivity;

	ImageView btn_left, btn_right;
	TextView tv_title, tv_payment_balance, tv_payment_payvalue, tv_payment_forgetpwd;
	EditText et_payment_pwd;
	Button btn_payment_submit;
	CustomProgressDialog customProgressDialog;

	WalletModel mWalletModel;
	/**
	 * Supplies both the bond shown on screen and the auction ticket id sent with the payment.
	 */
	SeatModel seatModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (PaymentActivity) getActivity();
		// Reads the seat under the extras key "seatModel"; without extras seatModel stays null.
		Bundle b = myActivity.getIntent().getExtras();
		if (b != null) {
			seatModel = (SeatModel) b.getSerializable("seatModel");
		}

		// Runs before onCreateView, so the views the balance callback writes to are assigned only
		// in initView afterwards.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_payment, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	private void initData() {
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		requestAccountBalance();
	}

	/**
	 * 初始化界面控件
	 */
	public void initView(View view) {
		// The inflated layout's root must be a ScrollCloseView, or this cast throws; it is handed
		// the host activity.
		ScrollCloseView scrollCloseView = (ScrollCloseView) view;
		scrollCloseView.setActivity(myActivity);
		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);

		btn_right = (ImageView) view.findViewById(R.id.btn_right);
		btn_right.setImageResource(R.drawable.actionbar_icon_home);
		btn_right.setOnClickListener(this);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("");

		tv_payment_balance = (TextView) view.findViewById(R.id.tv_payment_balance);
		tv_payment_payvalue = (TextView) view.findViewById(R.id.tv_payment_payvalue);
		et_payment_pwd = (EditText) view.findViewById(R.id.et_payment_pwd);
		tv_payment_forgetpwd = (TextView) view.findViewById(R.id.tv_payment_forgetpwd);
		tv_payment_forgetpwd.setOnClickListener(this);

		btn_payment_submit = (Button) view.findViewById(R.id.btn_payment_submit);
		btn_payment_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// One Intent is built per click but is only used by the two navigation cases.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_left:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
			break;
		case R.id.btn_right:
			intent.setClass(myActivity, PayActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_payment_forgetpwd:
			intent.setClass(myActivity, RetrieveEwalletPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_payment_submit:
			// 提交保证金
			if (AppUtils.isEmpty(et_payment_pwd.getText().toString())) {
				// An empty password stops here, so no payment request is sent without input.
				AppUtils.showToast(myActivity, "");
			} else {
				requestAuctionPayBond();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 钱包-查询账户余额
	 */
	private void requestAccountBalance() {
		String key[] = {};
		String value[] = {};
		// Empty key and value arrays mean the balance request carries no parameters; the response
		// data is parsed into WalletModel.
		jsonHelpManager.jsonHelper.requestData(true, ApiConstants.PORT_URL_ACCOUNTBALANCE, key, value, "", new ResultCodeCallback() {
			@Override
			public void getJsonData(int flag, ResultCodeModel jsonObject, String errorCode) {
				if (jsonObject != null) {
					mWalletModel = JSONObject.parseObject(jsonObject.getData(), WalletModel.class);
					// Both texts are updated only when a balance amount is present, so the bond
					// appears only alongside a balance.
					if (mWalletModel!=null && mWalletModel.getBalance_amount()!=null) {
						tv_payment_balance.setText(mWalletModel.getBalance_amount());
						tv_payment_payvalue.setText(seatModel.getBond());
					}
				}
			}
		});
	}

	/**
	 * 支付保证金
	 */
	private void requestAuctionPayBond() {
		// The dialog is shown before the request and dismissed first in the callback, whichever
		// branch runs.
		customProgressDialog.show();
		// The password is read at submit time, not when typed.
		String payment_pwd = et_payment_pwd.getText().toString();
		jsonHelpManager.jsonHelper.requestPayBond(1096, true, seatModel.getAuction_ticket_id(), payment_pwd,
				new LoginStringCallback() {
					@Override
					public void getJsonData(int flag, String jsonObject, String errorCode) {
						customProgressDialog.dismiss();
						// Any non-null response string counts as success; RESULT_OK with an empty
						// intent tells the caller the bond was paid before the activity closes.
						if (jsonObject != null) {
							AppUtils.showToast(myActivity, "提交保证金成功！");
							Intent intent = new Intent();
							myActivity.setResult(Activity.RESULT_OK, intent);
							myActivity.finish();
						} else {
							// On failure the error code is shown and the screen stays open for
							// another attempt.
							AppUtils.showToast(myActivity, "" + errorCode);
						}
					}
				});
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
		// Replaces the dialog and refetches the balance, so coming back from PayActivity or
		// password retrieval refreshes the shown amount; on first display this follows the
		// onCreate request, so two balance requests are sent.
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		requestAccountBalance();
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

}
