/*
 * Shows a paged, filterable list of transfer-ticket orders for the ticket id found in the host
 * activity's intent. onCreate grabs the host activity and calls initData, which starts the first
 * request; onCreateView builds the views and attaches the adapter to the same orderList.
 * Pull-to-refresh, load-more and the four filter choices all go through requestShowList. Its
 * callback fills orderList and calls flushShowList to redraw. page state lives in orderListPage
 * and the filter in order_type, and both fragment and adapter read orderList.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.TransferTicketOrderActivity;
import com.obladex.activity.TurnTicketOrderDetailActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.model.TransferTicketOrderModel;
import com.obladex.model.TurnTicketOrderDetailModel;
import com.obladex.callback.TransferTicketOrderListCallback;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 转票订单
 */
public class TransferTicketOrderFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnLoadListener {
	TransferTicketOrderActivity myActivity;
	CustomProgressDialog mCustomProgressDialog;
	private RefreshLayout sw_list;
	private ListView showListView;
	/**
	 * Shared with the adapter. A refresh can swap in a new list object, so the adapter only sees
	 * it after flushShowList calls setData again.
	 */
	List<TransferTicketOrderModel> orderList = new ArrayList<TransferTicketOrderModel>();
	private ShowListAdapter showListAdapter = new ShowListAdapter();
	/**
	 * One-based page number of the last page requested. Reset to 1 on refresh, raised on
	 * load-more, and lowered back when load-more returns nothing.
	 */
	private int orderListPage = 1;
	/**
	 * Sent to the server as a string. The filter taps set 0 to 3, the same numbers they store in
	 * position.
	 */
	private int order_type = 0;// 订单类型
	/**
	 * Index into list_tv of the filter label now highlighted. The next filter tap uses it to reset
	 * that label.
	 */
	private int position = 0;
	private int prePosition = 0;
	private ImageView iv_return;
	private TextView tv_title, tv_right, tv_all, tv_pay, tv_no_pay, tv_cancel;
	private ImageView iv_right;// 三角
	private View view_black_bg;// 筛选展开时的背景
	private LinearLayout ll_order_type;// 订单类型
	/**
	 * Tracks whether the filter panel and its dimmed background are shown, so the ll_right tap can
	 * toggle them.
	 */
	private boolean isOpen = false;
	private LinearLayout ll_right;
	private List<TextView> list_tv;
	/**
	 * Taken from the "Ticket_id" intent extra and passed unchanged to every request, so it is null
	 * if the extra is absent.
	 */
	private String ticket_id;// 票ID

