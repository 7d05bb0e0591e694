/*
 * Shows the seats up for auction for one ticket, which it reads from the launching intent's
 * "ticketModel" extra. onCreate reads the ticket and starts the first request. onCreateView builds
 * a header with the ticket's name, venue and start time above a paged ListView. Swipe-refresh,
 * load-more and the retry button all go through requestAuctionTicketSeatList, whose callback
 * appends to seatList or replaces it. flushAuctionTicketList then loads the header images, hands
 * the list to the adapter and stops both spinners. seatList, seatListPage, seatViewHolder and the
 * touch coordinates are plain fields that SeatListAdapter reads and writes directly.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AuctionTicketSeatListActivity;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.callback.SeatListCallback;
import com.obladex.util.AppConstants;
import com.obladex.util.ImageUtils;
import com.obladex.util.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AuctionTicketSeatListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AbsListView.OnScrollListener, OnLoadListener {
	private TextView tv_title;
	
	private ImageView btn_right;
	private ImageView btn_left;
	ImageView iv_auctionticketseat_proimg;///竞拍票的图片
	RatingBar rb_ticketseatlist_ratingBar;///竞拍票的评分
	RelativeLayout rl_auctionticketseat_list_headbg;///竞拍票的头部背景
	
	TextView tv_auctionticketseat_head_proname;///竞拍票的名称
	TextView tv_auctionticketseat_head_venuename;///竞拍票的场馆名
	TextView tv_auctionticketseat_head_time;///竞拍票的时间
	
	ImageView iv_ticketseatlist_icon;
	TextView tv_ticketseatlist_username;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions seatListOptions;
    private DisplayImageOptions ticketListOptions;
    private DisplayImageOptions bgListOptions;
    private RelativeLayout rl_list;
    LoadStateLayout loadLayout;
	
	View auctionTicketSeatListHead;
	/**
	 * Grows on load-more and is replaced by the response list on refresh, so other code must not
	 * keep an old reference to it.
	 */
	List<SeatModel> seatList=new ArrayList<SeatModel>();
	
	AuctionTicketSeatListActivity myActivity;
	
	/**
	 * One-based number of the last page requested; it is moved before each request and moved back
	 * when a load-more comes back empty.
	 */
	private int seatListPage=1;
	
	RefreshLayout rfl_auctionticketseat;
	ListView lv_auctionticketseat_list;
	
	TicketModel ticketModel;
	
	SeatListAdapter seatListAdapter;
	
	SeatViewHolder seatViewHolder;
	
	/**
	 * Start point of the current touch on a row, written by the adapter's touch listener and reset
	 * to 0 on ACTION_UP.
	 */
	float down_x;
	float down_y;
	
	private ListView seatListView;
	
	/**
	 * Runs only after a non-empty response. It passes seatList to the adapter again because a
	 * refresh assigns a new list object, and the adapter would otherwise keep drawing the old one.
	 */
	final void flushAuctionTicketList(){
		 ImageLoader.getInstance()
         .displayImage(ticketModel.getVertical_image(), iv_auctionticketseat_proimg,
        		 ticketListOptions, animateFirstListener);
		 
		 Log.i("seatlist", "ticketModel.getHorizontal_image()===="+ticketModel.getHorizontal_image());
		 Log.i("seatlist", "ticketModel.getHorizontalimage()===="+ticketModel.getHorizontalimage());
		 ImageUtils.setBlurredBackground(rl_auctionticketseat_list_headbg, ticketModel.getHorizontal_image(), bgListOptions, myActivity,R.drawable.default_226);
		 
	    	seatListAdapter.setData(seatList);
	    	seatListAdapter.notifyDataSetChanged();
	    	rfl_auctionticketseat.setLoading(false);
		    rfl_auctionticketseat.setRefreshing(false);
	   
	}
	/**
	 * The request runs only while seatList is empty, and the first load is made as a refresh with
	 * loadType 0.
	 */
	private void initData() {
		initImageLoader();
		if(seatList.size()<=0){
			requestAuctionTicketSeatList(0);
		}
	}
	/**
	 * The three option sets differ only in their placeholders: the logo for seats, and the
	 * vertical default image for the ticket and the background. All of them cache in memory and on
	 * disk.
	 */
	private void initImageLoader() {
        // 初始化图标加载缓存
		seatListOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.logo)
        .showImageOnFail(R.drawable.logo)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
		ticketListOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.image_pro_vertical_default)
        .showImageOnFail(R.drawable.image_pro_vertical_default)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
		bgListOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.image_pro_vertical_default)
        .showImageOnFail(R.drawable.image_pro_vertical_default)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
	}
	/**
	 * 请求竞拍票列表
	 * loadType：0 刷新，1 加载更多
	 */
	private void requestAuctionTicketSeatList(int loadType){
		// A load-more stops here when the item count is not a multiple of the page size, because
		// the last page came back short. With a page size of 10, 25 items means there is no
		// further page, while 30 items asks for page 4.
		if(loadType==1&&seatList.size()>0&&seatList.size()%AppConstants.PAGE_SIZE!=0){
			rfl_auctionticketseat.setLoading(false);
			return;
		}
		
			// The page number changes before the request is sent. Refresh, or load-more on an
			// empty list, resets it to 1, and load-more asks for the next page.
			if (loadType == 1 && seatList.size() > 0) {
				seatListPage++;
			} else {
				seatListPage = 1;
			}
			SeatListCallback callback= new SeatListCallback() {

				@Override
				public void getJsonData(int errorCode, int loadType,List<SeatModel> data,
						String msg) {
					// Responses that arrive after the activity has started finishing are dropped,
					// so no views of a closing screen are touched.
					if (myActivity.isFinishing()) {
						return;
					}
					// A null or empty response shows the empty state (1) on a refresh or when there
					// are no items yet; a failed load-more gives its page number back.
					if(data!=null&&data.size()>0){
						// This loadType is the value passed back through the callback, which
						// shadows the method's parameter. Load-more appends the response, and
						// refresh swaps in the response list object itself.
						if (loadType == 1) {
							seatList.addAll(data);
						} else if (loadType == 0) {
							seatList.clear();
							seatList = data;
						}
						flushAuctionTicketList();
						loadLayout.setState(2);
					}else{
						if (loadType == 1) {
							// Example: page 3 was requested and came back empty, so the counter
							// returns to 2 and the next load-more asks for page 3 again.
							seatListPage--;
						}
						rfl_auctionticketseat.setLoading(false);
						rfl_auctionticketseat.setRefreshing(false);
						//显示没有数据的空白图
						if (loadType == 0 || seatList.size() <= 0) {
							loadLayout.setState(1);
						}
					}
					
				}
			};
			
			// Sends the page size, the current page and the ticket id, and passes loadType through
			// so the callback knows whether to append or replace.
			jsonHelpManager.jsonHelper.getAuctionTicketSeatList(1091, AppConstants.PAGE_SIZE, seatListPage,
					ticketModel.getId(), true,
					callback, loadType);
		
		
	}
	
	public void initView(View rootView) {
		((ScrollCloseView) mView).setActivity(myActivity);
		// The header, with its title bar and ticket details, is inflated without a parent and
		// becomes the list's first row through addHeaderView.
		auctionTicketSeatListHead = myActivity.inflater.inflate(
				R.layout.auction_ticket_seat_list_head, null);
		btn_right = (ImageView) auctionTicketSeatListHead.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		tv_title=(TextView)auctionTicketSeatListHead.findViewById(R.id.tv_title);
		tv_title.setText("竞拍列表");
		btn_left = (ImageView) auctionTicketSeatListHead.findViewById(R.id.btn_left);
		btn_left.setImageResource(R.drawable.btn_white_back);
		btn_left.setOnClickListener(this);
		
		tv_auctionticketseat_head_proname = (TextView) auctionTicketSeatListHead.findViewById(R.id.tv_auctionticketseat_head_proname);
		tv_auctionticketseat_head_venuename = (TextView) auctionTicketSeatListHead.findViewById(R.id.tv_auctionticketseat_head_venuename);
		tv_auctionticketseat_head_time = (TextView) auctionTicketSeatListHead.findViewById(R.id.tv_auctionticketseat_head_time);
		iv_auctionticketseat_proimg = (ImageView) auctionTicketSeatListHead.findViewById(R.id.iv_auctionticketseat_proimg);
		rl_auctionticketseat_list_headbg = (RelativeLayout) auctionTicketSeatListHead.findViewById(R.id.rl_auctionticketseat_list_headbg);
		// ticketModel must already be set from the intent extras; with no extras it stays null and
		// these calls throw.
		tv_auctionticketseat_head_proname.setText(ticketModel.getTicketname());
		tv_auctionticketseat_head_venuename.setText(ticketModel.getVenuename());
		tv_auctionticketseat_head_time.setText(TimeUtils.formatDateMinute(ticketModel.getStarttime()));
		
        rfl_auctionticketseat = (RefreshLayout) rootView.findViewById(R.id.rfl_auctionticketseat);
		rfl_auctionticketseat.setOnRefreshListener(this);
		rfl_auctionticketseat.setOnLoadListener(this);
		rfl_auctionticketseat.setColorSchemeResources(AppConstants.REFRESH_COLOR_SCHEME);
		
		lv_auctionticketseat_list = (ListView) rootView.findViewById(R.id.lv_auctionticketseat_list);
		// The header is added before setAdapter, an order that older Android versions require for
		// header views.
		lv_auctionticketseat_list.addHeaderView(auctionTicketSeatListHead);
		seatListAdapter=new SeatListAdapter(this);
		// The adapter holds this same list object, so items that load-more appends show up after
		// notifyDataSetChanged.
		seatListAdapter.setData(seatList);
		lv_auctionticketseat_list.setAdapter(seatListAdapter);

		rl_list = (RelativeLayout) rootView.findViewById(R.id.rl_list);
		
		// The state layout covers rl_list and gets this fragment, whose onClick handles the
		// load_state_retry id.
		loadLayout = new LoadStateLayout(myActivity);
        loadLayout.attach(rl_list, this);
        loadLayout.setState(0);////首先是loading布局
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
	public void onClick(View v) {///点击事件
		Intent intent = new Intent();
		switch (v.getId()) {	
		case R.id.btn_left:
			// Closes with the same left-to-right slide that the adapter's swipe gesture uses.
			myActivity.finish();
			myActivity.overridePendingTransition(
					R.anim.hyted_pull_in_left_to_right,
					R.anim.hyted_push_out_left_to_right);
			break;
		// Retry shows the loading state again and reloads from page 1.
		case R.id.load_state_retry:
			loadLayout.setState(0);
			requestAuctionTicketSeatList(0);
			break;

		default:

			break;
		}	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be an AuctionTicketSeatListActivity: this cast, its intent and its
		// inflater field all depend on it.
		myActivity = (AuctionTicketSeatListActivity) getActivity();
		Bundle b = myActivity.getIntent().getExtras();
		if (b != null) {
			ticketModel = (TicketModel) b.getSerializable("ticketModel");
		}
		// The ticket is read before initData because the request sends ticketModel.getId().
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.auction_ticket_seat_list, container,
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
	public void onLoad() {
		// Load-more from the RefreshLayout asks for the next page, unless the guard in the request
		// method finds the list already complete.
		requestAuctionTicketSeatList(1);	
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 and replaces the whole list.
		requestAuctionTicketSeatList(0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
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
	
	
}
