/*
 * Lets the user pick Alipay or WeChat Pay for orders passed in by the hosting activity, then
 * starts the payment. onCreate reads the order ids, price, count, type and turn-ticket flag from
 * the activity's intent. initView shows the total and wires the two payment rows, which
 * changeSelect keeps to at most one selection. Submitting calls requestPayMore, whose server reply
 * either goes straight to weixinPay or posts the Alipay parameters to mHandler as RQF_CREATE.
 * alipay then runs on a worker thread and posts its result back as RQF_PAY, and the handler opens
 * PayFinishActivity on success or dealPayFail's dialog otherwise.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.k;
import com.obladex.R;
import com.obladex.activity.AuctionActivity;
import com.obladex.activity.BusinessListActivity;
import com.obladex.activity.MyAuctionListActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.activity.PayFinishActivity;
import com.obladex.activity.SelectPayWayActivity;
import com.obladex.activity.TurnTicketListActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.model.AliPayModel;
import com.obladex.model.PayModel;
import com.obladex.model.WeixinPayModel;
import com.obladex.callback.PayCallback;
import com.obladex.pay.PayResult;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.AppUtils2;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;
import com.tencent.mm.sdk.f.a_2;
import com.tencent.mm.sdk.f.c;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 *
 */
public class SelectPayWayFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * Message codes for mHandler: RQF_PAY carries the Alipay result string and RQF_CREATE carries
	 * the order parameters to pay with.
	 */
	private final static int RQF_PAY = 1;
	private final static int RQF_CREATE = 4;
	ImageView  btn_left;
	ImageView btn_right;
	TextView tv_title;
	CustomProgressDialog mProgressDialog;
	/**
	 * Check images of the two pay options, index 0 for Alipay and index 1 for WeChat; onClick and
	 * the submit branch depend on this order.
	 */
	private List<ImageView> mPayTypeList;
	SelectPayWayActivity myActivity;
	RelativeLayout rl_selectpayway_alipay;
	RelativeLayout rl_selectpayway_weixin;
	Button btn_selectpayway_submit;
	ImageView iv_ali_pay;
	ImageView iv_weixin_pay;
	TextView tv_selectpayway_totalmoney;
	TextView tv_selectpayway_totalnum;
	String pay_order_id = "";
	String order_ids = "";
	String order_type = "";
	/**
	 * These defaults are replaced in onCreate before the view is built; payfinishtime stays empty
	 * until a pay reply supplies the server time.
	 */
	String totalmoney = "0.0";
	String payfinishtime = "";
	String totalnum = "0";
	/**
	 * Read from the intent in onCreate; dealPayFail compares it with "2" to pick which list to
	 * return to.
	 */
	String is_turn_ticket;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_selectpayway, container,false);
		initView(mView);
		return mView;
	}

	/**
	 * 初始化界面
	 * 
	 * @param view
	 */
	public void initView(View view) {
		// The layout root must be a ScrollCloseView; it gets myActivity, which onCreate has
		// already set because onCreate runs before onCreateView.
		ScrollCloseView linearLayout=(ScrollCloseView)view;
		linearLayout.setActivity(myActivity);
		btn_left = (ImageView) view.findViewById(R.id.btn_back);
		btn_left.setOnClickListener(this);
		view.findViewById(R.id.btn_right).setVisibility(View.GONE);
		tv_title = (TextView)view.findViewById(R.id.tv_revise);
		tv_title.setText("支付方式");
		rl_selectpayway_alipay = (RelativeLayout)view.findViewById(R.id.rl_selectpayway_alipay);
		rl_selectpayway_weixin = (RelativeLayout)view.findViewById(R.id.rl_selectpayway_weixin);
		rl_selectpayway_alipay.setOnClickListener(this);
		rl_selectpayway_weixin.setOnClickListener(this);
		iv_ali_pay = (ImageView)view.findViewById(R.id.iv_ali_pay);
		iv_weixin_pay = (ImageView)view.findViewById(R.id.iv_weixin_pay);
		// Alipay starts selected, so submitting without touching either row pays by Alipay.
		iv_ali_pay.setSelected(true);
		mPayTypeList = new ArrayList<ImageView>();
		mPayTypeList.add(iv_ali_pay);
		mPayTypeList.add(iv_weixin_pay);
		
		tv_selectpayway_totalmoney = (TextView)view.findViewById(R.id.tv_selectpayway_totalmoney);
		// totalmoney and totalnum already hold the rounded intent values here, since onCreate ran
		// first.
		tv_selectpayway_totalmoney.setText("￥"+totalmoney+"元");
		tv_selectpayway_totalnum = (TextView)view.findViewById(R.id.tv_selectpayway_totalnum);
		tv_selectpayway_totalnum.setText("("+totalnum+"张)");
		btn_selectpayway_submit = (Button)view.findViewById(R.id.btn_selectpayway_submit);
		btn_selectpayway_submit.setOnClickListener(this);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		Intent i=new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right1);
			break;
		case R.id.rl_selectpayway_alipay:
			// Tapping a row toggles it. A selected row is cleared, leaving both unselected;
			// otherwise it becomes the only selected one. Example: Alipay selected, tap Alipay,
			// and changeSelect(list, 0, false) clears both.
			if (mPayTypeList.get(0).isSelected()) {
				changeSelect(mPayTypeList, 0, false);
			} else {
				changeSelect(mPayTypeList, 0, true);
			}
			break;
		case R.id.rl_selectpayway_weixin:
			if (mPayTypeList.get(1).isSelected()) {
				changeSelect(mPayTypeList, 1, false);
			} else {
				changeSelect(mPayTypeList, 1, true);
			}
			break;
		case R.id.btn_selectpayway_submit:
			TrackUtils.trackEvent("PImmediatepayment");
			// Pay type "1" is sent for Alipay and "2" for WeChat, and WeChat is only requested
			// when the com.tencent.mm package is installed. With neither row selected, submit only
			// records the tracking event.
			if (mPayTypeList.get(0).isSelected()){
			    requestPayMore(order_ids, "1");
			}else if (mPayTypeList.get(1).isSelected()){
			    if (AppUtils2.isPackageInstalled(myActivity, "com.tencent.mm")) {
			        requestPayMore(order_ids, "2");
			    } else {
			        AppUtils.showToast(myActivity, "微信客户端未安装，请确认!");
			    }
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created with no looper argument, so it runs on the thread that constructs the fragment; the
	 * worker thread in alipay and the request callback post here instead of touching views
	 * directly.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RQF_PAY: {
			    // The parsed message is split on commas. The second part equal to "9000" counts as
			    // success, and otherwise the first part is shown as the failure toast.
			    PayResult result = new PayResult((String) msg.obj);
			    result.parseResult();
			    String resultMessage = result.getResultMessage();
			    String[] resultParts = resultMessage.split(",");
			    if ("9000".equals(resultParts[1])) {
			        AppUtils.showToast(myActivity, "支付成功!");
			        // The finish page receives the two-decimal total, the finish time formatted
			        // from the server time, and the order type.
			        Intent intent = new Intent();
			        Bundle bundle = new Bundle();
			        bundle.putString("totalmoney", totalmoney);
			        bundle.putString("payfinishtime", payfinishtime);
			        bundle.putString("order_type", order_type);
			        intent.putExtras(bundle);
			        intent.setClass(myActivity, PayFinishActivity.class);
			        startActivity(intent);
			    } else {
			        AppUtils.showToast(myActivity, resultParts[0]);
			        dealPayFail();
			    }
			    Log.i("zyy", "支付结果:"+resultMessage);
				break;
			    }
			case RQF_CREATE:
			    String aliinfo = (String) msg.obj;
			    // An empty parameter string skips payment without any message.
			    if (!"".equals(aliinfo)) {
			        AppUtils.showToast(myActivity, "下单成功！去支付....");
			        alipay(aliinfo);
			    }
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Shows the failure dialog with two choices: continue buying tickets, or open an order list to
	 * pay later. Each button dismisses the dialog and opens an activity chosen by order_type.
	 */
	protected void dealPayFail() {
	    final CustomProgressDialog dialog=CustomProgressDialog.createPayFail(myActivity);
	    dialog.show();
	    Button btn_cancel=(Button)dialog.findViewById(R.id.btn_dialog_order_detail);
	    btn_cancel.setText("继续购票");
	    btn_cancel.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            TrackUtils.trackEvent("PiContinue");
	            Intent intent = new Intent();
	            if(dialog!=null){
	                dialog.dismiss();
	            }
	            // order_type "2" returns to AuctionActivity. Other types go to
	            // TurnTicketListActivity when is_turn_ticket is "2", else to BusinessListActivity.
	            if(order_type.equals("2")){
	                intent.setClass(myActivity, AuctionActivity.class);
	            }else{
                    if(is_turn_ticket.equals("2")){
                        intent.setClass(myActivity, TurnTicketListActivity.class);
                    }else{
                        intent.setClass(myActivity, BusinessListActivity.class);
                    }
	            }
	            startActivity(intent);
	        }
	    });
	    Button btn_choose=(Button)dialog.findViewById(R.id.btn_dialog_go_pay);
	    btn_choose.setText("去支付");
	    btn_choose.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            TrackUtils.trackEvent("PiGoaround");
	            if(dialog!=null){
	                dialog.dismiss();
	            }
	            // Type "2" orders open MyAuctionListActivity, and all others open
	            // OrderinfoManageActivity.
	            if(order_type.equals("2")){
	                Intent intent = new Intent(myActivity,MyAuctionListActivity.class);
	                startActivity(intent);
	            }else{
                    Intent intent = new Intent(myActivity,OrderinfoManageActivity.class);
                    startActivity(intent);
	            }

	        }
	    });
	}

	/**
	 * 改变选中
	 * 
	 * @param views
	 *            界面上的List
	 * @param which
	 *            要改变的索引
	 */
	private void changeSelect(List<ImageView> views, int which,
			boolean isAllCancel) {
		// Sets index which to isAllCancel and clears every other entry, so at most one option is
		// ever selected. Example: which=1 and true on [ali, weixin] gives ali=false and
		// weixin=true.
		for (int i = 0; i < views.size(); i++) {
			if (i == which) {
				views.get(i).setSelected(isAllCancel);
			} else {
				views.get(i).setSelected(false);
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (SelectPayWayActivity) getActivity();
		mProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
        order_ids = myActivity.getIntent().getStringExtra("order_ids");
        //金额保留两位小数
        BigDecimal bigDecimal=new BigDecimal(myActivity.getIntent().getStringExtra("order_price")
                .toString());
        // order_price must be a numeric string for the BigDecimal. It is rounded half up to two
        // places, e.g. "12.345" becomes "12.35" and "8" becomes "8.00".
        totalmoney=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        totalnum = myActivity.getIntent().getStringExtra("order_num");
        order_type = myActivity.getIntent().getStringExtra("ticket_type");
        is_turn_ticket = myActivity.getIntent().getStringExtra("is_turn_ticket");
	}

	private void requestPayMore(String order_ids,final String paytype) {
		// The loading dialog stays up until the callback below dismisses it.
		mProgressDialog.show();
		jsonHelpManager.jsonHelper.requestPay(1553, true,
				order_ids, paytype, new PayCallback() {

					@Override
					public void getJsonData(int pCode, PayModel pModel,
							String pMsg) {
						if(mProgressDialog != null){
							mProgressDialog.dismiss();
						}
						// A null model means the request failed, and pMsg is appended to the
						// toast. When both pay objects are present, WeChat is used. Alipay
						// parameters go through mHandler as RQF_CREATE rather than being paid from
						// inside the callback.
						if(pModel != null){
						    pModel.getOrder_code();
						    pay_order_id = pModel.getOrder_id();
						    AliPayModel alipInfo = pModel.getAliPay();
						    WeixinPayModel weixinpayinfo=pModel.getWechatPay();
						    Log.i("gefy", "model.getServer_time()=="+pModel.getServer_time());
						    // Stored in the field so the Alipay success intent or the WeChat
						    // paylog entries can pass it on.
						    payfinishtime=TimeUtils.formatDateTime(pModel.getServer_time());
						    Log.i("gefy", "payfinishtime=="+payfinishtime);
						    if(weixinpayinfo != null){
						    	  weixinPay(weixinpayinfo);
						    }else if(alipInfo != null){
						    Message msg = new Message();
							msg.what = RQF_CREATE;
							msg.obj = alipInfo.getParams();

							mHandler.sendMessage(msg);
						    }
						}else{
							AppUtils.showToast(myActivity, "请求支付失败," + pMsg);
						}

					}
				});
	}

    /**
     * 支付宝
     * @param info
     */
    public void alipay(final String info) {
        try {
            // The call on k runs off the calling thread. Its returned string is sent to mHandler
            // as RQF_PAY, and parsing and UI updates happen there.
            Thread payThread = new Thread() {
              public void run() {
                  k alipay = new k(getActivity());
                  String result = alipay.a(info);

                  Message msg = new Message();
                  msg.what = RQF_PAY;
                  msg.obj = result;
                  mHandler.sendMessage(msg);
                  }
              };
              payThread.start();

          } catch (Exception ex) {
              ex.printStackTrace();
          AppUtils.showToast(myActivity, "Failure calling remote service");

          }
          }

    /**
     * Holds the object c.a returns in weixinPay; only the result of its a(appId) call is used, for
     * logging.
     */
    private a_2 api;

    /**
     * 微信支付
     * @param weixinmodel
     */
    public void weixinPay(WeixinPayModel weixinmodel) {
        //在本地保存支付信息
    	PreferenceUtils.putStringPreference(myActivity, "paylog","pay_from", "create_order");
      	// Nothing in this class receives the WeChat outcome, so the values the finish and failure
      	// screens use are saved under "paylog" before the request is sent.
      	PreferenceUtils.putStringPreference(myActivity, "paylog","totalmoney", totalmoney);
      	PreferenceUtils.putStringPreference(myActivity, "paylog","payfinishtime", payfinishtime);
      	PreferenceUtils.putStringPreference(myActivity, "paylog","order_type", order_type);
      	PreferenceUtils.putStringPreference(myActivity, "paylog","is_turn_ticket", is_turn_ticket);
      	
        String weixinappid= weixinmodel.getAppId();
        api = c.a(myActivity, weixinappid,false);
        Logger.logInfo("zyy", "result==="+api.a(weixinappid));
        try{
            // Every field but j is copied from the server's WeixinPayModel. The request is then
            // passed to the object c.a returns for the same app id, and any exception is logged
            // and shown as a toast.
            com.tencent.mm.sdk.e.a_2 req = new com.tencent.mm.sdk.e.a_2();
            req.c= weixinappid;
            req.d=weixinmodel.getPartnerId();
            req.e=weixinmodel.getPrepayId();
            req.f = weixinmodel.getNonceStr();
            req.g = weixinmodel.getTimestamp();
            req.h= weixinmodel.getPackageValue();
            req.i = weixinmodel.getSign();
            req.j="app data";
            Toast.makeText(myActivity, "正在调起支付", Toast.LENGTH_SHORT).show();
            c.a(myActivity, req.c).a(req);
        }
        catch(Exception e){
            Logger.logError("zyy", "异常："+e.getMessage());
            Toast.makeText(myActivity, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
