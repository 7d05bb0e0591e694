/*
 * Shows the user's auctions in a pull-to-refresh list. requestMyAuctionList fetches a page, and
 * its callback replaces or appends auctionList. flushMyAuctionList then builds a new adapter over
 * that list and sets it on the list view. Each row's status, win, payment and expiry values choose
 * its tag and button images. They also choose where a tap leads: order detail, order creation or
 * auction detail, each opened by one of the three helpers at the end.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AuctionDetailActivity;
import com.obladex.activity.MyAuctionListActivity;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.OrderDetailActivity;
import com.obladex.adapter.CommonAdapter;
import com.obladex.custom.pulltorefres.OnRefreshListener;
import com.obladex.custom.pulltorefres.PullToRefreshListView;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.holder.ViewHolder;
import com.obladex.callback.AuctionListCallback;
import com.obladex.model.AuctionModel;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的竞拍
 * 
 * */
public class MyAuctionListFragment extends BaseFragment implements View.OnClickListener{

	
	/**
	 * Host activity, cast in onCreate. It is used for toasts, intents and the isFinishing check in
	 * the callback.
	 */
	MyAuctionListActivity myActivity;
	/**刷新器**/
	PullToRefreshListView mPullToRefreshListView;
	/**加载容器**/
	LoadStateLayout loadLayout;
	/**主布局**/
	private RelativeLayout rl_list;
	
