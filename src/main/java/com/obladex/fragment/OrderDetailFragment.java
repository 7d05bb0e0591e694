/*
 * Shows one order's details and lets the buyer act on it: pay, cancel, confirm receipt, comment,
 * request a refund or file a complaint. onCreate reads the order id and starts a detail request.
 * When the response arrives, the fragment stores the order, seller and ticket, maps the raw order
 * status to a pay state, and calls flushView to fill the fields and refreshView to set the three
 * action buttons. Payment goes through a pay-type popup and then requestPay. An Alipay result
 * reaches the main thread as messages to mHandler, while WeChat Pay is sent straight through the
 * WeChat SDK. A background TimeCount thread drives the unpaid-order countdown through
 * mHandlerTime.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obladex.R;
import com.obladex.activity.CommitCommentActivity;
import com.obladex.activity.FeedbackActivity;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.activity.PayFinishActivity;
import com.obladex.activity.ReportTicketActivity;
import com.obladex.activity.VenueLocationActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.RoundedImageForProView;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.db.CityDatabase;
import com.obladex.holder.ViewHolder;
import com.obladex.model.ActivityModel;
import com.obladex.model.AddressModel;
import com.obladex.model.AliPayModel;
import com.obladex.model.CityModel;
import com.obladex.model.OrderModel;
import com.obladex.model.PayModel;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.model.TurnTicketModel;
import com.obladex.model.UserModel;
import com.obladex.model.WeixinPayModel;
import com.obladex.callback.OrderCallback;
import com.obladex.callback.PayStatusCallback;
import com.obladex.callback.SmsStringCallback;
import com.obladex.callback.VersionCallback;
import com.obladex.pay.PayResult;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Must be hosted by OrderDetailActivity, because onCreate casts getActivity() to it. The action
 * buttons are all routed through the single onClick below.
 */
