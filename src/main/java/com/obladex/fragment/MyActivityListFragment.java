/*
 * Shows the user's activities in a pull-to-refresh list with a live countdown on each row.
 * requestMyActivityList fetches a page, and its callback replaces or appends activityList.
 * flushMyActivityList then binds that list through one CommonAdapter. Binding a row whose flag in
 * mListMap is true and whose end time lies ahead starts a task on mExecutors. The task posts one
 * message per second to mHandler, which writes the formatted time into the row if it is on screen.
 * onDestroy stops the tasks and drops queued messages.
 */
package com.obladex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.MyActivityListActivity;
import com.obladex.adapter.CommonAdapter;
import com.obladex.custom.pulltorefres.OnRefreshListener;
import com.obladex.custom.pulltorefres.PullToRefreshListView;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.holder.ViewHolder;
import com.obladex.callback.ActivityListCallback;
import com.obladex.model.ActivityModel;
import com.obladex.model.HandlerPostModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 我的活动
 * 
 * */
public class MyActivityListFragment extends BaseFragment implements View.OnClickListener{

	
	/**
	 * Host activity, cast in onCreate. It supplies the context for the adapter and toasts, and its
	 * isFinishing check keeps late responses away from the views.
	 */
	MyActivityListActivity myActivity;
	/**刷新器**/
	PullToRefreshListView mPullToRefreshListView;
	/**加载容器**/
	LoadStateLayout loadLayout;
	/**主布局**/
	private RelativeLayout rl_list;
	
	/**
	 * Inner list of the pull-to-refresh view. Its header count and visible range let mHandler map
	 * a data position to a row view.
	 */
	ListView activityListView;
	private CommonAdapter<ActivityModel> adapter;
	/**加载记录总数**/
	int mLenght = 0;
	/**我的活动数据**/
	List<ActivityModel> activityList = new ArrayList<ActivityModel>();
	/**我的活动当前页数**/
	private int activityListPage = 1;
	/**记录倒计时是否在执行**/
	Map<Integer, Boolean> mListMap = new ConcurrentHashMap<Integer, Boolean>();
	/**
	 * Each countdown holds one thread for its whole run. With a fixed pool of 128, further tasks
	 * wait in the queue until a running countdown ends.
	 */
	ExecutorService mExecutors = Executors.newFixedThreadPool(128);
	
	/**
	 * Receives one HandlerPostModel per tick. The text is used only if it contains "|", and it
	 * must split into four parts: day, hour, minute and second, in that order.
	 */
	public Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			HandlerPostModel post = (HandlerPostModel) msg.obj;
			if (post.getData_T().indexOf("|") != -1){
				String[] timeStrings = post.getData_T().split("\\|");
				int position = post.getPosition() + activityListView.getHeaderViewsCount();
				int mPosition = activityListView.getFirstVisiblePosition();
				int lastPosition = activityListView.getLastVisiblePosition();
				// Rows scrolled out of view are skipped. The task keeps ticking, so the first
				// message after the row comes back fills it in again.
				if (position >= mPosition && position <= lastPosition) {
					try {
						// The child index is the list position minus the first visible position.
						// Header rows are counted into the list position.
						View v = activityListView.getChildAt(position -mPosition);
						if(v.getTag() instanceof ViewHolder){
							ViewHolder holder = (ViewHolder) v.getTag();
							
							holder.setText(R.id.day_countdown, timeStrings[0]);
							holder.setText(R.id.hour_countdown, timeStrings[1]);
							holder.setText(R.id.minute_countdown, timeStrings[2]);
							holder.setText(R.id.second_countdown, timeStrings[3]);
							
							View viewSecond = getView(R.id.second_countdown);
							viewSecond.invalidate();
						}
					} catch (Exception e) {
					}
				}
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_my_activity_list, container, false);
		initView(mView);
		
