/*
 * Confirms a ticket purchase: it shows the seat and order details, lets the user pick one delivery
 * method and one payment method, then creates the order and hands it to the Alipay or WeChat SDK.
 * Start-up data comes from intent extras: either a scanned code, which goes through request 1028
 * for a seat and then request 1040 for order info, or a seat and ticket passed in directly, which
 * go straight to request 1040. flushView redraws everything from seatModel, ticketModel and
 * mOrderModel, and these three fields are shared by all the callbacks. Submitting sends request
 * 1039. A WeChat response goes directly to weixinPay. An Alipay response is posted to mHandler as
 * RQF_CREATE, then pay() runs on a worker thread and returns as RQF_PAY, which opens the result
 * page or the failure dialog.
 */
package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.obladex.R;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.Callback;
import com.obladex.callback.PayCallback2;
import com.obladex.callback.SeatCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.db.CityDatabase;
import com.obladex.model.AddressModel;
import com.obladex.model.AliPayModel;
import com.obladex.model.CityModel;
import com.obladex.model.OrderModel;
import com.obladex.model.PayModel;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.model.WeixinPayModel;
import com.obladex.pay.PayResult;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.TimeUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Message codes for mHandler: RQF_CREATE carries the Alipay order string from the create
	 * response, and RQF_PAY carries the raw string returned by PayTask.pay.
	 */
	private final static int RQF_PAY = 1;
	private static final int RQF_CREATE = 2;

	private TextView tv_title, tv_createorder_name, tv_createorder_venue,
			tv_createorder_time, tv_createorder_seat, tv_createorder_price,
			tv_face_type, tv_send_type, tv_visit_type, tv_address, tv_name,
			tv_tel, tv_createorder_money, tv_createorder_num;
	private ImageView btn_left, btn_right;
	private RelativeLayout rl_address_manage;
	private LinearLayout ll_send_type;

	/**
	 * Public and static, and set in onCreate to the newest instance; the handler and the failure
	 * dialog finish the screen through it.
	 */
	public  static CreateOrderActivity instance = null;
	private TextView tv_submit;
	private CityDatabase dbManager;

	// 微信支付开始
	private IWXAPI api;
	// 微信支付结束
	private TextView tv_ali_pay;
	private TextView tv_weixin_pay;
	/**
	 * Indexes matter: mPayTypeList is 0 Alipay, 1 WeChat; mSendTypeList is 0 on-site, 1 express, 2
	 * buyer fetch, and index plus one becomes the delivery_type string "1" to "3".
	 */
	private List<TextView> mPayTypeList;
	private List<TextView> mSendTypeList;
	private String delivery_type;

	CreateOrderActivity myActivity;
	private String result;
	String qrCod;
	/**
	 * Static; filled from the create response and later handed to dealPayFail so the user can
	 * resume payment of that order.
	 */
	public static String order_id;
	private boolean isClickPay = false;
	/**
	 * Set true once an address comes back from the address list; onResume then skips initData so a
	 * reload of order info cannot overwrite the chosen address, and it is never reset.
	 */
	private boolean isSelAddress = false;
	// 是否是竞拍票，0，1
	 int isAuctionTicket = 0;

	// 预览用的票
	TicketModel ticketModel;
	// 选中去确定支付的票
	SeatModel seatModel;

	CustomProgressDialog mProgressDialog;

	OrderModel mOrderModel;
	/**
	 * Purchase quantity: the seat's quantity, or 1 when the screen was opened from a scanned code.
	 */
	private int seatNum;

	// 选中一个状态处于选择状态
	private void changeSelect(List<TextView> list, int index, boolean alpha) {
		for (int i = 0; i < list.size(); i++) {
			if (i == index) {
				list.get(i).setSelected(alpha);
			} else {
				list.get(i).setSelected(false);
			}
		}
	}

	/**
	 * The top block needs seatModel and ticketModel to be non-null and the ticket's seat list to
	 * be non-empty. Example total: transaction price "120.5" with seatNum 2 gives 241.0, shown as
	 * "¥241.00元". Everything after the mOrderModel check needs loaded order info.
	 */
	final void flushView() {

		tv_createorder_name.setText(seatModel.getProject_name());

		tv_createorder_venue.setText(ticketModel.getVenuename());
				tv_createorder_seat.setText(ticketModel.getSeatlist().get(0).getSeat_desc());

				tv_createorder_price.setText("¥" + seatModel.getTransaction_price()
						+ "元");
				double d_totalPrice = Double.parseDouble(seatModel
						.getTransaction_price()) * seatNum;

				tv_createorder_money.setText("¥"
						+ String.format("%.2f", d_totalPrice) + "元");
				tv_createorder_num.setText(seatNum + "");


		if (mOrderModel == null) {
			return;
		}
		AddressModel buyerAdress = mOrderModel.getBuyer_fetch_goods_address();
		AddressModel selAddress = mOrderModel.getExpress_address();

		// Delivery tags the ticket does not offer become unclickable and get the tag_selected
		// background with song_color1 text; offered ones are only made clickable here.
		if (ticketModel != null) {
			if (ticketModel.isIs_seller_scene_goods()) {
				tv_face_type.setClickable(true);

			} else {
				tv_face_type.setClickable(false);
				tv_face_type.setBackgroundResource(R.drawable.tag_selected);
				tv_face_type.setTextColor(getResources().getColor(
						R.color.song_color1));
			}
			if (ticketModel.isIs_seller_send_goods()) {
				tv_send_type.setClickable(true);
			} else {
				tv_send_type.setClickable(false);
				tv_send_type.setBackgroundResource(R.drawable.tag_selected);
				tv_send_type.setTextColor(getResources().getColor(
						R.color.song_color1));
			}
			if (ticketModel.isIs_buyer_fetch_goods()) {
				tv_visit_type.setClickable(true);
			} else {
				tv_visit_type.setClickable(false);
				tv_visit_type.setBackgroundResource(R.drawable.tag_selected);
				tv_visit_type.setTextColor(getResources().getColor(
						R.color.song_color1));
			}
		}
		// Address texts follow whichever delivery tag is selected; with no tag selected they keep
		// their previous values.
		if (mSendTypeList.get(0).isSelected()) {
			// 现场取票
			ll_send_type.setVisibility(View.GONE);
		} else if (mSendTypeList.get(1).isSelected()) {
			// 快递
			if (selAddress != null) {
				// Each of the three region ids is looked up separately in the city database, and
				// getCityName is called on each result directly.
				CityModel province = getCityModelById(selAddress
						.getProvince_id());
				String provinceName = province.getCityName();
				CityModel city = getCityModelById(selAddress.getCity_id());
				String cityName = city.getCityName();
				CityModel area = getCityModelById(selAddress.getArea_id());
				String areaName = area.getCityName();
				tv_address.setText(provinceName + cityName + areaName
						+ selAddress.getAddress());
				tv_name.setText(selAddress.getReceiver());
				tv_tel.setText(selAddress.getMobile());
			} else {
				tv_address.setText("");
				tv_name.setText("");
				tv_tel.setText("");
			}

		} else if (mSendTypeList.get(2).isSelected()) {
			// 买家取货
			if (buyerAdress != null) {
				tv_address.setText(buyerAdress.getAddress());
				tv_name.setText(buyerAdress.getReceiver());
				tv_tel.setText(buyerAdress.getMobile());
			} else {
				tv_address.setText("");
				tv_name.setText("");
				tv_tel.setText("");
			}
		}

		// When the order carries ticket info, it overrides the name and venue set from seatModel
		// and ticketModel, and it is the only source of the time text.
		if (mOrderModel.getTicket() != null) {
			tv_createorder_name.setText(mOrderModel.getTicket().getTicketname());
			tv_createorder_venue.setText(mOrderModel.getTicket().getVenuename());
			tv_createorder_time.setText(TimeUtils
					.formatShortDateTime(mOrderModel.getTicket().getStart_time()));
		}
	}

	// 根据id获取城市信息
	private CityModel getCityModelById(String city_id) {
		dbManager.open();

		CityModel selCity = dbManager.findCityById(city_id);
		dbManager.close();
		return selCity;
	}

	/**
	 * Runs on every resume until an address has been picked. With a scanned code it starts the
	 * scan lookup; with a seat id it loads order info directly. If both are present, both requests
	 * are sent. dbManager is rebuilt on each call.
	 */
	private void initData() {
		if (qrCod != null) {
			requestScanQR();
		}
		dbManager = new CityDatabase(myActivity);
		// The seat id must parse as a long, otherwise Long.parseLong throws NumberFormatException.
		if (seatModel!=null&&seatModel.getId() != null && !"".equals(seatModel.getId())) {
			requestOrderSubmitInfo(Long.parseLong(seatModel.getId()),seatModel.getAuction_ticket_id());
		}
	}

	private void initView() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (ImageView) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单确定");
		tv_createorder_name = (TextView) findViewById(R.id.tv_createorder_name);
		tv_createorder_venue = (TextView) findViewById(R.id.tv_createorder_venue);
		tv_createorder_time = (TextView) findViewById(R.id.tv_createorder_time);
		tv_createorder_seat = (TextView) findViewById(R.id.tv_createorder_seat);
		tv_createorder_price = (TextView) findViewById(R.id.tv_createorder_price);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_face_type = (TextView) findViewById(R.id.tv_face_type);
		tv_send_type = (TextView) findViewById(R.id.tv_send_type);
		tv_visit_type = (TextView) findViewById(R.id.tv_visit_type);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_createorder_money = (TextView) findViewById(R.id.tv_createorder_money);
		// The quantity view is declared as a Button in the layout; the field keeps its TextView
		// type.
		tv_createorder_num = (Button) findViewById(R.id.tv_createorder_num);
		ll_send_type = (LinearLayout) findViewById(R.id.ll_send_type);
		rl_address_manage = (RelativeLayout) findViewById(R.id.rl_address_manage);
		rl_address_manage.setOnClickListener(this);
		mSendTypeList = new ArrayList<TextView>();
		mSendTypeList.add(tv_face_type);
		mSendTypeList.add(tv_send_type);
		mSendTypeList.add(tv_visit_type);

		tv_ali_pay = (TextView) findViewById(R.id.tv_ali_pay);
		tv_weixin_pay = (TextView) findViewById(R.id.tv_weixin_pay);

		mPayTypeList = new ArrayList<TextView>();
		mPayTypeList.add(tv_ali_pay);
		mPayTypeList.add(tv_weixin_pay);
		setListener();
		// The address section starts hidden and is shown only by the express or buyer-fetch tags.
		ll_send_type.setVisibility(View.GONE);

	}

	/**
	 * 创建订单并且去支付
	 * 
	 * @param seatID
	 *            座位ID
	 * 
	 * @param delivery_type
	 *            (配送类型,1.现场;2.邮寄;3.联系买家自提)
	 * 
	 * @param receive_address_id
	 *            (收货地址id)
	 * 
	 * @param pay_type
	 *            (pay_type ： 1.支付宝支付 2.微信支付)
	 * 
	 * @param amount
	 *            购买数量
	 */

	private void requestCreateAndPay(String seatID, String delivery_type,
			String receive_address_id, String pay_type, String amount) {

		// On a non-null model the order id is stored, and a WeChat payload takes precedence over
		// an Alipay one. The WeChat path first records pay_from and orderid in the "paylog"
		// preferences. The Alipay path goes through mHandler. A null model toasts the error and
		// dismisses the progress dialog.
		PayCallback2 callback = new PayCallback2() {

			@Override
			public void getJsonData(int code, PayModel model,
					String errormessage) {
				if (model != null) {

					String order_code = model.getOrder_code();
					order_id = model.getOrder_id();
				
					AliPayModel mAliPayModel = model.getAliPay();
					WeixinPayModel mWeixinPayModel = model.getWechatPay();

					if (mWeixinPayModel != null) {
						PreferenceUtils.putStringPreference(myActivity, "paylog", "pay_from", "create_order");
						PreferenceUtils.putStringPreference(myActivity, "paylog", "orderid", order_id);
						weixinPay(mWeixinPayModel);
					} else if (mAliPayModel != null) {
						String order_info = mAliPayModel.getParams();
						Message msg = new Message();
						msg.what = RQF_CREATE;
						msg.obj = order_info;
						// The order code is stored on seatModel because RQF_PAY passes seatModel
						// to PayFinishActivity.
						seatModel.setOrder_code(order_code);// 用于支付成功跳转到支付结果页
						mHandler.sendMessage(msg);
					}
				} else {
					AppUtils.showToast(myActivity, "请求支付失败," + errormessage);
					if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					}
				}

			}
		};
		// Positional arguments for request 1039: seat id, callback, delivery type, address id or
		// null, pay type ("1" Alipay, "2" WeChat), amount.
		jsonHelpManager.jsonHelper.request(1039, true,
				seatID, callback, delivery_type, receive_address_id, pay_type,
				amount);

	}

	/**
	 * 订单提交信息 订单详情接口和竞价商品订单详情
	 * 
	 * @param seatid
	 *            座位Id
	 * 
	 * @param ticketID
	 *            竞拍票id
	 */
	final void requestOrderSubmitInfo(Long seatid, String ticketID) {
		// The dialog is shown before the request and dismissed in the callback whatever the
		// result; only a non-null result replaces mOrderModel and redraws.
		mProgressDialog.show();

		Callback<OrderModel> callback = new Callback<OrderModel>() {

			@Override
			public void getJsonData(int errorCode, OrderModel resultModel,
					String errorMsg) {

				if (resultModel != null) {
					mOrderModel = resultModel;
					flushView();
				} else {
					AppUtils.showToast(myActivity, "请求订单信息失败," + errorMsg);

				}
				if (mProgressDialog != null)
				mProgressDialog.dismiss();
			}
		};
		jsonHelpManager.jsonHelper.request(
				1040, true,
				seatid, ticketID, callback);
	}

	private void requestScanQR() {
		
		// Ignored once the activity is finishing. A returned seat replaces seatModel and triggers
		// request 1040 with an empty auction ticket id.
		SeatCallback callback = new SeatCallback() {
			@Override
			public void getJsonData(int errorCode, SeatModel model,
					String errorMsg) {
			
				if (!myActivity.isFinishing()) {
					if (model != null) {
						seatModel = model;
						if (seatModel != null) {
							
							long seat_id = Long.parseLong(seatModel.getId());
							requestOrderSubmitInfo(seat_id,"");
						}
					} else {
						Toast.makeText(myActivity, "扫票失败 !", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		};
		jsonHelpManager.jsonHelper.request(1028, qrCod, true, callback);
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_face_type.setOnClickListener(this);
		tv_send_type.setOnClickListener(this);
		tv_visit_type.setOnClickListener(this);
		tv_ali_pay.setOnClickListener(this);
		tv_weixin_pay.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 51 matches the address-list launch in onClick, and 151 means an address was
		// chosen. If order info has not loaded yet, the address is dropped and isSelAddress stays
		// false.
		if (requestCode == 51) {
			if (resultCode == 151) {
				// 地址列表返回选中的收货地址
				AddressModel selAddress = (AddressModel) data
						.getSerializableExtra("use_address_model");
				if (mOrderModel != null) {
					mOrderModel.setExpress_address(selAddress);
					flushView();
					isSelAddress = true;
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The mobile number and token are read on every click, although only submit and address
		// management use them.
		Intent intent = new Intent();
		String mMobile = PreferenceUtils.getStringPreference(myActivity,
				"USER_INFO", "MOBILE", "");
		MyApplication.getInstance();
		String token = MyApplication.token;
		switch (view.getId()) {

		case R.id.btn_left:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.activity_left_in,
					R.anim.activity_right_out);

			break;
		case R.id.tv_ali_pay://支付宝
			if (mPayTypeList.get(0).isSelected()) {
				changeSelect(mPayTypeList, 0, false);
			} else {
				changeSelect(mPayTypeList, 0, true);
			}

			break;
		case R.id.tv_weixin_pay://微信
			if (mPayTypeList.get(1).isSelected()) {
				changeSelect(mPayTypeList, 1, false);
			} else {
				changeSelect(mPayTypeList, 1, true);
			}

			break;
		case R.id.tv_submit:/**----------确定支付-----------*/
			// 获取送票方式
			delivery_type = null;
			for (int i = 0; i < mSendTypeList.size(); i++) {
				if (mSendTypeList.get(i).isSelected()) {
					delivery_type = (i + 1) + "";
				}
			}
			// The checks run in order: login, bound mobile, delivery type, loaded seat and order,
			// payment type. Each failure toasts and returns before any request is sent.
			if (AppUtils.isEmpty(token)) {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
				return;
			}

			// A stored literal "null" counts as no mobile, the same as null or empty.
			if (mMobile == null || "".equals(mMobile)
					|| "null".equals(mMobile)) {
				AppUtils.showToast(myActivity, "您需要绑定手机号才能买票");
				intent.setClass(myActivity, ModifyTelActivity.class);
				intent.putExtra("isThirdLogin", true);
				startActivity(intent);
				return;
			}
			if (delivery_type == null) {
				AppUtils.showToast(myActivity, "请选择配送类型");
				return;
			}
			if (seatModel == null || mOrderModel == null) {
				AppUtils.showToast(myActivity,
						getString(R.string.app_create_order_error));
				return;
			}
			if (!mPayTypeList.get(0).isSelected()&&!mPayTypeList.get(1).isSelected()) {
				AppUtils.showToast(myActivity,
						"请选择支付方式");
				return;
			} 

			isClickPay = true;
			// Once an express address is on the order, its id is sent with every delivery type,
			// not only express.
			if (mOrderModel.getExpress_address() != null) {
				// 选择了收货地址
				if (mPayTypeList.get(0).isSelected()) {
					// 支付宝
					requestCreateAndPay(seatModel.getId(), delivery_type,
							mOrderModel.getExpress_address()
									.getReceive_address_id(), "1", seatNum
									+ "");

				} else if (mPayTypeList.get(1).isSelected()) {
					// WeChat proceeds only when isWeixinInstalled returns true. The progress
					// dialog shown here is dismissed in weixinPay or in the failure branch of the
					// create callback.
					if(AppUtils.isWeixinInstalled(context, api)){
					mProgressDialog.show();
					AppUtils.showToast(myActivity,"正在调起支付,请稍后");
					requestCreateAndPay(seatModel.getId(), delivery_type,
							mOrderModel.getExpress_address()
									.getReceive_address_id(), "2", seatNum+ "");
					}
				
				}
			} else {
				// 只有现场和买家地址
				if (!"2".equals(delivery_type)) {
					if (mPayTypeList.get(0).isSelected()) {
						// 支付宝
						requestCreateAndPay(seatModel.getId(), delivery_type,
								null, "1", seatNum + "");

					} else if (mPayTypeList.get(1).isSelected()) {
						if(AppUtils.isWeixinInstalled(context, api)){
						    mProgressDialog.show();
							AppUtils.showToast(myActivity,"正在调起支付,请稍后");
							requestCreateAndPay(seatModel.getId(), delivery_type,
								null, "2", seatNum+ "");
						}

					}

				} else {
					AppUtils.showToast(myActivity,
							"您还没有添加地址哦");
				}

			}

			break;

		case R.id.tv_face_type:
/**-------------配送类型：1、是否可以送现场    这里点击颜色变换---------------*/
			if (ticketModel != null && ticketModel.isIs_seller_scene_goods()) {
				if (mSendTypeList.get(0).isSelected()) {
					changeSelect(mSendTypeList, 0, false);
				} else {
					changeSelect(mSendTypeList, 0, true);
				}
				ll_send_type.setVisibility(View.GONE);
				flushView();
			}
			break;
		case R.id.tv_send_type:
			/**2、是否寄送      ------------------*/
			if (ticketModel != null && ticketModel.isIs_seller_send_goods()) {
				if (mSendTypeList.get(1).isSelected()) {
					changeSelect(mSendTypeList, 1, false);
				} else {
					changeSelect(mSendTypeList, 1, true);
				}
				ll_send_type.setVisibility(View.VISIBLE);
				flushView();
			}
			break;
		case R.id.tv_visit_type:
			/**3、是否需要买家主动联系*--------------*/
			if (ticketModel != null && ticketModel.isIs_buyer_fetch_goods()) {
				if (mSendTypeList.get(2).isSelected()) {
					changeSelect(mSendTypeList, 2, false);
				} else {
					changeSelect(mSendTypeList, 2, true);
				}
				ll_send_type.setVisibility(View.VISIBLE);
				flushView();
			}
			break;
			
		// The address list opens only while express is selected, and it passes the current address
		// id. Without a token, the same intent, still carrying address_id, is redirected to the
		// login screen instead.
		case R.id.rl_address_manage:
			/*-----------------------配送地址管理---------*/
			intent.setClass(myActivity, AddressListActivity.class);
			if (mOrderModel != null && mOrderModel.getExpress_address() != null) {
				intent.putExtra("address_id", mOrderModel.getExpress_address()
						.getReceive_address_id());
			}
			// tv_send_type
			if (mSendTypeList.get(1).isSelected()) {

				if (AppUtils.isEmpty(token)) {
					AppUtils.showToast(myActivity, "您还没有登录哦");
					intent.setClass(myActivity, LoginActivity.class);
					startActivity(intent);
					return;
				}
				startActivityForResult(intent, 51); // 跳转到地址管理入口						
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout loads so handler and dialog code can finish this instance.
		instance = this;
		this.overridePendingTransition(R.anim.activity_left_in,
				R.anim.activity_right_out);
		this.setContentView(R.layout.activity_create_order_layout);
		myActivity = this;

		PushAgent.getInstance(this).onAppStart();

		// qrCod comes from a scan, ticketmodel from a detail page, and seatInfo is the chosen
		// seat.
		Bundle extras = myActivity.getIntent().getExtras();
		if (extras != null) {
			qrCod = extras.getString("qrCod");//扫码
			ticketModel = (TicketModel) extras.getSerializable("ticketmodel");//详情页
			// 竞拍票
			if (ticketModel != null && ticketModel.getOrder_type() == 2) {
				isAuctionTicket = 1;
			}
			seatModel = (SeatModel) extras.getSerializable("seatInfo");
			
			/*---------------处理支付数量逻辑，扫码时数量为1---------------*/
			seatNum = Integer.parseInt((qrCod == null ? seatModel.getQuantity() : "1"));
			
		// The ticket is saved as JSON in the "paylog" preferences next to the values written
		// before a WeChat payment.
		PreferenceUtils.putStringPreference(myActivity, "paylog", "ticketModel", JSON.toJSONString(ticketModel));// pay log 用
		}
		
		//加载dialog
		mProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		// The loading dialog is created before initView and onResume because
		// requestOrderSubmitInfo shows it without a null check.
		initView();
		/*---------------------------------微信支付开始------------------------------------*/
		api = WXAPIFactory.createWXAPI(myActivity, "YOUR_WECHAT_APP_ID");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes this screen and is consumed. Other keys return false and are left
			// unhandled.
			finish();
			this.overridePendingTransition(R.anim.activity_left_in,
					R.anim.activity_right_out);
			flag = true;
			break;
		}
		return flag;

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the stored intent is replaced; extras are read in onCreate, so qrCod, ticketModel
		// and seatModel keep their earlier values.
		myActivity.setIntent(intent);

	}

	@Override
	public void onResume() {

		super.onResume();
		// Returning from login or any other screen reloads order info, unless an address was
		// picked earlier.
		if (!isSelAddress) {
			initData();
		}

	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(final String payInfo) {

		// The Alipay PayTask call runs on a new thread and posts its result to mHandler as
		// RQF_PAY, so the UI work that follows runs on the handler's thread. Nothing is started
		// unless the seat's perform price is non-empty.
		try {
			if (!"".equals(seatModel.getPerform_price()) && !"".equals(seatModel.getPerform_price())) {
				// 支付包支付业务
				new Thread() {
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(myActivity);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(payInfo);

						Message msg = new Message();
						msg.what = RQF_PAY;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				}.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppUtils.showToast(myActivity, "Failure calling remote service");
		}
	}

	/**
	 * Handler object
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case RQF_PAY:
				String payResult = (String) msg.obj;
				PayResult result = new PayResult(payResult);
				result.parseResult();
				final String resultMessage = result.getResultMessage();
				// The parsed message must contain at least one comma; the second field is the
				// status. Example: "text,9000" gives status "9000", which counts as success.
				String[] split = resultMessage.split(",");
				String status = split[1];
				
				if ("9000".equals(status)) {
					AppUtils.showToast(myActivity, "支付成功了");
					
					/*--------------------------跳转到支付结果页---------------*/
					Intent intent = new Intent();
					// 创建Bundle对象
					Bundle bundle = new Bundle();
					// This log line dereferences ticketModel, so that field must be non-null here.
					Log.i("tbv", "ticketModel===="+ticketModel.getOrder_type());
					bundle.putSerializable("ticketModel", ticketModel);
					bundle.putSerializable("seatModel", seatModel);
					// 将Bundle对象添加到Intent中
					intent.putExtras(bundle);
					// 指定启动的Activity的组件
					intent.setClass(myActivity, PayFinishActivity.class);
					startActivity(intent);
					instance.finish();
					
				} else {

					// Any status other than "9000" shows the first field and opens the
					// unfinished-payment dialog for the stored order id.
					AppUtils.showToast(myActivity, split[0]);
					dealPayFail(order_id);
				}
				Log.i("kmr", "支付结果:" + resultMessage);
				break;

			case RQF_CREATE:
				// handle the payment request
				String order_info = (String) msg.obj;

				// An empty order string ends the flow here with no toast and no payment.
				if (!"".equals(order_info)) {
					AppUtils.showToast(myActivity, "下单成功！去支付....");
					pay(order_info);
				}
				break;

			default:
				break;
			}
		}
	};

	// 支付未完成时弹出的提示框
	CustomProgressDialog payFailProgressDialog;

	protected void dealPayFail(final String order_id) {
		// Builds the unfinished-payment dialog. "Continue buying" opens MainActivity on page_index
		// 0 and finishes this screen. "Go pay" opens OrderDetailActivity for order_id and leaves
		// this screen open.
		payFailProgressDialog = CustomProgressDialog
				.createPayFail(myActivity);
		payFailProgressDialog.show();

		TextView success_tv = (TextView) payFailProgressDialog
				.findViewById(R.id.tv_dialog_success);
		success_tv.setText("支付未完成");

		Button order_detail_bt = (Button) payFailProgressDialog
				.findViewById(R.id.btn_dialog_order_detail);
		order_detail_bt.setText("继续购票");
		order_detail_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payFailProgressDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(myActivity, MainActivity.class);
				intent.putExtra("page_index", 0);
				startActivity(intent);
				instance.finish();
			}
		});
		Button go_pay_bt = (Button) payFailProgressDialog
				.findViewById(R.id.btn_dialog_go_pay);
		go_pay_bt.setText("去支付");
		go_pay_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payFailProgressDialog.dismiss();
				// 根据订单id继续去支付
				Intent intent = new Intent(myActivity, OrderDetailActivity.class);
				intent.putExtra("order_id", order_id);
				startActivity(intent);
			}
		});

	}

	// 调起微信支付
	public void weixinPay(WeixinPayModel mWeixinPayModel) {
		// Registers the app id from the server response, fills a PayReq from the model, and sends
		// it through a fresh api for that id. No result returns through mHandler on this path. Any
		// exception is logged and shown as a toast. The progress dialog is dismissed afterwards
		// whether or not sending succeeded.
		final String app_id = mWeixinPayModel.getAppId();
		api = WXAPIFactory.createWXAPI(myActivity, app_id, false);
		api.registerApp(app_id);
		try {
			PayReq req = new PayReq();
			req.appId = app_id;
			req.partnerId = mWeixinPayModel.getPartnerId();
			req.prepayId = mWeixinPayModel.getPrepayId();
			req.nonceStr = mWeixinPayModel.getNonceStr();
			req.timeStamp = (mWeixinPayModel.getTimestamp());
			req.packageValue = (mWeixinPayModel.getPackageValue());
			req.sign = (mWeixinPayModel.getSign());
			req.extData = "app data"; // optional

			WXAPIFactory.createWXAPI(myActivity, req.appId).sendReq(req);

		} catch (Exception e) {
			Logger.logError("kmr", "异常：" + e.getMessage());
			Toast.makeText(myActivity, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			Logger.logInfo("kmr", "已经调起支付");
		}
	}

}
