/*
 * Shows a paged list of tickets loaded through jsonHelpManager, with pull-to-refresh and load-more
 * on the RefreshLayout. The title comes from the host intent's "name" extra. requestHotList drives
 * paging: 0 restarts at page 1, and 1 fetches the next page. Its callback merges or replaces
 * ticketList, then flushHotList rebuilds the adapter while keeping the scroll position. Each row
 * opens ShowInfoActivity with the tapped TicketModel.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.HotActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.adapter.CommonAdapter;
import com.obladex.util.AppConstants;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.callback.TicketListCallback;
import com.obladex.holder.ViewHolder;
import com.obladex.model.TicketModel;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment implements
		OnRefreshListener, OnClickListener,OnLoadListener {
	private RefreshLayout sw_list;
	CommonAdapter<TicketModel> ticketListAdapter;
	/**
	 * On refresh this object is cleared and then replaced by the list the callback delivers, so an
	 * adapter still holding the old reference sees it empty.
	 */
	List<TicketModel> ticketList = new ArrayList<TicketModel>();
	HotActivity myActivity;
	private RelativeLayout rl_list;

	LoadStateLayout loadLayout;
	/**
	 * The 1-based page sent with each request. Refresh resets it to 1, load-more raises it before
	 * the call, and an empty load-more result lowers it again.
	 */
	private int ticketListPage = 1;

	ImageView btn_left,btn_right;
	private ListView tickeListView;
	private String fragmentTitle;
	TextView tv_title;
	
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a HotActivity or this cast throws.
		myActivity = (HotActivity) getActivity();
		//加载fragment的title
		if(getActivity().getIntent()!=null){
			fragmentTitle=  getActivity().getIntent().getStringExtra("name");
		}

		// The first request is made here, before onCreateView has built the views that the
		// callback later updates.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.hot_fragment, container, false);
		initView(mView);
		return mView;
	}

	private void initData() {
		requestHotList(0);
	}


	public void flushHotList(){
		
			// A new adapter is built on every flush rather than notifying the existing one.
			ticketListAdapter = new CommonAdapter<TicketModel>(myActivity,
					ticketList, R.layout.show_item){
				@Override
				public void convert(ViewHolder h, final TicketModel model) {
						h.setText(R.id.tv_ticketPrice,
						model.getLow_price()+"");
						h.setImageByUrl(R.id.iv_ticketImg, model.getHorizontal_image(),R.drawable.ic_default_bg_square);
						// The whole row and the name view each launch ShowInfoActivity with the
						// model serialized under "ticketModel".
						h.getConvertView().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("ticketModel",model);
								intent.putExtras(bundle);
								intent.setClass(myActivity, ShowInfoActivity.class);
								startActivity(intent);
							
							}
						});
						h.getView(R.id.tv_ticketName).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("ticketModel",model);
								intent.putExtras(bundle);
								intent.setClass(myActivity, ShowInfoActivity.class);
								startActivity(intent);
							
							}
						});
				
				}
			};
			// setAdapter resets the list to the top, so the first visible row and its pixel offset
			// are saved here and re-applied below. For example, row 12 sitting 30px above the top
			// stays in place after more rows are appended.
			int firstPos = tickeListView.getFirstVisiblePosition();
			View firstChild = tickeListView.getChildAt(0);
			int firstTop = firstChild == null ? 0 : firstChild.getTop();
			tickeListView.setAdapter(ticketListAdapter);
			tickeListView.setSelectionFromTop(firstPos, firstTop);
			
			// 停止刷新
			sw_list.setLoading(false);
			sw_list.setRefreshing(false);
			
	}
	
	

	

	public void initView(View v) {
		((ScrollCloseView) v).setActivity(myActivity);
		btn_left = (ImageView) v.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		
		v.findViewById(R.id.btn_right).setVisibility(View.GONE);
		tv_title=(TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(fragmentTitle);

		sw_list = (RefreshLayout) v.findViewById(R.id.sw_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
		tickeListView = (ListView) v.findViewById(R.id.lv_listview);
		
		rl_list = (RelativeLayout) v.findViewById(R.id.rl_list);
		loadLayout = new LoadStateLayout(myActivity);
		loadLayout.attach(rl_list,this);
		loadLayout.setState(0);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_left:
			myActivity.finish();
			// This runs after finish() to set the slide-left exit animation.
			myActivity.overridePendingTransition(R.anim.activity_slide_left_in,R.anim.activity_slide_left_out);
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh() {// 刷新监听
		requestHotList(0);
	}
	@Override
	public void onLoad() {// 加载更多监听
		requestHotList(1);
	}

	public void requestHotList(final int isDown) {
		if(isDown==1){
			// A non-empty list whose size is not a multiple of PAGE_SIZE means the last page came
			// back short, so no further page is requested. With a page size of 10, 25 items stops
			// here, while 20 items goes on to request page 3.
			if(ticketList.size()>0&&ticketList.size()%AppConstants.PAGE_SIZE!=0){
				sw_list.setLoading(false);
				sw_list.setRefreshing(false);
				return;
			}
		}
		// Values other than 0 and 1 leave the page number unchanged.
		if(isDown==1)
			ticketListPage++;
		else if(isDown==0)
			ticketListPage = 1;
	
	TicketListCallback c = new TicketListCallback() {
		@Override
		public void getJsonData(int type,int isDown, List<TicketModel> ticketList,String error) {
			// Results arriving after the activity has started finishing are dropped.
			if(!myActivity.isFinishing()){
				
				// A null or empty result leaves the list as it was and shows load state 1 only
				// when the list holds nothing.
				if(ticketList!=null&&ticketList.size()>0){
					if(isDown==1)
						HotFragment.this.ticketList.addAll(ticketList);
					else if(isDown==0){
						HotFragment.this.ticketList.clear();
						HotFragment.this.ticketList = ticketList;
					}
					flushHotList();
					loadLayout.setState(2);
				}else{
					if(isDown==1)
						ticketListPage--;
					sw_list.setLoading(false);
					sw_list.setRefreshing(false);
					if(HotFragment.this.ticketList.size()<=0)
						loadLayout.setState(1);
				}
			
			}
			
		}
	};
	// Control returns at once; the list changes only inside the callback above.
	jsonHelpManager.jsonHelper.requestTicketList(1093,AppConstants.PAGE_SIZE,ticketListPage,true, c,isDown);
	}
	

}