	/**
	 * 方法描述：刷新列表
	 */
	void flushShowList() {
		// setData must run before the notify, because a refresh may have replaced orderList with
		// the callback's list. Both loading indicators are then cleared, whether the request ended
		// on data or on an empty result.
		showListAdapter.setData(orderList);
		showListAdapter.notifyDataSetChanged();
		sw_list.setLoading(false);
		sw_list.setRefreshing(false);
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		// The dialog is built once and reused; the callback dismisses it when the response
		// arrives.
		if (mCustomProgressDialog == null)
			mCustomProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		mCustomProgressDialog.show();
		// 获取票的ID
		ticket_id = myActivity.getIntent().getStringExtra("Ticket_id");
		try {
			// load_type 0 asks for the first page and replaces the list.
			requestShowList(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 方法描述：加载转票订单列表（0 刷新，1 加载更多）
	 */
	private void requestShowList(final int load_type) {
		// Load-more is refused before any request when the list is empty or the last page came
		// back short. For example, with a page size of 10 and 25 rows loaded, 25 % 10 is 5, so the
		// spinner is stopped and nothing more is fetched.
		if (load_type == 1) {
			if (orderList.size() <= 0) {
				AppUtils.showToast(myActivity, "没有数据");
				sw_list.setLoading(false);
				return;
			} else {
				// 上一页未满，没有更多数据
				if (orderList.size() % AppConstants.PAGE_SIZE != 0) {
					sw_list.setLoading(false);
					return;
				}
			}
		}
		// The page is changed before the request, so the call below carries the new number. Any
		// load_type other than 0 or 1 keeps the current page.
		if (load_type == 1) {
			orderListPage++;
		} else if (load_type == 0) {
			orderListPage = 1;
		}

		// The load_type passed last is handed back to getJsonData, whose parameter of the same
		// name hides the outer one. The callback therefore acts on the echoed value.
		jsonHelpManager.jsonHelper.getTransferTicketOrderList(150401,
				order_type + "", ticket_id,
				orderListPage, AppConstants.PAGE_SIZE, true,
				new TransferTicketOrderListCallback() {
					@Override
					public void getJsonData(int resultCode, int load_type,
							List<TransferTicketOrderModel> data,
							String message) {
						Log.i("ticketdbg", "==================data=" + data);
						// On refresh the old rows are cleared even if the activity is finishing or
						// the result is empty. An empty refresh therefore shows an empty list.
						if (load_type == 0) {
							orderList.clear();
						}
						if (!myActivity.isFinishing()) {
							if (mCustomProgressDialog != null)
								mCustomProgressDialog.dismiss();
							if (data != null
									&& data.size() > 0) {

								if (load_type == 1) {
									orderList.addAll(data);
								} else if (load_type == 0) {
									orderList.clear();
									// The returned list itself becomes orderList rather than being
									// copied in; later load-more pages are appended to it.
									orderList = data;
								}
								flushShowList();

							} else {
								if (load_type == 1) {
									// An empty load-more page undoes the increment, so the next
									// attempt asks for the same page again. For example, with
									// exactly 20 rows at size 10, page 3 returns nothing and the
									// page goes back to 2.
									orderListPage--;
								}
								flushShowList();
							}
						}

					}
				}, load_type);

	}

	/**
	 * 初始化界面
	 * 
	 */
	public void initView(View v) {
		view_black_bg = v.findViewById(R.id.gray_bg_view);
		iv_return = (ImageView) v.findViewById(R.id.iv_return);
		tv_title = (TextView) v.findViewById(R.id.tv_center);
		tv_right = (TextView) v.findViewById(R.id.tv_right);
		tv_all = (TextView) v.findViewById(R.id.tv_all);
		tv_pay = (TextView) v.findViewById(R.id.tv_pay);
		tv_no_pay = (TextView) v.findViewById(R.id.tv_no_pay);
		tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
		ll_order_type = (LinearLayout) v.findViewById(R.id.ll_order_type);
		ll_right = (LinearLayout) v.findViewById(R.id.ll_right);
		iv_right = (ImageView) v.findViewById(R.id.iv_right);

		// The order here must match the position numbers set in onClick (0 all, 1 paid, 2 unpaid,
		// 3 cancelled), since the old highlight is found by list_tv.get(position).
		list_tv = new ArrayList<TextView>();
		list_tv.add(tv_all);
		list_tv.add(tv_pay);
		list_tv.add(tv_no_pay);
		list_tv.add(tv_cancel);

		tv_title.setText("转票订单");
		iv_return.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		tv_pay.setOnClickListener(this);
		tv_no_pay.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		ll_right.setOnClickListener(this);

		sw_list = (RefreshLayout) v.findViewById(R.id.sw);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
		showListView = (ListView) v.findViewById(R.id.lv);
		// Replaces the adapter built at field initialisation, so setData is needed again to point
		// it at the current orderList.
		showListAdapter = new ShowListAdapter();
		showListAdapter.setData(orderList);
		showListView.setAdapter(showListAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			myActivity.finish();
			break;
		case R.id.ll_right:
			// Flips the arrow icon, the filter panel and the dimmed background together, and keeps
			// isOpen in step.
			if (isOpen) {
				// 关闭筛选
				iv_right.setBackgroundResource(R.drawable.refund_jiantou);
				ll_order_type.setVisibility(View.GONE);
				view_black_bg.setVisibility(View.GONE);
				isOpen = false;
			} else {
				// 打开筛选
				iv_right.setBackgroundResource(R.drawable.refund_jiantou_up);
				ll_order_type.setVisibility(View.VISIBLE);
				view_black_bg.setVisibility(View.VISIBLE);
				isOpen = true;
			}
			break;
		case R.id.tv_all:
			tv_right.setText("全部");
			tv_all.setBackgroundResource(R.drawable.my_order_border);
			// The old position is still in place here, so this resets the previously highlighted
			// label. position is only updated afterwards.
			list_tv.get(position).setBackgroundResource(R.color.white);
			list_tv.get(position).setTextColor(
					myActivity.getResources().getColor(R.color.top_gray));
			tv_all.setTextColor(myActivity.getResources().getColor(R.color.red));
			ll_order_type.setVisibility(View.GONE);
			view_black_bg.setVisibility(View.GONE);
			isOpen = false;
			// Each filter choice closes the panel, records its index and type, then reloads from
			// page one.
			position = 0;
			order_type = 0;
			requestShowList(0);
			break;
		case R.id.tv_pay:
			tv_right.setText("已付款");
			tv_pay.setBackgroundResource(R.drawable.my_order_border);
			list_tv.get(position).setBackgroundResource(R.color.white);
			list_tv.get(position).setTextColor(
					myActivity.getResources().getColor(R.color.top_gray));
			tv_pay.setTextColor(myActivity.getResources().getColor(R.color.red));
			ll_order_type.setVisibility(View.GONE);
			view_black_bg.setVisibility(View.GONE);
			isOpen = false;
			position = 1;
			order_type = 1;// 已付款
			requestShowList(0);
			break;
		case R.id.tv_no_pay:
			tv_right.setText("未付款");
			tv_no_pay.setBackgroundResource(R.drawable.my_order_border);
			list_tv.get(position).setBackgroundResource(R.color.white);
			list_tv.get(position).setTextColor(
					myActivity.getResources().getColor(R.color.top_gray));
			tv_no_pay.setTextColor(myActivity.getResources().getColor(
					R.color.red));
			ll_order_type.setVisibility(View.GONE);
			view_black_bg.setVisibility(View.GONE);
			isOpen = false;
			position = 2;
			order_type = 2;// 未付款
			requestShowList(0);
			break;
		case R.id.tv_cancel:
			tv_right.setText("已取消");
			tv_cancel.setBackgroundResource(R.drawable.my_order_border);
			list_tv.get(position).setBackgroundResource(R.color.white);
			list_tv.get(position).setTextColor(
					myActivity.getResources().getColor(R.color.top_gray));
			tv_cancel.setTextColor(myActivity.getResources().getColor(
					R.color.red));
			ll_order_type.setVisibility(View.GONE);
			view_black_bg.setVisibility(View.GONE);
			isOpen = false;
			position = 3;
			order_type = 3;// 已取消
			requestShowList(0);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (TransferTicketOrderActivity) this.getActivity();
		// initData runs before onCreateView, so the first request goes out before the views in
		// initView exist.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.listshow_item_, container, false);
		initView(mView);
		return mView;
	}

	class ShowListAdapter extends BaseAdapter {
		private ShowViewHolder showViewHolder;
		private List<TransferTicketOrderModel> mShowList;

		@Override
		public int getCount() {
			// An unset or empty list yields 0 rows.
			return mShowList != null && mShowList.size() > 0 ? mShowList
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null != mShowList ? mShowList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row is read before the view is prepared. The holder is created once per inflated
			// view and stored as its tag, and recycled views get it back through getTag.
			final TransferTicketOrderModel model = mShowList.get(position);
			if (null == convertView) {
				showViewHolder = new ShowViewHolder();
				convertView = myActivity.inflater.inflate(
						R.layout.delivered_order_item, parent, false);
				showViewHolder.tv_item_code = (TextView) convertView
						.findViewById(R.id.tv_item_code);
				showViewHolder.tv_item_title = (TextView) convertView
						.findViewById(R.id.tv_center);
				showViewHolder.tv_item_price = (TextView) convertView
						.findViewById(R.id.tv_item_price);
				showViewHolder.tv_item_status = (TextView) convertView
						.findViewById(R.id.tv_item_status);
				showViewHolder.tv_item_quantity = (TextView) convertView
						.findViewById(R.id.tv_item_quantity);
				showViewHolder.tv_item_time = (TextView) convertView
						.findViewById(R.id.tv_item_time);
				convertView.setTag(showViewHolder);
			} else {
				showViewHolder = (ShowViewHolder) convertView.getTag();
			}
			// 订单号
			showViewHolder.tv_item_code.setText("订单号：" + model.getOrder_code());
			// 标题
			showViewHolder.tv_item_title.setText(model.getProject_name());
			// 数量
			showViewHolder.tv_item_quantity.setText(model.getQuantity() + "张");
			// 价格
			showViewHolder.tv_item_price.setText(getActivity().getResources()
					.getString(R.string.txt_ticket_price, model.getAmount() + ""));
			// 时间
			showViewHolder.tv_item_time
					.setText(TimeUtils.formatDateTime(model.getCreate_time()));
			// 订单状态显示
			switch (model.getOrder_status()) {
			// Each listed order status code is mapped to its label. A code not listed here sets no
			// text.
			case 1:// 等待付款
				showViewHolder.tv_item_status.setText("等待付款");
				break;
			case 10:// 已支付
				showViewHolder.tv_item_status.setText("已支付");
				break;
			case 15:// 已发货
				showViewHolder.tv_item_status.setText("已发货");
				break;
			case 20:// 已收货
				showViewHolder.tv_item_status.setText("已收货");
				break;
			case 21:// 待收款
				showViewHolder.tv_item_status.setText("待收款");
				break;
			case 5:// 取消
				showViewHolder.tv_item_status.setText("取消");
				break;
			case 25:// 退款中
				showViewHolder.tv_item_status.setText("退款中");
				break;
			case 30:// 买家退款订单结束
				showViewHolder.tv_item_status.setText("买家退款订单结束");
				break;
			case 31:// 部分退款完成
				showViewHolder.tv_item_status.setText("部分退款完成");
				break;
			case 35:// 卖家收款订单结束
				showViewHolder.tv_item_status.setText("卖家收款订单结束");
				break;
			case 6:// 支付超时取消
				showViewHolder.tv_item_status.setText("支付超时取消");
				break;
			}
			// A new listener is attached on every bind, replacing the one from the view's previous
			// row. It captures this row's model, so the tap opens the right order.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Intent intent = new Intent();
					// Only the order id is filled in, as a string. The model travels in the intent
					// under its class name as the key.
					TurnTicketOrderDetailModel orderDetailModel = new TurnTicketOrderDetailModel();
					orderDetailModel.setOrder_id(model.getOrder_id() + "");
					intent.putExtra(TurnTicketOrderDetailModel.class.getName(),
							orderDetailModel);
					intent.setClass(myActivity,
							TurnTicketOrderDetailActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Keeps the caller's list object itself, so later changes to that list show up after the
		 * next notify.
		 */
		public void setData(List<TransferTicketOrderModel> list) {
			mShowList = list;
		}
	}

	class ShowViewHolder {
		/** 订单号 **/
		TextView tv_item_code;
		/** 状态 **/
		TextView tv_item_status;
		/** 标题 **/
		TextView tv_item_title;
		/** 数量 **/
		TextView tv_item_quantity;
		/** 价格 **/
		TextView tv_item_price;
		/** 时间 **/
		TextView tv_item_time;
	}

	@Override
	public void onLoad() {
		// Called by RefreshLayout when the user scrolls to the end; requestShowList decides
		// whether another page is fetched.
		requestShowList(1);

	}

	@Override
	public void onRefresh() {
		// A pull-down reloads page one with the current filter.
		requestShowList(0);
	}
}
