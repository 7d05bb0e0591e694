/*
 * Shows the sellers offering tickets for one project, under a header where the user picks a
 * session and a price tier, plus a purchase popup for a single seat offer. Loading runs as a
 * chain: requestPerformsList fetches sessions and selects the first one, then calls
 * requestGearList. That callback fills the price buttons and calls requestBusinessList, whose
 * callback fills the seller list through flushBusinessList. perform_id and priceId hold the
 * current session and price tier and feed every later request; retry and onResume use them to
 * restart from the first step still missing. Each seller row expands in place to list its seat
 * offers, tracked per position in ischeckedMap. When the intent carries a user_id, requests are
 * scoped to it, the first row is forced open with all its offers, and rows get no toggle listener.
 */
package com.obladex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.selseat.activity.RegionActivity;
import com.obladex.R;
import com.obladex.activity.AssureDealActivity;
import com.obladex.activity.BusinessListActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.activity.TicketSeatListActivity;
import com.obladex.adapter.CommonAdapter;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.custom.view.RoundImageViewByXfermode;
import com.obladex.holder.ViewHolder;
import com.obladex.model.PriceModel;
import com.obladex.model.ProjectModel;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.model.TicketPerformsModel;
import com.obladex.model.UserModel;
import com.obladex.callback.PriceListCallback;
import com.obladex.callback.TicketPerformsListCallback;
import com.obladex.callback.UserListPageCallback;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.ImageUtils;
import com.obladex.util.Logger;
import com.obladex.util.TrackUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Pull-to-refresh and load-more both go to requestBusinessList, so they reload seller pages only
 * and never refetch sessions or prices.
 */
public class BusinessListFragmentTry extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnClickListener, OnLoadListener {

	/**
	 * Host activity, cast in onCreate; its inflater builds every seller row and seat row, so
	 * onCreate must run before any view is built.
	 */
	BusinessListActivity myActivity;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built in initImageLoader, which onCreate runs before onCreateView reads these options.
	 */
	DisplayImageOptions businessListOptions;
	private DisplayImageOptions showImgOptions;
	private DisplayImageOptions showbgImgOptions;

	/**
	 * 票价档位适配器
	 */
	CommonAdapter<PriceModel> ticketPriceAdapter;

	/**
	 * popupWindow的弹出界面
	 */
	private View popupWindow_view;
	/**
	 * PopupWindow控件
	 */
	PopupWindow popupWindow;

	/**
	 * 商家列表头部
	 */
	private View businessListHead;

	/**
	 * Carries businessListHead as a header view, so its positions are offset by one from adapter
	 * positions.
	 */
	ListView businessListListView;

	/**
	 * Reassigned on each getView call, so it only describes the row being bound in that call.
	 */
	BusinessListViewHolder businessListViewHolder;

	BusinessListAdapter businessListAdapter;

	private RelativeLayout rl_list;

	private RoundImageViewByXfermode tv_businesslist_header_img;

	/**
	 * 弹出界面的立即支付按钮
	 */
	private RelativeLayout rl_immediate_pay;

	/**
	 * 弹出界面的单票价格
	 */
	private TextView tv_ticket_single_price;

	/**
	 * 弹出界面的减少票数按钮
	 */
	private ImageView iv_ticket_del;

	/**
	 * 弹出界面的增加票数按钮
	 */
	private ImageView iv_ticket_add;

	/**
	 * 弹出界面购票数量显示
	 */
	private Button bt_ticket_num;

	/**
	 * 弹出界面中间的popupwindow
	 */
	private RelativeLayout rl_in_pop;

	/**
	 * 退出的popupwindow
	 */
	private RelativeLayout rl_out_pop;

	/**
	 * Every request path ends by clearing its loading and refreshing flags; a path that skipped
	 * this would leave the spinner running.
	 */
	RefreshLayout sw_list;

	/**
	 * 弹出界面中，剩余票数显示
	 */
	private TextView tv_remain_number;

	/**
	 * 票单价id
	 */
	String priceId;

	/**
	 * Ticket count in the purchase popup, reset to 1 when the popup is built or dismissed by an
	 * outside tap, and kept between 1 and the offer's quantity by ChangeSeatNum(Boolean, int).
	 */
	int buy_ticket_number;

	/**
	 * 商家头部中的场馆名字
	 */
	private TextView tv_businesslist_header_venuename;

	/**
	 * 用户选中的座位model
	 */
	SeatModel selSeatModel;

	/**
	 * 场次时间控件列表
	 */
	List<TextView> bList = new ArrayList<TextView>();

	/**
	 * 当前添加的场次是否为第一个场次
	 */
	boolean is_first_session = true;

	/**
	 * 时间格式转化
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Rows shown by the adapter; a refresh may replace this reference with the list returned by
	 * the server, which is why flushBusinessList hands it to the adapter again.
	 */
	List<UserModel> businessList = new ArrayList<UserModel>();

