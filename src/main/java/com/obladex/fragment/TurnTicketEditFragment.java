/*
 * Drives the first step of a ticket-transfer form. On creation it checks a stored token: without
 * one it sends the user to login, and with one it shows a popup whose buttons run the wallet and
 * phone checks in viewProcess. The form collects a show name, a quantity and, for type 2, a price
 * and a start time. Five wheels write the start time into a shared Calendar, and onChangeListener
 * copies it into the date and time strings. On next, onClick validates the input, fills the static
 * turnTicketModel and starts PublishPhotoActivity. Results come back through onActivityResult,
 * which dispatches on resultCode.
 */
package com.obladex.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.ModifyTelActivity;
import com.obladex.activity.OpenWalletActivity;
import com.obladex.activity.TurnTicketEditActivity;
import com.obladex.activity.TurnTicketFaceEditActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.PreferenceUtils;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;
import com.obladex.model.TurnTicketModel;
import com.ralvotro.multiphotopicker.view.PublishPhotoActivity;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 编辑第一步
 */
public class TurnTicketEditFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Static host reference assigned in onCreate and used as the context everywhere else, so every
	 * other method depends on onCreate having run first; being static, it is shared by all
	 * instances of the fragment.
	 */
	public static TurnTicketEditActivity myActivity;
	public CustomProgressDialog mPopCustomProgressDialog;
	CustomProgressDialog mCustomProgressDialog;
	/**
	 * Backing store for the wheel selection. It starts at the current time, each wheel listener
	 * overwrites one field, and the get* methods read from it.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Shared intent reused by onCreate, onActivityResult, viewProcess and the popup buttons;
	 * extras put on it (as in the popup_x handler) stay on it for every later launch that reuses
	 * this field.
	 */
	final Intent intent = new Intent();

	// 左标签
	ImageView btn_left;
	Button btn_next;
	TextView tv_title, tv_right;

	EditText et_turnticketedit_showname, et_turnticketedit_num, et_turnticketedit_price;

	ImageButton ib_turnticketedit_price, ib_turnticketedit_face;

	LinearLayout ll_turnticketedit_time, ll_turnticketedit_face;

	WheelView wv_turnticketedit_years, wv_turnticketedit_months, wv_turnticketedit_days, wv_turnticketedit_hours, wv_turnticketedit_mins;
	/**
	 * Current date captured in onCreate, with month made 1-based; used only to position the year,
	 * month and day wheels at startup.
	 */
	int day, month, year;

	/**
	 * Read from the "USER_INFO" preferences; an empty or null value means no login and leads to
	 * the login screen.
	 */
	String token = "";
	String ewallet_status = "";
	String is_exist_mobile = "";
	String mobile_source = "";

	// 时间
	String time = "00:00分";
	// 日期
	String date = "1900-01-01 ";

	// 默认监听：记录滚轮选择的日期和时间
	OnChangeListener onChangeListener = new OnChangeListener() {

		@Override
		public void OnChangeTimeListener(int hourOfDay, int minute) {
			// Joins hour and minute without zero padding, so hour 9 and minute 5 give "9:5"; this
			// string is appended to date before it is parsed in onClick.
			time = hourOfDay + ":" + minute;
			Logger.logInfo("gefy", "time===" + time);
		}

		@Override
		public void onChange(int year, int month, int day, int dayOfWeek) {
			// Joins the parts with hyphens and ends with a space, so that date + time in onClick
			// yields "<date> <time>" with no extra separator.
			date = year + "-" + month + "-" + day + " ";
			Logger.logInfo("gefy", "date===" + date);
		}
	};

	/**
	 * Static model shared by all instances and passed on to PublishPhotoActivity; onClick fills it
	 * field by field before each launch.
	 */
	public static TurnTicketModel turnTicketModel = new TurnTicketModel();
	/**
	 * 转票类型
	 */
	int turnTicketType = 2;

	/**
	 * 监听滚轮选择时间
	 */
	public interface OnChangeListener {
		/**
		 * The default implementation keeps the date and time fields current; replacing it through
		 * setOnChangeListener stops those updates, and onClick would then use stale values.
		 */
		public void onChange(int year, int month, int day, int dayOfWeek);
		public void OnChangeTimeListener(int hourOfDay, int minute);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a TurnTicketEditActivity, otherwise this cast throws
		// ClassCastException.
		myActivity = (TurnTicketEditActivity)getActivity();
		Calendar c = Calendar.getInstance();

		// 获得日历中的当前日期
		day = c.get(Calendar.DAY_OF_MONTH);
		// 获得日历中的当前月份
		month = c.get(Calendar.MONTH);
		// 获得日历中的当前年
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so adding 1 gives 1 to 12; ininWheelView subtracts 1 again to
		// get the month wheel index.
		month += 1;

		date = year + "-" + month + "-" + day + " ";
		Log.i("gefy", "date111========" + date);
		token = PreferenceUtils.getStringPreference(myActivity, "USER_INFO", "TOKEN", "");
		// Without a token the popup is not shown here; it appears only after login returns result
		// code 154, whose case calls turnView.
		if(token==null || "".equals(token)){
			AppUtils.showToast(myActivity, "您还没有登录哦");
			intent.setClass(myActivity, LoginActivity.class);
			startActivityForResult(intent, AppConstants.REQUEST_CODE);
		}else{
			turnView();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_turnticketedit, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logInfo("resultCode===", resultCode + "");
		Logger.logInfo("requestCode===", requestCode + "");

		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		Log.i("gefy", "data===" + data);
		if (null != data) {
			bundle = data.getExtras();
		}

		// Every launch in this class uses AppConstants.REQUEST_CODE, so requestCode cannot tell
		// the screens apart and the dispatch relies on resultCode alone.
		switch (resultCode) {
		case 153:
			String open = bundle.getString("open");
			Logger.logInfo("open===", open + "");
			viewProcess();
			break;

		case 154:
			String login = bundle.getString("login");
			Logger.logInfo("login===", login + "");
			turnView();
			break;

		case 155:
			String tel = bundle.getString("tel");
			Logger.logInfo("tel===", tel + "");
			int transferTicketType = bundle.getInt("transfer_ticket_type");
			// Type 1 matches the transfer_ticket_type extra that the popup_x handler puts before
			// opening ModifyTelActivity; any other value runs viewProcess again.
			if(transferTicketType==1){
				intent.setClass(myActivity, TurnTicketFaceEditActivity.class);
				startActivity(intent);
			}else{
				viewProcess();
			}
			break;

		case 156:
			viewProcess();
			break;

		case 157:
			Intent intent = new Intent();
			// Passes result 157 up to whatever started the host, with an empty intent, then closes
			// the host.
			myActivity.setResult(157, intent);
			myActivity.finish();
			break;

		default:
			// Any other result code, including a cancelled child screen (resultCode 0), closes the
			// host.
			myActivity.finish();
			break;
		}
	}

	/**
	 * Maps each wheel index to a value by a fixed offset: year index = year - 2010 over
	 * 2010..2100, month index = month - 1, day index = day - 1, and hour and minute index = value.
	 */
	private void ininWheelView(){
		wv_turnticketedit_years.setViewAdapter(new NumericWheelAdapter(myActivity, 2010, 2100));
		// For example, year 2030 selects index 20.
		wv_turnticketedit_years.setCurrentItem(year - 2010);
		wv_turnticketedit_years.a(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is an index, so 2010 is added back. The month and day wheels are then
				// repositioned from the calendar, because setting the year may change the day the
				// calendar resolves to.
				calendar.set(Calendar.YEAR, newValue + 2010);
				onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
				setMonth(getMonth());
				setDay(getDay());
			}
		});

		wv_turnticketedit_months.setViewAdapter(new NumericWheelAdapter(myActivity, 1, 12, "%02d"));
		wv_turnticketedit_months.setCurrentItem(month -1);
		wv_turnticketedit_months.a(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The +1 and -1 cancel out, so the index is already Calendar's 0-based month. The
				// day wheel is then rebuilt to run from 1 to the actual maximum for the calendar's
				// month.
				calendar.set(Calendar.MONTH, newValue + 1 -1);
				onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
				int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				wv_turnticketedit_days.setViewAdapter(new NumericWheelAdapter(myActivity, 1, maxDay, "%02d"));

				setMonth(getMonth());
				setDay(getDay());
			}
		});
		// The initial day range comes from the calendar's month at creation time.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		wv_turnticketedit_days.setViewAdapter(new NumericWheelAdapter(myActivity, 1, maxDay, "%02d"));
		wv_turnticketedit_days.setCurrentItem(day - 1);
		wv_turnticketedit_days.a(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Index newValue stands for day newValue + 1, so index 0 is day 1.
				calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
				onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
				//重设置天数
				int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				wv_turnticketedit_days.setViewAdapter(new NumericWheelAdapter(myActivity, 1, maxDay, "%02d"));
			}
		});

		wv_turnticketedit_hours.setViewAdapter(new NumericWheelAdapter(myActivity, 0, 23, "%02d"));
		wv_turnticketedit_hours.a(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The hour index equals the hour. Neither the hours nor the minutes wheel is
				// positioned at startup, so the time field keeps its initial value until one of
				// them moves.
				calendar.set(Calendar.HOUR_OF_DAY, newValue);
				onChangeListener.OnChangeTimeListener(getHourOfDay(), getMinute());
			}
		});

		wv_turnticketedit_mins.setViewAdapter(new NumericWheelAdapter(myActivity, 0, 59, "%02d"));
		wv_turnticketedit_mins.a(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				calendar.set(Calendar.MINUTE, newValue);
				onChangeListener.OnChangeTimeListener(getHourOfDay(), getMinute());
			}
		});
	}


	/**
	 * 初始化view
	 * @param view
	 */
	public void initView(View view) {

		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		// The right-hand title button is hidden on this screen.
		view.findViewById(R.id.btn_right).setVisibility(View.GONE);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("我要转票");

		et_turnticketedit_showname = (EditText) view.findViewById(R.id.et_turnticketedit_showname);
		et_turnticketedit_num = (EditText) view.findViewById(R.id.et_turnticketedit_num);
		et_turnticketedit_price = (EditText) view.findViewById(R.id.et_turnticketedit_price);

		ib_turnticketedit_price = (ImageButton) view.findViewById(R.id.ib_turnticketedit_price);
		ib_turnticketedit_face = (ImageButton) view.findViewById(R.id.ib_turnticketedit_face);
		ib_turnticketedit_price.setOnClickListener(this);
		ib_turnticketedit_face.setOnClickListener(this);

		ll_turnticketedit_time = (LinearLayout) view.findViewById(R.id.ll_turnticketedit_time);
		ll_turnticketedit_face = (LinearLayout) view.findViewById(R.id.ll_turnticketedit_face);

		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);

		wv_turnticketedit_years = (WheelView)view.findViewById(R.id.wv_turnticketedit_years);
		wv_turnticketedit_months = (WheelView)view.findViewById(R.id.wv_turnticketedit_months);
		wv_turnticketedit_days = (WheelView)view.findViewById(R.id.wv_turnticketedit_days);
		wv_turnticketedit_hours = (WheelView)view.findViewById(R.id.wv_turnticketedit_hours);
		wv_turnticketedit_mins = (WheelView)view.findViewById(R.id.wv_turnticketedit_mins);

		wv_turnticketedit_years.setVisibleItems(3);
		wv_turnticketedit_months.setVisibleItems(3);
		wv_turnticketedit_days.setVisibleItems(3);
		wv_turnticketedit_hours.setVisibleItems(3);
		wv_turnticketedit_mins.setVisibleItems(3);

		// Must run after the wheels are bound above, because it dereferences all five.
		ininWheelView();
	}

	/**
	 * Creates the loading dialog once and reuses it on later calls.
	 */
	public void initData() {
		if (null == mCustomProgressDialog) {
			mCustomProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		}
		mCustomProgressDialog.show();
	}

	/**
	 * Replaces the default listener; see the interface note above.
	 */
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setYear(int year) {
		// Uses the same index offset as ininWheelView: 2030 maps to index 20.
		wv_turnticketedit_years.setCurrentItem(year - 2010);
	}

	public void setMonth(int month) {
		wv_turnticketedit_months.setCurrentItem(month -1);
	}

	public void setDay(int day) {
		wv_turnticketedit_days.setCurrentItem(day - 1);
	}

	public void setHourOfDay(int hourOfDay) {
		wv_turnticketedit_hours.setCurrentItem(hourOfDay);
	}

	public void setMinute(int minute) {
		wv_turnticketedit_mins.setCurrentItem(minute);
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth() {
		// Converts Calendar's 0-based month back to 1 to 12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getDayOfWeek() {
		// Returns the Calendar constants 1 to 7, with SUNDAY = 1.
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public int getHourOfDay() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return calendar.get(Calendar.MINUTE);
	}


	@SuppressLint("UseValueOf")
	@Override
	public void onClick(View v) {
		// This local intent hides the shared field, so extras added here do not carry over to
		// other launches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_left:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
			break;
		case R.id.ib_turnticketedit_price:
			// Type 2 shows the time area and hides the face area; type 1 does the opposite. Type 2
			// is the default.
			turnTicketType = 2;
			ib_turnticketedit_price.setSelected(true);
			ib_turnticketedit_face.setSelected(false);
			ll_turnticketedit_time.setVisibility(View.VISIBLE);
			ll_turnticketedit_face.setVisibility(View.GONE);
			break;
		case R.id.ib_turnticketedit_face:
			turnTicketType = 1;
			ib_turnticketedit_price.setSelected(false);
			ib_turnticketedit_face.setSelected(true);
			ll_turnticketedit_time.setVisibility(View.GONE);
			ll_turnticketedit_face.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_next:
			// Checks run in order: name, quantity, then price for type 2 only. The first failure
			// shows a toast, and break skips the launch.
			if(TextUtils.isEmpty(et_turnticketedit_showname.getText())){
				AppUtils.showToast(myActivity, getString(R.string.turnticketedit_empty_showname));
				break;
			}
			if(TextUtils.isEmpty(et_turnticketedit_num.getText())){
				AppUtils.showToast(myActivity, getString(R.string.turnticketedit_empty_num));
				break;
			}

			String quantity = et_turnticketedit_num.getText().toString();
			int qualityInt;
			try {
				// Non-numeric or out-of-range text throws NumberFormatException and becomes 0. For
				// example, "abc" gives 0 and is rejected along with zero and negatives, while "3"
				// passes.
				qualityInt = new Integer(quantity);
			} catch (NumberFormatException e) {
				qualityInt = 0;
			}
			if(qualityInt<=0){
				AppUtils.showToast(myActivity, getString(R.string.turnticketedit_empty_numerr));
				break;
			}

			if(turnTicketType==2){
				if(TextUtils.isEmpty(et_turnticketedit_price.getText())){
					AppUtils.showToast(myActivity, getString(R.string.turnticketedit_empty_price));
					break;
				}else{
					String price = et_turnticketedit_price.getText().toString();
					Double priceDouble;
					try {
						// Unparsable text becomes 0 and is rejected like "0" or "-1"; "12.5"
						// passes. The model stores the price exactly as typed, not the parsed
						// value.
						priceDouble = new Double(price);
					} catch (NumberFormatException e) {
						priceDouble = 0d;
					}
					if(priceDouble<=0){
						AppUtils.showToast(myActivity, getString(R.string.turnticketedit_empty_priceerr));
						break;
					}
					Logger.logInfo("gefy", "date===" + date);
					Logger.logInfo("gefy", "time===" + time);
					Logger.logInfo("gefy", "DateUtils.getTime(date + time)===" + TimeUtils.parseToMillis(date + time));
					// The start time is the parsed date + time converted to a string; it is set
					// only for type 2, so type 1 keeps any earlier value in the static model.
					turnTicketModel.setStart_time(TimeUtils.parseToMillis(date + time) + "");
					turnTicketModel.setTransaction_price(price);
				}
			}else if(turnTicketType==1){
				turnTicketModel.setTransfer_ticket_type(turnTicketType+"");
			}

			// Written for both types, after the branch above.
			turnTicketModel.setTransfer_ticket_type(turnTicketType + "");

			turnTicketModel.setShow_name(et_turnticketedit_showname.getText().toString());
			turnTicketModel.setQuantity(quantity);
			Bundle bundle = new Bundle();
			// The model travels as a Serializable extra under the key "turnTicketModel".
			bundle.putSerializable("turnTicketModel", turnTicketModel);
			intent.putExtras(bundle);
			intent.setClass(myActivity, PublishPhotoActivity.class);
			this.startActivityForResult(intent, AppConstants.REQUEST_CODE);
			break;
		}
	}

	/**
	 * Checks the wallet first: any value other than "1", null and empty included, opens
	 * OpenWalletActivity. With the wallet open, a mobile_source of "1" only dismisses the popup.
	 * Otherwise an unbound phone opens ModifyTelActivity, and a bound one dismisses the popup and
	 * resets the form to type 2.
	 */
	public void viewProcess() {
		ewallet_status = PreferenceUtils.getStringPreference(myActivity, "USER_INFO", "EWALLET_STATUS", "");
		is_exist_mobile = PreferenceUtils.getStringPreference(myActivity, "USER_INFO", "IS_EXIST_MOBILE", "");
		mobile_source = PreferenceUtils.getStringPreference(myActivity, "USER_INFO", "MOBILE_SOURCE", "");

		Logger.logInfo("gefy", "ewallet_status==" + ewallet_status);
		Logger.logInfo("gefy", "is_exist_mobile==" + is_exist_mobile);
		Logger.logInfo("gefy", "mobile_source==" + mobile_source);
		if(ewallet_status==null||"".equals(ewallet_status)||!"1".equals(ewallet_status)){//钱包状态
			TrackUtils.trackEvent("TtOpenPurse");
			//前往钱包功能
			intent.setClass(myActivity, OpenWalletActivity.class);
			TurnTicketEditFragment.this.startActivityForResult(intent, AppConstants.REQUEST_CODE);
		}else{
			if("1".equals(mobile_source)){//手机号来源
				if(mPopCustomProgressDialog!=null) mPopCustomProgressDialog.dismiss();
			}else{
				Logger.logInfo("gefy", "is_exist_mobile==" + is_exist_mobile);
				if(is_exist_mobile==null||"".equals(is_exist_mobile)||!"1".equals(is_exist_mobile)){ //手机号状态
					//前往我的手机绑定页面
					intent.setClass(myActivity,ModifyTelActivity.class);
					TurnTicketEditFragment.this.startActivityForResult(intent, AppConstants.REQUEST_CODE);
				}else{
					if(mPopCustomProgressDialog!=null) mPopCustomProgressDialog.dismiss();
					turnTicketType = 2;
					ib_turnticketedit_price.setSelected(true);
					ib_turnticketedit_face.setSelected(false);
					ll_turnticketedit_time.setVisibility(View.VISIBLE);
					ll_turnticketedit_face.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Builds the popup once and shows it again on each call, with cancel disabled. popup_tx runs
	 * viewProcess, popup_x checks the phone binding and then goes to face editing, and popup_y
	 * closes the popup and the host.
	 */
	public void turnView() {
		if (null == mPopCustomProgressDialog) {
			mPopCustomProgressDialog = CustomProgressDialog.createPopup(myActivity);
		}
		mPopCustomProgressDialog.show();
		mPopCustomProgressDialog.setCancelable(false);
		mPopCustomProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consumes the first back-key event, so back does not leave the popup; repeated
				// events return false and fall through.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
		mPopCustomProgressDialog.findViewById(R.id.popup_tx).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewProcess();
			}
		});
		mPopCustomProgressDialog.findViewById(R.id.popup_x).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				is_exist_mobile = PreferenceUtils.getStringPreference(myActivity, "USER_INFO", "IS_EXIST_MOBILE", "");
				Log.i("gefy", "is_exist_mobile==IS_EXIST_MOBILE===" + is_exist_mobile);

				TrackUtils.trackEvent("TtReleaseinfor");

				if(is_exist_mobile==null||"".equals(is_exist_mobile)||!"1".equals(is_exist_mobile)){ //手机号状态
					//前往我的手机绑定页面
					intent.putExtra("transfer_ticket_type", 1);
					intent.putExtra("isThirdLogin", true);
					intent.setClass(myActivity,ModifyTelActivity.class);
					TurnTicketEditFragment.this.startActivityForResult(intent, AppConstants.REQUEST_CODE);
				}else{
					// The phone is already bound, so the face edit screen opens directly, with no
					// result expected.
					intent.setClass(myActivity, TurnTicketFaceEditActivity.class);
					startActivity(intent);
				}
			}
		});
		mPopCustomProgressDialog.findViewById(R.id.popup_y).setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				mPopCustomProgressDialog.dismiss();
				myActivity.finish();
			}
		});
	}

}
