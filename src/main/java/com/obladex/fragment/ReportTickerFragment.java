/*
 * Builds a screen for one order that either asks for a refund or files a complaint, depending on
 * the "flag" int extra on the host activity's intent (1 is refund, 2 is complaint). onCreate reads
 * that flag and the serialized "order" extra. onCreateView inflates the layout, and initView fills
 * in the order's code, creation time and status, then calls changeView to set the title and show
 * or hide the complaint-type section. Tapping either option row sets complaint_type. Submit checks
 * the trimmed reason and then sends the request through jsonHelpManager. Any non-null status value
 * in the callback counts as success and finishes the activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ReportTicketActivity;
import com.obladex.callback.ImageCallback;
import com.obladex.callback.ShareStringCallback;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.model.OrderModel;
import com.obladex.util.AppUtils;
import com.obladex.util.TimeUtils;

public class ReportTickerFragment extends BaseFragment implements
		View.OnClickListener {
	ReportTicketActivity myActivity;

	private EditText et_complaint_desc;// 理由描述

	private LinearLayout ll_select1;
	private LinearLayout ll_select2;
	private ImageView iv_select1;
	private ImageView iv_select2;
	private TextView tv_pay_state;// 状态

	/**
	 * 1 selects refund and 2 selects complaint. Any other value, including the intent default 0,
	 * leaves the inflated layout as it is and makes submit do nothing.
	 */
	private int flag;
	private OrderModel order;
	ImageView btn_left;
	private TextView tv_title;
	private LinearLayout ll_contral;
	/**
	 * Stays 0 until an option row is tapped; complaint mode accepts only 1 or 2 on submit.
	 */
	int complaint_type;

	private void initData() {
	}

	private void initView(View view) {
		((ScrollCloseView) mView).setActivity(myActivity);

		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		view.findViewById(R.id.iv_right_1).setVisibility(View.GONE);
		tv_title = (TextView) view.findViewById(R.id.mbarsearch_tv_title);
		tv_title.setText("投诉");
		ll_contral = (LinearLayout) view.findViewById(R.id.ll_contral);

		Button bt_submit = (Button) view.findViewById(R.id.bt_complaint_submit);
		bt_submit.setOnClickListener(this);

		et_complaint_desc = (EditText) view
				.findViewById(R.id.et_complaint_desc);

		ll_select1 = (LinearLayout) view.findViewById(R.id.ll_select1);
		ll_select2 = (LinearLayout) view.findViewById(R.id.ll_select2);
		ll_select1.setOnClickListener(this);
		ll_select2.setOnClickListener(this);
		iv_select1 = (ImageView) view.findViewById(R.id.iv_select1);
		iv_select2 = (ImageView) view.findViewById(R.id.iv_select2);
		TextView tv_order_code = (TextView) view.findViewById(R.id.tv_order_code);
		TextView tv_order_date = (TextView) view.findViewById(R.id.tv_order_date);
		tv_pay_state = (TextView) view.findViewById(R.id.tv_pay_state);
		
		
		// Requires the intent to carry an order, since these reads dereference it directly.
		tv_order_code.setText(order.getOrder_code());
		tv_order_date.setText(TimeUtils.formatShortDateTime(order.getCreate_time()));
		tv_pay_state.setText(AppUtils.orderStatusText(order.getOrder_status()));

		// Runs last so it can override the default title set above, after ll_contral has been
		// bound.
		changeView(flag);
	}

	/**
	 * Refund hides the complaint-type section and complaint shows it; flags other than 1 and 2
	 * match no case and change nothing.
	 */
	private void changeView(int flag) {
		switch (flag) {
		case 1:// 退款
			tv_title.setText("退款");
			ll_contral.setVisibility(View.GONE);
			break;
		case 2:// 投诉
			tv_title.setText("投诉");
			ll_contral.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// Read on every click, including back and option taps, though only submit uses it;
		// trimming makes whitespace-only input count as empty.
		String reason = et_complaint_desc.getText().toString().trim();
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.bt_complaint_submit:
			if (flag == 1) {
				if (reason == null || "".equals(reason)) {
					AppUtils.showToast(myActivity, "请输入理由");
				} else {
					requestRefundOrder(order.getOrder_id() + "", reason);
				}
			} else if (flag == 2) {
				// The type is checked before the reason: with flag 2, no row tapped and a reason
				// typed, complaint_type is still 0, so the select-type toast appears.
				if (complaint_type == 1 || complaint_type == 2) {
					if (reason == null || "".equals(reason)) {
						AppUtils.showToast(myActivity, "请输入理由");
					} else {
						requestComplaint(order.getOrder_id() + "",
								complaint_type, reason);
					}
				} else {
					AppUtils.showToast(myActivity, "请选择投诉类型");
				}

			}

			break;
		case R.id.btn_left:
			// The transition is applied right after finish so that it animates this exit.
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.ll_select1:
			iv_select1.setSelected(true);
			iv_select2.setSelected(false);
			complaint_type = 1;
			break;
		case R.id.ll_select2:
			iv_select1.setSelected(false);
			iv_select2.setSelected(true);
			complaint_type = 2;
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myActivity = (ReportTicketActivity) getActivity();
		myActivity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);

		// Falls back to 0 when the extra is absent, which selects neither mode.
		flag = myActivity.getIntent().getIntExtra("flag", 0);
		order = (OrderModel) myActivity.getIntent().getSerializableExtra(
				"order");
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mView = inflater.inflate(R.layout.fragment_report_ticket, container,
				false);
		initView(mView);
		return mView;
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

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	private void requestComplaint(String order_id, int complaint_type,
			String content) {
		jsonHelpManager.jsonHelper.requestComplaint(1036, true, order_id, complaint_type,
				content, new ShareStringCallback() {
					@Override
					public void getJsonData(int status, String status_value,
							String errorMsg) {
						// A null status_value means failure: errorMsg null shows the generic
						// network error, otherwise the server's message. Any non-null value,
						// whatever its content, is treated as success.
						if(status_value==null){
							if(errorMsg==null){
								AppUtils.showToast(myActivity, getString(R.string.network_error));
							}else{
								AppUtils.showToast(myActivity, errorMsg);
							}
							return;
						}else{
							AppUtils.showToast(myActivity, "投诉成功");
							myActivity.finish();
						}
					}
				});

	}
	private void requestRefundOrder(String order_ids ,String reason) {
		// Handles the response the same way as the complaint request: null status_value is failure
		// and anything else finishes the activity.
		jsonHelpManager.jsonHelper.requestRefundOrder(1037, true, order_ids, reason,
				new ImageCallback() {
					@Override
					public void getJsonData(int status, String status_value,
							String errorMsg) {
						if(status_value==null){
							if(errorMsg==null){
								AppUtils.showToast(myActivity, getString(R.string.network_error));
							}else{
								AppUtils.showToast(myActivity, errorMsg);
							}
							return;
						}else{
							AppUtils.showToast(myActivity, "申请退款成功");
							myActivity.finish();
						}
					}
				});

	}
}