	private ListView auctionListView;
	private CommonAdapter<AuctionModel> adapter;
	/**我的竞拍数据**/
	List<AuctionModel> auctionList = new ArrayList<AuctionModel>();
	/**我的竞拍当前页数**/
	private int auctionListPage = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_my_auction_list, container, false);
		initView(mView);
		
		return mView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (MyAuctionListActivity) getActivity();
		initData();
	}
	
	/**
	 * 初始化数据
	 * */
	private void initData(){
		
		requestMyAuctionList(0);
	}
	
	/**
	 * 初始化视图
	 * */
	private void initView(View rootView){
		
		ImageView back = (ImageView) getView(R.id.back);
		back.setOnClickListener(this);
		getView(R.id.right_btn).setVisibility(View.INVISIBLE);
		TextView titleView = (TextView) getView(R.id.title);
		titleView.setText("我的竞拍");
		
		mPullToRefreshListView = (PullToRefreshListView) getView(R.id.refreshlistview);
		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public void onPullDownToRefresh() { // 下拉刷新
						requestMyAuctionList(0);
					}

					@Override
					public void onPullUpToLoadMore() { // 上拉加载刷新
						requestMyAuctionList(1);
					}
					
				});
		mPullToRefreshListView.setMode(3);
		auctionListView = mPullToRefreshListView.getRefreshableView();
		
		rl_list = (RelativeLayout) rootView.findViewById(R.id.rl_list);
		loadLayout = new LoadStateLayout(myActivity);
		loadLayout.attach(rl_list, this);
		loadLayout.setState(0);
	}
	
	/**
	 * 请求我的竞拍
	 * @param loadType 0刷新 ; 1加载更多
	 * */
	final void requestMyAuctionList(final int loadType){
		
		// A row count that is not a multiple of PAGE_SIZE means the last page was short, so load
		// more stops here. An empty list only shows a toast and goes on, and the page is then
		// reset to 1 below.
		if(loadType == 1){
			if (auctionList.size() <= 0) {
				AppUtils.showToast(myActivity, "没有数据");
			} else if (auctionList.size() % AppConstants.PAGE_SIZE != 0) {
				AppUtils.showToast(myActivity, "没有更多数据");
				mPullToRefreshListView.onRefreshComplete();
				return;
			}
		}
		
		// The page number changes before the request is sent: load more advances it when rows
		// exist, refresh or load more on an empty list resets it to 1.
		if(loadType == 1 && auctionList.size() > 0){
			auctionListPage += 1;
		}else if(loadType == 0 || auctionList.size() <= 0){
			auctionListPage = 1;
		}
		// loadType is passed along with the request. The callback's loadStatus picks append (1) or
		// replace (0).
		jsonHelpManager.jsonHelper.requestList(1133, AppConstants.PAGE_SIZE, auctionListPage, true, new AuctionListCallback(){

			@Override
			public void getJsonData(int infType, int loadStatus, List<AuctionModel> datas,
					String message) {

				// A response that arrives after the host has started finishing is dropped.
				if(myActivity.isFinishing()){
					return;
				}
				
				if(datas != null && datas.size() > 0){
					
					if(loadStatus == 1){
						auctionList.addAll(datas);
					}else if(loadStatus == 0){
						auctionList.clear();
						auctionList = datas;
					}
					
					flushMyAuctionList();
					loadLayout.setState(2);
				}else if(loadStatus == 1 && auctionList.size() > 0){
					// A null or empty load more keeps the rows and gives its page number back.
					auctionListPage -= 1;
				}else{
					// An empty refresh or an empty first load shows state 1, even if rows from an
					// earlier load are still in the list.
					loadLayout.setState(1);
				}
				
				mPullToRefreshListView.onRefreshComplete();
			}
		},loadType);
		
	}
	
	/**
	 * 刷新我的竞拍
	 * */
	public void flushMyAuctionList(){
		
		// A new adapter is created and set on every flush rather than updated in place.
		adapter = new CommonAdapter<AuctionModel>(myActivity, auctionList, R.layout.layout_my_auction_item) {

			@Override
			public void convert(ViewHolder holder, final AuctionModel itemData) {
				
				holder.setText(R.id.item_tv_name, itemData.getProject_name()); // 项目名称
				holder.setText(R.id.item_tv_cur_buy, "￥" + itemData.getMy_price());
				holder.setText(R.id.item_tv_cur_buy_num, "￥" + itemData.getCurrent_price());
				holder.setText(R.id.item_tv_citycurrent, "(" + itemData.getBid_nums() + "次出价)");
				holder.setText(R.id.item_tv_time, TimeUtils.formatShortDateTime(itemData.getEnd_time()));
				/* 设置不同状态的标记图片 */
				String ticketStatus = itemData.getStatus();
				// Status 1 and 2 pick the tag image. The plus button set for 2 is replaced below,
				// because every branch that follows sets item_iv_jia.
				if("1".equals(ticketStatus)){
					holder.setImageResource(R.id.item_iv_flag, R.drawable.tag_overline);
				}else if("2".equals(ticketStatus)){
					holder.setImageResource(R.id.item_iv_flag, R.drawable.tag_lead);
					holder.setImageResource(R.id.item_iv_jia, R.drawable.btn_plus);
				}else{
					holder.setImageResource(R.id.item_iv_flag, R.drawable.tag_success);
				}
				
				// Row views are reused, so the previous item's tap listener is cleared first.
				// Branches that set none leave the row with no tap action: expired unpaid wins,
				// and rows not won whose status is not 1.
				holder.getConvertView().setOnClickListener(null);
				String isSuccess = itemData.getIs_success();  // 是否拍中
				// A won auction opens the order detail when paid, order creation when unpaid and
				// not expired, and nothing once the payment time has passed.
				if("1".equals(isSuccess)){
					
					String isPay = itemData.getIs_pay();    //是否支付 
					if("1".equals(isPay)){
						holder.getConvertView().setOnClickListener(new View.OnClickListener() {	
							@Override
							public void onClick(View v) {
								toOrderDetail(itemData);
							}
						});
						holder.setImageResource(R.id.item_iv_jia, R.drawable.btn_white);
					}else{
						
						String isExpireNoPay = itemData.getIs_expire_no_pay(); // 是否超过支付时间未支付
						if("1".equals(isExpireNoPay)){
							holder.setImageResource(R.id.item_iv_jia, R.drawable.btn_check_expire);
						}else{
							holder.getConvertView().setOnClickListener(new View.OnClickListener() {	
								@Override
								public void onClick(View v) {
									TrackUtils.trackEvent("myAuctionpay");
									toCreateOrder(itemData);
								}
							});
							holder.setImageResource(R.id.item_iv_jia, R.drawable.btn_plus_white);
						}
					}
				}else{
					// An auction that was not won opens its auction detail only when its status is
					// 1.
					String ticketStatus1 = itemData.getStatus();
					if("1".equals(ticketStatus1)){
						holder.getConvertView().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								toAuctionDetail(itemData);
							}
						});
						holder.setImageResource(R.id.item_iv_jia, R.drawable.btn_plus);
					}else{
						holder.setImageResource(R.id.item_iv_jia, R.drawable.btn_right);
					}
				}
			}
		};
		
		auctionListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.back:
				
				myActivity.finish();
				myActivity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
				break;

			default:
				break;
		}
	}
	
	/**
	 * 去竞拍详情
	 * */
	public void toAuctionDetail(AuctionModel item){
		
		// The detail screen gets a SeatModel and a TicketModel built from the row, under the keys
		// seatModel and ticketModel. The seat id is set from the ticket id.
		Intent intent1 = new Intent(myActivity, AuctionDetailActivity.class);
		Bundle bundle1 = new Bundle();
		SeatModel seatModel1 = new SeatModel();
		seatModel1.setId(item.getTicket_id());
		seatModel1.setVenue_name(item.getVenue_name());
		seatModel1.setSeat_desc(item.getSeat_info());
		seatModel1.setAuction_ticket_id(item.getAuction_ticket_id());
		bundle1.putSerializable("seatModel", seatModel1);
		
		TicketModel ticketModel = new TicketModel();
		ticketModel.setTicketname(item.getProject_name());
		ticketModel.setVenuename(item.getVenue_name());
		
		bundle1.putSerializable("ticketModel", ticketModel);
		intent1.putExtras(bundle1);
		startActivity(intent1);
	}
	
	/**
	 * 去下单 
	 * */
	public void toCreateOrder(AuctionModel item){
		
		Log.i("devtag","==================fdsafdsafasd================");
		// Only the ticket id is passed to order creation.
		Intent intent1 = new Intent(myActivity, NewCreateOrderActivity.class);
		intent1.putExtra("ticket_id", item.getTicket_id());
		startActivity(intent1);
	}
	
	/**
	 * 去订单详情
	 * */
	public void toOrderDetail(AuctionModel item){
		
		// Order detail receives the order id in a bundle under order_id.
		Intent intent1 = new Intent(myActivity, OrderDetailActivity.class);
		Bundle bundle1 = new Bundle();
		bundle1.putString("order_id", item.getOrder_id());
		intent1.putExtras(bundle1);
		startActivity(intent1);
	}
}