	/**
	 * Sessions are only ever appended, and the entry at index i must match the time view at index
	 * i of bList.
	 */
	List<TicketPerformsModel> performsList = new ArrayList<TicketPerformsModel>();

	/**
	 * Page sent with each seller request.
	 */
	private int businessListPage = 1;

	/**
	 * Expanded flag per adapter position; a missing key counts as collapsed.
	 */
	Map<Integer, Boolean> ischeckedMap = new HashMap<Integer, Boolean>();

	private ImageView iv_show_info_bg;

	/**
	 * Price tiers, cleared and refilled on each price response; while it is empty, seller
	 * responses are discarded and the empty view is shown.
	 */
	List<PriceModel> ticketPriceList = new ArrayList<PriceModel>();

	ProjectModel projectModel;

	RelativeLayout rl_businesslist_headbg;
	LoadStateLayout loadLayout;

	/**
	 * Id of the selected session, null until the first session response arrives.
	 */
	String perform_id;

	private TextView include_tv;
	private TextView tv_try_turn_ticket;
	private RelativeLayout rl_choose_buy_ticket;
	private LinearLayout ll_time_perform;
	LinearLayout ll_price_empty_title;
	String seller_id;

	/**
	 * Seat id to chosen count, read by setTotalPriceText and written by ChangeSeatNum(SeatModel,
	 * int, int).
	 */
	Map<String, Integer> seatMaps = new HashMap<String, Integer>();

	View include_empty;
	/**
	 * Price tier buttons in the order the price adapter bound them; index 0 is treated as the
	 * default tier.
	 */
	List<Button> btPriceList = new ArrayList<Button>();
	private List<SeatModel> seatModelList = new ArrayList<SeatModel>();

	/**
	 * 图片首次显示时淡入
	 */
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance shares one set of seen URIs and each
		 * URI fades in only on its first display in the process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load gives a null bitmap, which skips the fade and does not mark the URI as
			// seen, so a later successful load still fades in.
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

	class BusinessListViewHolder {
		RatingBar businessListGradeView;
		ImageView businessListIconView;
		ImageView businessListImageView;
		LinearLayout businessListItemView;
		TextView businessListNameView;
		TextView businessListNumView;
		RelativeLayout rl_user_item;
		ListView ticketListView;
	}

	/**
	 * 商家列表适配器
	 */
	public class BusinessListAdapter extends BaseAdapter {
		List<UserModel> mBusinessList;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		public void setData(List<UserModel> mBusinessList) {
			this.mBusinessList = mBusinessList;
		}

