/*
 * Builds a ticket order screen. Seat data comes from the launching intent, or from a scanned code
 * that is first turned into seat data. The fragment loads the order-submit info and shows the
 * event, seat, price and the delivery rows the ticket allows. The user picks one delivery type and
 * one pay method, and submit asks the server to create the order and start payment. Request
 * callbacks store mOrderModel and ticketModel and call flushView. The payment result goes to
 * handleMessage or onResp, which opens PayFinishActivity, finishes the activity, or shows the
 * dealPayFail dialog for the static order_id.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.k;
import com.obladex.R;
import com.obladex.activity.AddressListActivity;
import com.obladex.activity.CreateOrderActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.ModifyTelActivity;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.activity.PayFinishActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.db.CityDatabase;
import com.obladex.model.AddressModel;
import com.obladex.model.AliPayModel;
import com.obladex.model.CityModel;
import com.obladex.model.OrderModel;
import com.obladex.model.PayModel;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.model.WeixinPayModel;
import com.obladex.callback.OrderDetailCallback;
import com.obladex.callback.PayCallback2;
import com.obladex.callback.SeatCallback;
import com.obladex.net.api.ApiConstants;
import com.obladex.pay.PayResult;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.TimeUtils;
import com.tencent.mm.sdk.f.a_2;
import com.tencent.mm.sdk.f.b_2;
import com.tencent.mm.sdk.f.c;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成订单页面
 */
public class CreateOrderFragment extends BaseFragment implements View.OnClickListener, b_2{
	
	/**
	 * 支付成功
	 */
	private String result;
	/**
	 * Message code posted by the background thread in pay with the payment result string; it
	 * differs from RQF_CREATE so handleMessage can tell the two apart.
	 */
	private static final int RQF_PAY = 1;
	
	/**
	 * 请求创建订单成功
	 */
	private static final int RQF_CREATE = 4;
	
	/**
	 * Loading dialog created in initData; requestOrderSubmitInfo shows it and its callback
	 * dismisses it on every path.
	 */
	CustomProgressDialog customProgressDialog;

    /**
	 * 返回
	 */
	private ImageView btn_left;
	/**
	 * 右侧按钮
	 */
	private ImageView btn_right;
	
	/**
	 * 标题
	 */
	private TextView tv_title;
	/**
	 * 演出名
	 */
	TextView tv_createorder_projectname;
	/**
	 * 演出场馆
	 */
	TextView tv_createorder_venue;
	/**
	 * 时间
	 */
	private TextView tv_time;
	/**
	 * 座位描述
	 */
	private TextView tv_seat_desc;
	/**
	 * 座位价格
	 */
	private TextView tv_seat_price;
	/**
	 * 购买按钮
	 */
	private Button bt_submit;
	
	
	/**
	 * 管理地址
	 */
	private TextView tv_address_manage;
	/**
	 * 现场取票人地址
	 */
	private TextView tv_address;
	/**
	 * 现场取票人姓名
	 */
	private TextView tv_name;
	/**
	 * 现场取票人电话
	 */
	private TextView tv_tel;
	/**
	 * 快递配送  地址描述
	 */
	private TextView tv_address_express;
	/**
	 * 快递配送  姓名
	 */
	private TextView tv_name_express;
	/**
	 * 快递配送  电话
	 */
	private TextView tv_tel_express;
	/**
	 * 选择不同配送类型 显示不同的控件
	 */
	private LinearLayout ll_express_address,ll_visit_address;
	/**
	 * 取票类型 布局
	 */
	private RelativeLayout rl_face_type,rl_visit_type;
	/**
	 * iv_ticket_face_type  iv_ticket_send_type  iv_ticket_visit_type  
	 * 这些控件 需要的状态是 选中 和  未选中 两种的
	 */
	private ImageView iv_ticket_face_type,iv_ticket_send_type,iv_ticket_visit_type;
	/**
	 * 快递配送
	 */
	private RelativeLayout rl_send;
	
	/**
	 * Labels of the face, send and visit rows; flushView switches their text color between the
	 * enabled white and the disabled content color.
	 */
	private TextView tv_face,tv_address_title,tv_visit;
	
