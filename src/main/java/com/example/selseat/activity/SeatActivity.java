/*
 * Shows a seat map for one stand, lets the user pick seats, and hands the picked tickets to
 * NewCreateOrderActivity. onCreate reads the stand id, name, prices and floors from the launching
 * intent, and init wires the views and sends two requests. The layout callback stores seatModel
 * and calls drawSeats. The seat-state callback stores newSeatStateList and redraws any SeatView
 * already shown. Picked seats are kept in selectedList, taken from SingletonInner;
 * drawSelectedListView rebuilds the summary panel and total from it. The lifecycle methods toggle
 * isClearSelectedData so that resuming after a stop clears the selection.
 */
package com.example.selseat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.selseat.model.Region;
import com.example.selseat.model.RegionSeatInfo;
import com.example.selseat.model.Seat;
import com.example.selseat.model.SeatPrice;
import com.example.selseat.model.SeatState;
import com.example.selseat.tools.ChooseSeatImageTools;
import com.example.selseat.tools.SingletonInner;
import com.example.selseat.view.SeatView;
import com.example.selseat.view.TouchView;
import com.obladex.R;
import com.obladex.activity.BaseFragmentActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.callback.RegionSeatInfoCallback;
import com.obladex.callback.SeatStateListCallback;
import com.obladex.net.api.ApiConstants;
import com.obladex.util.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SeatActivity extends BaseFragmentActivity {
	RegionSeatInfo seatModel;
	boolean isShowLine = true;
	Context context;
	View showPriceView;

	TextView total_price, total_sum;
	Button gotoOrder;
	LinearLayout add_priceView;
	ImageView choose_arrow;
	private View view;
	private TouchView tView;
	SeatView seatView;
	/**
	 * onPause always runs before onStop, so this is true on resume only after the activity was
	 * stopped. Being static, it is shared by every instance of this class.
	 */
	public static boolean isClearSelectedData = false;


	/**
	 * Also drops isFirstLoad, so the first-load skip in showOnResume can apply only before the
	 * first stop.
	 */
	public void onStop() {
		super.onStop();
		isClearSelectedData = true;
		isFirstLoad = false;
	}

	/**
	 * Example: a new instance starts while the static flag is still true from an earlier stopped
	 * instance; isFirstLoad is true, so the selection survives once. After a later stop, each seat
	 * is deselected on seatView by seat_id, the list is emptied and the panel is redrawn.
	 */
	private void showOnResume() {
		try {
			if (isClearSelectedData) {
				if (isFirstLoad) {
					isFirstLoad = false;
				} else {
					if (selectedList != null) {
						for (int i = 0; i < selectedList.size(); i++) {
							Seat seat = selectedList.get(i);
							seatView.removeSelect(seat.seat_id);
						}
					}
					if (selectedList != null) {
						Log.i("aa", "clearall");
						selectedList.clear();
					}
					drawSelectedListView();
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Resetting here means a pause followed by a resume, with no stop between, keeps the
	 * selection.
	 */
	public void onPause() {
		super.onPause();
		isClearSelectedData = false;
	}

	public SeatActivity() {
	}

	private LinearLayout ll_click_details;
	LinearLayout selected_seat_layout;
	List<SeatState> newSeatStateList;
	public void onResume() {
		super.onResume();
		showOnResume();
	}

	/**
	 * Header views are looked up under view (rl_view), so onCreate must assign view first. Both
	 * requests use stand_id; the seat-state request passes an empty batch id. The progress dialog
	 * starts even when setup throws, since that call sits outside the try.
	 */
	public void init() {
		try {
			TextView title = (TextView) view.findViewById(R.id.headText);
			title.setText("选择座位");
			df.applyPattern(style);
			TextView stand_name = (TextView) view
					.findViewById(R.id.tv_stand_name);
			stand_name.setText(floor_idx);

			showPriceView = findViewById(R.id.showPriceView);
			total_price = (TextView) findViewById(R.id.total_price);
			total_sum = (TextView) findViewById(R.id.total_ticket_number);
			gotoOrder = (Button) findViewById(R.id.gotoOrder);
			add_priceView = (LinearLayout) findViewById(R.id.details);
			choose_arrow = (ImageView) findViewById(R.id.choose_arrow);

			total_price.setText("￥0.0");
			total_sum.setText("(0张)");
			eventListener();
			requestPickStand(stand_id);
			requestPickTickets(stand_id, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		startProgressDialog();
	}

	/**
	 * True while the selected-seat panel is visible.
	 */
	public boolean hideMenu() {
		return add_priceView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Only opens; there is no close branch here.
	 */
	public void isShowMenu() {
		if (!hideMenu()) {
			openPriceView();
		}
	}

	/**
	 * The two methods swap which of ll_click_details and add_priceView is shown and change the
	 * arrow icon to match.
	 */
	public void closePriceView() {
		ll_click_details.setVisibility(View.VISIBLE);
		add_priceView.setVisibility(View.GONE);
		choose_arrow.setBackgroundResource(R.drawable.arrow_open);
	}

	public void openPriceView() {
		ll_click_details.setVisibility(View.GONE);
		add_priceView.setVisibility(View.VISIBLE);
		choose_arrow.setBackgroundResource(R.drawable.arrow_close);
	}

	/**
	 * 买票事件监听
	 */
	public void eventListener() {
		gotoOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Ticket ids are joined with "-" and no trailing dash, e.g. ids 11, 12, 13
					// give "11-12-13". The seat count is sent separately as ticket_number.
					StringBuffer ticket_ids = new StringBuffer();
					StringBuffer item_ids = new StringBuffer();
					if (selectedList.size() > 0) {
						for (int i = 0; i < selectedList.size(); i++) {
							item_ids.append(","
									+ selectedList.get(i).seat_id);
							long ticket_id = selectedList.get(i).ticket_id;
							if (i == selectedList.size() - 1) {
								ticket_ids.append(ticket_id);
							} else {
								ticket_ids.append(ticket_id + "-");
							}
						}
                        Intent intent = new Intent(
                                context, NewCreateOrderActivity.class);
                        intent.putExtra("isChooseSeat", true);
                        intent.putExtra("ticket_id", ticket_ids.toString());
                        intent.putExtra("ticket_number", selectedList.size());
                        // Started for a result so that onActivityResult can close this screen when
                        // the order flow returns 1000.
                        startActivityForResult(intent, 0);
					} else {
						toast("请选择座位!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds the price legend in rows of four. A new horizontal row starts at each index divisible
	 * by 4, so six prices give rows of 4 and 2. Each cell has weight 1, so the cells in a row
	 * share its width equally.
	 */
	public void addPriceAndColorView(ArrayList<SeatPrice> mPriceList) {

		LinearLayout rl_mainpanel = (LinearLayout) view
				.findViewById(R.id.rl_priceRang);
		rl_mainpanel.setOrientation(LinearLayout.VERTICAL);
		LinearLayout linearLayout = null;

		for (int i = 0; i < mPriceList.size(); i++) {
			if (i % 4 == 0) {
				linearLayout = new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				// RelativeLayout params are set here, but addView on a LinearLayout converts
				// params it does not accept. That is why the cast to LinearLayout.LayoutParams
				// just below succeeds.
				LayoutParams param = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				linearLayout.setLayoutParams(param);
				rl_mainpanel.addView(linearLayout);
				LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) linearLayout
						.getLayoutParams();
				ll.bottomMargin = 5;
				linearLayout.setLayoutParams(ll);
			}
			SeatPrice priceView = mPriceList.get(i);
			
			// Inflated with a null root, so the cell has no params until addView gives it
			// LinearLayout defaults, which are then adjusted.
			LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
					R.layout.priceview, null);

			ImageView img_priceview_view = (ImageView) view
					.findViewById(R.id.img_priceview_view);
			TextView text_priceview = (TextView) view
					.findViewById(R.id.text_priceview);
			img_priceview_view.setBackgroundColor(Color
					.parseColor("#" + priceView.color));
			// Uses the "0.#" pattern applied in init, e.g. 80.0 shows as "80" and 12.5 as "12.5".
			text_priceview.setText(df.format(priceView.price));


			linearLayout.addView(view);

			android.widget.LinearLayout.LayoutParams ll = (android.widget.LinearLayout.LayoutParams) view
					.getLayoutParams();
			ll.gravity = Gravity.CENTER;
			ll.weight = 1;
			ll.leftMargin = 5;
			ll.rightMargin = 5;

			view.setLayoutParams(ll);

		}
	}

	public int initLeft, initRight, initTop, initBottom;
	public int currentScale = 0;
	public boolean flag = true;

	/**
	 * Takes no argument, so it does not override the framework's onWindowFocusChanged(boolean); it
	 * is called from onCreate.
	 */
	public void onWindowFocusChanged() {
		Rect rect = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
	}

	/**
	 * Seats already in the shared selection are flagged before being handed to the SeatView, so a
	 * redraw keeps them highlighted. newSeatStateList stays null until the seat-state callback has
	 * stored a list, which draws the map again.
	 */
	void drawSeats() {
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_mainpanel);

		tView = (TouchView) findViewById(R.id.view);
		// newSeatStateList may still be null here, when the layout response arrives before the
		// states.
		seatView = new SeatView(this, this,newSeatStateList, mStandList, mPriceList, mFloorList, stand_name);
		RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(
				 LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		seatView.setLayoutParams(lllp);

		if(seatModel!=null){
			int count = seatModel.seats.size();
			// Compares every layout seat with every selected seat by seat_id, so the cost is
			// layout size times selection size.
			for (int i = 0; i < count; i++) {
				Seat item = seatModel.seats.get(i);
				if(selectedList!=null){
					for (int j = 0; j < selectedList.size(); j++) {
						Seat sltItem = selectedList.get(j);
						if (item.seat_id == sltItem.seat_id) {
							item.isSelected=true;
							break;
						}
					}
				}
			}
			
			seatView.Add(seatModel);
		}
		// A redraw from the seat-state callback removes the old SeatView before this adds the new
		// one.
		rl.addView(seatView);
		drawSelectedListView();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is passed on as this activity's own result, and the screen closes, so the order
		// flow can unwind past the seat map.
		if (resultCode == 1000) {
			setResult(1000);
			finish();
		}
	}

	float totalPrice = 0.00f;

	/**
	 * Rebuilds the panel from scratch. Example: seats A(East, 20.0), B(East, 30.5), C(West, 10.0)
	 * give header East, rows A and B, header West, row C; the total shows "￥60.50" and the count
	 * "(3张)".
	 */
	public void drawSelectedListView() {
		try {
			if(add_priceView!=null){
				add_priceView.removeAllViews();
			}
			totalPrice = 0.00f;
			// With no selection the panel is hidden, but the empty container is still added and
			// the totals read "￥0.00" and "(0张)".
			if (selectedList == null || selectedList.size() == 0) {
				add_priceView.setVisibility(View.GONE);
			}
			RelativeLayout llseat = (RelativeLayout) getLayoutInflater().inflate(R.layout.seatpricelistrecord, null);
			llseat.setVisibility(View.VISIBLE);
			add_priceView.addView(llseat);
			String stand_name = "";
			for (int i = 0; selectedList != null && i < selectedList.size(); i++) {

				Seat seatModel = selectedList.get(i);
				if (i == 0) {
					stand_name = seatModel.stand_name;
					View v = setStandsView(seatModel, true);
					LinearLayout ll_list = (LinearLayout) llseat .findViewById(R.id.ll_list);
					ll_list.addView(v);
				} else {
					// A new stand header is added only when the trimmed name differs from the last
					// header's name. Seats with a null stand_name get no header.
					if (seatModel.stand_name==null) {
						
					}else if(!stand_name
							.equals(seatModel.stand_name.trim())) {
						View v = setStandsView(seatModel, false);
						LinearLayout ll_list = (LinearLayout) llseat
								.findViewById(R.id.ll_list);
						ll_list.addView(v);
						stand_name = seatModel.stand_name;
					} 
				}
				// setSeatView reads isShowLine, so this must be set before each call; it hides the
				// separator on the last row.
				if(i==(selectedList.size()-1)){
					isShowLine = false;
				}else {
					isShowLine = true;
				}
				View v = setSeatView(seatModel, null);
				LinearLayout ll_list = (LinearLayout) llseat
						.findViewById(R.id.ll_list);
				ll_list.addView(v);
				totalPrice += seatModel.trans_price;
			}
			// This local format shadows the field df and always gives two decimals, e.g. 60.5
			// becomes "60.50".
			DecimalFormat df = new DecimalFormat("##0.00");
			String tp = df.format(totalPrice);
			total_price
					.setText("￥"+tp);
			total_sum.setText("("+selectedList.size() + "张)");
			add_priceView.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first header shows the arrow. Tapping it collapses the panel while the panel is
	 * open.
	 */
	public View setStandsView(Seat seat, Boolean isFrist) {
		RelativeLayout listRel = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.stand_record_list, null);
		TextView stand_name = (TextView) listRel.findViewById(R.id.stand_name);
		ImageView stand_choose_arrow = (ImageView) listRel
				.findViewById(R.id.stand_choose_arrow);
		stand_name.setText(seat.stand_name);
		if (isFrist) {
			stand_choose_arrow.setVisibility(View.VISIBLE);
		} else {
			stand_choose_arrow.setVisibility(View.GONE);
		}
		stand_choose_arrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hideMenu()) {
					closePriceView();
				}
			}
		});
		return listRel;
	}

	/**
	 * The only call in this class passes null for tikcet_ids, so the close button takes the
	 * untagged branch. That branch removes this seat object from selectedList, clears it on
	 * seatView and redraws the panel.
	 */
	public View setSeatView(final Seat seat,
			ArrayList<Long> tikcet_ids) {
		RelativeLayout mLayoutPriceView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.seat_record_list, null);
		ImageView color_img = (ImageView) mLayoutPriceView
				.findViewById(R.id.color_img);
		TextView cols_num = (TextView) mLayoutPriceView
				.findViewById(R.id.cols_num);

		TextView floor_name = (TextView) mLayoutPriceView.findViewById(R.id.floor_name);

		TextView price_view = (TextView) mLayoutPriceView.findViewById(R.id.price_view);
		TextView gif_txt = (TextView) mLayoutPriceView.findViewById(R.id.gif_txt);
		ImageView img_seat_close = (ImageView) mLayoutPriceView
				.findViewById(R.id.img_seat_close);
		ImageView img_line = (ImageView) mLayoutPriceView
				.findViewById(R.id.img_line);
		if (!isShowLine) {
			img_line.setVisibility(View.GONE);
		}
		gif_txt.setVisibility(View.GONE);
		Bitmap bitmap = mChooseSeatImageTools.getBitmapByColor(
				Color.parseColor("#" + seat.price_color), "seat");
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		color_img.setBackgroundDrawable(bd);
		// A blank or null row_no gives e.g. "5号"; otherwise the label is "3排5号".
		final String col_num = (seat.row_no==null||seat.row_no.trim().equals("") ? ""
				: seat.row_no + "排")
				+ seat.seat_no + "号";

		cols_num.setText(col_num);
		floor_name.setText(seat.floor_name);
		price_view.setText(seat.trans_price + "元");
		
		if (tikcet_ids != null) {
			img_seat_close.setTag(tikcet_ids);
		}
		
		mLayoutPriceView.findViewById(R.id.img_seat_close).setOnClickListener(
				new OnClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onClick(View v) {
						// A tagged list of ids removes, for each id, the first selected seat with
						// that seat_id, then clears the id on the seat map.
						if (v.getTag() != null) {
							ArrayList<Long> longlings = (ArrayList<Long>) v
									.getTag();
							for (int i = 0; i < longlings.size(); i++) {
								long id = longlings.get(i);
								for (int j = 0; j < selectedList.size(); j++) {
									final Seat item = selectedList.get(j);
									if (id == item.seat_id) {
										selectedList.remove(item);
										break;
									}
								}
								seatView.removePriceAndSeatViewSelect(id);
							}
						} else {
							selectedList.remove(seat);
							seatView.removePriceAndSeatViewSelect(seat.seat_id);
						}
						drawSelectedListView();
					}
				});
		// 修改布局大小为铺满全屏
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLayoutPriceView.setLayoutParams(lllp);

		return mLayoutPriceView;
	}

	private String style = "0.#";
	/**
	 * The pattern is applied in init. The field is used by the price legend; drawSelectedListView
	 * uses its own local format.
	 */
	private DecimalFormat df = new DecimalFormat();
	// 仅供选座
	String param;
	String stand_id = "",stand_name = "";
	ArrayList<SeatPrice> mPriceList = null;
	private String[] mFloorList = null;
	private ArrayList<Region> mStandList = null;
	/**
	 * Assigned when the activity instance is constructed, before onCreate runs.
	 */
	ArrayList<Seat> selectedList = SingletonInner.getInstance()
			.getSelectedList();
	private String floor_idx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seatsactivity);
		ll_click_details = (LinearLayout) findViewById(R.id.ll_click_details);
		context = this;
		mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);
		onWindowFocusChanged();
		view = findViewById(R.id.rl_view);
		View btn_back = view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Bundle extras = ((Activity) context).getIntent().getExtras();
		if (extras != null) {
			// The id arrives as a float and is truncated, e.g. 1203.0f gives "1203". A missing key
			// reads as 0 and gives "0". init runs only when the intent carries extras.
			stand_id = new Float(extras.getFloat("stand_id")).intValue()+"";
			stand_name = (String) extras.get("stand_name");
			mPriceList = (ArrayList<SeatPrice>) extras.getSerializable("prices");
			mFloorList = extras.getStringArray("floors");
			init();
		}

	}
	private boolean isFirstLoad = true;

	ChooseSeatImageTools mChooseSeatImageTools ;
	/**
	 * Adds the seat only when no entry already has the same seat_id, so a repeated tap does not
	 * duplicate it.
	 */
	public void addSelectedSeat(Seat seatModel) {
		try {
			boolean isHasSeat = false;
			for (int i = 0; i < selectedList.size(); i++) {
				if (selectedList.get(i).seat_id == seatModel.seat_id) {
					isHasSeat = true;
				}
			}
			if (!isHasSeat) {
				selectedList.add(seatModel);
			}
		} catch (Exception e) {
		}

	}
	/**
	 * Matches on seat_id rather than object identity and removes only the first match.
	 */
	public void removeSelectedSeat(Seat seatModel) {

		try {
			for (int i = 0; i < selectedList.size(); i++) {
				if (selectedList.get(i).seat_id == seatModel.seat_id) {
					selectedList.remove(selectedList.get(i));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getSelectedSeatCount() {
		return selectedList != null ? selectedList.size() : 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}




    /**
     * Request code 1555. A null region shows one of three toasts: the no-connection text when
     * there is no error message, the not-found text for ApiConstants.NO_DATA_MESSAGE, and
     * otherwise the server message itself.
     */
    void requestPickStand(String standId) {
		RegionSeatInfoCallback callback = new RegionSeatInfoCallback() {

			@Override
			public void getJsonData(int statusCode, RegionSeatInfo region, String respErrMsg) {

				if (region == null) {
					if (respErrMsg == null) {
						AppUtils.showToast(context,getString(R.string.common_no_connect_tips));
					} else if (ApiConstants.NO_DATA_MESSAGE.equals(respErrMsg)) {
						AppUtils.showToast(context,getString(R.string.not_find_content));
					} else {
						AppUtils.showToast(context,respErrMsg);
					}
					return;
				}
				seatModel = region;
				drawSeats();
			}
		};

		jsonHelpManager.jsonHelper.requestStandSeats(1555, true, standId, callback);
	}


	/**
	 * Request code 1556. An empty list is treated like a failure, so newSeatStateList keeps its
	 * previous value and no redraw happens.
	 */
	void requestPickTickets(String standId, String batchId) {
		SeatStateListCallback callback = new SeatStateListCallback() {
			@Override
			public void getJsonData(int statusCode, List<SeatState> seatList,
									String respErrMsg) {

				if(seatList==null|| seatList.size()<1){
					if (respErrMsg == null) {
						AppUtils.showToast(context,getString(R.string.common_no_connect_tips));
					} else if (ApiConstants.NO_DATA_MESSAGE.equals(respErrMsg)) {
						AppUtils.showToast(context,getString(R.string.not_find_content));
					} else {
						AppUtils.showToast(context,respErrMsg);
					}
					return;
				}
				newSeatStateList = seatList;
				// A seat map drawn before the states came is drawn again with them.
				if (seatView != null) {
					((ViewGroup) seatView.getParent()).removeView(seatView);
					drawSeats();
				}
			}
		};

		jsonHelpManager.jsonHelper.requestSeatStates(1556, true, standId, batchId, callback);
	}
}