public class OrderDetailFragment extends BaseFragment implements OnClickListener {
	private LinearLayout ll_contral,ll_delivery_company,ll_delivery_sn,ll_address,ll_return_money,ll_return_desc;
	private Button bt_contral1, bt_contral2, bt_contral3;
	private TextView tv_orderno, tv_ordertime, tv_buyer_tel, tv_order_title,
			tv_venue, tv_seat_info, tv_seat_price, tv_seller_tel, tv_seller_name,
			tv_time_last,tv_delivery_mode,tv_delivery_company,tv_delivery_sn,tv_address,tv_return_money,tv_return_desc;
	private ImageView iv_ticktdetails_icon,iv_venue;
	OrderDetailActivity myActivity;
	TicketModel ticket;
	OrderModel order;
	UserModel seller;
	String order_id;
	private DisplayImageOptions ticketListOptions, userListOptions;// 加载图片的配置参数
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	CustomProgressDialog mProgressDialog, customProgressDialog;
	TextView tv_orderdetail_right_minute, tv_orderdetail_right_second;
	LinearLayout ll_orderdetail_right_layout,ll_orderdetail_proimg;
	private View view_line;
	/**
	 * order_status holds the server's raw status. orderPayState holds getPayStatus's reduction of
	 * it: 1 for the success case, 2 for awaiting payment and 3 for expired. refreshView and
	 * onClick branch on orderPayState.
	 */
	int order_status, orderPayState;
	/**
	 * Countdown thread. It is created at most once per fragment, because refreshView only starts
	 * it while this is null, and onDestroy interrupts it.
	 */
	Thread thread;
	private TextView tv_discover_right;
	private CityDatabase dbManager;
	/**
	 * payfinishtime is filled from the server time in the pay response and forwarded to
	 * PayFinishActivity after a successful Alipay result.
	 */
	String totalmoney="0.0",payfinishtime="",totalnum="0";
	private View menuPayTypeView;
	TextView tv_orderdetail_right_tease;
	PopupWindow menu_popupWindow;
	private TextView tv_order_ticket_num;
	/**
	 * Only the enabled receive and comment branches of refreshView assign this. Where neither is
	 * enabled, the button is made unclickable instead.
	 */
	private int is_receivedOrComment;//0收货，1去评论
	/**
	 * Message codes for mHandler. RQF_PAY carries the Alipay result string from the pay thread,
	 * RQF_ERROR carries a text to toast, and RQF_CREATE carries the Alipay order parameters from
	 * requestPay.
	 */
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	private static final int RQF_ERROR = 3;
	private static final int RQF_CREATE = 4;
	/**
	 * Created in onCreate, used by onClick to check whether WeChat is installed, and replaced in
	 * weixinPay by an instance built for the app id in the pay response.
	 */
	private IWXAPI api;
	private TextView tv_orderdetail_turnticket_desc,tv_orderdetail_projectname;
	private LinearLayout ll_orderdetail_turnticketinfo,ll_big_image,ll_small_image;
	private RoundedImageForProView iv_orderdetail_turnticket_img1,iv_orderdetail_turnticket_img2,iv_orderdetail_turnticket_img3;
	private DisplayImageOptions turnTicketImgListOptions;//加载图片配置
	private ImageView iv_big_image;
	/**
	 * Runs on the main thread, so the UI work after a background Alipay call happens here rather
	 * than on the pay thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RQF_PAY:
				String result = (String) msg.obj;
				// The parsed result message must hold at least two comma-separated fields. The
				// first is toasted for every result. The second equal to 9000 is the only case
				// treated as success.
				PayResult payResult = new PayResult(result);
				payResult.parseResult();
				String resultInfo = payResult.getResultMessage();
				if (resultInfo != null && !"".equals(resultInfo)) {
					String[] infos=resultInfo.split(",");
					if("9000".equals(infos[1])){
						AppUtils.showToast(myActivity, "成功了");
						Intent intent=new Intent();
						Bundle bundle=new Bundle();
						// The amount comes from the loaded order, and payfinishtime was set when
						// requestPay's response arrived, so both exist before the pay thread can
						// post this message.
						bundle.putString("totalmoney", String.valueOf(order.getAmount()));
						bundle.putString("payfinishtime", payfinishtime);
						bundle.putString("order_type", order.getOrder_type());
						intent.putExtras(bundle);
						intent.setClass(myActivity, PayFinishActivity.class);
						startActivity(intent);
					}
					
					Log.i("dev", "支付结果:"+resultInfo);

					AppUtils.showToast(myActivity, infos[0]);
				}
				break;
			case RQF_ERROR:
				// 错误返回
				String errorString = (String) msg.obj;
				AppUtils.showToast(myActivity, errorString);
				break;
			case RQF_CREATE:
				String orderJson = (String) msg.obj;
				// An empty parameter string is ignored, so no PayTask is started without order
				// data.
				if (!"".equals(orderJson)) {
					AppUtils.showToast(myActivity, "正在调起支付....");
					pay(orderJson);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Opens the city database on each call and returns the matching name, or an empty string when
	 * no row matches. In flushView an unknown province, city or area id therefore adds nothing to
	 * the joined address. For example, province "A", an unknown city and area "C" give "AC" plus
	 * the street.
	 */
	private String getCityNameById(String Id){
		dbManager.open();
		CityModel cityModel=dbManager.findCityById(Id);
		if(cityModel!=null){
			return cityModel.getCityName();
		}
		return "";
	}
	/**
	 * Starts the Alipay payment for the given order parameters unless the loaded order's amount is
	 * zero. PayTask.pay blocks until the payment UI returns, so it runs on a new thread. Its
	 * result string is handed to mHandler as RQF_PAY.
	 */
	public void pay(final String orderInfo) {

		try {
			if ("".equals(order.getAmount()) || order.getAmount() == 0) {
				return;
			}
			Thread payThread = new Thread() {
				public void run() {
					String result = new PayTask(getActivity()).pay(orderInfo);
					// 调用支付接口，获取支付结果
					// 返回支付结果
					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandler.sendMessage(msg);

				}
			};

			payThread.start();

		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(myActivity, "Failure calling remote service");
		}
	}
	/**
	 * Receives the formatted strings posted by TimeCount. The string is split on the pipe, which
	 * needs escaping because split takes a regex. Parts 2 and 3 go to the minute and second views,
	 * so the string must have at least four parts. A string without a pipe leaves the views
	 * unchanged.
	 */
	public Handler mHandlerTime = new Handler() {
		public void handleMessage(Message msg) {

			String str = (String) msg.obj;

			if (str.indexOf("|") != -1) {

				String arr[] = str.split("\\|");

				tv_orderdetail_right_minute.setText(arr[2]);
				tv_orderdetail_right_second.setText(arr[3]);

			}

		}
	};