	/**
	 * 存储有效的  iv_ticket_face_type  iv_ticket_send_type  iv_ticket_visit_type
	 */
	private List<ImageView> mImageList;
	
	/**
	 * Pay-method icons: index 0 is ali pay and index 1 is weixin pay. On submit, index 0 maps to
	 * payType "1" and index 1 to "2".
	 */
	private List<ImageView> mPayTypeList;
	
	private ImageView iv_ali_pay,iv_weixin_pay;
	
	
	/**
	 * City lookup database; getCityModelById opens and closes it around each single query.
	 */
	private CityDatabase dbManager;
	
	/**
	 * Does nothing when the seat price is empty. Otherwise it runs the pay call on a new thread
	 * and returns the resulting string to the handler as RQF_PAY, because handleMessage updates
	 * views and starts activities. An exception while setting up the thread is shown as a toast.
	 */
	public void pay(final String payInfo) {
		try {
			if(!"".equals(seatModel.getPerform_price()) && !"".equals(seatModel.getPerform_price())){
				new Thread() {
					@Override
					public void run() {
						// 构造支付对象
						k payTask = new k(getActivity());
						// 调用支付接口
                        String str = payTask.a(payInfo);

						Message msg = new Message();
						msg.what = RQF_PAY;
						msg.obj = str;
						// mHandler was built on the thread that constructed the fragment, so
						// handleMessage runs there and not on this worker thread.
						mHandler.sendMessage(msg);
					}
				}.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(myActivity, "Failure calling remote service");
		}
	}
	
    /**
     * Handles two messages. RQF_CREATE carries the ali pay params from requestCreateAndPay and
     * passes them to pay. RQF_PAY carries the pay result, which is parsed to choose between the
     * finish screen and the failure dialog.
     */
    Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RQF_PAY:
				String orderInfo = (String) msg.obj;
				PayResult payResult = new PayResult(orderInfo);
				//获取支付宝反馈信息
				payResult.parseResult();
				String payLog = payResult.getResultMessage();
				//第二个是返回的状态码，第一个是提示信息
                String strRet[] = payLog.split(",");

                // The log is split on commas, with the status in element 1 and the message in
                // element 0. For example, "ok,9000" opens PayFinishActivity. With no comma, strRet
                // has a single element and reading strRet[1] throws.
                if ("9000".equals(strRet[1])) {
					AppUtils.showToast(myActivity, "支付成功了");
					
					// The finish screen gets ticketModel and seatModel as serializable extras.
					// seatModel already carries the order code set in requestCreateAndPay.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("ticketModel", ticketModel);
					bundle.putSerializable("seatModel", seatModel);
					intent.putExtras(bundle);
					intent.setClass(myActivity, PayFinishActivity.class);
					startActivity(intent);
				} else {
					//判断resultStatus 为非"9000"则代表可能支付失败
					AppUtils.showToast(myActivity,strRet[0]);
					// order_id is the static value stored by the last requestCreateAndPay
					// callback.
					dealPayFail(order_id);
				}
				Log.i("zyy", "支付结果:" + payLog);
				break;
			case RQF_CREATE:
				String str_params = (String) msg.obj;
				// Empty params skip both the toast and the payment, so the user gets no feedback.
				if(!"".equals(str_params)){
					AppUtils.showToast(myActivity,"下单成功！去支付....");
					pay(str_params);
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * 状态切换
	 * @param mImageList
	 * @param index
	 * @param isSelect
	 */
	private void changeSelect(List<ImageView> mImageList,int index,boolean isSelect){
		// Makes the list act as a single choice. Only the given index takes isSelect and every
		// other icon is cleared, so passing false clears them all. Example: index 1 with true on
		// three icons gives [false, true, false].
		for(int i =0 ; i<mImageList.size(); i++){
			if(i==index){
				mImageList.get(i).setSelected(isSelect);
			}else{
				mImageList.get(i).setSelected(false);
			}
		}
	}
	
	/**
	 * Copies seatModel, ticketModel and mOrderModel into the views built by initView, so those
	 * views must already exist. It also enables or greys out each delivery row from the ticket's
	 * three flags: scene goods for index 0, send goods for index 1 and buyer fetch for index 2,
	 * matching the order of mImageList.
	 */
	final void flushView(){
		//演出名
		tv_createorder_projectname.setText(seatModel.getProject_name());
		//演出场馆
		tv_createorder_venue.setText(seatModel.getVenue_name());
		//座位描述
		if(ticketModel != null){
			// Shows only the first seat's description, so the seat list must be non-empty.
			tv_seat_desc.setText(ticketModel.getSeatlist().get(0).getSeat_desc());
		}
		//座位价格
		tv_seat_price.setText("¥" + mOrderModel.getAmount() + "元");
		if(mOrderModel != null){
			AddressModel mLocalAddress = mOrderModel.getBuyer_fetch_goods_address();
			AddressModel mExpressAddress = mOrderModel.getExpress_address();
			if(mLocalAddress != null){
				tv_address.setText(mLocalAddress.getAddress());
				tv_name.setText(mLocalAddress.getReceiver());
				tv_tel.setText(mLocalAddress.getMobile());
			}
			if(ticketModel != null){
				//这里是状态选择界面的处理
				if(ticketModel.isIs_seller_scene_goods()){
					// An enabled row gets a red background, white text, a clickable row and a
					// visible selection icon. A disabled row is grey, not clickable, and its icon
					// is gone.
					rl_face_type.setBackgroundColor(getResources().getColor(R.color.custom_red_color));
					rl_face_type.setClickable(true);
					tv_face.setTextColor(getResources().getColor(R.color.custom_font_white_normal));
					mImageList.get(0).setVisibility(View.VISIBLE);
				}else{
					rl_face_type.setBackgroundColor(getResources().getColor(R.color.custom_grey_bg));
					rl_face_type.setClickable(false);
					tv_face.setTextColor(getResources().getColor(R.color.custom_font_content));
					mImageList.get(0).setVisibility(View.GONE);
				}
				if(ticketModel.isIs_seller_send_goods()){
					rl_send.setBackgroundColor(getResources().getColor(R.color.custom_red_color));
					rl_send.setClickable(true);
					tv_address_title.setTextColor(getResources().getColor(R.color.custom_font_white_normal));
					mImageList.get(1).setVisibility(View.VISIBLE);
					// The address-manage link is shown only when express delivery is offered.
					tv_address_manage.setVisibility(View.VISIBLE);
				}else{
					rl_send.setBackgroundColor(getResources().getColor(R.color.custom_grey_bg));
					rl_send.setClickable(false);
					tv_address_title.setTextColor(getResources().getColor(R.color.custom_font_content));
					mImageList.get(1).setVisibility(View.GONE);
					tv_address_manage.setVisibility(View.GONE);
				}
				if(ticketModel.isIs_buyer_fetch_goods()){
					rl_visit_type.setBackgroundColor(getResources().getColor(R.color.custom_red_color));
					rl_visit_type.setClickable(true);
					tv_visit.setTextColor(getResources().getColor(R.color.custom_font_white_normal));
					mImageList.get(2).setVisibility(View.VISIBLE);
				}else{
					rl_visit_type.setBackgroundColor(getResources().getColor(R.color.custom_grey_bg));
					rl_visit_type.setClickable(false);
					tv_visit.setTextColor(getResources().getColor(R.color.custom_font_content));
					mImageList.get(2).setVisibility(View.GONE);
				}
				
			}
			if(mExpressAddress != null){
				// Province, city and area names are looked up one by one in the city database and
				// joined to the street address with no separators. Example: ids for A, B and C
				// with "1 Road" give "ABC1 Road".
				CityModel mProvinceModel = getCityModelById(mExpressAddress.getProvince_id());
				String provinceName = mProvinceModel.getCityName();
				CityModel mCityModel = getCityModelById(mExpressAddress.getCity_id());
				String cityName = mCityModel.getCityName();
				CityModel mAreaModel = getCityModelById(mExpressAddress.getArea_id());
				String areaName = mAreaModel.getCityName();
				
				tv_address_express.setText(provinceName + cityName + areaName + mExpressAddress.getAddress());
				tv_name_express.setText(mExpressAddress.getReceiver());
				tv_tel_express.setText(mExpressAddress.getMobile());
			}
			
			// Runs after the seatModel values set at the top, so the order's own ticket name and
			// venue replace them when the order has a ticket.
			if(mOrderModel.getTicket()!=null){
				tv_createorder_projectname.setText(mOrderModel.getTicket().getTicketname());
				tv_createorder_venue.setText(mOrderModel.getTicket().getVenuename());
				tv_time.setText(TimeUtils.formatShortDateTime(mOrderModel.getTicket().getStart_time()));
			}
			
		}
	}
	
	
	
	/**
	 * Opens and closes the database for each lookup, so one express address costs three open/close
	 * cycles.
	 */
	private CityModel getCityModelById(String id){
		dbManager.open();
		CityModel model = dbManager.findCityById(id);
		dbManager.close();
		return model;
	}
	
	/**
	 * With seat data from the intent, the order info is requested directly, and the seat id must
	 * parse as a long. With a qrCod, the scan request runs and then requests the order info
	 * itself. When both are present, both requests are sent.
	 */
	private void initData(){
		dbManager  = new CityDatabase(myActivity);
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		if(seatModel != null){
			requestOrderSubmitInfo(Long.parseLong(seatModel.getId()), seatModel.getAuction_ticket_id());
		}
		Log.i("gefy", "qrCod===="+qrCod);
		if(qrCod != null){
			requestScanQR();
		}
	} 
	
	private void initView(View v) {
		((ScrollCloseView) mView).setActivity(myActivity);
		btn_left = (ImageView) v.findViewById(R.id.img_title_left);
		btn_left.setImageResource(R.drawable.back_arrows);
		btn_right = (ImageView) v.findViewById(R.id.img_title_right);
		btn_right.setVisibility(View.GONE);
		tv_title = (TextView) v.findViewById(R.id.txt_title_centre);
		tv_title.setText("订单确定");
		
		//演出名
		tv_createorder_projectname = (TextView) v.findViewById(R.id.tv_createorder_projectname);
		//演出场馆
		tv_createorder_venue = (TextView) v.findViewById(R.id.tv_createorder_venue);
		//时间
		tv_time = (TextView) v.findViewById(R.id.tv_createorder_time);
		//座位描述
		tv_seat_desc = (TextView) v.findViewById(R.id.tv_seat_desc);
		//座位价格
		tv_seat_price = (TextView) v.findViewById(R.id.tv_seat_price);
		
		bt_submit = (Button) v.findViewById(R.id.bt_submit);
		
		
		tv_address_manage = (TextView) v.findViewById(R.id.tv_address_manage);
		tv_address = (TextView) v.findViewById(R.id.tv_address);
		tv_name = (TextView) v.findViewById(R.id.tv_name);
		tv_tel = (TextView) v.findViewById(R.id.tv_tel);
		tv_address_express = (TextView) v.findViewById(R.id.tv_address_express);
		tv_name_express = (TextView) v.findViewById(R.id.tv_name_express);
		tv_tel_express = (TextView) v.findViewById(R.id.tv_tel_express);
		
		
		ll_express_address = (LinearLayout) v.findViewById(R.id.ll_express_address);
		ll_visit_address = (LinearLayout) v.findViewById(R.id.ll_visit_address);
		
		rl_face_type = (RelativeLayout) v.findViewById(R.id.rl_face_type);
		rl_visit_type = (RelativeLayout) v.findViewById(R.id.rl_visit_type);
		
		iv_ticket_face_type = (ImageView) v.findViewById(R.id.iv_ticket_face_type);
		iv_ticket_send_type = (ImageView) v.findViewById(R.id.iv_ticket_send_type);
		iv_ticket_visit_type = (ImageView) v.findViewById(R.id.iv_ticket_visit_type);
		
		//默认隐藏地址控件
		ll_express_address.setVisibility(View.GONE);
		// Both address blocks stay hidden until the matching delivery row is selected in onClick.
		ll_visit_address.setVisibility(View.GONE);
		//快递配送
		rl_send = (RelativeLayout) v.findViewById(R.id.rl_send_type);
		tv_face = (TextView) v.findViewById(R.id.tv_face);
		tv_address_title = (TextView) v.findViewById(R.id.tv_address_title);
		tv_visit = (TextView) v.findViewById(R.id.tv_visit);
		
		//初始化有效布局
		mImageList = new ArrayList<ImageView>();
		
		// The add order fixes what each index means: 0 is face, 1 is send and 2 is visit.
		// flushView, onClick and the submit rule delivery_type = index + 1 all depend on it.
		mImageList.add(iv_ticket_face_type);
		mImageList.add(iv_ticket_send_type);
		mImageList.add(iv_ticket_visit_type);
		
		//支付图标
		iv_ali_pay = (ImageView) v.findViewById(R.id.iv_ali_pay);
		iv_weixin_pay = (ImageView) v.findViewById(R.id.iv_weixin_pay);
		
		mPayTypeList = new ArrayList<ImageView>();
		mPayTypeList.add(iv_ali_pay);
		mPayTypeList.add(iv_weixin_pay);
		
		
		// Must come after every findViewById above, since it registers listeners on those views.
		setListener();
	}
	
	
	/**
	 * 请求创建订单信息 这个时候 请求支付订单信息
	 * @param shScheduleId
	 * @param receiver_address_id
	 */
	private void requestCreateAndPay(String shScheduleId,final String deliveryType,String receiver_address_id,String payType){
		
		// On success, the callback stores the static order_id. When both weixin and ali models are
		// returned, weixin wins, and ali pay goes through the handler only when no weixin model is
		// present.
		PayCallback2 orderCallBack = new PayCallback2() {
			@Override
			public void getJsonData(int flag, PayModel ret, String error_code) {
				if(ret != null){
					String order_code = ret.getOrder_code();
					order_id = ret.getOrder_id();
					AliPayModel mAliPayModel = ret.getAliPay();
					WeixinPayModel mWeixinPayModel = ret.getWechatPay();
					if(mWeixinPayModel != null){
						weixinPay(mWeixinPayModel);
					}else if(mAliPayModel != null){
						Message msg = new Message();
						msg.what = RQF_CREATE;
						msg.obj = mAliPayModel.getParams();
						// Sets the order code on seatModel before posting, so the finish screen
						// receives it in the seatModel extra.
						seatModel.setOrder_code(order_code);
						mHandler.sendMessage(msg);
					}
				}else{
					AppUtils.showToast(myActivity, "请求支付失败," + error_code);
				}
			}
		};
		jsonHelpManager.jsonHelper.createAndPay(1039, true, shScheduleId, orderCallBack, deliveryType, receiver_address_id, payType, "");
	}
	
	/**
	 * 请求创建订单信息
	 * @param shScheduleId
	 * @param sharetoken_id
	 */
	final void requestOrderSubmitInfo(Long shScheduleId,String sharetoken_id){
		customProgressDialog.show();
		OrderDetailCallback orderCallBack = new OrderDetailCallback() {
			@Override
			public void getJsonData(int flag, OrderModel ret, String error_code) {
				customProgressDialog.dismiss();
				// A null error_code shows the network error text, the relogin constant shows the
				// relogin tip, and any other code is shown as is.
				if(ret == null) {
					if(error_code == null) {
						AppUtils.showToast(myActivity, getString(R.string.net_error));
					} else if (ApiConstants.ERROR_RELOGIN.equals(error_code)){
						AppUtils.showToast(myActivity, getString(R.string.tip_error_relogin));
					} else {
						AppUtils.showToast(myActivity, error_code);
					}
				} else {
					mOrderModel = ret;
					// ticketModel is replaced by the order's ticket. If that is null, flushView
					// leaves the delivery rows as they are and onClick ignores them.
					ticketModel = mOrderModel.getTicket();
					flushView();
				}
			}
		};
		jsonHelpManager.jsonHelper.getOrderSubmitInfo(1040,true,shScheduleId,sharetoken_id,orderCallBack);
	}
	
	/**
	 * 通过二维码请求场次信息
	 */
	private void requestScanQR(){
		SeatCallback orderCallBack = new SeatCallback() {
			@Override
			public void getJsonData(int flag, SeatModel ret, String error_code) {
				// Replies that arrive after the activity has started finishing are dropped.
				if(myActivity.isFinishing()){
					return;
				}
				if(ret != null) {
					seatModel = ret;
					if(seatModel != null){
						long id = Long.parseLong(seatModel.getId());
						// A seat found by scanning is requested with an empty share token.
						requestOrderSubmitInfo(id,"");
					}
				} else {
					Toast.makeText(myActivity, "扫票失败 !", Toast.LENGTH_SHORT).show();
				}
			}
		};
		jsonHelpManager.jsonHelper.getSeatInfo(1028, qrCod, true, orderCallBack);
	}
	
	/**
	 * 状态处理
	 * @param order_id
	 */
	protected void dealPayFail(final String order_id) {
		// Shows the unfinished-payment dialog. The left button closes the dialog and finishes the
		// activity. The right button opens OrderDetailActivity with the order_id passed at call
		// time.
		final CustomProgressDialog cpd = CustomProgressDialog.createPayFail(myActivity);
		cpd.show();
		TextView title = (TextView) cpd.findViewById(R.id.tv_dialog_success);
		title.setText("支付未完成");
		Button leftBn = (Button) cpd.findViewById(R.id.btn_dialog_order_detail);
		leftBn.setText("继续购票");
		leftBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cpd.dismiss();
				myActivity.finish();
			}
		});
		Button rightBn = (Button) cpd.findViewById(R.id.btn_dialog_go_pay);
		rightBn.setText("去支付");
		rightBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cpd.dismiss();
				Intent intent = new Intent(myActivity,OrderDetailActivity.class);
				intent.putExtra("order_id", order_id);
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Every listed view sends its click to onClick, which branches on the view id.
	 */
	private void setListener() {
		btn_left.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		tv_address_manage.setOnClickListener(this);
		//快递配送
		rl_send.setOnClickListener(this);
		//本人现场取票
		rl_face_type.setOnClickListener(this);
		rl_visit_type.setOnClickListener(this);
		//阿里支付
		iv_ali_pay.setOnClickListener(this);
		//微信支付
		iv_weixin_pay.setOnClickListener(this);
	}
	