		/**
		 * Binds one seller: on reuse it strips the seat rows added earlier, then fills name,
		 * rating and thumbnail, rebuilds seat rows for expanded positions and sets the arrow and
		 * click handlers.
		 */
		@Override
		public View getView(final int position, View itemView, ViewGroup arg2) {
			final UserModel model = mBusinessList.get(position);
			if (itemView != null) {
				businessListViewHolder = (BusinessListViewHolder) itemView
						.getTag();
				// Removes the child at index 1 repeatedly so that only the first child, the seller
				// header, remains before seat rows are added again.
				int childCount = businessListViewHolder.businessListItemView
						.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View view = businessListViewHolder.businessListItemView
							.getChildAt(1);
					businessListViewHolder.businessListItemView
							.removeView(view);
				}
			} else {
				businessListViewHolder = new BusinessListViewHolder();
				itemView = myActivity.inflater.inflate(
						R.layout.item_business_list, null);
				businessListViewHolder.rl_user_item = (RelativeLayout) itemView
						.findViewById(R.id.rl_user_item);
				businessListViewHolder.businessListItemView = (LinearLayout) itemView
						.findViewById(R.id.ll_businesslist_item_main);
				businessListViewHolder.businessListNameView = (TextView) itemView
						.findViewById(R.id.tv_use_item_name);
				businessListViewHolder.businessListIconView = (ImageView) itemView
						.findViewById(R.id.iv_use_item_icon);
				businessListViewHolder.businessListImageView = (ImageView) itemView
						.findViewById(R.id.iv_use_item_img);
				businessListViewHolder.businessListNumView = (TextView) itemView
						.findViewById(R.id.tv_use_item_num);
				businessListViewHolder.businessListGradeView = (RatingBar) itemView
						.findViewById(R.id.rb_use_item_grade);
				itemView.setTag(businessListViewHolder);
			}
			businessListViewHolder.businessListNameView
					.setText(businessList.get(position).getName());
			// The grade must be a numeric string; parseFloat throws on null or on text that is not
			// a number.
			businessListViewHolder.businessListGradeView.setRating(Float
					.parseFloat(model.getGrade()));
			ImageLoader.getInstance().displayImage(
					model.getThumb(),
					businessListViewHolder.businessListImageView,
					businessListOptions, animateFirstListener);
			// In single-seller mode position 0 is marked expanded and filled on every bind,
			// whatever the map held before.
			if (position == 0 && seller_id != null) {
				ischeckedMap.put(0, true);
				addSeatListView(model, itemView);
			}
			if (seller_id != null) {
				businessListViewHolder.rl_user_item.setVisibility(View.GONE);
			}
			if (ischeckedMap.get(position) != null
					&& ischeckedMap.get(position) == true) {
				// Seat rows are rebuilt only when the row is within 12 positions of the first
				// visible one; rows farther down stay collapsed and are marked so by the
				// child-count check below.
				if ((position - businessListListView.getFirstVisiblePosition()) < 12) {
					if (seller_id == null) {
						addSeatListView(model, itemView);
					}
				}
			}
			LinearLayout ll = (LinearLayout) itemView;
			// One child means no seat rows were added, so the map is forced back to collapsed to
			// match what is shown.
			if (ll.getChildCount() <= 1) {
				ischeckedMap.put(position, false);
			}
			handerArrowView(position, itemView);
			businessListViewHolder.businessListImageView
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(myActivity,
									SellerDetailActivity.class);
							intent.putExtra("userModel", model);
							startActivity(intent);
						}
					});
			// The toggle uses the state stored for this position: true collapses the row, while
			// false or missing expands it, then the arrow is redrawn from the updated map.
			if (seller_id == null) {
				itemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (ischeckedMap.get(position) != null) {
							if (ischeckedMap.get(position) == true) {
								removeSeatListView(arg0);
								ischeckedMap.put(position, false);
							} else {
								ischeckedMap.put(position, true);
								addSeatListView(model, arg0);
							}
						} else {
							ischeckedMap.put(position, true);
							addSeatListView(model, arg0);
						}
						handerArrowView(position, arg0);
					}
				});
			}
			return itemView;
		}

		@Override
		public Object getItem(int arg0) {
			return mBusinessList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public int getCount() {
			return mBusinessList != null ? mBusinessList.size() : 0;
		}

	}

	/**
	 * Appends one row per seat offer to the seller row, and in multi-seller mode adds a divider
	 * and a "view more" link that opens the full seat list for the selected session.
	 */
	@SuppressLint("ResourceAsColor")
	final void addSeatListView(final UserModel model, View arg0) {
		int size = 0;
		// With several sellers at most three offers are shown; in single-seller mode all are
		// shown. For example, five offers give three rows here.
		if (model.getSeatLists().size() > 3 && seller_id == null) {
			size = 3;
		} else {
			size = model.getSeatLists().size();
		}
		for (int i = 0; i < size; i++) {
			final int position = i;
			final SeatModel model1 = model.getSeatLists().get(position);
			View itemView = myActivity.inflater.inflate(
					R.layout.item_count_ticket_list, null);
			LinearLayout ll = (LinearLayout) itemView
					.findViewById(R.id.ll_ticket_item_customnotes);
			TextView notes_tv = (TextView) itemView
					.findViewById(R.id.tv_ticket_item_customtext);
			if (model1.getTicket_notes() == null) {
				ll.setVisibility(View.GONE);
			} else {
				notes_tv.setText(model1.getTicket_notes());
			}
			ImageView img = (ImageView) itemView
					.findViewById(R.id.iv_ticket_item_reduce);
			// Parsed once per row and captured by the listener, so the popup's upper limit is the
			// quantity at bind time; a non-numeric quantity throws.
			final int quantity = Integer.parseInt(model1.getQuantity());
			Logger.logInfo("feng", "setOnClickListener is add");
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Logger.logInfo("feng", "v is click");
					// The popup is rebuilt for this offer's price, quantity and id each time, then
					// shown over the fragment's root view.
					initPopuptWindow(model1.getTransaction_price(), quantity,
							model1.getId());
					popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
				}
			});
			Logger.logInfo("zyy", "quantity==" + quantity);
			boolean have_seat = model1.isHave_seat();
			Logger.logInfo("zyy", "have_seat==" + have_seat);
			((TextView) itemView.findViewById(R.id.tv_ticket_item_amount))
					.setText("数量: " + quantity + "张");
			if (have_seat) {
				((TextView) itemView.findViewById(R.id.ticket_list_item_seat))
						.setText(model1.getSeat_desc());
			}
			((TextView) itemView.findViewById(R.id.ticket_list_item_price))
					.setText("¥" + model1.getTransaction_price());
			seatMaps.containsKey(model1.getId());

			((LinearLayout) arg0).addView(itemView);
		}
		// More than two offers already adds the link, so three offers show all three rows plus
		// "view more", while two offers show neither the divider nor the link.
		if (model.getSeatLists().size() > 2 && seller_id == null) {
			LinearLayout.LayoutParams params = null;
			View view = new View(myActivity);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			view.setLayoutParams(params);
			params.setMargins(20, 0, 20, 0);
			view.setPadding(10, 0, 10, 0);
			view.setBackgroundColor(getResources().getColor(
					R.color.line_bg_color));
			((LinearLayout) arg0).addView(view);

			TextView tv = new TextView(myActivity);
			Drawable indicatorImage = getResources().getDrawable(
					R.drawable.icon_right_arrow_blue);
			indicatorImage.setBounds(0, 0, 10, 0);
			tv.setCompoundDrawablesWithIntrinsicBounds(indicatorImage, null,
					null, null);
			tv.setText("查看更多票品");
			tv.setTextColor(getResources().getColor(R.color.ticketblue));
			tv.setTextSize(14);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 20, 0);
			tv.setLayoutParams(params);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(getResources().getColor(R.color.white));
			tv.setPadding(220, 10, 220, 10);
			((LinearLayout) arg0).addView(tv);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(myActivity, TicketSeatListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("userModel", model);
					TicketModel ticketModel = new TicketModel();
					// The selected session is found by its time view's selected state, and the
					// index is reused on performsList, which only works while both lists line up;
					// if none is selected, the ticket id stays unset.
					for (int i = 0; i < bList.size(); i++) {
						if (bList.get(i).isSelected()) {
							ticketModel.setId(performsList.get(i)
									.getPerform_id());
						}
					}
					ticketModel.setTicketname(projectModel.getProject_name());
					ticketModel.setHorizontal_image(projectModel
							.getHorizontal_image());
					ticketModel.setVertical_image(projectModel
							.getVertical_image());
					bundle.putSerializable("ticketModel", ticketModel);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 移除除第一个子控件外的座位列表
	 */
	final void removeSeatListView(View arg0) {
		// Same strip as in getView: repeatedly removing index 1 leaves only the seller header.
		int count = ((LinearLayout) arg0).getChildCount();
		for (int i = 0; i < count; i++) {
			View view = ((LinearLayout) arg0).getChildAt(1);
			((LinearLayout) arg0).removeView(view);
		}
	}

	/**
	 * Arrow icon follows ischeckedMap: open when the position is stored as true, pack-up
	 * otherwise.
	 */
	final void handerArrowView(int pos, View arg0) {
		ImageView iv = (ImageView) arg0
				.findViewById(R.id.iv_use_item_icon);
		if (ischeckedMap.get(pos) != null && ischeckedMap.get(pos) == true) {
			iv.setImageResource(R.drawable.icon_selector_open);
		} else {
			iv.setImageResource(R.drawable.icon_selector_pack_up);
		}
	}

	/**
	 * Final step of a seller response: blurs the project image into the header background, rebinds
	 * the adapter and stops both spinners.
	 */
	final void flushBusinessList() {
		// 模糊处理背景
		if (projectModel != null) {
			ImageUtils.setBlurredBackground(rl_businesslist_headbg,
					projectModel.getHorizontal_image(), showbgImgOptions,
					myActivity, R.drawable.box_bg_default);
		}
		// 对数据的处理
		businessListAdapter.setData(businessList);
		businessListAdapter.notifyDataSetChanged();
		sw_list.setLoading(false);
		sw_list.setRefreshing(false);
	}

	/**
	 * Reads the project from the "ticketModel" extra and the optional seller id from "user_id",
	 * then starts loading; a non-null seller id switches the list into single-seller mode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (BusinessListActivity) getActivity();
		Bundle bundle = myActivity.getIntent().getExtras();
		if (bundle != null) {
			projectModel = (ProjectModel) bundle.getSerializable("ticketModel");
			projectModel.getProject_id();
			seller_id = bundle.getString("user_id");
		}
		// Runs before onCreateView, so the first performs request must not touch views; it
		// doesn't, because performsList starts empty and goes straight to the network.
		initData();
	}

	/**
	 * 请求performslist列表
	 * 
	 * @param loadType
	 *            0 刷新，1 加载更多
	 */
	private void requestPerformsList(final int loadType) {
		// Load-more stops when the session count is not a whole number of pages, because a short
		// page means no more sessions remain; an empty list clears loading but still continues.
		if (loadType == 1) {
			if (performsList.size() <= 0) {
				sw_list.setLoading(false);
			} else {
				if (performsList.size() % AppConstants.PAGE_SIZE != 0) {
					sw_list.setLoading(false);
					return;
				}
			}
		}
		// Applies to refresh too: once a partial page of sessions is held, no request is sent and
		// the spinners are simply stopped.
		if (performsList.size() > 0
				&& performsList.size() % AppConstants.PAGE_SIZE != 0) {
			sw_list.setLoading(false);
			sw_list.setRefreshing(false);
		} else {
			TicketPerformsListCallback callback = new TicketPerformsListCallback() {

				@Override
				public void getJsonData(int code, List<TicketPerformsModel> list,
						String message) {
					// Callbacks that arrive after the activity has started finishing are ignored
					// so no view of a closing screen is touched.
					if (!myActivity.isFinishing()) {
						if (list == null) {
							loadLayout.setState(1);
							return;
						}
						if (list.size() > 0) {
							performsList.addAll(list);
							// The first session becomes current and its seat-selection entry and
							// prices are loaded; new batches are appended, so a later batch still
							// resets to the first session overall.
							perform_id = performsList.get(0).getPerform_id();
							chooseTicketBuy(performsList.get(0).getPerform_id(),
									performsList.get(0).getIs_open_seat());
							// 根据场次多少依次添加场次
							bList.clear();
							// is_first_session is still true only while index 0 is added, so
							// exactly the first time view is marked selected; for indexes 1 and up
							// it is set to false before initTimeView runs.
							for (int i = 0; i < performsList.size(); i++) {
								TicketPerformsModel ticketperformsModel = performsList
										.get(i);
								if (i != 0) {
									is_first_session = false;
								}
								initTimeView(ticketperformsModel.getPerform_id(),
										ticketperformsModel.getStart_time(),
										ticketperformsModel.getIs_open_seat());
							}
							// 请求价格列表
							requestGearList(0, perform_id);
							loadLayout.setState(2);
						} else {
							sw_list.setLoading(false);
							loadLayout.setState(1);
						}
					}
				}
			};
			jsonHelpManager.jsonHelper.requestPerformsList(15323,
					projectModel.getProject_id(), true, callback, seller_id);
		}
	}

	/**
	 * 请求商家列表
	 * 
	 * @param loadType
	 *            0 刷新，1 加载更多
	 */
	final void requestBusinessList(final int loadType) {
		// Same page guard as for sessions. With a page size of 10, for example, 20 sellers means
		// 20 % 10 == 0 and the next page is fetched, while 25 means the last page was short and
		// load-more stops.
		if (loadType == 1) {
			if (businessList.size() <= 0) {
				sw_list.setLoading(false);
			} else {
				if (businessList.size() % AppConstants.PAGE_SIZE != 0) {
					sw_list.setLoading(false);
					return;
				}
			}
		}
		// The page resets to 1 on refresh and advances by one before each load-more request; a
		// load-more that brings no sellers steps it back.
		if (loadType == 1) {
			businessListPage++;
		} else if (loadType == 0) {
			businessListPage = 1;
		}
		UserListPageCallback callback = new UserListPageCallback() {
			@Override
			public void getJsonData(int code, int loadType,
					List<UserModel> businesslist, String message) {
				if (myActivity.isFinishing()) {
					return;
				}
				// A null list counts as a failure and shows the error state; an empty but non-null
				// list falls into the empty or page-rollback branches.
				if (businesslist != null) {
					selSeatModel = null;
					// 商家列表或票价列表为空时显示空视图
					if (businesslist.size() > 0 && ticketPriceList.size() > 0) {
						include_empty.setVisibility(View.GONE);
						// This loadType is the value handed back to the callback; it is passed in
						// through requestUserList below.
						if (loadType == 1) {
							businessList.addAll(businesslist);
						} else if (loadType == 0) {
							businessList.clear();
							// The cleared old list is dropped and the returned list becomes the
							// data, which flushBusinessList passes to the adapter.
							businessList = businesslist;
						}
					} else if (loadType == 0 || ticketPriceList.size() <= 0) {
						include_empty.setVisibility(View.VISIBLE);
						businessList.clear();
					} else {
						businessListPage--;
					}
					flushBusinessList();
					loadLayout.setState(2);
				} else {
					include_empty.setVisibility(View.VISIBLE);
					sw_list.setLoading(false);
					sw_list.setRefreshing(false);
					loadLayout.setState(1);
				}
			}
		};

		// The seller request is scoped by the current session, page size, page and price tier, and
		// by seller_id when one is set.
		jsonHelpManager.jsonHelper
				.requestUserList(
						1003,
						perform_id, AppConstants.PAGE_SIZE, businessListPage,
						priceId, true, callback, loadType, seller_id);
	}

	/**
	 * 请求票价列表
	 * 
	 * @param loadType
	 *            0 刷新，1 加载更多
	 */
	final void requestGearList(final int loadType, String performId) {

		// Load-more guard for prices, the same rule as for sessions and sellers.
		if (loadType == 1) {
			if (ticketPriceList.size() <= 0) {
				sw_list.setLoading(false);
			} else {
				if (ticketPriceList.size() % AppConstants.PAGE_SIZE != 0) {
					sw_list.setLoading(false);
					return;
				}
			}
		}
		PriceListCallback callback = new PriceListCallback() {

			@Override
			public void getJsonData(int code, List<PriceModel> list,
					String message) {
				if (!myActivity.isFinishing()) {
					if (list != null) {
						// A non-empty response replaces the tiers and makes the first tier
						// current; an empty one leaves priceId as it was and shows the empty view.
						if (list.size() > 0) {
							include_empty.setVisibility(View.GONE);
							ticketPriceList.clear();
							ticketPriceList.addAll(list);
							priceId = ticketPriceList.get(0)
									.getPerform_price_id();
						} else {
							ticketPriceList.clear();
							include_empty.setVisibility(View.VISIBLE);
							ll_price_empty_title.setVisibility(View.GONE);
						}
						// The selection is reset to the first button so it matches priceId, which
						// was just set from the first tier.
						if (btPriceList.size() > 0) {
							for (int i = 0; i < btPriceList.size(); i++) {
								btPriceList.get(i).setSelected(false);
							}
							btPriceList.get(0).setSelected(true);
						}
						ticketPriceAdapter.notifyDataSetChanged();
						// Each successful price response reloads sellers from page 1 for the new
						// tier, completing the session, price and seller chain.
						requestBusinessList(0);
						loadLayout.setState(2);
					} else {
						include_empty.setVisibility(View.VISIBLE);
						ll_price_empty_title.setVisibility(View.GONE);
						sw_list.setLoading(false);
						loadLayout.setState(1);
					}
				}

			}
		};
		jsonHelpManager.jsonHelper.requestPriceList(15324, performId,
				true, callback, seller_id);
	}

	/**
	 * 计算价格
	 */
	private Integer num;

	/**
	 * Does nothing until a seat is selected; otherwise num becomes the count stored for that seat
	 * in seatMaps, or 1 when none is stored. The price must parse as a double.
	 */
	private void setTotalPriceText() {
		if (selSeatModel == null) {
			return;
		}
		double unitPrice = Double
				.parseDouble(selSeatModel.getTransaction_price());
		if (seatMaps.containsKey(selSeatModel.getId())) {
			num = seatMaps.get(selSeatModel.getId());
			double singlrPrice = unitPrice * num;
		} else {
			num = 1;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// mView also anchors the purchase popup, so it must be set before any seat row can be
		// tapped.
		mView = inflater.inflate(R.layout.fragment_business_list_try, container,
				false);
		initView(mView);
		return mView;
	}

	/**
	 * Builds the list header with its title, project poster, venue, price grid and session strip,
	 * wires the refresh layout and list, attaches the load-state overlay and inflates the popup
	 * view once for reuse.
	 */
	public void initView(View mView2) {
		// 商家列表头部
		businessListHead = myActivity.inflater.inflate(
				R.layout.fragment_business_list_head, null);
		ll_price_empty_title = (LinearLayout) businessListHead
				.findViewById(R.id.ll_price_empty_title);
		include_empty = businessListHead
				.findViewById(R.id.include_public_empty);
		include_tv = (TextView) businessListHead
				.findViewById(R.id.include_empty_tv);
		include_tv.setText("呃噢...暂无票品");
		tv_try_turn_ticket = (TextView) businessListHead
				.findViewById(R.id.include_enter_turnticket);
		tv_try_turn_ticket.setVisibility(View.GONE);
		rl_choose_buy_ticket = (RelativeLayout) businessListHead
				.findViewById(R.id.rl_choose_buy_ticket);
		ll_time_perform = (LinearLayout) businessListHead
				.findViewById(R.id.ll_time_perform);
		iv_show_info_bg = (ImageView) businessListHead
				.findViewById(R.id.iv_businesslist_show_info_bg);
		rl_businesslist_headbg = (RelativeLayout) businessListHead
				.findViewById(R.id.rl_businesslist_headbg);

		ImageView iv_headview_back = (ImageView) businessListHead
				.findViewById(R.id.iv_head_back);
		iv_headview_back.setImageResource(R.drawable.back_img);
		iv_headview_back.setOnClickListener(this);
		businessListHead.findViewById(R.id.iv_head_search).setVisibility(
				View.GONE);

		TextView tv_headview_title = (TextView) businessListHead
				.findViewById(R.id.tv_head_title);
		tv_headview_title.setTextSize(15);
		tv_headview_title.setGravity(Gravity.CENTER);
		tv_headview_title.setPadding(10, 0, 0, 0);
		tv_headview_title.setText("卖家列表");

		tv_businesslist_header_img = (RoundImageViewByXfermode) businessListHead
				.findViewById(R.id.tv_businesslist_header_img);
		ImageLoader.getInstance().displayImage(projectModel.getVertical_image(),
				tv_businesslist_header_img, showImgOptions, animateFirstListener);
		tv_businesslist_header_venuename = (TextView) businessListHead
				.findViewById(R.id.tv_businesslist_header_venuename);
		tv_businesslist_header_venuename.setOnClickListener(this);
		tv_headview_title.setText(projectModel.getProject_name());
		tv_businesslist_header_venuename
				.setText(projectModel.getVenue_name());

		GridView gv_ti = (GridView) businessListHead.findViewById(R.id.gv_ti);

		ticketPriceAdapter = new CommonAdapter<PriceModel>(myActivity,
				ticketPriceList, R.layout.item_gv_ti) {
			@Override
			public void convert(ViewHolder holder, final PriceModel t) {
				final Button bt = holder.getView(R.id.bt_item_ti);
				bt.setText(t.getPerform_price_name());
				btPriceList.add(bt);
				// Each bind appends its button and marks the first recorded button selected, so
				// tier 0 is highlighted by default.
				btPriceList.get(0).setSelected(true);
				bt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						for (int i = 0; i < btPriceList.size(); i++) {
							btPriceList.get(i).setSelected(false);
						}
						bt.setSelected(true);
						// Choosing a tier only reloads sellers; sessions and the price list stay
						// as they are.
						priceId = t.getPerform_price_id();
						requestBusinessList(0);
					}
				});
			}
		};
		gv_ti.setAdapter(ticketPriceAdapter);

		sw_list = (RefreshLayout) mView2.findViewById(R.id.sw_fragemnt_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
		businessListListView = (ListView) mView2
				.findViewById(R.id.lv_fragemnt_list);
		// Added before setAdapter, which older ListView versions require for header views.
		businessListListView.addHeaderView(businessListHead);
		businessListAdapter = new BusinessListAdapter();
		businessListAdapter.setData(businessList);
		businessListListView.setAdapter(businessListAdapter);

		rl_list = (RelativeLayout) mView2.findViewById(R.id.rl_list);
		loadLayout = new LoadStateLayout(myActivity);
		loadLayout.attach(rl_list, this);
		// The overlay starts in state 0 until a response moves it to 2 on success or 1 on failure.
		loadLayout.setState(0);
		((ImageView) getView(R.id.iv_business_list_security))
				.setOnClickListener(this);

		// Inflated once; each initPopuptWindow call wraps this same view and rebinds its
		// listeners.
		popupWindow_view = myActivity.getLayoutInflater().inflate(
				R.layout.popup_window_turn_ticket, null);
		rl_in_pop = (RelativeLayout) popupWindow_view
				.findViewById(R.id.rl_in_popwindow);
		rl_out_pop = (RelativeLayout) popupWindow_view
				.findViewById(R.id.rl_out_popwindow);
		rl_immediate_pay = (RelativeLayout) popupWindow_view
				.findViewById(R.id.rl_pop_immediate_pay);
		tv_ticket_single_price = (TextView) popupWindow_view
				.findViewById(R.id.tv_pop_single_price);
		iv_ticket_del = (ImageView) popupWindow_view.findViewById(R.id.iv_del);
		iv_ticket_add = (ImageView) popupWindow_view.findViewById(R.id.iv_add);
		bt_ticket_num = (Button) popupWindow_view
				.findViewById(R.id.bt_pop_ticketnum);
		tv_remain_number = (TextView) popupWindow_view
				.findViewById(R.id.tv_remain_number);
	}

	/**
	 * 添加场次时间控件
	 */
	final void initTimeView(String title, String start_time, final String isOpenSeat) {
		// Adds one session tile to the header strip: the label holds the perform id and the time
		// view shows the start time; tapping the tile makes it the current session.
		View vs = View.inflate(myActivity, R.layout.item_session, null);
		RelativeLayout rl = (RelativeLayout) vs.findViewById(R.id.rl_session);
		final TextView tv = (TextView) vs.findViewById(R.id.tv_businesslist_time);
		tv.setFocusable(false);
		TextView tv_session = (TextView) vs.findViewById(R.id.tv_session);
		tv_session.setText(title);
		// Added in the same order as performsList, which the click handlers below and the "view
		// more" link rely on.
		bList.add(tv);
		tv.setLines(2);
		// start_time is epoch milliseconds as a string; Long.parseLong throws if it is not a
		// number.
		Date date = new Date(Long.parseLong(start_time));
		String datestr = format.format(date);
		// The formatted date and time are split at the space onto the two lines set above.
		tv.setText(datestr.replace(" ", "\n"));
		if (is_first_session) {
			tv.setSelected(true);
		}

		// 点击场次时间，切换场次并刷新票价列表
		rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears every tile by performsList index, so bList must hold at least as many
				// views as there are sessions.
				for (int i = 0; i < performsList.size(); i++) {
					bList.get(i).setSelected(false);
				}
				tv.setSelected(true);
				TextView tv_perform_id = (TextView) arg0
						.findViewById(R.id.tv_session);
				// The session id comes back from the label's text, which initTimeView set to the
				// perform id.
				perform_id = tv_perform_id.getText().toString();
				chooseTicketBuy(perform_id, isOpenSeat);
				requestGearList(0, perform_id);
			}
		});
		ll_time_perform.addView(vs);
	}

	public void chooseTicketBuy(final String performId, final String isOpenSeat) {
		// "0" hides the seat-selection entry; any other value shows it and opens the region picker
		// for this session. A null value throws here.
		if (isOpenSeat.equals("0")) {
			rl_choose_buy_ticket.setVisibility(View.GONE);
		} else {
			rl_choose_buy_ticket.setVisibility(View.VISIBLE);
			rl_choose_buy_ticket.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					TrackUtils.trackEvent("sellerlistImmediate");
					Intent intent = new Intent(myActivity, RegionActivity.class);
					intent.putExtra("perform_id", performId);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.iv_head_back:
			// The transition is set just before finishing so the exit uses the fade and
			// slide-right animations.
			myActivity.overridePendingTransition(R.anim.fadeinfadeout,
					R.anim.slide_right_out);
			myActivity.finish();
			break;
		// A retry restarts the first missing step: sessions, then prices, then the seller list.
		case 2131165780:
			// 加载布局中的重试点击
			loadLayout.setState(0);
			if (perform_id == null) {
				requestPerformsList(0);
			} else if (priceId == null) {
				requestGearList(0, perform_id);
			} else {
				requestBusinessList(0);
			}
			break;
		case R.id.iv_business_list_security:
			intent = new Intent(myActivity, AssureDealActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * An exception thrown while sending the first request is printed and swallowed, so the overlay
	 * stays in its loading state.
	 */
	private void initData() {
		initImageLoader();
		try {
			requestPerformsList(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The three option sets differ only in the placeholder shown for an empty URI or a failed
	 * load; all cache in memory and on disk.
	 */
	private void initImageLoader() {
		showImgOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_photo)
				.showImageOnFail(R.drawable.default_photo).cacheInMemory(true)
				.cacheOnDisc(true).build();
		businessListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_person)
				.showImageOnFail(R.drawable.default_person).cacheInMemory(true)
				.cacheOnDisc(true).build();
		showbgImgOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.box_bg_default)
		.showImageOnFail(R.drawable.box_bg_default).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * Load-more fetches the next seller page only; requestBusinessList decides whether one is due.
	 */
	@Override
	public void onLoad() {
		requestBusinessList(1);
	}

	@Override
	public void onRefresh() {
		requestBusinessList(0);
	}

	@Override
	public void onResume() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Every resume closes an open popup and reloads the first seller page once the session
		// and price ids are known.
		if (perform_id != null && priceId != null) {
			requestBusinessList(0);
		}
		super.onResume();
	}

	/**
	 * Clamps a seat's stored count: starting from 1 when nothing is stored, a decrease at 1 or an
	 * increase at quantity keeps the count, and any other step adds num. With quantity 3, for
	 * example, +1 from 2 stores 3 and another +1 stays at 3.
	 */
	private void ChangeSeatNum(SeatModel model, int num, int quantity) {
		Integer seatNum = seatMaps.get(model.getId());
		if (seatNum == null) {
			seatNum = 1;
		}
		if (seatNum <= 1 && num < 0) {
			seatMaps.put(model.getId(), seatNum);
		} else if (seatNum == quantity && num > 0) {
			seatMaps.put(model.getId(), seatNum);
		} else {
			seatMaps.put(model.getId(), seatNum + num);
			setTotalPriceText();
		}
	}

	/**
	 * 弹窗中增减购票数量
	 */
	final void ChangeSeatNum(Boolean isAdd, int quantity) {
		// The count moves within 1..quantity; with quantity 3, add goes 1 to 2 to 3, then shows
		// the upper-limit toast, and delete at 1 shows the lower-limit toast.
		if (isAdd) {
			if (buy_ticket_number < quantity) {
				buy_ticket_number++;
			} else {
				AppUtils.showToast(myActivity, "票品数量需要小于卖家票品数量!");
			}

		} else {
			if (buy_ticket_number <= 1) {
				buy_ticket_number = 1;
				AppUtils.showToast(myActivity, "票品数量需要大于1张!");

			} else {
				buy_ticket_number--;
			}
		}
		bt_ticket_num.setText(buy_ticket_number + "");
	}

	/**
	 * Builds a focusable full-screen popup for one seat offer: shows its unit price and remaining
	 * quantity, binds the minus and plus buttons to that quantity, and sends the offer id and
	 * chosen count to order creation.
	 */
	final void initPopuptWindow(final String transaction_price,
			final int quantity, final String seatId) {
		buy_ticket_number = 1;
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		rl_in_pop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 防止被穿透
			}
		});
		// A tap on the outer area dismisses and resets the count, so the next offer starts at 1.
		rl_out_pop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				buy_ticket_number = 1;
			}
		});
		bt_ticket_num.setText(buy_ticket_number + "");
		tv_remain_number.setText("余" + quantity + "张");
		tv_ticket_single_price.setText("￥" + transaction_price);
		// Listeners are replaced on each build, so they always capture the quantity and seat id of
		// the offer last tapped.
		iv_ticket_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ChangeSeatNum(false, quantity);
			}
		});
		iv_ticket_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ChangeSeatNum(true, quantity);
			}
		});
		// The order screen receives the offer id and the count at the moment of the tap.
		rl_immediate_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TrackUtils.trackEvent("sellerlistImmediate");
				Intent intent = new Intent(myActivity,
						NewCreateOrderActivity.class);
				intent.putExtra("ticket_id", seatId);
				intent.putExtra("ticket_number", buy_ticket_number);
				startActivity(intent);
			}
		});
	}
}
