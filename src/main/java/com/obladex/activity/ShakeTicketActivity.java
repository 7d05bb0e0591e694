/*
 * Runs a shake-for-a-ticket screen. While the screen is resumed, a linear-acceleration listener
 * reacts to a shake by playing a frame animation and requesting one suggested ticket. Two flags,
 * hasData from the network callback and shakeAnimDone from a loop that waits for the last
 * animation frame, each send a message to the handler. The handler fills the ticket card and
 * slides it down only when both flags are true, whichever arrives second. The buy button opens the
 * order screen for the shown ticket.
 */
package com.obladex.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.model.result.NiceTicketModel;
import com.obladex.model.result.ShakeTicketModel;
import com.obladex.callback.ShakeTicketCallback;
import com.obladex.shake.ShakeDetector;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.TrackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇 界面
 */
@TargetApi(11)
public class ShakeTicketActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageView btn_left;

	private ImageView iv_buy;
	private ImageView iv_ticket;
	private TextView tv_name;
	private TextView tv_seat;
	private TextView tv_num;
	private TextView tv_price;

	private LinearLayout ll_ticket;

	/** 帧速动画 */
	AnimationDrawable animationDrawable_shake;
	/** 摇动帧动画时的摇配图 */

	ImageView iv_shake;

	private ShakeDetector listener;
	private SensorManager manager;
	
	List<NiceTicketModel> ticketList=new ArrayList<NiceTicketModel>();
	ShakeTicketModel model;

	/** ll_ticket控件高度 */
	private int viewHeight = 0;

	/** ll_ticket控件宽度 */
	private int viewWidth = 0;

	/** 是否请求到数据 */
	boolean hasData;

	private int screenHeight;
	private int statusBarHeight;
	
	private AnimatorSet animSet;

	/** 摇一摇动画结束标志 */
	boolean shakeAnimDone;

	/**
	 * Messages 0 (data arrived) and 1 (animation finished) share one case: the first to arrive
	 * finds the other flag false and does nothing, and the second triggers flushView.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
			case 1:
				if (hasData && shakeAnimDone) {
					flushView();
				}
				break;
			}
		}
	};

	/**
	 * Relies on model having been set by a successful request; fills the card from it, shows a
	 * fixed quantity of 1, then runs the slide animation.
	 */
	final void flushView() {
		Logger.logInfo("devlog", "摇到票了");
		ll_ticket.setVisibility(View.VISIBLE);
		tv_name.setText(model.getProject_name());
		tv_seat.setText("座位: " + model.getSeat_desc());
		tv_num.setText("1");
		tv_price.setText(model.getTransaction_price());
		setImageByUrl(R.id.iv_ticket, model.getVertical_image(), R.drawable.news_pic_default);
		
		initAnim();
	}

	/**
	 * UNSPECIFIED specs measure ll_ticket at its natural size before layout has run, so viewHeight
	 * is known in time for the slide's end position.
	 */
	private void getViewWH(View v) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		ll_ticket.measure(w, h);
		viewHeight = ll_ticket.getMeasuredHeight();
		viewWidth = ll_ticket.getMeasuredWidth();
	}

	/** ll_ticket动画 */
	private void initAnim() {
		
		// The set is built once and restarted on later shakes, so its end y stays the one computed
		// the first time.
		if (animSet == null) {

			// 组合动画1
			animSet = new AnimatorSet();
			// 旋转动画
			ObjectAnimator a1 = ObjectAnimator.ofFloat(ll_ticket, "rotation",
					0, -10);
			// Slides y from 0 to screenHeight - viewHeight - 40; for example, a 1920 px screen and
			// a 400 px card end at y = 1480, 40 px above the bottom.
			ObjectAnimator a2 = ObjectAnimator
					.ofFloat(ll_ticket, "y", 0, screenHeight - viewHeight - 40);
			ObjectAnimator a3 = ObjectAnimator.ofFloat(ll_ticket, "rotation",
					-10, 0);
			a1.setDuration(50);
			a2.setDuration(500);
			a3.setDuration(100);
			// The 500 ms slide and the 50 ms tilt to -10 degrees start together; the 100 ms tilt
			// back to 0 starts after the slide ends.
			animSet.play(a2).with(a1).before(a3);

			animSet.start();
		} else {
			animSet.start();
		}
	}

	private void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_opening_anim, R.anim.activity_finish_anim);
		setContentView(R.layout.shake_ticket_layout);

		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		statusBarHeight = getStatusBarHeight();
		Logger.logInfo("devlog", "屏幕高==" + screenHeight + "状态栏高度" + statusBarHeight);
		manager = (SensorManager) context
				.getSystemService(SENSOR_SERVICE);

		initView();
	}

	/* 初始化当前界面 */
	private void initView() {
		btn_left = (ImageView) findViewById(R.id.iv_title_btn_left);
		btn_left.setImageResource(R.drawable.home_btn_back_press);
		btn_left.setOnClickListener(this);

		findViewById(R.id.iv_title_btn_right).setVisibility(View.GONE);

		iv_shake = (ImageView) findViewById(R.id.iv_shake);
		animationDrawable_shake = (AnimationDrawable) getResources()
				.getDrawable(R.anim.ticket_shake_animation);
		iv_ticket = (ImageView) findViewById(R.id.iv_ticket);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_seat = (TextView) findViewById(R.id.tv_seat);
		tv_num = (TextView) findViewById(R.id.tv_ticket_num);
		tv_price = (TextView) findViewById(R.id.tv_ticket_price);
		iv_buy = (ImageView) findViewById(R.id.iv_buy);
		iv_buy.setOnClickListener(this);

		ll_ticket = (LinearLayout) findViewById(R.id.ll_ticket);
		getViewWH(ll_ticket);
		Logger.logInfo("devlog", "控件宽高=" + viewWidth + "," + viewHeight);
	}

	/* 注册摇动事件监听 */
	private void regiestSensor() {
		listener = new ShakeDetector(context) {
			@Override
			protected void randomPure() {
				// Each shake resets shakeAnimDone, and requestNiceTicketList resets hasData, so a
				// new card appears only after both the new animation and the new response finish.
				shakeAnimDone = false;
				animationDrawable_shake.start();
				iv_shake.setImageDrawable(animationDrawable_shake);

				checkIfAnimationDone();
				
				requestNiceTicketList();
			}
		};
		// The listener stays registered only between onResume and onPause; SENSOR_DELAY_FASTEST
		// takes readings as often as the hardware delivers them.
		manager.registerListener(listener,
				manager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),
				SensorManager.SENSOR_DELAY_FASTEST);
	}
	
	/**
	 * 获取推荐门票列表
	 */
	final void requestNiceTicketList(){
		hasData = false;
		// 1402 and true are passed as given. On failure only a toast is shown and hasData stays
		// false, so the card is not refreshed for this shake.
		jsonHelpManager.jsonHelper.requestShakeTicket(1402, true, new ShakeTicketCallback() {
			
			@Override
			public void getJsonData(int status, ShakeTicketModel result, String error) {
				if(result == null){
					if(error == null)
						AppUtils.showToast(context, getString(R.string.errortip_request_failed));
					else{
						AppUtils.showToast(context, error);
					}
				}else {
					hasData = true;
					model = result;
					Message msg = new Message();
					handler.sendEmptyMessage(0);
					}
			}
		});
	}

	/* 注销摇动事件监听 */
	private void unRegiestSensor() {
		manager.unregisterListener(listener);
	}

	public void checkIfAnimationDone() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Re-posts itself every 10 ms until the current frame is the last one, then
				// restores the still image and sends message 1.
				if (animationDrawable_shake.getCurrent() == animationDrawable_shake
						.getFrame(animationDrawable_shake.getNumberOfFrames() - 1)) {
					iv_shake.setImageDrawable(getResources().getDrawable(
							R.drawable.home_shake));
					shakeAnimDone = true;

					Message msg = new Message();
					handler.sendEmptyMessage(1);
				} else
					checkIfAnimationDone();
			}
		}, 10);

	}

	public int getStatusBarHeight() {

		int result = 0;

		int resourceId;

		// Looks up the platform's status_bar_height dimension by name and returns 0 when no such
		// resource id is found.
		resourceId = getResources().getIdentifier("status_bar_height", "dimen",
				"android");

		if (resourceId > 0) {

			result = getResources().getDimensionPixelSize(resourceId);

		}

		return result;

	}

	@Override
	protected void onResume() {
		regiestSensor();
		initData();

		super.onResume();
	}

	@Override
	public void onPause() {
		unRegiestSensor();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages and the polling runnable so none of them touch views after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_buy:
			TrackUtils.trackEvent("Sweeppurchase");
			
			Intent intent = new Intent();
			// Uses the ticket id from the last successful shake, with a fixed order count of 1.
			intent.putExtra("ticket_id", model.getTicket_id());
			intent.putExtra("ticket_number", 1);
			intent.setClass(context, NewCreateOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}
}
