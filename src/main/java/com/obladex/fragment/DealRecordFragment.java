/*
 * Lists the user's transaction records in two tabs, income (trans_type 1) and expenditure
 * (trans_type 2), fetched one page at a time. Every fetch goes through requestRecordData using the
 * shared fields pageCount and trans_type. The field indexOf records what started the fetch: the
 * first load, a tab switch, a pull-to-refresh or a load-more. The response callback uses it to
 * either replace recordList or append to it. RecordListAdapter shows whichever list it was last
 * given, and each row also closes the screen on a rightward swipe.
 */
package com.obladex.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obladex.R;
import com.obladex.activity.DealRecordActivity;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.net.api.ApiConstants;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.model.DealRecordModel;
import com.obladex.model.ResultCodeModel;
import com.obladex.util.AppConstants;
import com.obladex.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DealRecordFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnLoadListener {
	
	/**
	 * Cast from the host in onCreate, which must therefore be a DealRecordActivity; its inflater
	 * builds the empty view and the list rows.
	 */
	DealRecordActivity myActivity;
	LoadStateLayout loadLayout;
	ListView recordListView;
	RecordListAdapter recordListAdapter;
	private int recordListPage = 1;
	/**
	 * The adapter receives this same list object, so rows appended to it in place show after
	 * notifyDataSetChanged.
	 */
	List<DealRecordModel> recordList = new ArrayList<DealRecordModel>();

	private TextView tv_title;
	private ImageView btn_left;

	RefreshLayout sw_list;
	
	private TextView tv_income;
	private TextView tv_expend;
	private View v_line;
	private RelativeLayout mainLayout;
	private View v_all_line;
	
	/**
	 * Page to request, starting at 1; onLoad raises it before asking, and a failed load lowers it
	 * again.
	 */
	private int pageCount = 1;
	private int pageSize = AppConstants.PAGE_SIZE;
	/**
	 * Selected tab, 1 for income and 2 for expenditure, sent as the first request value.
	 */
	private int trans_type = 1;
	
	/**
	 * Touch-down point shared by the swipe listeners of all rows; ACTION_UP resets it to 0.
	 */
	float down_x;
	float down_y;
	
	private void initData() {
		
	}

	public void initView(View view) {
		tv_income = (TextView) view.findViewById(R.id.id_dealrecord_tv_income);
		tv_expend = (TextView) view.findViewById(R.id.id_dealrecord_tv_expend);
		v_line = view.findViewById(R.id.id_dealrecord_tab_line);
		v_all_line = view.findViewById(R.id.id_dealrecord_tab_all_line);
		
		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		ImageView btn_right = (ImageView) view.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		// mView is assigned in onCreateView before initView runs, so this is the same root as
		// view.
		tv_title = (TextView) mView.findViewById(R.id.tv_title);
		tv_title.setText("");
		
		sw_list = (RefreshLayout) view.findViewById(R.id.sw_id_seat_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
		recordListView = (ListView) view.findViewById(R.id.id_dealrecord_lvlist);
		
		View emptyView = myActivity.inflater.inflate(R.layout.t_layout_emptysearch_result, null);
		
		recordListView.setEmptyView(emptyView);
		
		mainLayout = (RelativeLayout) view.findViewById(R.id.id_dealrecord_main_layout);
		
		loadLayout = new LoadStateLayout(myActivity);
		loadLayout.attach(mainLayout, this);
		// Every request also sets state 0 at its start, and the callback then moves it to 2 or 1.
		loadLayout.setState(0);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first fetch is income page 1, and indexOf is still -1, so its result replaces the
		// list.
		pageCount = 1;
		trans_type = 1;
		requestRecordData(ApiConstants.DEAL_RECORD_URL,pageCount+"",pageSize+"",trans_type+"");
		// The tab listeners are attached only after the first request has been sent.
		tv_income.setOnClickListener(this);
		tv_expend.setOnClickListener(this);
	}
	
	/**
	 * Holds -1 before any interaction, 0 after a tab click, 1 for pull-to-refresh and 2 for
	 * load-more; only 2 appends, and every other value replaces the list.
	 */
	int indexOf = -1;

	private void requestRecordData(String apiPath,String page,String page_size,String trans_type) {
		loadLayout.setState(0);
		String[] keys = new String[] { "", "", "" };
		// Values are sent in the order trans_type, page, page_size; for example, the second
		// expenditure page sends 2, 2 and AppConstants.PAGE_SIZE.
		String[] values = new String[] { trans_type, page, page_size };
		
		ResultCodeCallback o = new ResultCodeCallback() {
			@Override
			public void getJsonData(int result_code,
					ResultCodeModel resultModel, String description) {
				// Both the load-more and the refresh indicators are stopped before the reply is
				// examined, so neither spinner stays on after any reply.
				loadLayout.setState(2);
				sw_list.setLoading(false);
				sw_list.setRefreshing(false);
				// A refused request (a session gone, say) brings no data.
				if (resultModel != null && "0".equals(resultModel.getCode())) {
					// The data field wraps a second ResultCodeModel whose records field holds the
					// JSON array of rows.
					ResultCodeModel model = JSONObject.parseObject(
							resultModel.getData(), ResultCodeModel.class);
					
					// Value 1 and the final else parse in the same way, and both discard the rows
					// loaded earlier.
					if (indexOf == 1) {
						recordList = JSONArray
								.parseArray(model.getRecords(),
										DealRecordModel.class);
					} else if (indexOf == 2) {
						// A page without records adds nothing, nor does one after a refresh that
						// brought none.
						List<DealRecordModel> more = JSONArray.parseArray(model.getRecords(),
								DealRecordModel.class);
						if (recordList != null && more != null) {
							recordList.addAll(more);
						}
					}else{
						recordList = JSONArray
								.parseArray(model.getRecords(),
										DealRecordModel.class);
					}
					
					// An empty or unparsable list moves the load state to 1 instead of showing
					// rows.
					if (recordList == null || recordList.size() == 0) {
						loadLayout.setState(1);
					} else {
						// The adapter is built from the first non-empty list and is afterwards
						// only given the new list and refreshed, so the ListView keeps a single
						// adapter.
						if (recordListAdapter == null) {
							recordListAdapter = new RecordListAdapter(recordList);
							recordListView.setAdapter(recordListAdapter);
						} else {
							recordListAdapter.setData(recordList);
							recordListAdapter.notifyDataSetChanged();
						}
					}
				} else if (indexOf == 2 && recordList != null && recordList.size() > 0) {
					// A failed next page keeps the loaded rows, and the next load asks for it again.
					pageCount--;
				} else {
					// Any other failure, including a failed tab switch or refresh, sets state 1.
					loadLayout.setState(1);
				}

			}
		};

		jsonHelpManager.jsonHelper.requestJson(true, apiPath, keys,
				values, "", o);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.t_fragment_dealrecord, container,
				false);
		initView(mView);
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_dealrecord_tv_income:
				// A tab click restarts at page 1 with indexOf 0, so its result replaces the other
				// tab's rows; the underline and text colours swap to mark the chosen tab.
				pageCount = 1;
				trans_type = 1;
				indexOf = 0;
				v_line.setBackgroundColor(getResources().getColor(R.color.text_common_color5));
				v_all_line.setBackgroundColor(getResources().getColor(R.color.bj_gray));
				tv_income.setTextColor(getResources().getColor(R.color.text_common_color3));
				tv_expend.setTextColor(getResources().getColor(R.color.text_common_color1));
				requestRecordData(ApiConstants.DEAL_RECORD_URL,pageCount+"",pageSize+"",trans_type+"");
				break;
				
			case R.id.id_dealrecord_tv_expend:
				// Mirrors the income case with trans_type 2 and the colours reversed.
				pageCount = 1;
				trans_type = 2;
				indexOf = 0;
				v_line.setBackgroundColor(getResources().getColor(R.color.bj_gray));
				v_all_line.setBackgroundColor(getResources().getColor(R.color.text_common_color5));
				tv_income.setTextColor(getResources().getColor(R.color.text_common_color1));
				tv_expend.setTextColor(getResources().getColor(R.color.text_common_color3));
				requestRecordData(ApiConstants.DEAL_RECORD_URL,pageCount+"",pageSize+"",trans_type+"");
				break;
				
			// click coming from the load-state layout: retry when nothing is loaded yet
			case 2131165780:
				// The retry reuses the current pageCount and trans_type.
				if(recordList == null || recordList.size() <= 0){
					requestRecordData(ApiConstants.DEAL_RECORD_URL,pageCount+"",pageSize+"",trans_type+"");
				}
				break;
				
			case R.id.btn_left:
				myActivity.finish();
				// Called right after finish so that the slide animation is used when leaving.
				myActivity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (DealRecordActivity) getActivity();
	}

	@Override
	public void onRefresh() {
		// A refresh always goes back to page 1 of the current tab.
		indexOf = 1;
		pageCount = 1;
		requestRecordData(ApiConstants.DEAL_RECORD_URL,pageCount+"",pageSize+"",trans_type+"");
	}

	@Override
	public void onLoad() {
		indexOf = 2;
		// The page is raised before the request, so after page 1 a load asks for page 2.
		pageCount++;
		requestRecordData(ApiConstants.DEAL_RECORD_URL,pageCount+"",pageSize+"",trans_type+"");
	}
	
	/**
	 * Keeps a reference to the list it is given, so changes made to recordList in place reach it.
	 */
	public class RecordListAdapter extends BaseAdapter {

		List<DealRecordModel> rList;
		DealRecordtHolder record;

		public RecordListAdapter(List rList) {
			this.rList = rList;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return rList != null ? rList.size() : 0;
		}

		public void setData(List<DealRecordModel> rList) {
			this.rList = rList;
		}

		@Override
		public Object getItem(int position) {
			return rList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, so an id names a different record once the list is replaced.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			DealRecordModel model = rList.get(position);
			// A view is inflated only when the ListView has none to recycle; a recycled row
			// carries its holder in its tag, so the findViewById lookups run once per row view.
			if (convertView == null) {
				record = new DealRecordtHolder();
				convertView = myActivity.inflater.inflate(
						R.layout.t_dealrecord_list_item, null);
				record.dealrecord_list_item_parent = (LinearLayout) convertView
						.findViewById(R.id.id_dealrecord_list_item_parent);
				record.dealrecord_list_item_number = (TextView) convertView
						.findViewById(R.id.id_dealrecord_list_item_number);
				record.dealrecord_list_item_time = (TextView) convertView
						.findViewById(R.id.id_dealrecord_list_item_time);
				record.dealrecord_list_item_benefit = (TextView) convertView
						.findViewById(R.id.id_dealrecord_list_item_benefit);
				record.dealrecord_list_item_price = (TextView) convertView
						.findViewById(R.id.id_dealrecord_list_item_price);
				convertView.setTag(record);
			} else {
				record = (DealRecordtHolder) convertView.getTag();
			}
			record.dealrecord_list_item_number.setText(model.getTrans_sn());
			record.dealrecord_list_item_time.setText(TimeUtils.formatDateTime(model.getTrans_time()));
			record.dealrecord_list_item_benefit.setText(model.getTrans_type());
			// Concatenation turns the amount into text, so setText takes it as a CharSequence.
			record.dealrecord_list_item_price.setText(model.getAmount()+"");
			
			// a swipe to the right over a row closes the screen
			View.OnTouchListener listener = new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							down_x = event.getX();
							down_y = event.getY();
							break;
						case MotionEvent.ACTION_MOVE:
							// Closes the screen once the finger is more than 80 pixels right of
							// the down point while staying within 100 vertically; down at (10, 50)
							// and moved to (95, 70) gives 85 and 20, which closes.
							if(event.getX() - down_x > 80 && Math.abs(down_y - event.getY()) < 100){
								// Later MOVE events keep passing the threshold, and the
								// isFinishing check stops finish and the animation from running
								// again.
								if(myActivity != null && !myActivity.isFinishing()){
									myActivity.finish();
									myActivity.overridePendingTransition(R.anim.slide_right_in,
											R.anim.slide_right_out);
								}
							}
							break;
						case MotionEvent.ACTION_UP:
							down_x = 0;
							down_y = 0;
							break;
						
					}
					// Returning true consumes every event, so the row receives the whole gesture
					// from down to up.
					return true;
				}
			};
			// A new listener is set on every bind, replacing the one from the row's previous
			// position.
			convertView.setOnTouchListener(listener);
			return convertView;
		}
	}
	
	/**
	 * Caches one row's child views so that a recycled row skips its lookups.
	 */
	class DealRecordtHolder{
		LinearLayout dealrecord_list_item_parent;
		TextView dealrecord_list_item_number;
		TextView dealrecord_list_item_time;
		TextView dealrecord_list_item_benefit;
		TextView dealrecord_list_item_price;
	}	



}
