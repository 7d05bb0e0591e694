/*
 * Lists one seller's ticket tiers for a performance. onCreate reads the seller and show models
 * from the launching intent and requests page 1. initView builds the header, price bar and list,
 * and the request callback fills seatList and passes it to the adapter through
 * flushTicketSeatList. Rows let the user pick one tier (selSeatList) and a per-tier quantity
 * (seatMaps); setTotalPriceText derives the total and the num that the buy button sends to the
 * order screen. The callback writes into views built by initView, so it relies on onCreateView
 * having run.
 */
package com.obladex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.CreateOrderActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.activity.TicketSeatListActivity;
import com.obladex.adapter.CommonAdapter;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.MerchantsCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.holder.ViewHolder;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.model.UserModel;
import com.obladex.model.result.MerchantsModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 票档列表
 */
public class TicketSeatListFragment extends BaseFragment implements OnRefreshListener, OnClickListener, OnLoadListener {

	TicketSeatListActivity myActivity;
	RefreshLayout sw_list;
	TextView tv_ticketseatlist_username;
	RatingBar rb_ticketseatlist_ratingBar;
	ImageView iv_ticketseatlist_icon;
	private DisplayImageOptions userListOptions;
	private DisplayImageOptions bgListOptions;
	LinearLayout ll_ticketlist_head;
	private ImageView btn_left;
	private ImageView btn_right;
	private TextView tv_title;
	private UserModel userModel;
	private TicketModel ticketModel;
	List<SeatModel> mSeatsList;
	/**
	 * Empty until a request copies in the seller id; it stays empty while userModel is null, and
	 * perform_id likewise for ticketModel.
	 */
	private String merchant_id = "";
	private String perform_id = "";

	/** 场次ID,无用参数 */
	private String seat_id;
	private CommonAdapter<SeatModel> adapter;
	private ListView seatListView;

	/**
	 * Backing list for the adapter; a refresh replaces the reference and a load-more appends to
	 * it.
	 */
	List<SeatModel> seatList = new ArrayList<SeatModel>();
	// 分页加载参数
	private int seatListPage = 1;

	// 加载动画布局
	LoadStateLayout loadLayout;
	private RelativeLayout rl_list;
	private TextView tv_go_bug;

	// Seat记录加号-减号按下的位置，恢复该状态
	// <ID,数量>
	Map<String, Integer> seatMaps = new HashMap<String, Integer>();
	/**
	 * Holds at most one tier, since selecting a row clears the list before adding.
	 */
	List<SeatModel> selSeatList = new ArrayList<SeatModel>();
	/**
	 * Quantity of the selected tier as last computed by setTotalPriceText; the buy button sends
	 * this value.
	 */
	private Integer num;
	TextView tv_totle_price;
	TextView tv_sell_count;
	TextView tv_fans_count;

	/* 票档座位数量加-操作 */
	final void ChangeSeatNum(final SeatModel seatModel, final int value, int qtty) {
		Integer num = seatMaps.get(seatModel.getId());
		if (num == null)
			num = 1;
		if ((num <= 1 && value < 0) || (num == qtty && value > 0)) {
			seatMaps.put(seatModel.getId(), num);
		} else {
			num += value;
			seatMaps.put(seatModel.getId(), num);
			setTotalPriceText();
		}
	}

	/** 刷新状态 */
	final void flushTicketSeatList() {
		// Prefers the horizontal image for the blurred header and falls back to the vertical one;
		// with neither, the background is left as it is.
		if (!AppUtils.isEmpty(ticketModel.getHorizontal_image())) {
			ImageUtils.setBlurredBackground(ll_ticketlist_head, ticketModel.getHorizontal_image(), bgListOptions, myActivity,R.drawable.list_top_bg);
		} else if (!AppUtils.isEmpty(ticketModel.getVertical_image())) {
			ImageUtils.setBlurredBackground(ll_ticketlist_head, ticketModel.getVertical_image(), bgListOptions, myActivity,R.drawable.list_top_bg);
		}
		// Pushes the current list to the adapter and stops both the refresh and the load-more
		// indicators.
		adapter.setData(seatList);
		adapter.notifyDataSetChanged();
		sw_list.setLoading(false);
		sw_list.setRefreshing(false);
	}
	private void initData() {
		initImageLoader();
		// 为控制频繁刷新,只有数据为空才请求加载相关票档列表
		if (seatList.size() <= 0)
			requestTicketSeatList(0);

	}

