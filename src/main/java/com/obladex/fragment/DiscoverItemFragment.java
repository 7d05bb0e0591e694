/*
 * Shows one page at a time of projects matching a city, type, venue and time filter, loaded from
 * the JSON helper into a pull-to-refresh list with paging at the bottom. setParameter must store
 * the filter before onCreate, because initData fires the first request from there. Refresh, retry
 * and load-more all call requestShowList, which keeps the page counter and showList in step and
 * reports progress through the load state layout. The response handler rebinds showList to the
 * adapter, whose rows open a detail screen for the tapped project.
 */
package com.obladex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.MainActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.callback.ProjectListCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.custom.view.RoundedImageForProView;
import com.obladex.model.ProjectModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择项目列表页
 * 
 */
@SuppressLint("UseValueOf")
public class DiscoverItemFragment extends BaseFragment implements
		OnRefreshListener, View.OnClickListener, OnLoadListener {

	/**
	 * One-based page number sent with each request; load-more raises it and a refresh resets it to
	 * 1.
	 */
	private int showListPage = 1;
	public String cityId;
	public String showTypeId;
	/**
	 * venue_id
	 */
	public String venueId;
	/**
	 * time_id
	 */
	public String timeId;

	private ListView showListView;
	private ShowListAdapter showListAdapter;
	public List<ProjectModel> showList = new ArrayList<ProjectModel>();
	MainActivity myActivity;
	CustomProgressDialog mCustomProgressDialog;
	RefreshLayout sw_list;
	private RelativeLayout rl_item_main_layout;
	LoadStateLayout loadLayout;
	DisplayImageOptions showListOptions;
	public String project_name;
	/**
	 * Child views of one row, stored as the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ShowViewHolder {
		TextView newdiscover_item_location_btn;
		TextView newdiscover_item_time_btn;
		TextView newdiscover_item_money_tv;
		TextView tv_item_title;
		TextView tv_item_price;
		ImageView iv_item_poster;
		View view_empty;
		LinearLayout ll_discover_item;
	}

	/**
	 * The data is passed again before notifying because a refresh replaces showList with the
	 * returned list, and the adapter would otherwise still hold the old list.
	 */
	final void flushShowList() {
		showListAdapter.setData(showList);
		showListAdapter.notifyDataSetChanged();
	}

	private void initImageLoader() {
		// The same placeholder drawable is used for an empty URI, a failed load and a load in
		// progress, and results are cached in memory and on disc.
		showListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(2130837777)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(2130837777)
				// 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnLoading(2130837777).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build();

	}

	/**
	 * mode 0 reloads from page 1 and mode 1 appends the next page. showTypeId is unboxed by the
	 * switch, so it must be a non-null decimal string, and only the values 1 to 7 record a
	 * tracking event.
	 */
	private void requestShowList(final int mode, final String showTypeId, String project_name) {
// 后台统计，选择项目分类界面
       switch (new Integer(showTypeId)) {
		case 1:
			TrackUtils.trackEvent("ClassificationCity");
			break;

		case 2:
			TrackUtils.trackEvent("ClassificationConcert");
			break;
		case 3:
			TrackUtils.trackEvent("Classificationmusicale");
			break;
		case 4:
			TrackUtils.trackEvent("ClassificationOpera");
			break;
		case 5:
			TrackUtils.trackEvent("ClassificationBallet");
			break;
		case 6:
			TrackUtils.trackEvent("ClassificationQuYuan");
			break;
			// 体育赛事
		case 7:
			TrackUtils.trackEvent("ClassificationSports");
			break;

		default:
			break;
		}
		
		// Load-more stops early when nothing is loaded, or when the count is not a multiple of
		// PAGE_SIZE, because then the last page came back short. With a page size of 10, 25 items
		// means no further page exists, while 30 items asks for page 4.
		if (mode == 1) {
			if (showList.size() <= 0) {
				AppUtils.showToast(myActivity, "没有数据");
				sw_list.setLoading(false);
				return;
			} else {
				if (showList.size() % AppConstants.PAGE_SIZE != 0) {
					AppUtils.showToast(myActivity, "没有更多数据");
					sw_list.setLoading(false);
					return;
				}
			}
		}
		if (mode == 1) {
			showListPage++;
		} else if (mode == 0) {
			showList.clear();
			showListPage = 1;
		}
		jsonHelpManager.jsonHelper.getProjectList(1001, cityId, showTypeId, venueId + "", timeId + "", AppConstants.PAGE_SIZE, showListPage, true, new ProjectListCallback() {

			@Override
			public void getJsonData(int code, int mode,
					List<ProjectModel> mDiscoverItemList, String message) {
				// This mode is the callback's own parameter, which shadows the outer one and is
				// the value passed back with the response; results that arrive after the activity
				// starts finishing are dropped.
				if (!myActivity.isFinishing()) {
					if (mDiscoverItemList != null && mDiscoverItemList.size() > 0) {
						if (mode == 1) {
							showList.addAll(mDiscoverItemList);
						} else if (mode == 0) {
							// The returned list becomes showList itself, which is why
							// flushShowList passes the list to the adapter again.
							showList = mDiscoverItemList;
						}
						loadLayout.setState(2);
					} else {
						// A null or empty result shows state 1 only when the list holds nothing. After a
						// refresh the list was already cleared, so it stays empty.
						if (mode == 1) {
							// Reverses the increment made before the request, so the next
							// load-more asks for the same page again.
							showListPage--;
						}
						if (showList.isEmpty()) {
							loadLayout.setState(1);
						}
					}
					// Both spinners are stopped on any response, whether or not it held data.
					flushShowList();
					sw_list.setLoading(false);
					sw_list.setRefreshing(false);
				}

			}

		}, mode, project_name);
	}

	/**
	 * Called from onCreate, before onCreateView. The response handler uses sw_list and loadLayout,
	 * which initView sets up. A list restored with its screen has no parameters and asks nothing:
	 * the discover tab replaces it.
	 */
	public void initData() {
		initImageLoader();
		if (showTypeId != null) {
			requestShowList(0, showTypeId, project_name);
		}
	}
      /**
       * 初始化页面控件
       */
	public void initView(View mainView) {
		// sw_list and loadLayout must exist before any response arrives, since the callback uses
		// them.
		sw_list = (RefreshLayout) mainView
				.findViewById(R.id.sw_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);

		showListView = (ListView) mainView.findViewById(R.id.lv_show);
		showListAdapter = new ShowListAdapter();
		showListAdapter.setData(showList);
		showListView.setAdapter(showListAdapter);
		rl_item_main_layout=(RelativeLayout) mainView
				.findViewById(R.id.rl_item_main_layout);
			/**
            * 此为数据加载的友情显示
            */
           loadLayout = new LoadStateLayout(myActivity);
         	// The load state layout is attached over the main layout with this fragment as its
         	// click listener, so its retry button reaches onClick; it starts in state 0 until the
         	// first response.
         	loadLayout.attach(rl_item_main_layout, this);
         	loadLayout.setState(0);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_state_retry:
			// Retry returns to state 0 and reloads from page 1 with the current filter.
			loadLayout.setState(0);
			requestShowList(0,showTypeId,project_name);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MainActivity; this cast also supplies the inflater used for rows.
		myActivity = (MainActivity) getActivity();
		
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// When the base class still holds a view, that view is returned as it is, so initView and
		// its listener setup run once per view.
		if (!isViewNull()) {
			return mView;
		}
		mView = inflater.inflate(2130903134, container, false);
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
		requestShowList(1, showTypeId,project_name);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		requestShowList(0, showTypeId, project_name);
	}

	@Override
	public void onResume() {
		super.onResume();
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

	/**
	 * Returns this so it can be chained on creation; each value must be set before onCreate for
	 * the first load to use it.
	 */
	public DiscoverItemFragment setParameter(String cityId, String showTypeId,
			String venueId, String timeId, String project_name) {
		this.cityId = cityId;
		this.showTypeId = showTypeId;
		this.venueId = venueId;
		this.timeId = timeId;
		this.project_name=project_name;
		return this;
	}

	/**
     * 图片加载监听
     */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of shown URIs is shared by every adapter instance
		 * in the process and only grows; each URI fades in only the first time it is displayed.
		 */
		final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage == null)
				return;
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 200);
				displayedImages.add(imageUri);
			}
		}
	}

	class ShowListAdapter extends BaseAdapter {
		/**
		 * One shared holder field, reassigned on each getView call to the holder of the row being
		 * bound.
		 */
		private ShowViewHolder showViewHolder;
		List<ProjectModel> mShowList;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the adapter can be attached before any data is
			// set.
			return mShowList != null ? mShowList.size() : 0;
		}

		@Override
		public Object getItem(int postion) {
			return mShowList != null ? mShowList.get(postion) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ProjectModel model = mShowList.get(position);
			if (convertView == null) {
				showViewHolder = new ShowViewHolder();
				convertView = myActivity.inflater.inflate(2130903215, null);
				showViewHolder.ll_discover_item = (LinearLayout) convertView
						.findViewById(R.id.ll_discover_item);
				showViewHolder.newdiscover_item_money_tv = (TextView) convertView
				.findViewById(R.id.newdiscover_item_money_tv);
				showViewHolder.tv_item_title = (TextView) convertView
						.findViewById(R.id.tv_item_title);
				showViewHolder.newdiscover_item_location_btn = (TextView) convertView
						.findViewById(R.id.newdiscover_item_location_btn);
				showViewHolder.newdiscover_item_time_btn=(TextView) convertView
						.findViewById(R.id.newdiscover_item_time_btn);
				showViewHolder.iv_item_poster = (RoundedImageForProView) convertView
						.findViewById(R.id.iv_item_poster);
				showViewHolder.view_empty = convertView
						.findViewById(R.id.view_empty);
				convertView.setTag(showViewHolder);
			} else {
				showViewHolder = (ShowViewHolder) convertView.getTag();
			}
			// Odd and even rows alternate between two backgrounds, and only even rows show the
			// spacer view.
			if (position % 2 != 0) {
				showViewHolder.view_empty.setVisibility(View.GONE);
				convertView
						.findViewById(R.id.discover_item_total)
						.setBackgroundDrawable(
								getResources().getDrawable(
										2130837653));
			} else {
				showViewHolder.view_empty.setVisibility(View.VISIBLE);
				convertView
						.findViewById(R.id.discover_item_total)
						.setBackgroundDrawable(
								getResources().getDrawable(
										2130837654));
			}
			// Padding is applied after the background is swapped, so the row keeps the same
			// padding whatever the drawable brings.
			convertView.findViewById(R.id.discover_item_total).setPadding(20,
					15, 20, 5);
			if(model.getProject_name() != null){
			showViewHolder.tv_item_title.setText(model.getProject_name());
			}
			showViewHolder.newdiscover_item_location_btn.setText(model.getVenue_name());
			String time=TimeUtils.formatShortDateTime(model.getFirst_start_time());
			String time2=TimeUtils.formatShortDateTime(model.getLast_start_time());
			// With a last start time, the first eight characters of both formatted times are shown
			// as a range joined by "-". This needs each string to be at least eight characters
			// long. Otherwise the first start time is shown on its own.
			if(time2 != null&&time2.length() >0){
				String time3=time.substring(0, 8);
				String time4=time2.substring(0, 8);
			showViewHolder.newdiscover_item_time_btn.setText(time3+"-"+time4);
			}else{
			 showViewHolder.newdiscover_item_time_btn.setText(time);
			}
			// Prefixing "" turns the price into a String, so the text overload of setText is used
			// and the value is never read as a resource id.
			showViewHolder.newdiscover_item_money_tv.setText(""+model
					.getLow_price_transaction());
			ImageLoader.getInstance().displayImage(
					model.getHorizontal_image(),
					showViewHolder.iv_item_poster, showListOptions,
					animateFirstListener);
			Log.i("maple", "图片的url地址为："+model.getHorizontal_image());
				// A new listener is attached on every bind and captures this row's model, which is
				// passed to ShowInfoActivity as a serializable extra under "ticketModel".
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 统计项目点击
						TrackUtils.trackEvent("ClassificationProject");
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("ticketModel", model);
						intent.putExtras(bundle);
						intent.setClass(myActivity, ShowInfoActivity.class);
						startActivity(intent);
					}
				});
		

			return convertView;
		}

		public void setData(List<ProjectModel> mShowList) {
			this.mShowList = mShowList;
		}

	}


}