	/**
	 * Builds the display options used by flushView. Each set has a placeholder drawable for an
	 * empty URL or a failed load, and caches in memory and on disk. The ticket and transfer-ticket
	 * sets use the same placeholder.
	 */
	private void initImageLoader() {
		ticketListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.homepage_pic_top)
				.showImageOnFail(R.drawable.homepage_pic_top).cacheInMemory(true)
				.cacheOnDisc(true).build();
		userListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.fanxiang_nomall)
				.showImageOnFail(R.drawable.fanxiang_nomall).cacheInMemory(true)
				.cacheOnDisc(true).build();
		turnTicketImgListOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.homepage_pic_top)
		.showImageOnFail(R.drawable.homepage_pic_top).cacheInMemory(true)
		.cacheOnDisc(true).build();
	}

	/**
	 * The loading dialog is created before requestOrderDetail, because that method shows it
	 * immediately.
	 */
	private void initData() {

		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		initImageLoader();
		requestOrderDetail(order_id);
		dbManager=new CityDatabase(myActivity);
	}

	/**
	 * view and mView are the same inflated root, since onCreateView passes mView in. The root must
	 * be a ScrollCloseView for the cast below.
	 */
	private void initView(View view) {
		iv_venue = (ImageView) mView.findViewById(R.id.iv_venue);
		iv_venue.setOnClickListener(this);
		
		((ScrollCloseView) mView).setActivity(myActivity);
		mView.findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) mView.findViewById(R.id.tv_title)).setText("订单详情");
		ll_orderdetail_right_layout = (LinearLayout) mView
				.findViewById(R.id.ll_orderdetail_right_layout);
		tv_orderdetail_right_minute = (TextView) mView
				.findViewById(R.id.tv_orderdetail_right_minute);
		tv_orderdetail_right_second = (TextView) mView
				.findViewById(R.id.tv_orderdetail_right_second);
		
		tv_orderdetail_right_tease=(TextView)mView.findViewById(R.id.tv_orderdetail_right_tease);
		tv_orderdetail_right_tease.setOnClickListener(this);

		tv_time_last = (TextView) mView.findViewById(R.id.tv_time_last);
		tv_pay_state = (TextView) view.findViewById(R.id.tv_pay_state);
		ll_contral = (LinearLayout) view.findViewById(R.id.ll_contral);
		bt_contral1 = (Button) view.findViewById(R.id.bt_contral1);
		bt_contral2 = (Button) view.findViewById(R.id.bt_contral2);
		bt_contral3 = (Button) view.findViewById(R.id.bt_contral3);
		bt_contral1.setOnClickListener(this);
		bt_contral2.setOnClickListener(this);
		bt_contral3.setOnClickListener(this);
		
		tv_orderno = (TextView) view.findViewById(R.id.tv_orderno);
		tv_ordertime = (TextView) view.findViewById(R.id.tv_ordertime);
		tv_buyer_tel = (TextView) view.findViewById(R.id.tv_buyer_tel);
		
		tv_order_title = (TextView) view.findViewById(R.id.tv_order_title);
		tv_venue = (TextView) view.findViewById(R.id.tv_venue);
		tv_venue.setOnClickListener(this);
		
		tv_seat_info = (TextView) view.findViewById(R.id.tv_seat_info);
		tv_seat_price = (TextView) view.findViewById(R.id.tv_seat_price);
		tv_seller_name = (TextView) view.findViewById(R.id.tv_seller_name);
		iv_ticktdetails_icon = (ImageView) view
				.findViewById(R.id.iv_ticktdetails_icon);
		
		tv_seller_tel = (TextView) view.findViewById(R.id.tv_seller_tel);
		tv_delivery_mode=(TextView) view.findViewById(R.id.tv_delivery_mode);
		tv_delivery_company=(TextView) view.findViewById(R.id.tv_delivery_company);
		tv_delivery_sn=(TextView) view.findViewById(R.id.tv_delivery_sn);
		tv_address=(TextView) view.findViewById(R.id.tv_address);
		tv_return_money=(TextView) view.findViewById(R.id.tv_return_money);
		tv_return_desc=(TextView) view.findViewById(R.id.tv_return_desc);
		
		ll_delivery_company=(LinearLayout) view.findViewById(R.id.ll_delivery_company);
		ll_delivery_sn=(LinearLayout) view.findViewById(R.id.ll_delivery_sn);
		ll_address=(LinearLayout) view.findViewById(R.id.ll_address);
		ll_return_money=(LinearLayout) view.findViewById(R.id.ll_return_money);
		ll_return_desc=(LinearLayout) view.findViewById(R.id.ll_return_desc);
		
		
		tv_order_ticket_num=(TextView) view.findViewById(R.id.tv_order_ticket_num);
		// The pay-type popup content is inflated once here. Its Alipay and WeChat entries report
		// to this fragment's onClick, which calls requestPay with type 1 or 2.
		menuPayTypeView = myActivity.inflater.inflate(R.layout.popu_paytype,
				null);
		menuPayTypeView.findViewById(R.id.tv_alipay).setOnClickListener(this);
		menuPayTypeView.findViewById(R.id.tv_wechatpay).setOnClickListener(this);
		view_line = view.findViewById(R.id.view_line);
		ll_orderdetail_turnticketinfo=(LinearLayout)view.findViewById(R.id.ll_orderdetail_turnticketinfo);
		tv_orderdetail_projectname=(TextView) view.findViewById(R.id.tv_orderdetail_projectname);
		tv_orderdetail_turnticket_desc=(TextView)view.findViewById(R.id.tv_orderdetail_turnticket_desc);
		iv_orderdetail_turnticket_img1=(RoundedImageForProView)view.findViewById(R.id.iv_orderdetail_turnticket_img1);
		iv_orderdetail_turnticket_img2=(RoundedImageForProView) view.findViewById(R.id.iv_orderdetail_turnticket_img2);
		iv_orderdetail_turnticket_img3=(RoundedImageForProView) view.findViewById(R.id.iv_orderdetail_turnticket_img3);
		ll_orderdetail_proimg=(LinearLayout) view.findViewById(R.id.ll_orderdetail_proimg);
		ll_big_image=(LinearLayout) view.findViewById(R.id.ll_big_image);
		ll_small_image=(LinearLayout) view.findViewById(R.id.ll_small_image);
		iv_big_image=(ImageView) view.findViewById(R.id.iv_big_image);
	}

	private TextView tv_pay_state;

	
	 /**
	  * Fills the static order fields from order, ticket and seller, which requestOrderDetail sets
	  * just before calling this. Ticket type "2" hides the product image row and shows the
	  * transfer-ticket block instead. Optional rows such as delivery company, tracking number,
	  * refund amount, handling note and address are hidden when their value is empty.
	  */
	 final void flushView() {
		 if(order!=null){
			 if("2".equals(order.getTicket_type())){//转票
					ll_orderdetail_proimg.setVisibility(View.GONE);
				}else{
					ll_orderdetail_proimg.setVisibility(View.VISIBLE);
				}
			 // Only delivery modes 1, 2 and 3 set a label. Any other value leaves the text view as
			 // it was.
			 switch (order.getDelivery_mode()) {
			case 1:
				tv_delivery_mode.setText("物流配送");
				break;
			case 2:
				tv_delivery_mode.setText("买家自取");
				break;
			case 3:
				tv_delivery_mode.setText("当面取票");
				break;

			default:
				break;
			}
			 // Status 35 reveals the feedback link. The link is never hidden here, so it stays
			 // visible across later refreshes.
			 if(order.getOrder_status()==35){
				 tv_orderdetail_right_tease.setVisibility(View.VISIBLE);
			 }
			 if(AppUtils.isEmpty(order.getDelivery_company())){
				 ll_delivery_company.setVisibility(View.GONE);
			 }else{
				 ll_delivery_company.setVisibility(View.VISIBLE);
				 tv_delivery_company.setText(order.getDelivery_company());
			 }
			 if(AppUtils.isEmpty(order.getDelivery_sn())){
				 ll_delivery_sn.setVisibility(View.GONE);
			 }else{
				 ll_delivery_sn.setVisibility(View.VISIBLE);
				 tv_delivery_sn.setText(order.getDelivery_sn());
			 }
			 if(AppUtils.isEmpty(order.getRefund_amount())){
				 ll_return_money.setVisibility(View.GONE);
			 }else{
				 ll_return_money.setVisibility(View.VISIBLE);
				 tv_return_money.setText(order.getRefund_amount());
			 }
			 if(AppUtils.isEmpty(order.getHandle_desc())){
				 ll_return_desc.setVisibility(View.GONE);
			 }else{
				 ll_return_desc.setVisibility(View.VISIBLE);
				 tv_return_desc.setText(order.getHandle_desc());
			 }
			 tv_order_ticket_num.setText(order.getQuantity()+"");
			 // When the order has no express address, the address row keeps its layout visibility.
			 // Otherwise the row is shown only when the street is non-empty, prefixed by the
			 // province, city and area names looked up from the city database.
			 AddressModel address=order.getExpress_address();
			 if(address!=null){
				 String street=address.getAddress();
				 if(AppUtils.isEmpty(street)){
					 ll_address.setVisibility(View.GONE);
				 }else{
					 ll_address.setVisibility(View.VISIBLE);
					 String province=getCityNameById(address.getProvince_id());
					 String city=getCityNameById(address.getCity_id());
					 String area=getCityNameById(address.getArea_id());
					 tv_address.setText(province+city+area+street);
				 }
			 }
		 }
		tv_orderno.setText(order.getOrder_code());
		tv_ordertime.setText(TimeUtils.formatShortDateTime(order
				.getCreate_time()));
		tv_buyer_tel.setText(order.getBuyer_mobile());
		tv_order_title.setText(ticket.getTicketname());
		tv_venue.setText(ticket.getVenuename());
		if(ticket.getVenuename()==null||ticket.getVenuename().length()<=0){
			iv_venue.setVisibility(View.GONE);
		}
		// Only the first seat is read. An empty or null seat description is shown as random
		// seating.
		if(ticket.getSeatlist().get(0).getSeat_desc()!=null&&!"".equals(ticket.getSeatlist().get(0).getSeat_desc())){
			tv_seat_info.setText(ticket.getSeatlist().get(0).getSeat_desc());
		}else{
			tv_seat_info.setText("随机");
		}
		
		tv_seat_price.setText("¥ " + order.getAmount());
		tv_seller_tel.setText(seller.getTel());
		tv_seller_name.setText(seller.getName());
		tv_time_last.setText(TimeUtils.formatShortDateTime(order.getTicket()
				.getStart_time()));
		ImageLoader.getInstance().displayImage(
				order.getTicket().getTicketthumb(), iv_ticktdetails_icon,
				ticketListOptions, animateFirstListener);
		if("2".equals(order.getTicket_type())){//求转票信息完善
			iv_ticktdetails_icon.setVisibility(View.GONE);
			ll_orderdetail_turnticketinfo.setVisibility(View.VISIBLE);
			TurnTicketModel turnTicketModel=order.getTurnTicketModel();
			ll_orderdetail_turnticketinfo.setVisibility(View.VISIBLE);
			tv_orderdetail_projectname.setText(ticket.getProject_name());
			tv_orderdetail_turnticket_desc.setText(turnTicketModel.getDesc());
			// An image count of "1" shows the single large image. Any other value uses the
			// small-image row, where each slot is made visible only when its URL is non-empty.
			// Slots with an empty URL keep their layout visibility.
			if("1".equals(turnTicketModel.getTicket_image_nums())){
				ll_big_image.setVisibility(View.VISIBLE);
				ll_small_image.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(
						turnTicketModel.getFirst_image(), iv_big_image,
						turnTicketImgListOptions, animateFirstListener);
			}else{
				ll_big_image.setVisibility(View.GONE);
				ll_small_image.setVisibility(View.VISIBLE);
				if(turnTicketModel.getFirst_image()!=null&&!"".equals(turnTicketModel.getFirst_image())){
					iv_orderdetail_turnticket_img1.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							turnTicketModel.getFirst_image(), iv_orderdetail_turnticket_img1,
							turnTicketImgListOptions, animateFirstListener);
				}
				if(turnTicketModel.getSecond_image()!=null&&!"".equals(turnTicketModel.getSecond_image())){
					iv_orderdetail_turnticket_img2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							turnTicketModel.getSecond_image(), iv_orderdetail_turnticket_img2,
							turnTicketImgListOptions, animateFirstListener);
				}
				if(turnTicketModel.getThird_image()!=null&&!"".equals(turnTicketModel.getThird_image())){
					iv_orderdetail_turnticket_img3.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							turnTicketModel.getThird_image(), iv_orderdetail_turnticket_img3,
							turnTicketImgListOptions, animateFirstListener);
				}
			}
		}

	}

	/**
	 * Reduces the raw order status to the pay state used by refreshView and onClick. 1 becomes 2
	 * (awaiting payment), 5 or 6 become 3 (expired), and every other value becomes 1 (success).
	 * For example, status 35 maps to 1, so it gets the refund, receive and complaint buttons.
	 */
	final int getPayStatus(int status) {
		int paystatus = 1;
		if (status == 1)
			paystatus = 2;
		else if (status == 5
				|| status == 6)
			paystatus = 3;
		return paystatus;
	}

	/**
	 * Sets the status text and the three action buttons from orderPayState. Every button is first
	 * reset to selected and clickable, so each branch only has to turn off what it disables. Runs
	 * after each detail response, including the refetch in onResume.
	 */
	final void refreshView() {
		if(order!=null){
			int orderStatus = order.getOrder_status();
			if(orderStatus == 35){
				tv_orderdetail_right_tease.setVisibility(View.VISIBLE);
			}
			tv_pay_state.setText(AppUtils.orderStatusText(orderStatus));

			bt_contral2.setSelected(true);
			bt_contral3.setSelected(true);
			bt_contral1.setSelected(true);
			bt_contral1.setClickable(true);
			bt_contral2.setClickable(true);
			bt_contral3.setClickable(true);
			switch (orderPayState) {
			case 2:// 待付款

				bt_contral1.setVisibility(View.VISIBLE);
				bt_contral2.setVisibility(View.VISIBLE);
				bt_contral3.setVisibility(View.GONE);
				bt_contral1.setText("取消订单");
				// A null is_pay_order counts as unpaid.
				if (!(order.getIs_pay_order() == null)&&order.getIs_pay_order()) {// 已付款不能点击
					bt_contral2.setText("已付款");
					bt_contral2.setClickable(false);
					bt_contral2.setSelected(true);
				} else {
					// 去支付
					tv_orderdetail_right_tease.setVisibility(View.GONE);
					ll_orderdetail_right_layout.setVisibility(View.VISIBLE);
					// The remaining time comes from the pay deadline and the server's time in the
					// response, not the device clock. A positive result starts the countdown, and
					// zero or less shows 00:00. The thread null check keeps later refreshes from
					// starting a second countdown.
					int _Time = TimeUtils.secondsBetween(
							order.getPay_lasttime(), order.getServer_time());
					if (_Time > 0) {
						if (thread == null) {
							thread = new Thread(new TimeCount(_Time));
							thread.start();
						}
					} else {

						tv_orderdetail_right_minute.setText("00");
						tv_orderdetail_right_second.setText("00");
					}
					bt_contral2.setText("立即付款");
				}

				break;
			case 1:// 交易成功
				bt_contral1.setVisibility(View.VISIBLE);
				bt_contral2.setVisibility(View.VISIBLE);
				bt_contral3.setVisibility(View.VISIBLE);
				// When a refund is not enabled, the button is disabled either way. Its label only
				// tells whether a refund already exists.
				if (order.getIs_enable_apply_refuned()) {
					bt_contral1.setText("退款");
				} else {
					if (order.getIs_has_refund() == false) {
						bt_contral1.setText("退款");
					} else {
						bt_contral1.setText("已退款");
					}
					bt_contral1.setClickable(false);
					bt_contral1.setSelected(false);
				}
				// bt_contral2 reads "comment" when received and comment is enabled, and "receive"
				// when not received and receipt is enabled. Every other combination disables it,
				// and the comment-done label is also used when commenting is simply not enabled.
				if (order.getIs_received() == true) {// 已收货
					if (order.getIs_has_comment() == true) {// 已评论
						bt_contral2.setText("已评论");
						bt_contral2.setClickable(false);
						bt_contral2.setSelected(false);
					} else {// 没有评论
						if (order.getIs_enable_comment() == true) {// 评论
							bt_contral2.setText("评论");
							bt_contral2.setSelected(true);
							is_receivedOrComment=1;
						} else {
							bt_contral2.setText("已评论");
							bt_contral2.setClickable(false);
							bt_contral2.setSelected(false);
						}
					}
				} else {
					if (order.getIs_enable_received() == true) {// 收货
						bt_contral2.setText("收货");
						is_receivedOrComment=0;
					} else {
						bt_contral2.setText("收货");
						bt_contral2.setClickable(false);
						bt_contral2.setSelected(false);
					}
				}
				if (order.getIs_enable_complaint()) {// 投诉
					bt_contral3.setText("投诉");
				} else {
					if (order.getIs_has_complaint() == false) {
						bt_contral3.setText("投诉");
					} else {
						bt_contral3.setText("已投诉");
					}
					bt_contral3.setClickable(false);
					bt_contral3.setSelected(false);
				}
				 ll_orderdetail_right_layout.setVisibility(View.GONE);
				break;
			// Expired orders lose the whole control bar and its divider. Other values fall through
			// without touching the buttons.
			case 3:// 已失效
				ll_contral.setVisibility(View.GONE);
				view_line.setVisibility(View.GONE);
				bt_contral1.setVisibility(View.GONE);
				bt_contral2.setVisibility(View.GONE);
				bt_contral3.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the loading dialog and asks for the order with request code 1035. A null payload
	 * toasts the server message, or a generic error when there is none. Otherwise the order, its
	 * pay state, seller and ticket are stored first, then flushView and refreshView run in that
	 * order, since both read these fields.
	 */
	final void requestOrderDetail(String order_id) {
		customProgressDialog.show();

		OrderCallback callback = new OrderCallback() {
			@Override
			public void getJsonData(int status, OrderModel data,
					String recode_message) {
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();

				}
				if (data == null) {

					if (recode_message == null) {

						AppUtils.showToast(myActivity,
								getString(R.string.error));
					} else {
						AppUtils.showToast(myActivity, recode_message);
					}

				} else {
					order = data;
					order_status = order.getOrder_status();

					orderPayState = getPayStatus(order_status);
					seller = order.getSeller();
					ticket = order.getTicket();
					flushView();
					refreshView();
				}

			}
		};
		jsonHelpManager.jsonHelper.request(1035, true, order_id, callback);
	}

	/**
	 * Sends the order id and pay type (1 Alipay, 2 WeChat) with request code 1038. When the
	 * response holds WeChat data, that path is taken even if Alipay data is also present. The
	 * popup closes on either success branch. On failure the server message is toasted and only the
	 * WeChat loading dialog is dismissed, so the popup stays open for another choice.
	 */
	private void requestPay(String order_id, String paytype) {

		PayStatusCallback callback = new PayStatusCallback() {
			@Override
			public void getJsonData(int status, PayModel data,
					String recode_message) {
				if (data != null) {
					String order_no = data.getOrder_code();
					AliPayModel alipayData = data.getAliPay();
					WeixinPayModel weixinPayModel=data.getWechatPay();
					payfinishtime=TimeUtils.formatDateTime(data.getServer_time());
					if(weixinPayModel!=null){
						// Records in shared preferences that this WeChat payment was started from
						// the order detail screen, before the SDK request goes out.
						PreferenceUtils.putStringPreference(myActivity, "paylog", "pay_from", "order_detail");
						weixinPay(weixinPayModel);
					}else if(alipayData!=null){
						Message msg = new Message();
						msg.what = RQF_CREATE;
						msg.obj = alipayData.getParams();
						// The returned order code is written onto the first seat of the loaded
						// ticket before the Alipay parameters are posted as RQF_CREATE.
						order.getTicket().getSeatlist().get(0).setOrder_code(order_no);
						mHandler.sendMessage(msg);
					}
					menu_popupWindow.dismiss();
				} else {
					AppUtils.showToast(myActivity, recode_message);
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}					
				}

			}
		};
		jsonHelpManager.jsonHelper.request(1038, true, order_id,paytype, callback);

	}
	
	/**
	 * Confirms receipt with request code 1033. On success the local order is marked received and
	 * no longer receivable, without a refetch, before the follow-up dialog opens. Choosing to
	 * comment opens CommitCommentActivity. Choosing later reloads the details.
	 */
	final void requestReceiveTicket(String order_id) {
		customProgressDialog.show();

		VersionCallback callback = new VersionCallback() {
			@Override
			public void getJsonData(int status, String data,
					String recode_message) {
				customProgressDialog.dismiss();
				if (data == null) {

					if (recode_message == null) {
						AppUtils.showToast(myActivity,
								getString(R.string.error));
					} else {
						AppUtils.showToast(myActivity, recode_message);
					}

				} else {
					order.setIs_received(true);
					order.setIs_enable_received(false);
					// This local dialog shadows the loading-dialog field, so the listeners below
					// dismiss the confirm dialog, not the loading one.
					final CustomProgressDialog customProgressDialog = CustomProgressDialog.createConfirmDialog(myActivity);
					customProgressDialog.show();

					((TextView) customProgressDialog
							.findViewById(R.id.tv_tease_dialog)).setText("收货成功！");
					Button cfirm = (Button) customProgressDialog
							.findViewById(R.id.btn_confirm);
					cfirm.setText("去评价");
					Button cancel = (Button) customProgressDialog
							.findViewById(R.id.btn_cancel);
					cancel.setText("稍后评价");
					cfirm.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							customProgressDialog.dismiss();
							Intent intent=new Intent();
							Bundle bundle=new Bundle();
							order.setIndex(1);
							bundle.putSerializable("order", order);
							intent.putExtras(bundle);
							intent.setClass(myActivity, CommitCommentActivity.class);
							startActivity(intent);
						}
					});

					cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							customProgressDialog.dismiss();		
							// Qualified with the fragment because this method's parameter of the
							// same name shadows the field.
							requestOrderDetail(OrderDetailFragment.this.order_id);
						}
					});
				}

			}
		};
		jsonHelpManager.jsonHelper.request(1033, order_id, true, callback);
	}

	/**
	 * The popup is created once and reused. It fills the screen and is focusable with a background
	 * drawable, so a touch outside its content can dismiss it. It is shown at the bottom center of
	 * the window that holds v.
	 */
	private void showSelPayMenu(View v) {

		if (menu_popupWindow == null) {
			menu_popupWindow = new PopupWindow(menuPayTypeView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		menu_popupWindow.setFocusable(true);
		menu_popupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(55000000);
		menu_popupWindow.setBackgroundDrawable(dw);
		menu_popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * One Intent is created per click and filled only by the branch that starts an activity.
	 */
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.zjy_back_enter,
					R.anim.zjy_back_exit);
			break;
		case R.id.iv_venue: {
			
				Bundle bundle=new Bundle();
				bundle.putString("venue_longitude", order.getTicket().getShowVenue().getVenue_longitude());
				bundle.putString("venue_latitude", order.getTicket().getShowVenue().getVenue_latitude());
				intent.putExtras(bundle);
				intent.setClass(myActivity, VenueLocationActivity.class);
				startActivity(intent);
			break;
		}
		case R.id.tv_alipay:
			requestPay(order_id, "1");
			break;
		// The left button means refund in the success state, opening the report screen with flag
		// 1. It means cancel while awaiting payment. In the expired state the bar is hidden, so
		// neither applies.
		case R.id.bt_contral1:
			if(orderPayState == 1){
				TrackUtils.trackEvent("OrderRefund");
				intent.putExtra("flag", 1);
				intent.putExtra("order_id", order_id);
				Bundle bundleRefund=new Bundle();
				bundleRefund.putSerializable("order", order);
				intent.putExtras(bundleRefund);
				intent.setClass(myActivity, ReportTicketActivity.class);
				startActivity(intent);
			}else if(orderPayState == 2){
				requestCancelOrder(order_id);
			}
			
			break;
		case R.id.bt_contral2:
			// In the success state, is_receivedOrComment chooses between a receipt confirmation
			// dialog and the comment screen. Awaiting payment, the button opens the pay-type
			// popup.
			if(orderPayState == 1){
				if(is_receivedOrComment==0){
					final CustomProgressDialog customProgressDialog = CustomProgressDialog.createConfirmDialog(myActivity);
					customProgressDialog.show();

					((TextView) customProgressDialog
							.findViewById(R.id.tv_tease_dialog)).setText("确认收货？");
					((Button) customProgressDialog
							.findViewById(R.id.btn_confirm))
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									customProgressDialog.dismiss();
									TrackUtils.trackEvent("Orderreceipt");
									requestReceiveTicket(order_id);
								}
							});
					((Button) customProgressDialog.findViewById(R.id.btn_cancel))
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									customProgressDialog.dismiss();
								}
							});
				}else if(is_receivedOrComment==1){
					Bundle bundle=new Bundle();
					order.setIndex(1);
					bundle.putSerializable("order", order);
					intent.putExtras(bundle);
					intent.setClass(myActivity, CommitCommentActivity.class);
					startActivity(intent);
				}
				
			}else if(orderPayState == 2){
				CustomProgressDialog.createConfirmDialog(myActivity);
				showSelPayMenu(v);
			}
			break;
		// Complaints reuse the report screen, told apart from refunds by flag 2.
		case R.id.bt_contral3:
			TrackUtils.trackEvent("OrderComplaint");
			intent.putExtra("flag", 2);
			intent.putExtra("order_id", order_id);
			Bundle bundleComplaint=new Bundle();
			bundleComplaint.putSerializable("order", order);
			intent.putExtras(bundleComplaint);
			intent.setClass(myActivity, ReportTicketActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_orderdetail_right_tease:
			TrackUtils.trackEvent("OrderOpinion");
			intent.setClass(myActivity, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_wechatpay:
			// The loading dialog shown here is dismissed in weixinPay just before the SDK request,
			// or in requestPay's failure branch.
			if(AppUtils.isWeixinInstalled(((OrderDetailActivity)myActivity).context,api)){
				mProgressDialog = CustomProgressDialog.createLoadingDialog(((OrderDetailActivity)myActivity).context);
				mProgressDialog.show();
				AppUtils.showToast(myActivity, "正在调起支付,请稍后");
				requestPay(order_id, "2");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the order id from the host activity's extras, so that intent must carry an "order_id"
	 * extra. The detail request starts here, before the view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (OrderDetailActivity) getActivity();
		Bundle bundle = myActivity.getIntent().getExtras();
		order_id = bundle.getString("order_id");
		myActivity.overridePendingTransition(R.anim.zjy_back_enter, R.anim.zjy_back_exit);
		initData();
		api = WXAPIFactory.createWXAPI(myActivity, "YOUR_WECHAT_APP_ID");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_orderdetail, container,
				false);
		initView(mView);
		return mView;
	}

	/**
	 * Refetches only after a first load has set order. The initial resume after onCreate therefore
	 * does not duplicate the request already in flight, while returning from payment, comment or
	 * report screens shows fresh data.
	 */
	@Override
	public void onResume() {
		if (order != null && order_id!=null) {
			requestOrderDetail(order_id);
		}
		super.onResume();
	}

	/**
	 * Interrupting the countdown makes its sleep throw, which ends TimeCount. Pending tick
	 * messages are removed so no queued update reaches the views after destruction.
	 */
	@Override
	public void onDestroy() {
		if (thread != null) {
			thread.interrupt();
		}
		mHandlerTime.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Counts down from the given seconds, posting one formatted string per second to mHandlerTime.
	 * The count is decremented before formatting, so a start of 900 shows 899 first and the last
	 * message shows 0. An interrupt during sleep ends the loop early.
	 */
	private class TimeCount implements Runnable {
		int mTime = 0;
		int mPosition = 0;
		ActivityModel mModel;
		ViewHolder mViewHolder;

		public TimeCount(int time) {

			mTime = time;

		}

		@Override
		public void run() {
			String str = "";
			while (mTime > 0) {

				mTime--;

				str = TimeUtils.formatDuration(mTime);

				// 返回数据
				Message msg = new Message();
				msg.obj = str;
				mHandlerTime.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}
	/**
	 * The URI list is static and synchronized, so it is shared by every listener instance and
	 * every loading thread. An image fades in for 200 ms only on the first completed load of its
	 * URI in the process, and each distinct URI stays in the list.
	 */
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * Cancels with request code 1034. On success it toasts, opens the order management screen and
	 * finishes the host activity. On failure it toasts the server message or a generic error.
	 */
	public void requestCancelOrder(String orderId){
		SmsStringCallback callback = new SmsStringCallback() {
			@Override
			public void getJsonData(int status, String data,
					String recode_message) {
				if (data == null) {

					if (recode_message == null) {
						AppUtils.showToast(myActivity,
								getString(R.string.error));
					} else {
						AppUtils.showToast(myActivity, recode_message);
					}

				} else {
					AppUtils.showToast(myActivity, "取消订单成功");
					startActivity(new Intent(myActivity, OrderinfoManageActivity.class));
					myActivity.finish();
				}

			}
		};

		jsonHelpManager.jsonHelper.request(1034, orderId, true, callback);
	}
	
	/**
	 * Uses the app id from the pay response: it replaces api with an instance for that id and
	 * registers it. It then copies the server-signed fields into a PayReq and sends it through a
	 * separate IWXAPI instance. Any exception while building or sending is logged and shown as a
	 * toast.
	 */
	public void weixinPay(WeixinPayModel data){
		String appId = data.getAppId();  
	        api = WXAPIFactory.createWXAPI(myActivity, appId, false);  
	        boolean result=api.registerApp(appId);
	        Logger.logInfo("dev", "result==="+result);
	        try{  
	            PayReq req = new PayReq();  
	            req.appId=appId;  
	            req.partnerId= data.getPartnerId();  
	            req.prepayId= data.getPrepayId();  
	            req.nonceStr= data.getNonceStr();  
	            req.timeStamp= data.getTimestamp();  
	            req.packageValue= data.getPackageValue();  
	            req.sign= data.getSign();  
	            req.extData="app data";  
	            IWXAPI msgApi = WXAPIFactory.createWXAPI(myActivity,req.appId);   
	           // Dismissed before sendReq, so the loading dialog started from onClick does not
	           // stay over the WeChat screen.
	           if(mProgressDialog!=null){
	        	   mProgressDialog.dismiss();
	           }
	            
	            msgApi.sendReq(req);  
	            
	            
	        }catch(Exception e){  
	            Logger.logError("dev", "异常："+e.getMessage());  
	            Toast.makeText(myActivity, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();  
	        }  
	}
}