	private void initImageLoader() {
		// 头像图与顶部背景图
		userListOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).cacheInMemory(true).cacheOnDisc(true).build();
		bgListOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.list_top_bg).showImageOnFail(R.drawable.list_top_bg).cacheInMemory(true).cacheOnDisc(true).build();

	}

	/**
	 * @describe 票档列表请求接口
	 * @param loadType 0 刷新, 1 加载更多
	 */
	private void requestTicketSeatList(final int loadType) {

		// A non-empty list whose size is not a multiple of PAGE_SIZE means the last page came back
		// short, so there is nothing more to load. If PAGE_SIZE were 10, 25 items stop here, while
		// 20 items move on to page 3. An empty list also moves on to the next page.
		if (loadType == 1 && seatList.size() > 0 && seatList.size() % AppConstants.PAGE_SIZE != 0) {
			sw_list.setLoading(false);
			return;
		} else if (loadType == 1)
			seatListPage += 1;
		else if (loadType == 0)
			seatListPage = 1;

		// 定义请求接口
		MerchantsCallback getTicketSeatListCallback = new MerchantsCallback() {
			List<SeatModel> seat_list_data = new ArrayList<SeatModel>();

			@Override
			public void getJsonData(int status_code, int touch_type, MerchantsModel result_data, String desc) {
				// Results that arrive after the activity has begun finishing are dropped without
				// touching any views.
				if (myActivity.isFinishing())
					return;

				// A null result skips straight to stopping the indicators, leaving the list and
				// the load state as they were.
				if (null == result_data) {
				} else {

					seat_list_data = result_data.getTickets();

					if (seat_list_data != null && seat_list_data.size() > 0) {
						// 重置总价
						if(tv_totle_price!=null){
							// New data resets the total and clears the selection, since the chosen
							// tier may no longer be in the list; seatMaps is kept.
							tv_totle_price.setText("￥ 0.00");
							
						}
						// 清空选择List
						selSeatList.clear();
						// touch_type 1 appends the page; 0 drops the old rows and adopts the
						// returned list itself as seatList.
						if (touch_type == 1) {
							seatList.addAll(seat_list_data);
						} else if (touch_type == 0) {
							// 刷新清空集合
							seatList.clear();
							seatList = seat_list_data;

						}
						tv_sell_count.setText("卖票: " + result_data.getSell_count());
						tv_fans_count.setText("关注: " + result_data.getFans_count());
						// State 2 is set when rows arrive, state 1 when a page comes back empty,
						// and state 0 in initView and on retry.
						loadLayout.setState(2);
						flushTicketSeatList();
					} else {
						// 如果刷新数据缺为空则置为空界面
						loadLayout.setState(1);
					}
				}
				sw_list.setLoading(false);
				sw_list.setRefreshing(false);

			}
		};

		// Ids are re-read from the models on each request. The fixed code, page size, page number,
		// both ids and the load type are passed along with the callback.
		if (userModel != null)
			merchant_id = userModel.getId();
		if (ticketModel != null)
			perform_id = ticketModel.getId();
		jsonHelpManager.jsonHelper.requestTicketList(1010, AppConstants.PAGE_SIZE, seatListPage, merchant_id, perform_id, true, getTicketSeatListCallback, loadType);

	}

	final void setTotalPriceText() {
		if (selSeatList.size() > 0) {
			SeatModel currSeat = selSeatList.get(0);
			// Multiplies the selected tier's price by its stored count (or by 1 if it has none)
			// and formats to two decimals: a price of 80.5 with a count of 3 shows ￥ 241.50. The
			// transaction price must parse as a number.
			double d = Double.parseDouble(currSeat.getTransaction_price());
			if (seatMaps.containsKey(currSeat.getId())) {
				num = seatMaps.get(currSeat.getId());
				d = d * num;
			} else
				num = 1;
			tv_totle_price.setText("￥ " + String.format("%.2f", d));
		} else {
			tv_totle_price.setText("￥ 0.00");
		}

	}

	/* 组件初始化 */
	public void initView(View view) {
		((ScrollCloseView) mView).setActivity(myActivity);
		// 初始化顶部按钮
		btn_right = (ImageView) view.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		View ll_head = view.findViewById(R.id.title_bar);
		ll_head.setBackgroundResource(R.drawable.title_grey_selector);
		tv_title = (TextView) view.findViewById(R.id.title);
		// Both ticketModel and userModel are dereferenced here, so the launching intent must carry
		// them; the seller grade must also parse as a float.
		tv_title.setText(ticketModel.getTicketname());
		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setImageResource(R.drawable.back_selector);
		btn_left.setOnClickListener(this);
		// 初始化用户信息
		iv_ticketseatlist_icon = (ImageView) view.findViewById(R.id.iv_ticketseatlist_icon);
		iv_ticketseatlist_icon.setOnClickListener(this);
		tv_ticketseatlist_username = (TextView) view.findViewById(R.id.tv_ticketseatlist_username);
		rb_ticketseatlist_ratingBar = (RatingBar) view.findViewById(R.id.rb_ticketseatlist_ratingBar);
		tv_ticketseatlist_username.setText(userModel.getName());
		rb_ticketseatlist_ratingBar.setRating(Float.parseFloat(userModel.getGrade()));
		ImageLoader.getInstance().displayImage(userModel.getThumb(), iv_ticketseatlist_icon, userListOptions);

		// 顶部背景
		ll_ticketlist_head = (LinearLayout) view.findViewById(R.id.ll_ticketlist_head);
		// 底部价格标签
		tv_totle_price = (TextView) view.findViewById(R.id.tv_totle_price);
		tv_go_bug = (TextView) view.findViewById(R.id.tv_go_bug);
		tv_go_bug.setOnClickListener(this);
		// 下拉刷新
		sw_list = (RefreshLayout) view.findViewById(R.id.sw_ticketlist);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
		// 初始化列表
		seatListView = (ListView) view.findViewById(R.id.lv_ticketlist);
		// The adapter starts with mSeatsList; its rows come from seatList through setData in
		// flushTicketSeatList.
		adapter = new CommonAdapter<SeatModel>(myActivity, mSeatsList, R.layout.item_ticketlist_listview) {

			@Override
			public void convert(final ViewHolder holder, final SeatModel model) {

				// 数量按钮
				LinearLayout ll_seat_qt = (LinearLayout) holder.getView(R.id.ll_seat_qt);
				// 座位Layout
				LinearLayout ll_seat_sh = (LinearLayout) holder.getView(R.id.ll_seat_sh);
				// Rows without assigned seats show a count and the quantity buttons; rows with
				// seats show the seat description instead. The quantity must parse as an integer,
				// and it is the cap passed to ChangeSeatNum.
				final int qtty = Integer.parseInt(model.getQuantity());
				if (!model.isHave_seat()) {
					holder.setText(R.id.tv_item_ticket_no, "数量: " + qtty + "张");
					ll_seat_qt.setVisibility(View.VISIBLE);
					ll_seat_sh.setVisibility(View.GONE);
				} else {
					holder.setText(R.id.tv_item_ticket_no, "座位: " + model.getSeat_desc());
					ll_seat_qt.setVisibility(View.GONE);
					ll_seat_sh.setVisibility(View.VISIBLE);
				}
				holder.setText(R.id.tv_item_price, "¥ " + model.getTransaction_price() + "元");
				final Button et_seat_qtty = (Button) holder.getView(R.id.et_seat_qtty);

				// Row state is rebuilt from seatMaps and selSeatList on every bind, because
				// recycled row views still carry the previous tier's state.
				if (seatMaps.containsKey(model.getId())) {
					et_seat_qtty.setText(seatMaps.get(model.getId()) + "");
				} else {
					et_seat_qtty.setText("1");
				}
				final ImageView iv_item_ticket = (ImageView) holder.getView(R.id.iv_item_ticket);
				if (selSeatList.contains(model)) {
					iv_item_ticket.setSelected(true);
				} else {
					iv_item_ticket.setSelected(false);
				}

				iv_item_ticket.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Tapping the selected tier clears the selection, and tapping another
						// replaces it. flushTicketSeatList then redraws all rows so the other
						// rows' icons update, and the total is recomputed.
						if (selSeatList.contains(model)) {
							selSeatList.remove(model);
							iv_item_ticket.setSelected(false);
						} else {
							selSeatList.clear();
							selSeatList.add(model);
							iv_item_ticket.setSelected(true);
						}

						// 刷新界面
						flushTicketSeatList();

						setTotalPriceText();

					}
				});

				holder.getView(R.id.bt_goto_buy_less).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Afterwards the button shows the stored count, which ChangeSeatNum always
						// puts in the map.
						ChangeSeatNum(model, -1, qtty);
						et_seat_qtty.setText(String.valueOf(seatMaps.get(model.getId())) + "");

					}
				});

				holder.getView(R.id.bt_goto_buy_add).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ChangeSeatNum(model, 1, qtty);
						et_seat_qtty.setText(String.valueOf(seatMaps.get(model.getId())) + "");

					}
				});
			}

		};
		seatListView.setAdapter(adapter);
		rl_list = (RelativeLayout) view.findViewById(R.id.rl_list);
		loadLayout = new LoadStateLayout(myActivity);
		loadLayout.attach(rl_list, this);
		loadLayout.setState(0);

		tv_sell_count = (TextView) view.findViewById(R.id.tv_sell_count);
		tv_fans_count = (TextView) view.findViewById(R.id.tv_fans_count);
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_left:
			myActivity.finish();
			break;
		case R.id.btn_right:
			// The confirm button opens CreateOrderActivity; cancel only closes the dialog.
			final Dialog dialog = CustomProgressDialog.createConfirmDialog(myActivity);
			dialog.show();
			Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			Button btn_sure = (Button) dialog.findViewById(R.id.btn_confirm);
			btn_sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(myActivity, CreateOrderActivity.class);
					myActivity.startActivity(intent);
				}
			});
			break;
		case R.id.iv_ticketseatlist_icon:
			intent.setClass(myActivity, SellerDetailActivity.class);
			intent.putExtra("userModel", userModel);
			startActivity(intent);
			break;
		case R.id.tv_go_bug:// 跳转购买

			if (selSeatList.size() > 0) {
				SeatModel currSeat = selSeatList.get(0);
				// Writes num into the selected model and sends the tier id and num to the order
				// screen. num was set when the selection triggered setTotalPriceText.
				currSeat.setQuantity(num + "");
				MyApplication.getInstance();
				String token = MyApplication.token;

				// 传入票档ID和购买数量
				intent.setClass(myActivity, NewCreateOrderActivity.class);
				intent.putExtra("ticket_id", currSeat.getId());
				intent.putExtra("ticket_number", num);
				startActivity(intent);
			} else
				AppUtils.showToast(myActivity, "请选择座位");

			break;
		case R.id.load_state_retry:// 网络无法连接重试按钮点击
			// Shows state 0 again and reloads from page 1.
			loadLayout.setState(0);
			requestTicketSeatList(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		myActivity = (TicketSeatListActivity) getActivity();
		Bundle bundle = myActivity.getIntent().getExtras();
		// Without extras, both models stay null.
		if (bundle != null) {
			userModel = (UserModel) bundle.getSerializable("userModel");
			ticketModel = (TicketModel) bundle.getSerializable("ticketModel");

		}

		// 根据传递的参数加载相关演出票档
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with attachToRoot false and returned directly. The root must be a
		// ScrollCloseView, because initView casts it.
		mView = inflater.inflate(R.layout.activity_tiket_list, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onRefresh() {
		// 刷新
		requestTicketSeatList(0);

	}

	@Override
	public void onLoad() {
		// 加载更多
		requestTicketSeatList(1);

	}

}
