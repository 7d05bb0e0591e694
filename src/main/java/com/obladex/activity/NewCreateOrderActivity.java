/*
 * Builds an order confirmation screen that loads order data for one or more ticket ids, or first
 * turns a scanned QR code into a ticket id, and renders one card per seller order with its
 * tickets, delivery choices and address. The lists orderLists, etList, llList and allSendTypeList
 * are filled in the same loop, so one index points at the same order in each. Tapping pay checks
 * login, the bound mobile number and that every card has a delivery type. It then submits one
 * request item per ticket in a single batch and splits the result into created and failed orders.
 * Failures open a popup from which the created orders can still be paid; otherwise the payment
 * page opens directly, and total_price is what it receives.
 */
package com.obladex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.selseat.activity.SeatActivity;
import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.applcation.MyApplication;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.RoundImageView;
import com.obladex.db.CityDatabase;
import com.obladex.holder.ViewHolder;
import com.obladex.model.AddressModel;
import com.obladex.model.CityModel;
import com.obladex.model.CreateOrderTicketModel;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.model.request.PayMoreRequestMode;
import com.obladex.model.result.CreateOrderBuyerModel;
import com.obladex.model.result.CreateOrderModel;
import com.obladex.model.result.CreateOrderMoreModel;
import com.obladex.callback.CreateOrderListCallback;
import com.obladex.callback.CreateOrderMoreCallback;
import com.obladex.callback.SeatCallback;
import com.obladex.net.api.ApiConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewCreateOrderActivity extends BaseFragmentActivity implements OnClickListener {
	
	
	private ImageView btn_left;
	private ImageView btn_right;
	
	private TextView tv_title;
	TextView tv_go_bug;
	private TextView tv_fail_back;
	private TextView tv_totle_price;
	private TextView tv_totle_number;
	private TextView tv_fail_pay;
	
	
	LinearLayout ll_pop_orderfail_pay;
	private LinearLayout ll_order_list; // 订单明细列表
	ListView ll_fail_order;
	private PopupWindow pop_fail_Window;
	private View popFailOrderView;

	private DisplayImageOptions transferImgListOptions;

	private CityDatabase dbManager;

	/**
	 * One address block per order card, in the same order as orderLists; onActivityResult uses its
	 * request code as the index into this list.
	 */
	private ArrayList<LinearLayout> llList;
	/**
	 * One remark box per order card; the text is copied into the models only when this list and
	 * orderLists have the same size.
	 */
	private ArrayList<EditText> etList;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	CustomProgressDialog mProgressDialog;

	private boolean isClickPay = false;
	/**
	 * Boxed value read from the intent with a default of false. When true, ordinary tickets
	 * outside transaction type "2" count as one ticket each, both on screen and in the request.
	 */
	private Boolean isChooseSeat;

	/**
	 * Set to true when an address comes back from the address list, so the next onResume does not
	 * reload the orders and overwrite the chosen address.
	 */
	boolean isSelAddress = false;

	private int isAuctionTicket = 0;

	/**
	 * Rebuilt from scratch by getparms on every submit, with one entry per ticket rather than one
	 * per order.
	 */
	ArrayList<PayMoreRequestMode> payRequestList = new ArrayList<PayMoreRequestMode>();
	List<CreateOrderModel> orderLists = new ArrayList<CreateOrderModel>();
	/**
	 * Filled only from a batch result. Entries with create_status "1" go into the success list and
	 * all others into the failure list.
	 */
	ArrayList<CreateOrderMoreModel> createSuccesOrderList = new ArrayList<CreateOrderMoreModel>();
	ArrayList<CreateOrderMoreModel> createFailOrderList = new ArrayList<CreateOrderMoreModel>();
	NewCreateOrderActivity myActivity;
	/**
	 * Written in two places: AddOrderList sums every rendered ticket, and showFailOrderList
	 * replaces that sum with the total of the created orders. jump2pay passes whichever value was
	 * set last.
	 */
	double total_price = 0.00; // 订单总价
	/**
	 * Per card, three toggles in a fixed order: 0 hands over in person, 1 is sent by the seller, 2
	 * is fetched by the buyer. flushItemView and isCheckDeliveryType depend on this order.
	 */
	private List<List<TextView>> allSendTypeList = new ArrayList<List<TextView>>();
	/**
	 * May hold several ids joined by "-". showFailOrderList counts them to tell a batch apart from
	 * a single order.
	 */
	String ticket_id = "";
	private int ticket_number = 1;
	private int tol_ticket_number = 1; // 购票张数
	private String transaction_type = "";
	private String is_turn_ticket = "";
	public static String order_id;
	public static NewCreateOrderActivity instance = null;
	private int seatNum;

	TicketModel mOrderModel;
	SeatModel seatModel;
	private List<TextView> mPayTypeList;
	String qrCod;

	/**
	 * Fades an image in only the first time its URI loads. The URI list is static and
	 * synchronized, so every instance shares it, and a URI already shown appears without
	 * animation.
	 */
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance always points at the most recently created screen. The price formatting goes
		// through it.
		instance = this;
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		setContentView(R.layout.activity_order_chose_address);
		myActivity = this;
		if (myActivity.getIntent() != null) {
			ticket_id = getIntent().getStringExtra("ticket_id");
			tol_ticket_number = getIntent().getIntExtra("ticket_number", 1);
			qrCod = getIntent().getStringExtra("qrCod");
			isChooseSeat = getIntent().getBooleanExtra("isChooseSeat", false);
			Log.i("gefy", "tol_ticket_number=" + tol_ticket_number);

		}

		// 将订单信息保存到“paylog”下的“ticketModel”下
		PreferenceUtils.putStringPreference(myActivity, "paylog", "ticketModel", JSON.toJSONString(mOrderModel));

		// The dialog is created before anything can trigger a request, because every request
		// method calls show on it.
		mProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// While the failure popup shows, nothing is reloaded or dropped, so paying from it keeps
		// the successful orders and their total.
		if (pop_fail_Window != null && pop_fail_Window.isShowing()) {
			return;
		}
		if (!isSelAddress) {
			initData();
		}

		// Successes from an earlier submission are dropped whenever the screen comes back. Failed
		// orders are cleared in jump2pay and when a new submission result arrives.
		createSuccesOrderList.clear();
	}

	/**
	 * The failure popup's view is inflated once here. showFailOrderList later wraps that same
	 * view, so its list and buttons keep these references.
	 */
	private void initView() {
		btn_left = (ImageView) findViewById(R.id.head_left_btn);
		btn_right = (ImageView) findViewById(R.id.head_btn_right);
		btn_right.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.head_title);
		tv_title.setText("订单确定");

		tv_go_bug = (TextView) findViewById(R.id.tv_go_bug);
		tv_totle_price = (TextView) findViewById(R.id.tv_totle_price);
		tv_totle_number = (TextView) findViewById(R.id.tv_totle_number);
		ll_order_list = (LinearLayout) findViewById(R.id.ll_order_list);

		// 失败订单列表
		popFailOrderView = myActivity.inflater.inflate(R.layout.pop_fail_order, null);
		ll_fail_order = (ListView) popFailOrderView.findViewById(R.id.ll_fail_order);
		tv_fail_back = (TextView) popFailOrderView.findViewById(R.id.tv_fail_back);
		tv_fail_pay = (TextView) popFailOrderView.findViewById(R.id.tv_fail_pay);
		ll_pop_orderfail_pay = (LinearLayout) popFailOrderView.findViewById(R.id.ll_pop_orderfail_pay);

		setListener();
	}

	/**
	 * With a QR code, the ticket id comes from the scan result before order info is requested;
	 * without one, the ticket id from the intent is used directly. dbManager serves only the
	 * region-name lookups in getCityModelById.
	 */
	private void initData() {
		if (qrCod != null) {
			requestScanQR();
		} else {
			requestCreateOrderInfo(ticket_id, "");
		}

		dbManager = new CityDatabase(myActivity);
	}

	/**
	 * 确认下单信息
	 * 
	 * @param ticket_id
	 * @param auction_ticket_id
	 *            竞拍id
	 */
	final void requestCreateOrderInfo(String ticket_id, String auction_ticket_id) {
		Log.i("aa", "ticket_id==" + ticket_id);
		Log.i("aa", "auction_ticket_id==" + auction_ticket_id);
		mProgressDialog.show();

		CreateOrderListCallback callback = new CreateOrderListCallback() {

			@Override
			public void getJsonData(int statusCode, List<CreateOrderModel> resultList, String detailCode) {
				mProgressDialog.dismiss();
				if (resultList != null && resultList.size() >= 1) {
					orderLists = resultList;
					try {
						AddOrderList(resultList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (detailCode == null) {
						AppUtils.showToast(myActivity, getString(R.string.app_net_error_code));
					} else if (ApiConstants.NO_DATA_MESSAGE.equals(detailCode)) {
						AppUtils.showToast(myActivity, getString(R.string.no_data_could_buy));
					} else {
						AppUtils.showToast(myActivity, detailCode);
					}

				}
			}
		};
		jsonHelpManager.jsonHelper.requestOrderInfo(1551, true, ticket_id, auction_ticket_id, callback);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String mobile = PreferenceUtils.getStringPreference(myActivity, "USER_INFO", "MOBILE", "");
		String token = MyApplication.getInstance().token;
		switch (v.getId()) {
		case R.id.head_left_btn:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// The checks run in a fixed order: login, then bound mobile, then a delivery type on every
		// card. Remarks are copied and the batch is built only when all three pass.
		case R.id.tv_go_bug: // 去付款
			if (AppUtils.isEmpty(token)) {
				AppUtils.showToast(myActivity, "您还没有登录哦");
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			} else {
				// A stored mobile of null, an empty string or the literal text "null" all count as
				// unbound.
				if (mobile == null || "".equals(mobile) || "null".equals(mobile)) {
					AppUtils.showToast(myActivity, "您需要绑定手机号才能买票");
					intent.setClass(myActivity, ModifyTelActivity.class);
					intent.putExtra("isThirdLogin", true);
					startActivity(intent);
				} else {
					if (!isCheckDeliveryType()) {
						AppUtils.showToast(myActivity, "请选择配送类型");
						return;
					}

					if (etList != null && orderLists.size() == etList.size()) {
						for (int i = 0; i < etList.size(); i++) {
							orderLists.get(i).comment = etList.get(i).getText().toString();
						}
					}

					getparms();
				}
			}

			break;
		case R.id.tv_fail_back:
			myActivity.finish();
			break;
		case R.id.tv_fail_pay:
			jump2pay();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			flag = true;
		}

		return flag;
	}

	private void setListener() {
		btn_left.setOnClickListener(this);

		tv_go_bug.setOnClickListener(this);
		tv_fail_back.setOnClickListener(this);
		tv_fail_pay.setOnClickListener(this);

	}

	/**
	 * 填充数据
	 * 
	 * @param list
	 */
	final void AddOrderList(final List<CreateOrderModel> list) {

		etList = new ArrayList<EditText>();
		llList = new ArrayList<LinearLayout>();
		allSendTypeList.clear();
		total_price = 0.00;
		ll_order_list.removeAllViews();
		for (int i = 0; i < list.size(); i++) {

			final CreateOrderModel model = list.get(i);
			ArrayList<CreateOrderTicketModel> ticket = model.ticket;
			View view = myActivity.inflater.inflate(R.layout.item_create_order_list, null);

			RelativeLayout headLayout = (RelativeLayout) view.findViewById(R.id.rl_head_title);
			final TextView tvHeadTitle = (TextView) view.findViewById(R.id.tv_head_title);

			RelativeLayout projectLayout = (RelativeLayout) view.findViewById(R.id.rl_project_name);
			TextView tvProjectName = (TextView) view.findViewById(R.id.tv_project_name);

			EditText etOrderRemark = (EditText) view.findViewById(R.id.iv_order_remarks);
			etList.add(etOrderRemark);

			final TextView tvSellerSceneGoods = (TextView) view.findViewById(R.id.tv_seller_scene_goods);
			final TextView tvSellerSendGoods = (TextView) view.findViewById(R.id.tv_seller_send_goods);
			final TextView tvBuyerFetchGoods = (TextView) view.findViewById(R.id.tv_buyer_fetch_goods);

			RelativeLayout modeLayout = (RelativeLayout) view.findViewById(R.id.rl_address);

			final List<TextView> sendTypeList = new ArrayList<TextView>();
			sendTypeList.add(tvSellerSceneGoods);
			sendTypeList.add(tvSellerSendGoods);
			sendTypeList.add(tvBuyerFetchGoods);
			allSendTypeList.add(sendTypeList);

			final LinearLayout addressLayout = (LinearLayout) view.findViewById(R.id.ll_address);
			llList.add(addressLayout);

			LinearLayout ticketLayout = (LinearLayout) view.findViewById(R.id.ll_ticket_list);

			for (int j = 0; ticket != null && j < ticket.size(); j++) {
				final CreateOrderTicketModel orderTicketModel = ticket.get(j);

				// These fields keep the values of the last ticket rendered. jump2pay reads them
				// when it opens the payment page.
				transaction_type = orderTicketModel.transaction_type;
				is_turn_ticket = orderTicketModel.ticket_type;

				// Integer.parseInt throws on a non-numeric transaction type. The caller's try
				// block catches it, so cards after that point are simply not drawn.
				switch (Integer.parseInt(transaction_type)) {
				case 2:
					headLayout.setVisibility(View.VISIBLE);
					tvHeadTitle.setText(orderTicketModel.getOrder_code());
					break;
				default:
					headLayout.setVisibility(View.GONE);
					break;
				}

				// Only the first card (i == 0) shows the project name, so a batch displays it once
				// at the top.
				if (i == 0) {
					projectLayout.setVisibility(View.VISIBLE);
				} else {
					projectLayout.setVisibility(View.GONE);
				}

				tvProjectName.setText(orderTicketModel.project_name);

				final View curView = myActivity.inflater.inflate(R.layout.item_ticket_info, null);
				TextView tvSeatDesc = (TextView) curView.findViewById(R.id.tv_seat_information);
				TextView tvPrice = (TextView) curView.findViewById(R.id.tv_order_price);
				TextView tvTicketNumber = (TextView) curView.findViewById(R.id.tv_order_number);
				tvSeatDesc.setText(orderTicketModel.seat_desc);
				tvPrice.setText(NewCreateOrderActivity.instance.getResources().getString(R.string.ticket_price_format, orderTicketModel.transaction_price));

				double last_price = Double.parseDouble(orderTicketModel.transaction_price);

				/***
				 * 选座购买的普通票每张单独显示，数量为1；否则显示购票总数
				 */
				if (!"2".equals(orderTicketModel.ticket_type) && !"2".equals(orderTicketModel.transaction_type) && isChooseSeat) {
					tvTicketNumber.setText("1");
					total_price += last_price;
				} else {
					tvTicketNumber.setText(tol_ticket_number + "");
					total_price += last_price * tol_ticket_number;
				}

				ticketLayout.addView(curView);

			}

			// 卖家图像
			RoundImageView mTicketSellerIcon = (RoundImageView) view.findViewById(R.id.iv_icon);

			/**
			 * =============加载图片============
			 */
			ImageLoader.getInstance().displayImage(model.seller_image, mTicketSellerIcon, transferImgListOptions, animateFirstListener);

			((TextView) view.findViewById(R.id.tv_order_buy_success_user_name)).setText(model.seller_nickname);

			// Tapping works only when the seller offers this mode. changeSelect clears the other
			// two toggles, so at most one mode is selected per card, and flushItemView then
			// records the matching delivery_mode.
			tvSellerSceneGoods.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("1".equals(model.is_seller_scene_goods)) {
						if (sendTypeList.get(0).isSelected()) {
							changeSelect(sendTypeList, 0, false);
						} else {
							changeSelect(sendTypeList, 0, true);
						}

						flushItemView(sendTypeList, model, addressLayout);
					}
				}
			});

			tvSellerSendGoods.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("1".equals(model.is_seller_send_goods)) {
						if (sendTypeList.get(1).isSelected()) {
							changeSelect(sendTypeList, 1, false);
						} else {
							changeSelect(sendTypeList, 1, true);
						}

						flushItemView(sendTypeList, model, addressLayout);
					}
				}

			});

			tvBuyerFetchGoods.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("1".equals(model.is_buyer_fetch_goods)) {
						if (sendTypeList.get(2).isSelected()) {
							changeSelect(sendTypeList, 2, false);
						} else {
							changeSelect(sendTypeList, 2, true);
						}

						flushItemView(sendTypeList, model, addressLayout);
					}
				}
			});

			// Reacts only while the seller-sends mode is selected. With a saved address, the
			// request code is the card's index so the result reaches the right card. Without one,
			// it uses -1, and Android returns no result for a negative request code.
			modeLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String token = MyApplication.getInstance().token;
					Intent i = new Intent();
					i.setClass(myActivity, AddressListActivity.class);
					if (sendTypeList.get(1).isSelected()) {
						if (AppUtils.isEmpty(token)) { // *== 未登录时提示登陆
							AppUtils.showToast(myActivity, "您还没有登录哦");
							i.setClass(myActivity, LoginActivity.class);
							startActivity(i);
						} else {
							if (model.default_receive_address != null) {
								i.putExtra("address_id", model.default_receive_address.receive_address_id);

								for (int j = 0; j < list.size(); j++) {

									if (list.get(j).equals(model)) {
										startActivityForResult(i, j);
										isSelAddress = false;
									}
								}

							} else {
								i.putExtra("isCreateOrder", true);
								startActivityForResult(i, -1);
							}
						}

					}

				}
			});

			// flushItemView always makes the address block visible first, so the next step hides
			// it again until the user picks a mode.
			flushItemView(sendTypeList, model, addressLayout);

			// 隐藏地址
			addressLayout.setVisibility(View.GONE);

			ll_order_list.addView(view);

			// Rewritten on every pass of the loop; only the last pass shows the full total and the
			// ticket count.
			tv_totle_price.setText("￥ " + String.format("%.2f", total_price));
			tv_totle_number.setText("( " + tol_ticket_number + "张" + " )");
		}
	}

	/**
	 * Greys out and disables the modes the seller does not offer, then sets delivery_mode from the
	 * selected toggle: index 0 gives "3", index 1 gives "1", index 2 gives "2". With nothing
	 * selected, delivery_mode is left unchanged. Supported modes are made clickable again on each
	 * call before the selected one is disabled.
	 */
	final void flushItemView(List<TextView> typeList, CreateOrderModel model, View layout) {
		layout.setVisibility(View.VISIBLE);
		if (model != null) {
			TextView tvAddress = (TextView) layout.findViewById(R.id.tv_order_address);
			TextView tvReceiver = (TextView) layout.findViewById(R.id.tv_order_receive_name);
			TextView tvPhone = (TextView) layout.findViewById(R.id.tv_order_receive_mobile);

			AddressModel address = model.default_receive_address;
			CreateOrderBuyerModel buyerAddress = model.buyer_fetch_goods_address;

			if ("1".equals(model.is_seller_scene_goods)) {
				typeList.get(0).setClickable(true);
			} else {
				typeList.get(0).setClickable(false);
				typeList.get(0).setBackgroundResource(R.drawable.item_select_bg);
				typeList.get(0).setTextColor(getResources().getColor(R.color.COLOR_BG_D6D6D6));
			}

			if ("1".equals(model.is_seller_send_goods)) {
				typeList.get(1).setClickable(true);
			} else {
				typeList.get(1).setClickable(false);
				typeList.get(1).setBackgroundResource(R.drawable.item_select_bg);
				typeList.get(1).setTextColor(getResources().getColor(R.color.COLOR_BG_D6D6D6));
			}

			if ("1".equals(model.is_buyer_fetch_goods)) {
				typeList.get(2).setClickable(true);
			} else {
				typeList.get(2).setClickable(false);
				typeList.get(2).setBackgroundResource(R.drawable.item_select_bg);
				typeList.get(2).setTextColor(getResources().getColor(R.color.COLOR_BG_D6D6D6));
			}

			if (typeList.get(0).isSelected()) {
				layout.setVisibility(View.GONE);
				model.delivery_mode = "3"; // 卖方当面交货
			} else if (typeList.get(1).isSelected()) {
				if (address != null) {

					// Each of the three region names needs its own database lookup, and each
					// lookup opens and closes the database.
					String province = getCityModelById(address.province_id).getCityName();
					String city = getCityModelById(address.city_id).getCityName();
					String area = getCityModelById(address.area_id).getCityName();

					// The parts are joined with no separator, for example province, city, area,
					// then the street text.
					tvAddress.setText(province + city + area + address.address);
					tvReceiver.setText(address.receiver);
					tvPhone.setText(address.mobile);
				} else {
					AppUtils.showToast(myActivity, "请选择地址");
					tvAddress.setText("");
					tvReceiver.setText("");
					tvPhone.setText("");
				}

				model.delivery_mode = "1";
			} else if (typeList.get(2).isSelected()) {
				if (buyerAddress != null) {
					tvAddress.setText(buyerAddress.address);
					tvReceiver.setText(buyerAddress.sender);
					tvPhone.setText(buyerAddress.phone);
				} else {
					AppUtils.showToast(myActivity, "请填写地址");
					tvAddress.setText("");
					tvReceiver.setText("");
					tvPhone.setText("");
				}

				model.delivery_mode = "2";
			}

			for (int i = 0; i < typeList.size(); i++) {
				if (typeList.get(i).isSelected()) {
					typeList.get(i).setClickable(false);
				}
			}

		}
	}

	/**
	 * Selects or clears one toggle and clears all the others; for example, index 1 with true gives
	 * [false, true, false].
	 */
	final void changeSelect(List<TextView> textList, int index, boolean isSelect) {
		for (int i = 0; i < textList.size(); i++) {
			if (i == index) {
				textList.get(i).setSelected(isSelect);
			} else {
				textList.get(i).setSelected(false);
			}
		}
	}

	private CityModel getCityModelById(String city_id) {
		dbManager.open();
		CityModel province = dbManager.findCityById(city_id);
		dbManager.close();
		return province;
	}

	/**
	 * Returns false as soon as any card has no mode selected. With zero cards the loop does not
	 * run, so the result is true.
	 */
	boolean isCheckDeliveryType() {
		boolean isCheck = false;
		for (int i = 0; i < allSendTypeList.size(); i++) {
			List<TextView> typeList = allSendTypeList.get(i);
			if (!typeList.get(0).isSelected() && !typeList.get(1).isSelected() && !typeList.get(2).isSelected()) {
				return isCheck;
			}
		}

		isCheck = true;
		return isCheck;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 151) {
			isSelAddress = true;
			if (requestCode < orderLists.size()) {
				try {
					AddressModel address = (AddressModel) data.getSerializableExtra("use_address_model");
					orderLists.get(requestCode).default_receive_address = address;
				} catch (Exception e) {
					e.printStackTrace();
				}

				flushItemView(allSendTypeList.get(requestCode), orderLists.get(requestCode), llList.get(requestCode));
			}
		}
	}

	/**
	 * 显示下单失败的订单
	 */
	final void showFailOrderList(View view) {
		if (pop_fail_Window == null) {
			pop_fail_Window = new PopupWindow(popFailOrderView, -1, -1);
		}
		pop_fail_Window.setFocusable(true);
		pop_fail_Window.setOutsideTouchable(true);
		ColorDrawable cd = new ColorDrawable(0x55000000);
		pop_fail_Window.setBackgroundDrawable(cd);
		pop_fail_Window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		if (ticket_id.indexOf("-") != -1) { // 区别：多个订单，存在部分提交成功，部分失败
			int ticketNumber = ticket_id.split("-").length - createFailOrderList.size();
			if ((ticketNumber > 0)) {
				ll_pop_orderfail_pay.setVisibility(View.VISIBLE);
				// 计算成功订单的总价
				total_price = 0.00;
				for (int i = 0; i < createSuccesOrderList.size(); i++) {
					CreateOrderMoreModel mode = createSuccesOrderList.get(i);
					// Both constructors parse the strings from the server, and a non-numeric price
					// or quantity throws here.
					total_price += new Double(mode.price) * new Integer(mode.quantity);
				}
				Log.i("aa", "+=total_price===" + total_price);
			} else {
				ll_pop_orderfail_pay.setVisibility(View.GONE);
			}

		} else {
			ll_pop_orderfail_pay.setVisibility(View.GONE);
		}

	}

	/**
	 * 批量下单、下订单
	 */
	void getparms() {
		payRequestList.clear();
		for (int i = 0; i < orderLists.size(); i++) {
			CreateOrderModel tempModel = orderLists.get(i);
			List<CreateOrderTicketModel> ticket = orderLists.get(i).ticket;
			for (int j = 0; j < ticket.size(); j++) {
				PayMoreRequestMode mMode = new PayMoreRequestMode();
				mMode.ticket_id = ticket.get(j).ticket_id;
				mMode.delivery_mode = tempModel.delivery_mode; // "1"邮寄配送，"2"上门自取，"3"当面交货
				if (!"2".equals(ticket.get(j).transaction_type) && !"2".equals(ticket.get(j).ticket_type) && isChooseSeat) {
					mMode.quantity = "1";
				} else {
					mMode.quantity = tol_ticket_number + "";
				}
				if (tempModel.default_receive_address != null) {
					// 邮寄配送时“address_id”是收货人的收货地址id
					mMode.address_id = tempModel.default_receive_address.receive_address_id;
				}
				mMode.comment = tempModel.comment; // 买家的订单留言
				payRequestList.add(mMode);
			}
		}

		for (PayMoreRequestMode item : payRequestList) {
			if (AppUtils.isEmpty(item.address_id) && "1".equals(item.delivery_mode)) {
				AppUtils.showToast(myActivity, "请选择地址");
				return;
			}
		}

		// The whole list is serialized into a single JSON string, and the server receives it as
		// one batch.
		String str = JSON.toJSONString(payRequestList);
		TrackUtils.trackEvent("CoSubmitorders");
		requestCreateOrderMore(str);
	}

	/**
	 * 批量下单
	 * 
	 * @param str
	 */
	private void requestCreateOrderMore(String str) {
		mProgressDialog.show();
		SeatActivity.isClearSelectedData = true;
		CreateOrderMoreCallback callback = new CreateOrderMoreCallback() {

			@Override
			public void getJsonData(int statusCode, List<CreateOrderMoreModel> moreOrderList, String detailCode) {
				mProgressDialog.dismiss();
				if (moreOrderList != null && moreOrderList.size() >= 1) {
					createSuccesOrderList.clear();
					createFailOrderList.clear();
					for (CreateOrderMoreModel item : moreOrderList) {
						// Only create_status "1" counts as created; every other value goes to the
						// failure popup. Both lists are emptied before a new result is added.
						if ("1".equals(item.create_status)) {
							createSuccesOrderList.add(item);
						} else {
							createFailOrderList.add(item);
						}
					}
					if (createFailOrderList.size() > 0) {
						CommonAdapter<CreateOrderMoreModel> adapter = new CommonAdapter<CreateOrderMoreModel>(myActivity, createFailOrderList, R.layout.item_order_fail) {

							@Override
							public void convert(ViewHolder helper, CreateOrderMoreModel item) {
								helper.setText(R.id.tv_order_buy_success_seat_name, item.seat);
								helper.setText(R.id.tv_fail_stand, item.stand);
								helper.setText(R.id.tv_fail_msg, item.msg);
							}
						};
						ll_fail_order.setAdapter(adapter);
						// The popup is anchored to the pay button, though it is positioned at the
						// bottom centre of the window.
						showFailOrderList(tv_go_bug);
					} else {
						jump2pay();
					}

				} else {
					if (detailCode == null) {
						AppUtils.showToast(myActivity, getString(R.string.app_net_error_code));
					} else if (ApiConstants.NO_DATA_MESSAGE.equals(detailCode)) {
						AppUtils.showToast(myActivity, getString(R.string.no_data_could_buy));
					} else {
						AppUtils.showToast(myActivity, detailCode);
					}

				}
			}
		};
		jsonHelpManager.jsonHelper.requestCreateOrders(1552, true, str, callback);
	}

	/**
	 * 跳转到支付页面
	 */
	final void jump2pay() {

		if (pop_fail_Window != null) {
			createFailOrderList.clear();
			pop_fail_Window.dismiss();
		}
		String orderIdStr = "";
		for (CreateOrderMoreModel item : createSuccesOrderList) {
			if (AppUtils.isEmpty(orderIdStr)) {
				orderIdStr = item.order_id;
			} else {
				orderIdStr += "-" + item.order_id;
			}
		}
		if ((createSuccesOrderList != null) && (createSuccesOrderList.size() == 1)) { // 跳转支付页
			CreateOrderMoreModel mode = createSuccesOrderList.get(0);
			if (mode.order_status == 1) {
				Intent intent1 = new Intent(myActivity, SelectPayWayActivity.class);
				intent1.putExtra("order_ids", orderIdStr);
				intent1.putExtra("order_price", total_price + "");
				intent1.putExtra("order_num", mode.quantity);
				// transaction_type and is_turn_ticket are the values from the last ticket
				// rendered, so with mixed tickets only that one is passed on.
				intent1.putExtra("ticket_type", transaction_type + "");
				intent1.putExtra("is_turn_ticket", is_turn_ticket);
				startActivity(intent1);
			} else if (mode.order_status == 10 || mode.order_status == 15) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("totalmoney", "0");
				bundle.putString("payfinishtime", TimeUtils.formatDateTime(mode.create_time));
				intent.putExtras(bundle);
				intent.setClass(myActivity, PayFinishActivity.class);
				startActivity(intent);
			}
		} else if ((createSuccesOrderList != null) && (createSuccesOrderList.size() > 0)) { // 跳转支付页

			Intent intent1 = new Intent(myActivity, SelectPayWayActivity.class);
			intent1.putExtra("order_ids", orderIdStr);
			intent1.putExtra("order_price", total_price + "");
			intent1.putExtra("order_num", createSuccesOrderList.size() + "");
			intent1.putExtra("ticket_type", transaction_type + "");
			intent1.putExtra("is_turn_ticket", is_turn_ticket);
			startActivity(intent1);
		}
	}

	/**
	 * 扫二维码得到的票
	 */
	private void requestScanQR() {
		SeatCallback callback = new SeatCallback() {

			@Override
			public void getJsonData(int statusCode, SeatModel model, String desc) {
				if (myActivity.isFinishing()) {
					return;
				}

				if (model != null) {
					seatModel = model;

					if (seatModel != null) {

						ticket_id = seatModel.getId();
						requestCreateOrderInfo(seatModel.getId(), "");
					}
				} else {
					Toast.makeText(myActivity, "扫票失败 !", Toast.LENGTH_SHORT).show();
				}
			}
		};
		jsonHelpManager.jsonHelper.requestScanTicket(1028, qrCod, true, callback);
	}

}
