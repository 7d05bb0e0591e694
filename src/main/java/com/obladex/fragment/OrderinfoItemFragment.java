/*
 * Shows a paged list of orders of one type, with pull-to-refresh and load-more, and opens detail
 * or review screens from each row. onCreate, onResume, pull-to-refresh and the retry button all
 * reload page 1 through requestOrderList, while reaching the list end asks for the next page. Each
 * response goes to a callback that appends to or replaces orderList. flushOrderList then re-binds
 * the adapter and stops the spinners. setType should be called before the fragment is created,
 * because the first request already reads orderItemType.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.CommitCommentActivity;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.callback.OrderListCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.model.OrderModel;
import com.obladex.util.AppConstants;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderinfoItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,OnLoadListener{

	OrderinfoManageActivity myActivity;
	/**
	 * Shared by every getView call and reassigned each time, so it only ever holds the holder of
	 * the row currently being bound.
	 */
	OrderViewHolder orderViewHolder;
	RefreshLayout sw_list;
	private ListView orderListView;
	/**
	 * One-based index of the last requested page: set to 1 on reload, raised on load-more, and
	 * lowered again when a load-more brings back nothing.
	 */
	private int orderListPage;
	OrderListAdapter orderListAdapter;
	/**
	 * The list the adapter reads; a reload replaces this reference with the received list, which
	 * is why flushOrderList calls setData again.
	 */
	List<OrderModel> orderList =new ArrayList<OrderModel>();
	DisplayImageOptions ticketListOptions;
	int orderItemType;
	LoadStateLayout loadLayout;
	CustomProgressDialog customProgressDialog;
	private RelativeLayout rl_list;
	int  isoperate_comment=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The host must be an OrderinfoManageActivity, or this cast throws ClassCastException.
		myActivity=(OrderinfoManageActivity) getActivity();
		initData();
	}
	

	private void initData() {
		initImageLoader();
		requestOrderList(orderItemType,0);
		
	}
	
	private void initImageLoader() {
		
		ticketListOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.ic_empty) // 设置图片加载或解码过程中发生错误显示的图片	
		.cacheInMemory(true) //设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡
		.build(); //创建配置过得DisplayImageOption对象
		
		}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_orderinfomanage_item,container,false);
		initView(mView);
		
		return mView;
	}

	//扩展进入方法，传入参数
	public OrderinfoItemFragment setType(int orderItemType){
		this.orderItemType=orderItemType;
		return this;
	}
	//订单列表加载更多
	@Override
	public void onLoad() {
		requestOrderList(orderItemType,1);
	}
	
	/**
	 * Re-points the adapter first, because a reload swaps in a new list object that the adapter
	 * would otherwise not see.
	 */
	void flushOrderList() {
		orderListAdapter.setData(orderList);
		orderListAdapter.notifyDataSetChanged();
		sw_list.setLoading(false);
		sw_list.setRefreshing(false);
		
	}
	//订单列表刷新
	@Override
	public void onRefresh() {
		requestOrderList(orderItemType,0);
	}
	
	
	/**
	 * loadMode 0 reloads from page 1 and loadMode 1 fetches the next page; the same value comes
	 * back to the callback as mode.
	 */
	private void requestOrderList(int orderType,final int loadMode){
		// 最后一页不足一页时不再加载更多
		if (loadMode == 1 && orderList.size() > 0
				&& (orderList.size() % AppConstants.PAGE_SIZE) != 0) {
			sw_list.setLoading(false);
			return;
		}
		if (loadMode == 1) {
			orderListPage++;

		} else if (loadMode == 0) {
			orderListPage = 1;
		}

		// mode is the loadMode handed to the request, so the callback knows whether to append or
		// to replace.
		OrderListCallback orderListCallback = new OrderListCallback() {
			@Override
			public void getJsonData(int code, int mode, List<OrderModel> data,
					String msg) {
				// Drops responses that arrive while the host activity is finishing, so views that
				// are being torn down are not touched.
				if (myActivity.isFinishing()) {
					return;
				}
				if (data != null && data.size() > 0) {
					if (mode == 1) {
						orderList.addAll(data);
					} else if (mode == 0) {
						orderList.clear();
						orderList = data;
					}
					flushOrderList();
					// The view state is 0 while loading (initView and retry), 2 once rows are
					// shown, and 1 when a reload finds nothing.
					loadLayout.setState(2);
				} else if (mode == 1) {
					// An empty or failed next page keeps the orders already shown, and the next
					// load asks for it again.
					orderListPage--;
					flushOrderList();
				} else {
					// No data on a reload empties the whole list and sets load state 1 instead of 2.
					orderList.clear();
					flushOrderList();
					loadLayout.setState(1);
				}

				
				sw_list.setLoading(false);
				
			}
		};
		jsonHelpManager.jsonHelper.requestOrderList(1032, true,orderListPage , AppConstants.PAGE_SIZE, orderType,orderListCallback, loadMode);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 every time the fragment resumes, so the first showing makes this request
		// in addition to the one from onCreate.
		requestOrderList(orderItemType,0);
	}
	/**初始化界面*/
	public void initView(View view)
	{
		
		//数据列表控件
		sw_list=(RefreshLayout)view.findViewById(R.id.sw_my_list);
		// The fragment is both the refresh listener (onRefresh, mode 0) and the load-more listener
		// (onLoad, mode 1).
		sw_list.setOnRefreshListener(this);
		//设置加载更多监听器
		sw_list.setOnLoadListener(this);
		// 设置下拉刷新进度条颜色集
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);

		orderListView = (ListView) view.findViewById(R.id.listview);//订单列表listview 
		orderListAdapter = new OrderListAdapter();
		orderListAdapter.setData(orderList);
		orderListView.setAdapter(orderListAdapter);

		rl_list = (RelativeLayout) view.findViewById(R.id.rl_swipe_list);
		loadLayout = new LoadStateLayout(myActivity);
		// Passing this as listener routes the retry button (load_state_retry) to onClick.
		loadLayout.attach(rl_list,this);
		loadLayout.setState(0);

		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_state_retry:
			loadLayout.setState(0);
			requestOrderList(orderItemType, 0);
			
			break;
		default:
			break;
		}
	}
	

	/**
	 * getItem returns null, so row data is always taken by position from mOrderList, which setData
	 * points at the fragment's list.
	 */
	public class OrderListAdapter extends BaseAdapter {
	     List<OrderModel> mOrderList;
		
		// 数据获取
		public void setData(List<OrderModel> orderList) {
			this.mOrderList = orderList;
		}
		
		@Override
		public int getCount() {
			return mOrderList != null ? mOrderList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// getCount is 0 while mOrderList is null, so getView is only reached with a list set.
			final OrderModel order = mOrderList.get(position);
			
			// Views are inflated and their holder cached in the tag only once; recycled views
			// reuse the holder.
			if (convertView == null) {
				orderViewHolder = new OrderViewHolder();
				convertView = myActivity.inflater.inflate(R.layout.item_order,
						null);
				orderViewHolder.orderNoView = (TextView) convertView
						.findViewById(R.id.tv_order_no); // 订单编号
				orderViewHolder.orderTitleView = (TextView) convertView
						.findViewById(R.id.tv_order_title); // 订单名称
				orderViewHolder.orderDateView = (TextView) convertView
						.findViewById(R.id.tv_order_date); // 订单日期
				orderViewHolder.orderStatusView = (TextView) convertView
						.findViewById(R.id.tv_order_status); // 订单状态
				orderViewHolder.orderPriceView = (TextView) convertView
						.findViewById(R.id.tv_total_price); // 订单金额
				orderViewHolder.orderImageView = (ImageView) convertView
						.findViewById(R.id.iv_order); // 订单图片
				
				orderViewHolder.orderStatusImageView = (ImageView) convertView
						.findViewById(R.id.img_status);//订单状态图片
				orderViewHolder.iv_order_type=(ImageView) convertView
						.findViewById(R.id.iv_order_type);//赠票图片
				
				convertView.setTag(orderViewHolder);
			} else {
				orderViewHolder = (OrderViewHolder) convertView.getTag();
			}
			
			
			// 行程状态文字
			final int rowType;
			// Resets the label and its click listener first, because a recycled view may still
			// carry the state of the row bound before it.
			orderViewHolder.orderStatusView.setVisibility(View.GONE);
			orderViewHolder.orderStatusView.setOnClickListener(null);
			// rowType follows status: 1 gives 2 with the fail icon, 5 or 6 give 3 with the cancel
			// icon, and anything else gives 1 with the success icon and the review label. For
			// example, status 6 gives rowType 3 with the label hidden.
			if(order.getOrder_status()==1){
				rowType=2;
				orderViewHolder.orderStatusImageView
				.setImageResource(R.drawable.ic_order_fail);	
			}else if (order.getOrder_status()==5||order.getOrder_status()==6) {
				rowType=3;
				
				orderViewHolder.orderStatusImageView
				.setImageResource(R.drawable.ic_order_cancel);
				
			}else {
				rowType=1;//待出行列表，点击进入时需要
				orderViewHolder.orderStatusImageView
				.setImageResource(R.drawable.ic_order_success);
				
				orderViewHolder.orderStatusView.setVisibility(View.VISIBLE);
				// is_comment "0" with is_comment_enable "1" shows the not-yet-reviewed text; with
				// enable "0" the label is hidden; is_comment "1" shows the view-review text.
				if ("0".equals(order.getIs_comment())) {
					if ("1".equals(order.getIs_comment_enable())) {
						orderViewHolder.orderStatusView.setText("未评价");
						isoperate_comment=1;
					}else if ("0".equals(order.getIs_comment_enable())) {
						orderViewHolder.orderStatusView.setVisibility(View.GONE);
					}
				} else if ("1".equals(order.getIs_comment())) {
					orderViewHolder.orderStatusView.setText("查看评价");
				}
				orderViewHolder.orderStatusView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent();	
						// is_comment "0" sets index 1 and any other value sets index 2; both open
						// CommitCommentActivity with the order serialized under "order".
						if (order.getIs_comment() != null) {
							if (order.getIs_comment().equals("0")) {
								order.setIndex(1);
								 Bundle bundle = new Bundle();
								 bundle.putSerializable("order", order);
									i.setClass(myActivity, CommitCommentActivity.class);
									i.putExtras(bundle);
									startActivity(i);
							} else {

								order.setIndex(2);
								Bundle bundle = new Bundle();// 传入评论订单对象
								bundle.putSerializable("order", order);
								i.setClass(myActivity, CommitCommentActivity.class);
								i.putExtras(bundle);
								startActivity(i);
							}
						}
					}
				});
				
			}
			
			// ticket_type "2" shows the extra type icon.
			if ("2".equals(order.getTicket_type())) {
				orderViewHolder.iv_order_type.setVisibility(View.VISIBLE);
			}else {
				orderViewHolder.iv_order_type.setVisibility(View.GONE);
			}
			
			
			orderViewHolder.orderNoView.setText(order.getOrder_code());
			orderViewHolder.orderTitleView.setText(order.getTicket().getTicketname());
			orderViewHolder.orderDateView.setText(TimeUtils
			.formatShortDateTime(order.getCreate_time()));
			
			// 金额后面显示 元
			orderViewHolder.orderPriceView.setText(order.getAmount()
					+ "元");
			// Uses the options built in initImageLoader: ic_empty for an empty URI or a failed
			// load, with memory and disc caching.
			ImageLoader.getInstance().displayImage(order.getTicket().getTicketthumb(), orderViewHolder.orderImageView, ticketListOptions,
					null);
			//点击进入订单详情
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TrackUtils.trackEvent("myaOrder");
					
					Intent intent=new Intent();
					intent.setClass(myActivity, OrderDetailActivity.class);
					intent.putExtra("order_id",order.getOrder_id()+"");
					intent.putExtra("ticket_type", order.getTicket_type()+"");
					intent.putExtra("type",rowType );
					startActivity(intent);
					
				}
			});
			
			return convertView;
		}

		}

	class OrderViewHolder {
		
		TextView orderNoView; // 订单号
		TextView orderTitleView; // 订单名称
		TextView orderDateView; // 订单日期
		TextView orderStatusView; // 订单状态
		TextView orderPriceView; // 订单金额
		ImageView orderImageView; // 订单图片
		ImageView orderStatusImageView;
		ImageView iv_order_type;//赠票类型图片
		
	}
	
	}
