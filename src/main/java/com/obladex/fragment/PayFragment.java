/*
 * Runs the recharge screen: the user enters an amount, picks WeChat or Alipay, and commits.
 * requestPayData sends the recharge request. If the reply carries WeChat parameters, weixinPay
 * hands a PayReq to the WeChat client. If it carries Alipay parameters, they go through mHandler
 * as RQF_CREATE to pay, which runs the Alipay SDK on a worker thread and posts the result back as
 * RQF_PAY. mHandler then parses the result and finishes the activity on status "9000".
 */
package com.obladex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obladex.R;
import com.obladex.activity.PayActivity;
import com.obladex.callback.PayStatusCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.model.AliPayModel;
import com.obladex.model.PayModel;
import com.obladex.model.WeixinPayModel;
import com.obladex.pay.PayResult;
import com.obladex.util.AppUtils;
import com.obladex.util.AppUtils2;
import com.obladex.util.Logger;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.TrackUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayFragment extends BaseFragment {

	EditText mPayAmmoutEditText;
	
	private View payView;
	private ImageView btn_left;
	private TextView tv_title;
	private IWXAPI api;
	private Button bt_commit;
	ImageView iv_weixin_type;
	ImageView iv_alipay_type;
	
	PayActivity myActivity;
	
	/**
	 * "2" for WeChat and "1" for Alipay, set by the payment-type icons and sent as payType.
	 */
	String pay_type;
	/**
	 * Created lazily on the first WeChat commit; dismissed on a null reply, when no WeChat client
	 * is installed, or just before the WeChat request is sent.
	 */
	CustomProgressDialog mProgressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity= (PayActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		payView=inflater.inflate(R.layout.fragment_recharge_pay, null);
		btn_left=(ImageView) payView.findViewById(R.id.btn_title_back);
		btn_left.setOnClickListener(mClikListener);
		payView.findViewById(R.id.cus_left_layout).setVisibility(View.GONE);
		tv_title=(TextView) payView.findViewById(R.id.tv_title);

		mPayAmmoutEditText = (EditText)payView.findViewById(R.id.btn_recharge_ammout);
		iv_weixin_type=(ImageView) payView.findViewById(R.id.iv_weixin_paytype);
		iv_alipay_type=(ImageView) payView.findViewById(R.id.iv_alipay_paytype);
		bt_commit=(Button) payView.findViewById(R.id.btn_commit);
	
		return payView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tv_title.setText("充值");
		// Listeners are attached once the views exist; the back listener set in onCreateView is
		// set again here.
		btn_left.setOnClickListener(mClikListener);
		iv_weixin_type.setOnClickListener(mClikListener);
		iv_alipay_type.setOnClickListener(mClikListener);
		bt_commit.setOnClickListener(mClikListener);
		
		
	}
	// 与服务器交互
	final void requestPayData(String amount, String payType) {

		PayStatusCallback callback = new PayStatusCallback() {

			@Override
			public void getJsonData(int code, PayModel pay, String msg) {
				// WeChat parameters are checked before Alipay ones; a null reply shows the server
				// message and closes the dialog.
				if (pay != null) {
					AliPayModel alipay = pay.getAliPay();
					WeixinPayModel weixin = pay.getWechatPay();
					if (weixin != null) {
						// Stores pay_from = "recharge" in the "paylog" preferences before handing
						// off to WeChat.
						PreferenceUtils.putStringPreference(
								myActivity, "paylog", "pay_from",
								"recharge");
						weixinPay(weixin);
					} else if (alipay != null) {
						// The Alipay parameter string goes through mHandler, so pay is started
						// from the handler's thread.
						Message msg1 = new Message();
						msg1.what = RQF_CREATE;
						msg1.obj = alipay.getParams();
						mHandler.sendMessage(msg1);
					}
				} else {
					AppUtils.showToast(myActivity, msg);
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
				}
			}
		};
		jsonHelpManager.jsonHelper.requestRecharge(1403,true, payType, amount, callback);
	}
	
	/**
	 * PayTask.pay blocks until Alipay returns, so it runs on a new thread and sends its result
	 * string back as RQF_PAY.
	 */
	public void pay(final String orderInfo) {
		try {
			new Thread() {
				@Override
				public void run() {
					PayTask alipay = new PayTask(
							getActivity());

					String result = alipay.pay(orderInfo);

					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(myActivity, "Failure calling remote service");
		}
	}
	// UIHandler
	Handler mHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			String err, orderInfo;
			switch (msg.what) {
			case RQF_PAY:				
				String resultInfo = (String) msg.obj;
				PayResult payResult = new PayResult(resultInfo);
				payResult.parseResult();
				String code=payResult.getResultMessage();
				// A null or empty result message ends handling with no toast.
				if(code==null||"".equals(code)){
					return;
				}
				
				// The message is split on commas: p[1] is compared with "9000" and p[0] is shown.
				// For "ok,9000", the success toast shows, the activity finishes, and then "ok" is
				// also shown.
				String[] p=code.split(",");			
				/*
				 * 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				 */				
				if ("9000".equals(p[1])) {	
					AppUtils.showToast(getActivity(), "充值成功");
					getActivity().finish();
				} 
				Log.i("PayFragment", "充值结果:" + code);
				AppUtils.showToast(myActivity, p[0]);
				break;
			case RQF_ERROR:
				err = (String) msg.obj;
				AppUtils.showToast(myActivity, err);
				break;
			case RQF_CREATE:
				orderInfo = (String) msg.obj;
				// Empty Alipay parameters are ignored and no payment is started.
				if ("".equals(orderInfo)) {
					return;
				}
				AppUtils.showToast(myActivity, "正在调起充值....");
				pay(orderInfo);
				break;

			default:
				break;
			}
		}
	};

	
	private static final int RQF_CREATE = 4;
	private static final int RQF_ERROR = 3;
	private static final int RQF_LOGIN = 2;
	private static final int RQF_PAY = 1;
	
	
	View.OnClickListener mClikListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_title_back:
				getActivity().finish();
				break;
			case R.id.iv_weixin_paytype:
				iv_weixin_type.setSelected(true);
				iv_alipay_type.setSelected(false);
				pay_type="2";
				break;
			case R.id.iv_alipay_paytype:
				iv_weixin_type.setSelected(false);
				iv_alipay_type.setSelected(true);
				pay_type="1";
				break;
			case R.id.btn_commit:
				// Checks run in this order: the amount must not be empty, then a payment type must
				// be selected.
				if(mPayAmmoutEditText.length()==0){
					AppUtils.showToast(getActivity(), "请输入充值金额！");
					return;
				}
				if(!iv_weixin_type.isSelected()&&!iv_alipay_type.isSelected()){
					AppUtils.showToast(getActivity(), "请选择支付方式！");
					return;
				}
				// The WeChat path first checks that the com.tencent.mm package is installed; if
				// not, it shows a toast and dismisses the dialog.
				if(iv_weixin_type.isSelected()){
					if (mProgressDialog == null)
						mProgressDialog = CustomProgressDialog.createLoadingDialog(
								((PayActivity)myActivity).context);
					mProgressDialog.show();
					AppUtils.showToast(myActivity, "正在调起支付,请稍后");
					if (AppUtils2.isPackageInstalled(myActivity,
							"com.tencent.mm")&&iv_weixin_type.isSelected()) {
						if (mProgressDialog == null)
							mProgressDialog = CustomProgressDialog.createLoadingDialog(
									((PayActivity)myActivity).context);
						mProgressDialog.show();
						AppUtils.showToast(myActivity, "正在调起支付,请稍后");
						requestPayData(mPayAmmoutEditText.getText().toString(), pay_type);
					} else {
						AppUtils.showToast(myActivity,
								"微信客户端未安装，请确认!");
						mProgressDialog.dismiss();

					}
				}
				// Tracked for every commit that passes validation, whichever method is chosen.
				TrackUtils.trackEvent("Recharge");
				// The Alipay path sends the request without showing the dialog.
				if(iv_alipay_type.isSelected()){
					requestPayData(mPayAmmoutEditText.getText().toString(), pay_type);
				}
				break;

			default:
				break;
			}
		}
	};
	
	
	//微信支付请求
	public void weixinPay(WeixinPayModel weixin){
		// Registers the appId from the server reply, then fills the PayReq from the
		// server-provided fields and sends it to the WeChat client.
		String appId=weixin.getAppId();
		api = WXAPIFactory.createWXAPI(myActivity,appId, false);//微信支付注册id
		
		boolean result = api.registerApp(appId);
		Logger.logInfo("PayFragment", "result===" + result);
		try {
			PayReq req = new PayReq();
			req.appId = appId;
			req.partnerId = weixin.getPartnerId();
			req.prepayId = weixin.getPrepayId();
			req.nonceStr = weixin.getNonceStr();
			req.timeStamp = weixin.getTimestamp();
			req.packageValue = weixin.getPackageValue();
			req.sign = weixin.getSign();
			req.extData = "app data";
			IWXAPI sendApi = WXAPIFactory
					.createWXAPI(myActivity, req.appId);
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			sendApi.sendReq(req);
		} catch (Exception e) {
			Logger.logError("PayFragment",
					"异常：" + e.getMessage());
			Toast.makeText(myActivity, "异常：" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
