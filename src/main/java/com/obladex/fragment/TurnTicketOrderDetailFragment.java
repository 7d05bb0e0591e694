/*
 * Shows one order fetched from the server and lets the user agree to a refund, refuse it, or
 * record shipping for it. onCreate reads a starting model from the host activity's intent and
 * calls initData, which builds image options and requests the full detail by order id.
 * onCreateView inflates the page and a shared popup through initView. The detail callback stores
 * the returned model and calls refreshView to fill in text, images and button states. Each action
 * button records contral_type and opens the popup with the matching panel; the popup's submit
 * button checks that panel's fields, sends a request, and reloads the detail on success.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.TurnTicketOrderDetailActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.RoundedImageForProView;
import com.obladex.model.TurnTicketOrderDetailModel;
import com.obladex.callback.OrderStringCallback;
import com.obladex.callback.ResponseCallback;
import com.obladex.callback.TicketStringCallback;
import com.obladex.callback.TurnTicketOrderDetailCallback;
import com.obladex.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TurnTicketOrderDetailFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Host activity, cast in onCreate; used for dialogs, toasts, the popup inflater and finishing
	 * the page.
	 */
	TurnTicketOrderDetailActivity myActivity;
	/**
	 * The lifecycle overrides here only delegate to the superclass; the real setup happens in
	 * onCreate and onCreateView.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity); 
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a TurnTicketOrderDetailActivity; any other host throws
		// ClassCastException here.
		myActivity = (TurnTicketOrderDetailActivity)this.getActivity();
		// 页面切换动画
		myActivity.overridePendingTransition(2130968589,
				2130968590);
		// The intent extra is keyed by the model's class name. Only its order id is used before
		// the server reply replaces the whole model.
		mTurnTicketOrderDetailModel = (TurnTicketOrderDetailModel)getActivity().getIntent().getSerializableExtra(TurnTicketOrderDetailModel.class.getName());
		// The detail request starts here, in onCreate, and its callback writes into the views that
		// onCreateView and initView set up.
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 转票订单详情布局
		mView=inflater.inflate(2130903319, 
				container,false);
		// initView must bind every field before refreshView runs, because refreshView writes to
		// these views without null checks.
		initView(mView); 
		return mView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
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
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * View fields bound once in initView and updated by refreshView and setPopView.
	 */
	Button btn_contral1;
	Button btn_contral2;
	Button btn_contral_send;
	TextView tv_turnticket_orderdetail_code;
	TextView tv_turnticket_orderdetail_quantity;
	TextView tv_turnticket_orderdetail_nickname;
	TextView tv_turnticket_orderdetail_mobile;
	TextView tv_turnticket_orderdetail_amount;
	TextView tv_turnticket_orderdetail_delivery_mode;
	TextView tv_turnticket_orderdetail_comment;
	TextView tv_buyers_comment;
	TextView tv_goods_address;
	TextView tv_turnticket_orderdetail_show_name;
	TextView tv_turnticket_orderdetail_desc;

	LinearLayout ll_three_image ;
	LinearLayout ll_one_image ;
	/**
	 * One popup shared by all three actions; setPopView swaps which panel inside it is visible.
	 */
	private PopupWindow mTurnTicketOrderPopupWindow;
	private View mPopupView;
	
	TextView tv_order_title;
	LinearLayout ll_order_popup_agree;
	LinearLayout ll_order_popup_refuse;
	LinearLayout ll_order_popup_send;
	EditText order_popup_rejest_price_edittext;
	EditText et_order_popup_rejest_num;
	EditText et_order_popup_rejest_desc;
	EditText et_order_express_no;
	EditText order_popup_express_company_edittext;
	
	RoundedImageForProView iv_turnticket_orderdetail_img1;
	RoundedImageForProView iv_turnticket_orderdetail_img2;
	RoundedImageForProView iv_turnticket_orderdetail_img3;
	TextView tv_main_title;
	Button order_detail_popup_btn;
	RelativeLayout rl_order_head;
	RoundedImageForProView iv_big_image;
	private Drawable mOrderHeadBackground;
	private DisplayImageOptions ticketListOptions;
	
	
	/**
	 * Keeps the last chosen action between opening the popup and pressing its submit button, so
	 * onClick knows which fields to read.
	 */
	int contral_type;// 0:同意退款 1：拒绝退款 2：发货
	/**
	 * These strings are captured from the popup's inputs at submit time and then passed as request
	 * arguments by the matching request method.
	 */
	private String mTicketReceiverStr;// 同意退款时的退款金额
	private String mTicketReceiverNumStr;// 同意退款时的退款票品数量
	private String mReasonStr;// 拒绝退款时候的退款理由
	private String mSendStr;// 发货快递公司
	private String mSendCodeStr;// 发货运单号
	
	TurnTicketOrderDetailModel mTurnTicketOrderDetailModel;

	/**
	 * The image options are built before the request so refreshView can use them. The dialog is
	 * created before getOrderDetailValue, which calls show on it.
	 */
	private void initData() {
		// 初始化数据
		initImageLoader();
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		getOrderDetailValue(mTurnTicketOrderDetailModel.getOrder_id());
	}
	
	CustomProgressDialog customProgressDialog;
	
	// 获取转票订单详情
	final void getOrderDetailValue(String order_id) {
		// Also called after each successful action, so the page redraws with the server's new
		// state. The dialog stays up until the callback runs.
		customProgressDialog.show();
		TurnTicketOrderDetailCallback callback = new TurnTicketOrderDetailCallback() {
			@Override
			public void getJsonData(int back_status,TurnTicketOrderDetailModel data, String response) { 
				// The dialog is dismissed on both success and failure, before the data is checked.
				if(customProgressDialog!=null) customProgressDialog.dismiss(); 
				if (data != null) {
					// The reply replaces the intent's model, so later actions use the server's
					// order id and code.
					mTurnTicketOrderDetailModel = data; 
					Log.i("aa","mTurnTicketOrderDetailModel=="+mTurnTicketOrderDetailModel.getOrder_code());
					refreshView(mTurnTicketOrderDetailModel);
				} else {
					AppUtils.showToast(myActivity, "获取转票订单信息失败！" + response);
				}
			}
		};
		// Request code 150414 takes the order id as its only argument. The reply arrives in the
		// callback above.
		jsonHelpManager.jsonHelper.requestData(150414, true, callback, order_id);
	}
	
	/**
	 * The same drawable serves for an empty URI and for a failed load. Images are cached in memory
	 * and on disc, so a reload after an action does not fetch them again.
	 */
	private void initImageLoader() {
		// 空地址或加载失败时显示默认图片
		ticketListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(2130837777)
				.showImageOnFail(2130837777).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	
	/**
	 * Binds the page views and builds the popup. The popup is inflated with a null parent because
	 * a PopupWindow hosts it, not the page's layout.
	 */
	private void initView(View view) {

		tv_goods_address= (TextView) view.findViewById(R.id.tv_goods_address);
		tv_buyers_comment = (TextView) view.findViewById(R.id.tv_buyers_comment);
		ImageView backImageView = (ImageView) view
				.findViewById(R.id.ib_back);
		backImageView.setOnClickListener(this);
		View saveButton = view.findViewById(R.id.btn_save);
		// The shared header's save button has no use on this page.
		saveButton.setVisibility(View.GONE); 
		tv_main_title = (TextView) view
				.findViewById(R.id.tv_main_title);
		tv_main_title.setText("\u8f6c\u7968\u8ba2\u5355\u8be6\u60c5");

		btn_contral1 = (Button) view.findViewById(R.id.btn_contral1);
		// The first refund button starts out selected; refreshView later sets its state from the
		// server's flags.
		btn_contral1.setSelected(true);
		btn_contral2 = (Button) view.findViewById(R.id.btn_contral2);
		btn_contral_send = (Button) view.findViewById(R.id.btn_contral_send);

		tv_turnticket_orderdetail_code = (TextView) view
				.findViewById(R.id.tv_turnticket_orderdetail_code);
		tv_turnticket_orderdetail_quantity = (TextView) view
				.findViewById(R.id.tv_turnticket_orderdetail_quantity);
		tv_turnticket_orderdetail_amount = (TextView) view
				.findViewById(R.id.tv_turnticket_orderdetail_amount);
		tv_turnticket_orderdetail_nickname = (TextView) view
				.findViewById(R.id.tv_turnticket_orderdetail_nickname);
		tv_turnticket_orderdetail_mobile = (TextView) view
				.findViewById(R.id.tv_turnticket_orderdetail_mobile);
		tv_turnticket_orderdetail_delivery_mode = (TextView) view
				.findViewById(R.id.tv_turnticket_orderdetail_delivery_mode);
		tv_turnticket_orderdetail_comment = (TextView) view
				.findViewById(R.id.tv_turnticket_orderdetail_comment);
		tv_turnticket_orderdetail_show_name = (TextView) view
				.findViewById(R.id.tv_turnticket_orderdetail_show_name);
		tv_turnticket_orderdetail_desc = (TextView) view
				.findViewById(R.id.tv_turnticket_orderdetail_desc);

		iv_turnticket_orderdetail_img1 = (RoundedImageForProView) view
				.findViewById(R.id.iv_turnticket_orderdetail_img1);
		iv_turnticket_orderdetail_img2 = (RoundedImageForProView) view
				.findViewById(R.id.iv_turnticket_orderdetail_img2);
		iv_turnticket_orderdetail_img3 = (RoundedImageForProView) view
				.findViewById(R.id.iv_turnticket_orderdetail_img3);

		// 订单操作弹窗布局
		mPopupView = LayoutInflater.from(myActivity).inflate(
				2130903310, null);
		// The popup fills the screen. A background drawable is set so that, together with
		// outside-touchable, a touch outside the content or the back key can dismiss it.
		mTurnTicketOrderPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		mTurnTicketOrderPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mTurnTicketOrderPopupWindow.setOutsideTouchable(true);
		mTurnTicketOrderPopupWindow.setFocusable(true);

		rl_order_head = (RelativeLayout) mPopupView
				.findViewById(R.id.rl_order_head);
		// The header's layout background is kept once, here, before any setPopView call replaces
		// it, so the agree panel can restore it.
		mOrderHeadBackground = rl_order_head.getBackground();
		tv_order_title = (TextView) mPopupView.findViewById(R.id.tv_order_title);
		ll_order_popup_agree = (LinearLayout) mPopupView
				.findViewById(R.id.ll_order_popup_agree);
		ll_order_popup_refuse = (LinearLayout) mPopupView
				.findViewById(R.id.ll_order_popup_refuse);
		ll_order_popup_send = (LinearLayout) mPopupView
				.findViewById(R.id.ll_order_popup_send); 
		order_detail_popup_btn = (Button) mPopupView
				.findViewById(R.id.order_detail_popup_btn);
		order_detail_popup_btn.setOnClickListener(this);
		order_popup_rejest_price_edittext = (EditText) mPopupView
				.findViewById(R.id.order_popup_rejest_price_edittext);
		et_order_popup_rejest_num = (EditText) mPopupView
				.findViewById(R.id.et_order_popup_rejest_num);
		et_order_popup_rejest_desc = (EditText) mPopupView
				.findViewById(R.id.et_order_popup_rejest_desc);
		order_popup_express_company_edittext = (EditText) mPopupView
				.findViewById(R.id.order_popup_express_company_edittext);
		et_order_express_no = (EditText) mPopupView
				.findViewById(R.id.et_order_express_no);
		
		// Two image containers: ll_one_image holds one large image, ll_three_image holds three
		// small slots. refreshView shows exactly one of them.
		ll_one_image = (LinearLayout) view.findViewById(R.id.ll_one_image);
		ll_three_image = (LinearLayout) view.findViewById(R.id.ll_three_image);
		iv_big_image = (RoundedImageForProView) view.findViewById(R.id.iv_big_image);
		
	}  
	
	// 订单详情展示
	final void refreshView(TurnTicketOrderDetailModel mTurnTicketOrderDetailModel){
		
		// The parameter shadows the field of the same name; callers pass the field itself.
		tv_goods_address.setText(mTurnTicketOrderDetailModel.getAddress());
		tv_turnticket_orderdetail_code.setText(mTurnTicketOrderDetailModel.getOrder_code()); 
		tv_turnticket_orderdetail_quantity.setText(mTurnTicketOrderDetailModel.getQuantity());
		// Appending an empty string turns the amount into text whatever its numeric type.
		tv_turnticket_orderdetail_amount.setText(mTurnTicketOrderDetailModel.getAmount()+""); 
		tv_turnticket_orderdetail_nickname.setText(mTurnTicketOrderDetailModel.getNickname());
		tv_turnticket_orderdetail_mobile.setText(mTurnTicketOrderDetailModel.getMobile());
		// Only modes 1, 2 and 3 have labels. Any other value leaves the text view as it was.
		if (mTurnTicketOrderDetailModel.getDelivery_mode() == 1) {
			tv_turnticket_orderdetail_delivery_mode.setText("\u5feb\u9012\u914d\u9001");
		}
		if (mTurnTicketOrderDetailModel.getDelivery_mode() == 2) {
			tv_turnticket_orderdetail_delivery_mode.setText("\u4e70\u5bb6\u81ea\u53d6");
		}
		if (mTurnTicketOrderDetailModel.getDelivery_mode() == 3) {
			tv_turnticket_orderdetail_delivery_mode.setText("\u5f53\u9762\u53d6\u7968");
		}
		// Null or empty comments leave the layout's existing text in place, and the same holds for
		// the buyer's comment below.
		if (mTurnTicketOrderDetailModel.getComments() != null
				&& !mTurnTicketOrderDetailModel.getComments().equals("")) {
			tv_turnticket_orderdetail_comment.setText(mTurnTicketOrderDetailModel.getComments());
		}
		
		if (mTurnTicketOrderDetailModel.getComment_desc() != null
				&& !mTurnTicketOrderDetailModel.getComment_desc().equals("")) {
			tv_buyers_comment.setText(mTurnTicketOrderDetailModel.getComment_desc());
		}
		
		tv_turnticket_orderdetail_show_name.setText(mTurnTicketOrderDetailModel.getShow_name()); 
		tv_turnticket_orderdetail_desc.setText(mTurnTicketOrderDetailModel.getDesc()); 
		// Exactly "1" selects the single large image, shown from the first URL. Any other value,
		// including null, selects the three-slot row.
		if ("1".equals(mTurnTicketOrderDetailModel.getTicket_image_nums())) {
			ll_one_image.setVisibility(View.VISIBLE);
			ll_three_image.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					mTurnTicketOrderDetailModel.getFirst_image(), iv_big_image,
					ticketListOptions, animateFirstListener);
		}else
		{
			ll_one_image.setVisibility(View.GONE);
			ll_three_image.setVisibility(View.VISIBLE);
			// Each slot is made visible only when its URL is non-empty. Slots with no URL keep
			// their visibility from the layout.
			if (mTurnTicketOrderDetailModel.getFirst_image() != null
					&& !"".equals(mTurnTicketOrderDetailModel.getFirst_image())) { 
				iv_turnticket_orderdetail_img1.setVisibility(View.VISIBLE); 
				ImageLoader.getInstance().displayImage(
						mTurnTicketOrderDetailModel.getFirst_image(),
						iv_turnticket_orderdetail_img1, ticketListOptions,
						animateFirstListener);
			}
			if (mTurnTicketOrderDetailModel.getSecond_image() != null
					&& !"".equals(mTurnTicketOrderDetailModel.getSecond_image())) { 
				iv_turnticket_orderdetail_img2.setVisibility(View.VISIBLE); 
				ImageLoader.getInstance().displayImage(
						mTurnTicketOrderDetailModel.getSecond_image(),
						iv_turnticket_orderdetail_img2, ticketListOptions,
						animateFirstListener);
			}
			if (mTurnTicketOrderDetailModel.getThird_image() != null
					&& !"".equals(mTurnTicketOrderDetailModel.getThird_image())) { 
				iv_turnticket_orderdetail_img3.setVisibility(View.VISIBLE); 
				ImageLoader.getInstance().displayImage(
						mTurnTicketOrderDetailModel.getThird_image(),
						iv_turnticket_orderdetail_img3, ticketListOptions,
						animateFirstListener);
			}
		}  
		
		Log.i("aa","mTurnTicketOrderDetailModel.getIs_send_goods()==="+mTurnTicketOrderDetailModel.getIs_send_goods());
		// The send button is changed only when goods are not yet sent ("0"). Its listener is
		// attached only when sending is enabled ("1"), so without that flag a tap does nothing.
		if (mTurnTicketOrderDetailModel.getIs_send_goods() != null
				&& "0".equals(mTurnTicketOrderDetailModel.getIs_send_goods())) {
			// 0：否，1：是
			if (mTurnTicketOrderDetailModel.getIs_enable_send_goods() != null
					&& "1".equals(mTurnTicketOrderDetailModel.getIs_enable_send_goods())) {
				// 0：否，1：是
				btn_contral_send.setSelected(true);
				btn_contral_send.setOnClickListener(this);
			}else
			{
				btn_contral_send.setSelected(false);
			}
		}
		Log.i("aa","mTurnTicketOrderDetailModel.getIs_enable_handle_refund()==="+mTurnTicketOrderDetailModel.getIs_enable_handle_refund());
		// Both refund buttons share one flag. They get listeners together, so agree and refuse are
		// offered as a pair.
		if (mTurnTicketOrderDetailModel.getIs_enable_handle_refund() != null
				&& "1".equals(mTurnTicketOrderDetailModel.getIs_enable_handle_refund())) {
			// 0：否，1：是
			btn_contral1.setSelected(true);
			btn_contral2.setSelected(true);
			btn_contral1.setOnClickListener(this);
			btn_contral2.setOnClickListener(this);
		}else
		{
			btn_contral1.setSelected(false);
			btn_contral2.setSelected(false);
		}
						 
	}
	
	@Override
	public void onClick(View v) { 
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ib_back:
			myActivity.finish();
			myActivity.overridePendingTransition(2130968589,
					2130968590);
			break;
		// The three action buttons only record the action type and open the popup; no request is
		// sent until the popup's submit button is pressed.
		case R.id.btn_contral1: // 退款流程处理
			contral_type = 0;
			setPopView(v, contral_type);
			break;
		case R.id.btn_contral2:
			contral_type = 1;
			setPopView(v, contral_type);
			break;
		case R.id.btn_contral_send:
			contral_type = 2;
			setPopView(v, contral_type);
			break;
			
		// An empty field shows a toast and returns, leaving the popup open for correction. Only
		// complete input reaches a request method, which dismisses the popup.
		case R.id.order_detail_popup_btn:
					
			if (contral_type == 0) { // 同意退款
				mTicketReceiverStr = order_popup_rejest_price_edittext.getText().toString();
				mTicketReceiverNumStr = et_order_popup_rejest_num.getText().toString();
				if (TextUtils.isEmpty(mTicketReceiverStr)) {
					AppUtils.showToast(myActivity, "\u8bf7\u586b\u5199\u9000\u6b3e\u91d1\u989d\uff01");
					return;
				}
				if (TextUtils.isEmpty(mTicketReceiverNumStr)) {
					AppUtils.showToast(myActivity, "\u8bf7\u586b\u5199\u9000\u6b3e\u7968\u54c1\u6570\u91cf\uff01");
					return;
				} 
				requestOrderAgreeRefuned();					
			} else if (contral_type == 1) { // 拒绝退款 
				mReasonStr = et_order_popup_rejest_desc.getText().toString(); 
				if (TextUtils.isEmpty(mReasonStr)) {// 拒绝退款理由
					AppUtils.showToast(myActivity, "\u8bf7\u586b\u5199\u9000\u6b3e\u7406\u7531\uff01");
					return;
				} 
				requestOrderRefuseRefuned();
			} else if (contral_type == 2) { // 发货 
				mSendStr = order_popup_express_company_edittext.getText().toString(); 
				mSendCodeStr = et_order_express_no.getText().toString();
				if (TextUtils.isEmpty(mSendStr)) {// 快递公司
					AppUtils.showToast(myActivity, "\u8bf7\u586b\u5199\u5feb\u9012\u516c\u53f8\uff01");
					return;
				}
				if (TextUtils.isEmpty(mSendCodeStr)) {// 运单号
					AppUtils.showToast(myActivity, "\u8bf7\u586b\u5199\u8fd0\u5355\u53f7\uff01");
					return;
				}
				requestOrderSendGood();// 发货操作
			}
			break; 
		}
	}
	
	// 同意退款
	private void requestOrderAgreeRefuned() {
		// The popup is dismissed before the request, so a failure reply is shown only as a toast.
		if (mTurnTicketOrderPopupWindow != null) {
			mTurnTicketOrderPopupWindow.dismiss();
		}
		ResponseCallback callback = new ResponseCallback() {
			@Override
			public void getJsonData(int back_status, String data,
					String message) {
				// A non-null data string counts as success; back_status is not checked. On success
				// the detail is reloaded, so the buttons reflect the new refund state.
				if (data != null) {
					getOrderDetailValue(mTurnTicketOrderDetailModel.getOrder_id());
					AppUtils.showToast(myActivity, "\u540c\u610f\u9000\u6b3e\u63d0\u4ea4\u6210\u529f\uff01");
				} else {
					AppUtils.showToast(myActivity, "\u540c\u610f\u9000\u6b3e\u63d0\u4ea4\u5931\u8d25\uff01" + message);
				}
			}
		};
		// Request code 150418 takes the order id, then the refund amount and the ticket count, as
		// entered in the agree panel.
		jsonHelpManager.jsonHelper.requestData(150418, true, callback, mTurnTicketOrderDetailModel.getOrder_id(), mTicketReceiverStr,
				mTicketReceiverNumStr);
	}
	
	// 拒绝退款
	private void requestOrderRefuseRefuned() {
		if (mTurnTicketOrderPopupWindow != null) {
			mTurnTicketOrderPopupWindow.dismiss();
		}
		TicketStringCallback callback = new TicketStringCallback() {
			@Override
			public void getJsonData(int back_status, String data,
					String message) {
				if (data != null) {
					getOrderDetailValue(mTurnTicketOrderDetailModel.getOrder_id());
					AppUtils.showToast(myActivity, "\u62d2\u7edd\u9000\u6b3e\u63d0\u4ea4\u6210\u529f\uff01");
				} else {
					AppUtils.showToast(myActivity, "\u62d2\u7edd\u9000\u6b3e\u63d0\u4ea4\u5931\u8d25\uff01" + message);
				}
			}
		};
		// Request code 150419 takes the order id and the refusal reason.
		jsonHelpManager.jsonHelper.requestData(150419, true, callback, mTurnTicketOrderDetailModel.getOrder_id(),
				mReasonStr);
	}
	
	// 发货操作
	private void requestOrderSendGood() {
		if (mTurnTicketOrderPopupWindow != null) {
			mTurnTicketOrderPopupWindow.dismiss();
		}
		OrderStringCallback callback = new OrderStringCallback() {
			@Override
			public void getJsonData(int back_status, String data,
					String message) {
				if (data != null) {
					getOrderDetailValue(mTurnTicketOrderDetailModel.getOrder_id());
					AppUtils.showToast(myActivity, "\u8ba2\u5355\u53d1\u8d27\u6210\u529f\uff01");
					// The send button is deselected and made unclickable at once, before the
					// reload started on the line above returns.
					btn_contral_send.setSelected(false);
					btn_contral_send.setClickable(false);
				} else {
					AppUtils.showToast(myActivity, "\u8ba2\u5355\u53d1\u8d27\u5931\u8d25\uff01" + message);
				}
			}
		};
		// Unlike the refund requests, request code 150417 sends the order code, not the order id,
		// followed by the courier company and the waybill number.
		jsonHelpManager.jsonHelper.requestData(150417, true, callback, mTurnTicketOrderDetailModel.getOrder_code(),
				mSendStr, mSendCodeStr);
	}
	
	/**
	 * The listener is created during field initialisation, before onCreate runs, so it exists
	 * before refreshView first uses it.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	
	/** 根据订单状态吗获取其状态 */
	public static String setOrderStatus(int status) {
		// Checked in order against fixed status codes. Any unlisted code, such as 12, falls to the
		// final else and gets the generic label.
		String result;
		if (status == 1) {// 待付款
			result = "\u5f85\u4ed8\u6b3e";
		} else if (status == 5) {// 订单取消
			result = "\u8ba2\u5355\u53d6\u6d88";
		} else if (status == 6) {// 超时取消
			result = "\u8d85\u65f6\u53d6\u6d88";
		} else if (status == 10) {// 已支付
			result = "\u5df2\u652f\u4ed8";
		} else if (status == 15) {// 已发货
			result = "\u5df2\u53d1\u8d27";
		} else if (status == 20) {// 已收货
			result = "\u5df2\u6536\u8d27";
		} else if (status == 21) {// 待收款
			result = "\u5f85\u6536\u6b3e";
		} else if (status == 25) {// 退款中
			result = "\u9000\u6b3e\u4e2d";
		} else if (status == 30) {// 退款完成
			result = "\u9000\u6b3e\u5b8c\u6210";
		} else if (status == 31) {// 部分退款完成
			result = "\u90e8\u5206\u9000\u6b3e\u5b8c\u6210";
		} else if (status == 35) {// 交易完成
			result = "\u4ea4\u6613\u5b8c\u6210";
		} else {
			result = "\u8ba2\u5355\u5904\u7406\u4e2d";
		}

		return result;
	}

	public void setPopView(View v, int type) {
		// Calling this while the popup is showing dismisses it, yet the panel content below is
		// still updated for the next time it opens.
		if (mTurnTicketOrderPopupWindow.isShowing()) {
			mTurnTicketOrderPopupWindow.dismiss();
		} else {
			mTurnTicketOrderPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
		// Only types 0, 1 and 2 change the title, header and panels. Any other value leaves the
		// previous panel in place.
		if (type == 0) { // 同意退款
			tv_order_title.setText("\u540c\u610f\u9000\u6b3e");
			rl_order_head.setBackgroundDrawable(mOrderHeadBackground);
			ll_order_popup_agree.setVisibility(View.VISIBLE);
			ll_order_popup_refuse.setVisibility(View.GONE);
			ll_order_popup_send.setVisibility(View.GONE);
		} else if (type == 1) { // 拒绝退款
			tv_order_title.setText("\u62d2\u7edd\u9000\u6b3e");
			// Types 1 and 2 set their own header background. Type 0 restores the layout's
			// original header.
			rl_order_head.setBackgroundResource(2130838098);
			ll_order_popup_agree.setVisibility(View.GONE);
			ll_order_popup_refuse.setVisibility(View.VISIBLE);
			ll_order_popup_send.setVisibility(View.GONE);
		} else if (type == 2) { // 发货
			tv_order_title.setText("\u53d1\u8d27");
			rl_order_head.setBackgroundResource(2130838015);
			ll_order_popup_agree.setVisibility(View.GONE);
			ll_order_popup_refuse.setVisibility(View.GONE);
			ll_order_popup_send.setVisibility(View.VISIBLE);
		}
	}

	// 图片首次显示时淡入
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by every listener instance in the process.
		 * Entries are never removed here, so each URI fades in only on its first load.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap is skipped, so a failed load never marks its URI as already shown.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the image in over 500 milliseconds; the URI is then recorded so later
					// loads show it at once.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
