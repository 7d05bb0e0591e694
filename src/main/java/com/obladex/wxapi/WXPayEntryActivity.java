/*
 * Receives WeChat payment results and routes the user on from them. onCreate and onNewIntent hand
 * each intent to the IWXAPI, which calls back onResp; the "pay_from" entry in the "paylog"
 * preferences picks an order-detail, new-order or recharge branch that toasts, opens
 * PayFinishActivity or shows the dealPayFail dialog. Several exits also close
 * NewCreateOrderActivity through its static instance.
 */
package com.obladex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AuctionActivity;
import com.obladex.activity.BusinessListActivity;
import com.obladex.activity.MyAuctionListActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.activity.PayActivity;
import com.obladex.activity.PayFinishActivity;
import com.obladex.activity.TurnTicketListActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.util.Logger;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.AppUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements View.OnClickListener,IWXAPIEventHandler {

	private IWXAPI  api;
	private LinearLayout  ll_view;
	/**
	 * Set only by dealPayFail; the null checks in onClick and onKeyDown cover the success paths
	 * where no dialog exists.
	 */
	CustomProgressDialog customProgressDialog;
	/**
	 * Read once in onCreate from the "paylog" preferences, not refreshed by onNewIntent; both
	 * dialog buttons compare it, and the continue button then is_turn_ticket, with "2".
	 */
	String order_type;
	String is_turn_ticket;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.process_larger);
		ll_view = (LinearLayout) findViewById(R.id.content);
		ll_view.setOnClickListener(this);
		// handleIntent parses the launching intent and, for a WeChat response, calls onResp on
		// this activity.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		
		order_type = PreferenceUtils.getStringPreference(getApplicationContext(), "paylog", "order_type", "");
		is_turn_ticket = PreferenceUtils.getStringPreference(getApplicationContext(), "paylog", "is_turn_ticket", ""); 
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("zyy", "WXPayEntryActivity onPayFinish, errCode = " + resp.errCode);
		
		// Only responses of type 5 are handled; any other type is just logged above.
		if (resp.getType() == 5)
		{ // 支付操作，回调
			// Any pay_from value other than the three below leaves this activity open with no
			// toast.
			String payFrom = PreferenceUtils.getStringPreference(
					this.getApplicationContext(), "paylog", "pay_from", "");
			// errCode 0 counts as success; every other code takes the failure branch.
			if (resp.errCode == 0) {
				if ("order_detail".equals(payFrom)) {
					AppUtils.showToast(this.getApplicationContext(), "支付成功");
					finish();
				} else if ("create_order".equals(payFrom)) {
					PreferenceUtils.getStringPreference(this.getApplicationContext(), "paylog", "orderid",
							"");
					String totalmoney = PreferenceUtils.getStringPreference(this.getApplicationContext(), "paylog",   
							"totalmoney", "0.0");
					String payfinishtime = PreferenceUtils.getStringPreference(this.getApplicationContext(), "paylog",
							"payfinishtime", "");
					  
					String order_type = PreferenceUtils.getStringPreference(this.getApplicationContext(), "paylog",
							"order_type", "");
					Intent i = new Intent();
					  
					Bundle b = new Bundle();
					b.putString("totalmoney", totalmoney);
					b.putString("payfinishtime", payfinishtime);
					b.putString("order_type", order_type);
					i.putExtras(b);
					i.setClass(this.getApplicationContext(), PayFinishActivity.class);
					startActivity(i);
					// The new-order screen is closed after PayFinishActivity starts, so back from
					// the finish screen does not return to it.
					if(NewCreateOrderActivity.instance != null)
					{
						NewCreateOrderActivity.instance.finish();
					}
					this.finish();
				} else if ("recharge".equals(payFrom)) {
					Logger.logInfo("zyy", "recharge");
					// The toast uses the application context, so it still shows after both
					// activities finish.
					PayActivity.instance.finish();
					this.finish();
					AppUtils.showToast(this.getApplicationContext(), "充值成功");
				}
			} else {
				if ("order_detail".equals(payFrom)) {
					AppUtils.showToast(this.getApplicationContext(), "支付中止");
					finish();
				} else if ("create_order".equals(payFrom)) {
					// This activity stays open behind the dialog so the user can choose where to
					// go next.
					dealPayFail();
				} else if ("recharge".equals(payFrom)) {
					AppUtils.showToast(this.getApplicationContext(), "充值失败");
					finish();
				}
			}
		}
	}
	/**
	 * Shows a non-cancelable dialog after a failed new-order payment with two exits: continue
	 * buying, which opens a listing and leaves this activity running, and go pay, which opens an
	 * order list and closes this activity and the new-order screen.
	 */
	protected void dealPayFail()
	{
		customProgressDialog = CustomProgressDialog.createPayFail(this);
		customProgressDialog.setCancelable(false);
		customProgressDialog.show();
		TextView tv_confirm = (TextView) customProgressDialog.findViewById(R.id.tv_dialog_success);
		tv_confirm.setText("支付未完成");
		Button btn_continue = (Button) customProgressDialog.findViewById(R.id.btn_dialog_order_detail);
		btn_continue.setText("继续购票");
		btn_continue.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				
					if (customProgressDialog != null)
					{
						customProgressDialog.dismiss();
					}
					// For example, order_type "1" with is_turn_ticket "2" opens
					// TurnTicketListActivity, while order_type "2" opens AuctionActivity whatever
					// is_turn_ticket holds.
					if (order_type.equals("2"))
					{
						intent.setClass(getApplicationContext(), AuctionActivity.class);
					}
					else
					{
						if (is_turn_ticket.equals("2"))
						{
							intent.setClass(getApplicationContext(), TurnTicketListActivity.class);
						}
						else
						{
							intent.setClass(getApplicationContext(), BusinessListActivity.class);
						}
					}
					// This activity is not finished here, so it stays under the opened list.
					startActivity(intent);
			
			}
		});
		Button btn_pay = (Button) customProgressDialog.findViewById(R.id.btn_dialog_go_pay);
		btn_pay.setText("去支付");
		btn_pay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				customProgressDialog.dismiss();
				if (customProgressDialog != null)
				{
					customProgressDialog.dismiss();
				}
				// order_type "2" goes to MyAuctionListActivity; any other value goes to
				// OrderinfoManageActivity.
				if (order_type.equals("2"))
				{
					Intent intent = new Intent(getApplicationContext(), MyAuctionListActivity.class);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(getApplicationContext(), OrderinfoManageActivity.class);
					startActivity(intent);
				}
				if(NewCreateOrderActivity.instance != null)
				{
					NewCreateOrderActivity.instance.finish();
				}
				finish();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.content:
				// the dialog only exists after a failed payment
				if (customProgressDialog != null)
				{
					customProgressDialog.dismiss();
				}
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the back key so default back handling does not also run; other
		// keys keep the superclass result.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{// 返回键
			if (customProgressDialog != null && customProgressDialog.isShowing())
			{
				customProgressDialog.dismiss();
			}
			this.finish();
			if(NewCreateOrderActivity.instance != null)
			{
				NewCreateOrderActivity.instance.finish();
			}
			overridePendingTransition(R.anim.physical_activity_pop_in,
					R.anim.physical_activity_pop_out);
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