	//请求成功后 返回数据之后要设置投递类型
	private String delivery_type;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the reply to the address list launched with request code 51 that comes back
		// with result 151. Its "use_address_model" replaces the express address, and is ignored
		// when no order info has loaded yet.
		if (resultCode == 151) {
			if (requestCode == 51) {
				AddressModel addressModel = (AddressModel) data
						.getSerializableExtra("use_address_model");
				if(mOrderModel != null){
					mOrderModel.setExpress_address(addressModel);
					flushView();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The intent, stored mobile and token are read on every click, even by branches that do
		// not use them.
		Intent intent = new Intent();
		boolean isReLogin = false;
		String mobile = PreferenceUtils.getStringPreference(myActivity, "USER_INFO", "MOBILE", "");
		String token = MyApplication.getInstance().token;
		// Logs only whether a token exists, never its value.
		Log.i("zyy", "token==" + (AppUtils.isEmpty(token) ? "" : "***"));
		switch (v.getId()) {
		case R.id.img_title_left://往左边的图标
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.hold, R.anim.push_bottom_out);
			break;
		case R.id.rl_face_type://本人现场取票
			if(ticketModel != null){
				if(ticketModel.isIs_seller_scene_goods()){
					// Tapping the selected row clears every delivery icon and returns. Tapping an
					// unselected row selects it and clears the other two.
					if(mImageList.get(0).isSelected()){
						changeSelect(mImageList, 0, false);
						return;
					}else{
						changeSelect(mImageList, 0, true);
					}
				}
			}
			break;
		case R.id.rl_visit_type:
			if(ticketModel != null){
				if(ticketModel.isIs_buyer_fetch_goods()){
					if(mImageList.get(2).isSelected()){
						ll_visit_address.setVisibility(View.GONE);
						changeSelect(mImageList, 2, false);
						return;
					}else{
						ll_visit_address.setVisibility(View.VISIBLE);
						changeSelect(mImageList, 2, true);
					}
				}
			}
			break;
		// Requires a token. The address list opens only while express delivery is selected, and it
		// receives the current express address id when one exists.
		case R.id.tv_address_manage://快递配送
			
			if(AppUtils.isEmpty(token)){
				isReLogin = true;
			}
			if (isReLogin) {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(myActivity, AddressListActivity.class);
				if(mOrderModel.getExpress_address()!=null){
					intent.putExtra("address_id", mOrderModel.getExpress_address().getReceive_address_id());
				}
				if(mImageList.get(1).isSelected()){
					startActivityForResult(intent, 51);
				}
			}
			break;
			
		case R.id.rl_send_type://快递配送
			if(ticketModel != null){
				if(ticketModel.isIs_seller_send_goods()){
					if(mImageList.get(1).isSelected()){
						ll_express_address.setVisibility(View.GONE);
						changeSelect(mImageList, 1, false);
						return;
					}else{
						ll_express_address.setVisibility(View.VISIBLE);
						changeSelect(mImageList, 1, true);
					}
				}
			}
			break;
		case R.id.iv_ali_pay://阿里支付
			if(mPayTypeList.get(0).isSelected()){
				changeSelect(mPayTypeList, 0, false);
				return;
			}else{
				changeSelect(mPayTypeList, 0, true);
			}
			break;
		case R.id.iv_weixin_pay://微信支付
			if(mPayTypeList.get(1).isSelected()){
				changeSelect(mPayTypeList, 1, false);
				return;
			}else{
				changeSelect(mPayTypeList, 1, true);
			}
			break;
		case R.id.bt_submit://立即支付
			
			delivery_type = null;
			// Turns the selected delivery icon into its index plus one. changeSelect leaves at
			// most one icon selected, so the value is "1", "2", "3" or null. Example: with the
			// send row selected it is "2".
			for(int i = 0; i < mImageList.size(); i++){
				if(mImageList.get(i).isSelected()){
					delivery_type = String.valueOf(i + 1);
				}
			}

			// An empty token leads to login. A stored mobile that is empty, null or the text
			// "null" leads to binding a phone, with isThirdLogin set, before any order is made.
			if(AppUtils.isEmpty(token)){
				isReLogin = true;
			}else if(mobile == null || "".equals(mobile) || "null".equals(mobile)){
				AppUtils.showToast(myActivity, "您需要绑定手机号才能买票");
				intent.setClass(myActivity, ModifyTelActivity.class);
				intent.putExtra("isThirdLogin", true);
				startActivity(intent);
				return;
			}

			if (isReLogin) {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			}else{
				if(delivery_type == null){
					AppUtils.showToast(myActivity, "请选择配送类型");
					return;
				}
				if(seatModel != null){
					
					if(!mPayTypeList.get(0).isSelected() && !mPayTypeList.get(1).isSelected()){
						AppUtils.showToast(myActivity, "请选择支付方式");
						return;
					}
					// When an express address exists, its id is sent whatever delivery type is
					// chosen. The pay type is "1" for ali pay and "2" for weixin.
					if(mOrderModel != null && mOrderModel.getExpress_address() != null){ //已有快递地址
						if(mPayTypeList.get(0).isSelected()){
							requestCreateAndPay(seatModel.getId(), delivery_type ,mOrderModel.getExpress_address().getReceive_address_id(),"1");
						}else if(mPayTypeList.get(1).isSelected()){
							requestCreateAndPay(seatModel.getId(), delivery_type, mOrderModel.getExpress_address().getReceive_address_id(),"2");
						}
						
					}else{//没有快递地址
						// Express delivery without an address returns with no message.
						if("2".equals(delivery_type)){//快递配送需要地址
							return;
						}
						if(mPayTypeList.get(0).isSelected()){
							requestCreateAndPay(seatModel.getId(), delivery_type,null,"1");
						}else if(mPayTypeList.get(1).isSelected()){
							requestCreateAndPay(seatModel.getId(), delivery_type,null,"2");
						}
						
					}
				}else{
					AppUtils.showToast(myActivity, getString(2131427380));
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Copies the server's appId, partner id, prepay id, nonce, timestamp, package and sign into a
	 * request object and sends it. The api field is replaced with one built for this appId. Any
	 * exception while building or sending is logged and shown as a toast.
	 */
	public void weixinPay(WeixinPayModel weixinPay){
		String appId = weixinPay.getAppId();
		api = c.a(myActivity, appId, false);
		boolean ret = api.a(appId);
		Logger.logInfo("zyy","result===" + ret);
		try {
			com.tencent.mm.sdk.e.a_2 request = new com.tencent.mm.sdk.e.a_2();
			request.c = appId;
			request.d = weixinPay.getPartnerId();
			request.e = weixinPay.getPrepayId();
			request.f = weixinPay.getNonceStr();
			request.g = weixinPay.getTimestamp();
			request.h = weixinPay.getPackageValue();
			request.i = weixinPay.getSign();
			
			request.j = "app data";
			Toast.makeText(myActivity, "正在调起支付", Toast.LENGTH_SHORT).show();
			c.a(myActivity, request.c).a(request);
		} catch (Exception e) {
			Logger.logError("zyy","异常：" + e.getMessage());
			Toast.makeText(myActivity, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the hosting activity to be a CreateOrderActivity.
		myActivity = (CreateOrderActivity) this.getActivity();
		myActivity.overridePendingTransition(R.anim.hold, R.anim.push_bottom_out);
		
		Intent intent = myActivity.getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			//微信支付结果
			String weixin_pay_result = bundle.getString("weixin_pay_result");
			// A non-empty weixin result extra shows the failure dialog for the static order_id.
			// Because the field is static, it holds whatever the last order created in this
			// process stored.
			if(!AppUtils.isEmpty(weixin_pay_result)){
				dealPayFail(order_id);
			}
			qrCod = bundle.getString("qrCod");
			// The extras keys are "qrCod", "ticketmodel" and "seatInfo". A missing key leaves the
			// field null.
			ticketModel = (TicketModel)bundle.getSerializable("ticketmodel");
			seatModel = (SeatModel)bundle.getSerializable("seatInfo");
		}
		
		// Starts the network requests. Their callbacks call flushView, which needs the views built
		// in initView from onCreateView.
		initData();
		
		api = c.a(myActivity,"YOUR_WECHAT_APP_ID");
		api.a(myActivity.getIntent(), this);
	}
	
	CreateOrderActivity myActivity;
    OrderModel mOrderModel;
    TicketModel ticketModel;
    /**
     * Static, so every instance shares it. The requestCreateAndPay callback writes it, and the
     * payment failure paths read it.
     */
    public static String order_id;
    SeatModel seatModel;
    /**
     * When set from the intent, initData looks up the seat by this code before loading order info.
     */
    String qrCod;
    
    private a_2 api;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// initView casts mView to ScrollCloseView, so the root of this layout must be of that
		// type.
		mView = inflater.inflate(R.layout.fragment_createorder, container, false);
		initView(mView);
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onReq(com.tencent.mm.sdk.d.a_2 arg0) {
	}

	@Override
	public void onResp(com.tencent.mm.sdk.d.b_2 arg0) {
		// Only responses whose a() returns 5 are handled. A field a of "0" shows success and
		// finishes the activity. Any other value shows the failure dialog and a toast that
		// includes that value.
		if(arg0.a() == 5){
			if("0".equals(arg0.a)){
				result = "支付成功";
				AppUtils.showToast(myActivity,result);
				myActivity.finish();
			}else{
				dealPayFail(order_id);
				AppUtils.showToast(myActivity,"支付失败" + arg0.a);
			}
		}
	}
}