		return mView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (MyActivityListActivity) getActivity();
		initData();
	}
	
	@Override
	public void onDestroy() {
		// shutdownNow interrupts the sleeping countdown tasks, which then return. Clearing the
		// handler afterwards drops ticks already queued, so none reach the destroyed views.
		mExecutors.shutdownNow();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * 初始化数据
	 * */
	private void initData(){
		
		// The first load is a refresh, which requests page 1.
		requestMyActivityList(0);
	}
	
	/**
	 * 初始化视图
	 * */
	private void initView(View rootView){
		
		ImageView back = (ImageView) getView(R.id.back);
		back.setOnClickListener(this);
		getView(R.id.right_btn).setVisibility(View.INVISIBLE);
		TextView titleView = (TextView) getView(R.id.title);
		titleView.setText("我的活动");
		
		mPullToRefreshListView = (PullToRefreshListView) getView(R.id.refreshlistview);
		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public void onPullDownToRefresh() { // 下拉刷新
						requestMyActivityList(0);
					}

					@Override
					public void onPullUpToLoadMore() { // 上拉加载刷新
						requestMyActivityList(1);
					}
					
				});
		mPullToRefreshListView.setMode(3);
		activityListView = mPullToRefreshListView.getRefreshableView();
		
		rl_list = (RelativeLayout) rootView.findViewById(R.id.rl_list);
		loadLayout = new LoadStateLayout(myActivity);
		loadLayout.attach(rl_list, this);
		// This state stays until the first response replaces it: 2 when rows arrive, 1 when there
		// are none.
		loadLayout.setState(0);
	}
	
	/**
	 * 请求我的活动
	 * @param loadType 0刷新 ; 1加载更多
	 * */
	final void requestMyActivityList(final int loadType){
		
		// Load more first checks whether another page can exist. A row count that is not a
		// multiple of PAGE_SIZE means the last page came back short (with a page size of 10, 25
		// rows), so it stops here. An empty list only shows a toast and still sends the request.
		if(loadType == 1){
			if (activityList.size() <= 0) {
				AppUtils.showToast(myActivity, "没有数据");
			} else if (activityList.size() % AppConstants.PAGE_SIZE != 0) {
				AppUtils.showToast(myActivity, "没有更多数据");
				mPullToRefreshListView.onRefreshComplete();
				return;
			}
		}
		
		// The page number changes before the request is sent, and a load more that brings no
		// rows steps it back.
		if(loadType == 1){
			activityListPage += 1;
		}else if(loadType == 0){
			activityListPage = 1;
		}
		// loadType is passed along with the request, and the callback branches on loadStatus: 1
		// appends the rows and 0 replaces them.
		jsonHelpManager.jsonHelper.requestList(1132, AppConstants.PAGE_SIZE, activityListPage, true, new ActivityListCallback(){

			@Override
			public void getJsonData(int infType, int loadStatus, List<ActivityModel> datas,
					String message) {

				// A response that arrives after the host has started finishing is dropped.
				if(myActivity.isFinishing()){
					return;
				}
				
				if(datas != null && datas.size() > 0){
					
					if(loadStatus == 1){
						activityList.addAll(datas);
						int newSize = activityList.size();
						// Flags are added from mLenght, the size after the last refresh. The
						// containsKey check keeps a running countdown's false from being
						// overwritten with true.
						for (int i = mLenght; i < newSize; i++) {
							if (!mListMap.containsKey(i)) mListMap.put(i, true);
						}
					}else if(loadStatus == 0){
						activityList.clear();
						activityList = datas;
						// mLenght records the refreshed size, so the next load more flags only the
						// rows it adds.
						mLenght = activityList.size();
						for (int i = 0; i < mLenght; i++) {
							if (!mListMap.containsKey(i)) mListMap.put(i, true);
						}
					}
					
					flushMyActivityList();
					loadLayout.setState(2);
				}else{
					// A null or empty response leaves the current rows as they are, and shows
					// load state 1 only when there are none.
					if(loadType == 1){
						activityListPage -= 1;
					}
					if(activityList.size() <= 0){
						loadLayout.setState(1);
					}
				}
				
				mPullToRefreshListView.onRefreshComplete();
			}
		},loadType);
		
	}
	
	/**
	 * 刷新我的活动
	 * */
	public void flushMyActivityList(){
		
		// Every idle position is reset to true, while positions counting or done keep false. After
		// each flush, an idle row that is bound again may start a new countdown task.
		if (mListMap != null && mListMap.size() != 0) {
			
			mListMap.values().removeAll(Collections.singleton(Boolean.TRUE));
		}
		int size = activityList.size();
		for (int i = 0; i < size; i++) {
			if (!mListMap.containsKey(i)) mListMap.put(i, true);

		}
		// The adapter is built once. Later flushes hand it the current list, because a refresh
		// replaces activityList with a new object.
		if(adapter == null){
			adapter = new CommonAdapter<ActivityModel>(myActivity.context, activityList, R.layout.layout_my_activity_list_item) {

				@Override
				public void convert(ViewHolder holder, ActivityModel itemData) {
					
				}
				
				@Override
				public void converts(final ViewHolder holder, ActivityModel itemData, final int position) {
					super.converts(holder, itemData, position);
					holder.setText(R.id.projectname, itemData.getActivity_name()); // 活动名称
					holder.setText(R.id.participantsnum, itemData.getPartcipants_nums() + "人参与"); // 参与人数
					
					String activityStatus = itemData.getStatus(); // 项目状态
					// Status 1 and 2 show the countdown block, each with its own tag, icon and
					// count colour. Any other status hides the block and uses the ended icons.
					if("1".equals(activityStatus)){
						holder.getView(R.id.ll_time_countdown).setVisibility(View.VISIBLE);
						holder.setImageResource(R.id.tag, R.drawable.nearly_start);
						holder.setImageResource(R.id.participantsicon, R.drawable.activiting_icon);
						((TextView)holder.getView(R.id.participantsnum)).setTextColor(getResources().getColor(R.color.texttitle));
						holder.setImageResource(R.id.projecticon, R.drawable.notstart);
					}else if("2".equals(activityStatus)){
						holder.getView(R.id.ll_time_countdown).setVisibility(View.VISIBLE);
						holder.setImageResource(R.id.tag, R.drawable.ticket_at);
						holder.setImageResource(R.id.participantsicon, R.drawable.activiting_icon);
						((TextView)holder.getView(R.id.participantsnum)).setTextColor(getResources().getColor(R.color.COLOR_FF8800));
						holder.setImageResource(R.id.projecticon, R.drawable.atticket);
					}else{
						holder.setImageResource(R.id.tag, R.drawable.over);
						holder.getView(R.id.ll_time_countdown).setVisibility(View.INVISIBLE);
						holder.setImageResource(R.id.participantsicon, R.drawable.end_icon);
						((TextView)holder.getView(R.id.participantsnum)).setTextColor(getResources().getColor(R.color.texttitle));
						holder.setImageResource(R.id.projecticon, R.drawable.notstart);
					}
					
					// 开始倒计时
					final int seconds = TimeUtils.secondsBetween(itemData.getEnd_time(),itemData.getServer_time());
					// 单位：秒
					if (seconds > 0 && mListMap.size() != 0
							&& Boolean.TRUE.equals(mListMap.get(position))) {
						// Each task counts down from seconds on a pool thread and hands every tick
						// to mHandler, which writes the text into the row.
						mExecutors.execute(new Runnable() {

							public void run() {
								int m = seconds;
								// m is decremented before formatting. With seconds = 3 the row
								// shows 2, 1 and 0 one second apart.
								do {
									// Setting false on the first pass marks the position as
									// counting, so rebinding the row while the task runs does not
									// start a second task.
									mListMap.put(position, false);
									m--;
									String timeString = TimeUtils.formatDuration(m);
									Message msg = new Message();
									HandlerPostModel hpm = new HandlerPostModel();
									hpm.setPosition(position);
									hpm.setData_T(timeString);
									hpm.setmViewHolder(holder);
									msg.obj = hpm;
									mHandler.sendMessage(msg);
									if (m > 0) {
										try {
											Thread.sleep(1000);

										} catch (InterruptedException e) {
											e.printStackTrace();
											return;
										}
									} else {
										// The flag stays false at zero, so a later bind shows
										// zeros instead of starting the countdown again.
										break;
									}
								} while (m > 0);
							}
						});
					}else{
						
						holder.setText(R.id.day_countdown, "00");  // 天
						holder.setText(R.id.hour_countdown, "00"); // 小时 
						holder.setText(R.id.minute_countdown, "00");	// 分 
						holder.setText(R.id.second_countdown, "00"); // 秒
					}
				}
			};
			
			activityListView.setAdapter(adapter);
		}else{
			
			adapter.setData(activityList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		
		// Back closes the host with a slide-out animation; any other id does nothing.
		switch (v.getId()) {
		
			case R.id.back:
				
				myActivity.finish();
				myActivity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
				break;

			default:
				break;
		}
	}
}
