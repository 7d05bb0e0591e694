/*
 * Lists activities page by page, lets the user filter them by time and opens a detail screen for a
 * tapped row. requestActivityList asks jsonHelpManager for a page. Its callback replaces or
 * extends activityList and calls flushActivityList, which builds or refreshes the adapter and
 * stops the refresh spinners. For running activities (status "2") the adapter starts a TimeCount
 * on mExecutors that ticks once a second and posts the remaining time through mHandler, which
 * writes it into the row if that row is on screen. mListMap is shared by these threads and the
 * main thread and records, per position, whether a countdown may still start.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.activity.ActivityDetailActivity;
import com.obladex.activity.ActivityListActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.ActivityPageCallback;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.holder.ViewHolder;
import com.obladex.model.ActivityModel;
import com.obladex.model.HandlerPostModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnLoadListener{
	
	LoadStateLayout loadLayout; 
	
	/**popupWindow*/
	public PopupWindow type_popupWindow;
	private LinearLayout typeSelectLayout;
	private View typeSelect_popView;

	/**
	 * Number of positions already entered in mListMap; a load-more marks only the positions from
	 * here up to the new size.
	 */
	int mLenght = 0;
	
	/**最新活动*/
	ListView activityListView;
	/**
	 * One-based page number sent with each request: set to 1 on refresh, raised on load-more, and
	 * lowered again when that page comes back empty.
	 */
	int activityListPage;

	/**下拉刷新*/
	private RefreshLayout sw_list;

	ActivityListActivity myActivity;
	
	private boolean isFlag = true;

	private CommonAdapter<ActivityModel> adapter;

	List<ActivityModel> activityList = new ArrayList<ActivityModel>();
	
	/** 计时器 */
	Map<Integer, Boolean> mListMap ;
	/**
	 * Time filter sent with each request and used as the index into type_list and type_title_list;
	 * onClick sets 0 for all, 1 for nowadays_select, 2 for history_select and 3 for future_select.
	 */
	private int timeId= 0;
	/**
	 * Runs one TimeCount per counting row; a full refresh and onDestroy shut it down, which
	 * interrupts the running countdowns.
	 */
	ExecutorService mExecutors = Executors.newFixedThreadPool(128);
	
	/** 倒计时刷新 Handler */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			/** 获取计时信息 */
			HandlerPostModel data = (HandlerPostModel) msg.obj;
			
			String []strings;
			
			// TimeCount posts the remaining time as "|"-separated parts; a value without "|" is
			// dropped.
			if (data.getData_T().indexOf("|") != -1) {
				strings  = data.getData_T().split("\\|"); 
			}
			else {
				return;
			}
			
			int position = data.getPosition();
			int mFirstVisibleItem = activityListView.getFirstVisiblePosition();
			int mLastVisibleItem = activityListView.getLastVisiblePosition();
			// Only rows on screen have a child view. The child index is the position minus the
			// first visible one, so position 7 with row 5 at the top is child 2.
			if (position >= mFirstVisibleItem && position <= mLastVisibleItem) {
				try {
					View rowView = activityListView.getChildAt(position -mFirstVisibleItem);
					/** 获取到相应位置的item */
					if (rowView.getTag() instanceof ViewHolder) {
						/** 获取到小时的嵌套项 */
						ViewHolder holder = (ViewHolder) rowView.getTag();
						
						// Fewer than four parts would throw here; the catch below swallows that
						// along with a missing row.
						holder.setText(R.id.tv_hourfirst, strings[0]);
						holder.setText(R.id.tv_hoursecond, strings[1]);
						holder.setText(R.id.tv_minutefirst, strings[2]);
						holder.setText(R.id.tv_minutesecond, strings[3]);
						View item =  getView(R.id.tv_minutesecond);
						item.invalidate();
					}
				} catch (Exception e) {
				}
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (ActivityListActivity) getActivity();
		// The first page is requested before the view exists; the callback then uses views set up
		// in onCreateView.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_activitylist, container, false);
		initView(mView);
		return mView;
	}
	
	private void initData() {
		requestActivityList(0);
	}
	
	private void initView(View view) {
		// Synchronized because TimeCount threads write to this map while the adapter reads it on
		// the main thread.
		mListMap = Collections.synchronizedMap(new HashMap<Integer, Boolean>());
		((ImageView)getView(R.id.btn_left)).setOnClickListener(this);

		tv_right = getView(R.id.tv_right);
		TextView tv_title  = getView(R.id.tv_title);
		tv_right.setOnClickListener(this);
		tv_title.setText("最新活动");
		
		typeSelectLayout = new LinearLayout(myActivity);
		typeSelect_popView = myActivity.inflater.inflate(R.layout.item_scroll_type,
				null);
		typeSelectLayout.addView(typeSelect_popView);

		View alltype_select = typeSelectLayout.findViewById(R.id.alltype_select);
		alltype_select.setOnClickListener(this);

		View history_select = typeSelectLayout.findViewById(R.id.history_select);
		history_select.setOnClickListener(this);

		View nowadays_select = typeSelectLayout.findViewById(R.id.nowadays_select);
		nowadays_select.setOnClickListener(this);

		View future_select = typeSelectLayout.findViewById(R.id.future_select);
		future_select.setOnClickListener(this);

		// type_list and type_title_list run in parallel and are indexed by timeId, so the order
		// here must match the values onClick assigns.
		type_list = new ArrayList<View>();
		type_list.add(alltype_select);
		type_list.add(nowadays_select);
		type_list.add(history_select);
		type_list.add(future_select);

		type_title_list = new ArrayList<String>();
		type_title_list.add("全部");
		type_title_list.add("未开始");
		type_title_list.add("进行中");
		type_title_list.add("已结束");

		// Matches the initial timeId of 0.
		type_list.get(0).setSelected(true);
		
		sw_list = (RefreshLayout)view.findViewById(R.id.sw_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
		
		activityListView = (ListView)view.findViewById(R.id.lv_list);
		
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
		loadLayout = new LoadStateLayout(myActivity);
		loadLayout.attach(layout, this);
		// State 0 holds until the first response sets state 2 (rows) or state 1 (empty).
		loadLayout.setState(0);
	}
	
	/**
	 * pullType 0 reloads from page 1 and replaces the list; pullType 1 appends the next page.
	 */
	private void requestActivityList(int pullType) {
		if (pullType == 1) {
			if (activityList.size() <= 0) {
				AppUtils.showToast(myActivity, "没有数据");
				sw_list.setLoading(false);
				sw_list.setRefreshing(false);
				return;
			}
			else {
				// A load-more is only sent when the last page came back full. If PAGE_SIZE were
				// 10, 25 rows would mean there are no more pages, so the spinners are stopped and
				// nothing is requested.
				if (activityList.size() % AppConstants.PAGE_SIZE != 0) {
					sw_list.setLoading(false);
					sw_list.setRefreshing(false);
					return;
				}
			}
		}

		if (pullType == 1) {
			activityListPage++;
		}
		else if (pullType == 0) {
			activityListPage = 1;
		}
		
		ActivityPageCallback  callback = new ActivityPageCallback() {
			@Override
			public void getJsonData(int errorNo, int reflushType,
					List<ActivityModel> activityList, String strErrorMsg) {
				/** 页面结束后就不在刷新 */
				if (myActivity.isFinishing()); 
				else {
						if (null != activityList && activityList.size() > 0) {
							
							if (reflushType == 1) {
								ActivityListFragment.this.activityList.addAll(activityList);
								int lenght = ActivityListFragment.this.activityList.size();
								// New rows get fresh countdown permission; for mLenght 10 and 20
								// rows, positions 10 to 19 are set true.
								for (int i = mLenght; i < lenght; i++) {
									mListMap.put(i, true);
								}
								mLenght = lenght;
							}
							else if (reflushType == 0) {
								ActivityListFragment.this.activityList.clear();
								// From here the field points at the response list;
								// flushActivityList passes the new reference to the adapter.
								ActivityListFragment.this.activityList = activityList;
								mLenght = ActivityListFragment.this.activityList.size();
								// Held under the same lock as TimeCount.markBusy. shutdownNow
								// interrupts the old countdowns, so once the lock is released any
								// of them sees its interrupt there and cannot write false over the
								// fresh true values.
								synchronized (mListMap) {
									mExecutors.shutdownNow();
									mExecutors = Executors.newFixedThreadPool(128);
									for (int i = 0; i < mLenght; i++) {
										mListMap.put(i, true);
									}
								}
							}
								// State 2 follows data and state 1 an empty response to an empty
								// list; either way the list is flushed so the spinners stop.
								loadLayout.setState(2);
						} else {
							AppUtils.showToast(myActivity, "没有更多数据");
							// An empty refresh clears the rows; an empty load-more steps the page
							// back so the next attempt asks for the same page.
							if (reflushType == 0) {
								ActivityListFragment.this.activityList.clear();
								mLenght = 0;
							} else {
								activityListPage--;
							}
							if (ActivityListFragment.this.activityList.size() <= 0) {
								loadLayout.setState(1);
							}
						}
						flushActivityList(); 
					
				}
			}
		};
		// The callback's reflushType is tested against the same 0 (replace) and 1 (append) values
		// as pullType, which is passed along here.
		jsonHelpManager.jsonHelper.requestActivityList(
				1131,
				AppConstants.PAGE_SIZE + "",
				timeId + "",
				activityListPage + "", true, callback, pullType);	
	}
	
	private List<View> type_list;		//类型选择项视图
	private List<String> type_title_list;
	
	/**
	 * The popup is built once around typeSelectLayout and then reused; a background drawable is
	 * set so that touching outside or pressing back dismisses it.
	 */
	private void showPop_Type(View anchor) {
		if (type_popupWindow == null) {
			type_popupWindow = new PopupWindow(typeSelectLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		type_popupWindow.setFocusable(true);
		type_popupWindow.setOutsideTouchable(true);
		type_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		type_popupWindow.showAsDropDown(anchor);
		type_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	/**
	 * The first call creates the adapter over activityList. Later calls pass the current list,
	 * since a refresh replaces the list object, and then notify.
	 */
	public void flushActivityList() {
		if (null == adapter) {
			adapter = new CommonAdapter<ActivityModel>(
					myActivity.context,
					activityList, R.layout.i_activitylist) {
				@Override
				public void convert(final ViewHolder helper, final ActivityModel item) {
					helper.getConvertView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							String t = MyApplication.getInstance().token;
							// Without a non-empty login token, the tap goes to the login screen
							// instead.
							if (null != t && !"".equals(t)) {
								// The detail URL carries activity_id, the current user's id and
								// target_source=app as its query string; the detail screen later
								// appends its share flag to it.
								String url = item.getActivity_detail_url()
										+ "?activity_id="
										+ item.getActivity_id()
										+ "&user_id="
										+ MyApplication.getInstance().currentUser
												.getId() + "&target_source=app";

								Log.i("gefy", "url==" + url);

								String image_url = item.getActivity_image();
								Log.i("gefy", "image_url==" + image_url);

								Bundle data = new Bundle();
								data.putString("activity_name",
										item.getActivity_name());
								data.putString("activity_url", url);
								data.putString("image_url", image_url);
								intent.putExtras(data);
								Log.i("ruxing", "activity_url:" + url);
								intent.setClass(myActivity,
										ActivityDetailActivity.class);
								startActivity(intent);
							} else {
								AppUtils.showToast(myActivity, "您还没有登录哦");
								intent.setClass(myActivity,
										LoginActivity.class);
								startActivity(intent);
							}

						}
					});
				};
				@Override
				public void converts(ViewHolder helper, ActivityModel item,
						int position) {
					super.converts(helper, item, position);
					helper.setText(R.id.tv_activityname, item.getActivity_name());
					helper.setText(R.id.tv_activitypeople,
								item.getPartcipants_nums() + "" + "人"
										+ "参与");
					
					// Status "1" shows the start time, "2" the countdown, and any other value
					// neither.
					if ("1".equals(item.getStatus())) {
						helper.setImageResource(R.id.iv_status, R.drawable.btn_newactivity1);
						helper.getView(R.id.ll_activTime).setVisibility(View.GONE);
						helper.getView(R.id.ll_starttime).setVisibility(View.VISIBLE);
						helper.setText(R.id.tv_starttime, TimeUtils.formatShortDateTime((item.getStart_time())));
					}
					else if ("2".equals(item.getStatus())) {
						helper.setImageResource(R.id.iv_status, R.drawable.btn_newactivity2);
						helper.getView(R.id.ll_activTime).setVisibility(View.VISIBLE);
						helper.getView(R.id.ll_starttime).setVisibility(View.GONE);
						// A countdown needs a positive gap between end time and server time and a
						// row whose countdown has not started; otherwise zeros are shown.
						int betweenTime = TimeUtils.secondsBetween(item.getEnd_time(), item.getServer_time());
						// mListMap reads true only until a countdown starts for this row, so
						// rebinding a scrolled row starts no second thread; an unmapped position
						// fails when the null is unboxed.
						if(betweenTime > 0 && mListMap.size() != 0 && mListMap.get(position)) {
							mExecutors.execute(new TimeCount(helper, position, betweenTime,item));
						}
						else {
							helper.setText(R.id.tv_hourfirst, "00");
							helper.setText(R.id.tv_hoursecond, "00");
							helper.setText(R.id.tv_minutefirst, "00");
							helper.setText(R.id.tv_minutesecond, "00");
						}
					}
					else {
						helper.setImageResource(R.id.iv_status,R.drawable.btn_newactivity3);
						helper.getView(R.id.ll_activTime).setVisibility(View.GONE);
						helper.getView(R.id.ll_starttime).setVisibility(View.GONE);
					}
					helper.setImageByUrl(R.id.iv_activityimg,item.getActivity_image(),R.drawable.mr2);
				}
			};

			activityListView.setAdapter(adapter);
		} else {
			adapter.setData(activityList);
			adapter.notifyDataSetChanged();
		}
		sw_list.setLoading(false);
		sw_list.setRefreshing(false);
	}
	
	/**计时器线程*/
	class TimeCount implements Runnable{
		int mPosition = 0;
		int mTime = 0;
		ViewHolder mViewHolder;
		ActivityModel mModel;
		public TimeCount(ViewHolder viewHolder, int currentPosition, int betweenTime, ActivityModel item) {
			mPosition = currentPosition;
			mTime  = betweenTime;
			mViewHolder = viewHolder;
			mModel = item;
		}

		@Override
		public void run() {
			while (mTime > 0) {
				// Marking the row busy stops converts from starting another countdown for it; the
				// flag stays false after the last tick so a finished row shows zeros.
				if (!markBusy()) {
					return;
				}
				--mTime;
				String mSecond = TimeUtils.formatDuration(mTime);
				Message msg = new Message();
				HandlerPostModel data = new HandlerPostModel();
				data.setPosition(mPosition);
				data.setData_T(mSecond);
				data.setmViewHolder(mViewHolder);
				msg.obj = data ;
				mHandler.sendMessage(msg);
				if(mTime > 0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				else {
					markBusy();
					break;
				}
			}
		}

		/** Marks the row busy unless this countdown has been cancelled. */
		private boolean markBusy() {
			synchronized (mListMap) {
				if (Thread.currentThread().isInterrupted()) {
					return false;
				}
				mListMap.put(mPosition, false);
				return true;
			}
		}
	}

	
	private TextView tv_right;
	/**
	 * Reached only from the popup's options, so type_popupWindow already exists. Selects the
	 * option at timeId, shows its title and reloads from page 1.
	 */
	public void initType() {
		for (int i = 0; i < type_list.size(); i++) {
			if (i != timeId) {
				type_list.get(i).setSelected(false);
			} else {
				type_list.get(i).setSelected(true);
				tv_right.setText(type_title_list.get(i));
			}
		}
		type_popupWindow.dismiss();
		requestActivityList(0);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_left:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.open_prev_enter, R.anim.close_prev_exit);
			break;
		case R.id.tv_right:
			showPop_Type(v);
			break;
		case R.id.alltype_select:
			timeId = 0;
			initType();
			break;
		case R.id.history_select:
			timeId = 2;
			initType();
			break;
		case R.id.nowadays_select:
			timeId = 1;
			initType();
			break;
		case R.id.future_select:
			timeId = 3;
			initType();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoad() {
		requestActivityList(1);
	}

	@Override
	public void onRefresh() {
		requestActivityList(0);
	}

	@Override
	public void onDestroy() {
		// Interrupts the countdown threads so none keeps posting after the fragment is gone.
		mExecutors.shutdownNow();
		super.onDestroy();
	}
}
