package com.obladex.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AreaSearchActivity;
import com.obladex.activity.MainActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.ProjectListCallback;
import com.obladex.callback.ShowTypeListCallback;
import com.obladex.callback.ShowVenueListCallback2;
import com.obladex.model.ProjectModel;
import com.obladex.model.ShowTypeModel;
import com.obladex.model.ShowVenueModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面
 *
 * The discover tab of MainActivity. The filter panel picks a show type (TypeListAdapter), a time
 * and a venue (VenueListAdapter: intType 0 lists all venues, intType 1 the venues whose name holds
 * the typed text). The shows of the chosen filters are listed by a DiscoverItemFragment child; a
 * search by show name lists its results here with ShowListAdapter.
 */
public class NewDiscoverFragment extends BaseFragment implements View.OnClickListener {

	/** Request code of the city list (AreaSearchActivity answers result 1). */
	private static final int REQUEST_CITY = 5;

	/**
	 * City of the discover tab. AroundTicketMapFragment sets these when it locates the user and
	 * the user has not chosen a city.
	 */
	public static String cityId;
	public static String cityName;
	/** The city button of the title bar. */
	public static TextView bt_discover_left;
	/** All venues of the city; entry 0 stands for every venue (id "0"). */
	public static List<ShowVenueModel> venueList = new ArrayList<ShowVenueModel>();
	/** The venues whose name holds the text typed in the venue search box. */
	public static List<ShowVenueModel> mHotVenueList = new ArrayList<ShowVenueModel>();

	MainActivity myActivity;
	DisplayImageOptions showListOptions;
	/** Position of the selected type icon as text; "-1" while no type is chosen. */
	String selected_type_id = "-1";
	TypedArray icon;
	/** Type id sent with the show list request; "0" means every type. */
	String showTypeId = "0";
	List<ShowTypeModel> typeList = new ArrayList<ShowTypeModel>();
	/** 0: the venue list shows all venues; 1: the venues matching the search text. */
	int intType = 0;
	int mAllLocation = 0;
	int mSearchLocation = -1;
	int venueId = 0;
	/** Time filter sent with the show list request: 0 any, 1 today, 2 within 7 days, 3 within 30 days. */
	String timeId = "0";
	/** Show name typed in the search box; empty lists by the filters. */
	String mProjectName = "";

	private TypeListAdapter typeListAdapter;
	private VenueListAdapter venueListAdapter;
	private ShowListAdapter showListAdapter;
	private List<ProjectModel> searchList = new ArrayList<ProjectModel>();
	private int searchPage = 1;

	private View ll_discover_filter;
	private EditText et_discover_search;
	private EditText et_discover_venue_search;
	private ListView lv_discover_search;
	private View fl_discover_list;
	private DiscoverItemFragment discoverItemFragment;

	private LocateBroadcastReciver locateReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (MainActivity) getActivity();
		if (cityId == null) {
			cityId = MyApplication.deviceId;
			cityName = MyApplication.channel;
		}
		showListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(2130837777).showImageOnFail(2130837777)
				.showImageOnLoading(2130837777).cacheInMemory(true)
				.cacheOnDisc(true).build();
		icon = getResources().obtainTypedArray(R.array.discover_type_icons);
		// The first location fix of the map tab reloads this page for the located city; the
		// receiver unregisters itself after that.
		locateReceiver = new LocateBroadcastReciver(this);
		myActivity.registerReceiver(locateReceiver, new IntentFilter("cn.abel.action.broadcast"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		mView = inflater.inflate(R.layout.newdiscover_fragment, container, false);
		initView(mView);
		requestTypeList();
		if (venueList.isEmpty()) {
			requestVenueList();
		}
		requestShowList(0, showTypeId, mProjectName);
		return mView;
	}

	private void initView(View view) {
		bt_discover_left = (TextView) view.findViewById(R.id.bt_discover_left);
		bt_discover_left.setText(cityName);
		bt_discover_left.setOnClickListener(this);
		view.findViewById(R.id.bt_discover_right).setOnClickListener(this);
		view.findViewById(R.id.bt_discover_search).setOnClickListener(this);
		view.findViewById(R.id.bt_discover_confirm).setOnClickListener(this);
		view.findViewById(R.id.bt_discover_venue_search).setOnClickListener(this);
		et_discover_search = (EditText) view.findViewById(R.id.et_discover_search);
		et_discover_venue_search = (EditText) view.findViewById(R.id.et_discover_venue_search);
		ll_discover_filter = view.findViewById(R.id.ll_discover_filter);
		fl_discover_list = view.findViewById(R.id.fl_discover_list);

		GridView gv_discover_type = (GridView) view.findViewById(R.id.gv_discover_type);
		typeListAdapter = new TypeListAdapter(this);
		typeListAdapter.setData(typeList);
		gv_discover_type.setAdapter(typeListAdapter);

		ListView lv_discover_venue = (ListView) view.findViewById(R.id.lv_discover_venue);
		venueListAdapter = new VenueListAdapter(this, venueList);
		lv_discover_venue.setAdapter(venueListAdapter);

		RadioGroup rg_discover_time = (RadioGroup) view.findViewById(R.id.rg_discover_time);
		rg_discover_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_discover_time_today) {
					timeId = "1";
				} else if (checkedId == R.id.rb_discover_time_week) {
					timeId = "2";
				} else if (checkedId == R.id.rb_discover_time_month) {
					timeId = "3";
				} else {
					timeId = "0";
				}
			}
		});

		lv_discover_search = (ListView) view.findViewById(R.id.lv_discover_search);
		showListAdapter = new ShowListAdapter(this);
		showListAdapter.setProjectData(searchList);
		lv_discover_search.setAdapter(showListAdapter);
	}

	/**
	 * Lists the shows of the city with the chosen type, venue and time. With a show name the
	 * search results are listed here (mode 0 reloads, mode 1 adds the next page); without one a
	 * new DiscoverItemFragment child lists them.
	 */
	void requestShowList(final int mode, String showTypeId, String projectName) {
		if (isViewNull()) {
			return;
		}
		if (projectName != null && projectName.length() > 0) {
			fl_discover_list.setVisibility(View.GONE);
			lv_discover_search.setVisibility(View.VISIBLE);
			if (mode == 0) {
				searchPage = 1;
			} else {
				searchPage++;
			}
			jsonHelpManager.jsonHelper.getProjectList(1001, cityId, showTypeId, venueId + "", timeId,
					AppConstants.PAGE_SIZE, searchPage, true, new ProjectListCallback() {

						@Override
						public void getJsonData(int code, int resultMode, List<ProjectModel> data,
								String message) {
							if (myActivity.isFinishing()) {
								return;
							}
							if (mode == 0) {
								searchList.clear();
							}
							if (data != null) {
								searchList.addAll(data);
							}
							if (searchList.isEmpty()) {
								AppUtils.showToast(myActivity, "没有数据");
							}
							showListAdapter.notifyDataSetChanged();
						}
					}, mode, projectName);
			return;
		}
		lv_discover_search.setVisibility(View.GONE);
		fl_discover_list.setVisibility(View.VISIBLE);
		discoverItemFragment = new DiscoverItemFragment().setParameter(cityId, showTypeId,
				venueId + "", timeId, projectName);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_discover_list, discoverItemFragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Loads the venues of the city into venueList, with an entry for every venue first.
	 */
	void requestVenueList() {
		jsonHelpManager.jsonHelper.requestVenueList(1011, cityId, true, new ShowVenueListCallback2() {

			@Override
			public void getJsonData(int type, List<ShowVenueModel> data, String statusMsg) {
				if (myActivity.isFinishing()) {
					return;
				}
				List<ShowVenueModel> list = new ArrayList<ShowVenueModel>();
				ShowVenueModel all = new ShowVenueModel();
				all.setVenue_id("0");
				all.setVenue_name(getString(R.string.discover_all_venues));
				list.add(all);
				if (data != null) {
					list.addAll(data);
				}
				venueList = list;
				if (venueListAdapter != null && intType == 0) {
					venueListAdapter.setData(venueList);
					venueListAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void requestTypeList() {
		jsonHelpManager.jsonHelper.requestShowTypes(1002, true, new ShowTypeListCallback() {

			@Override
			public void getJsonData(int id, List<ShowTypeModel> types, String status) {
				if (myActivity.isFinishing()) {
					return;
				}
				typeList.clear();
				if (types != null) {
					typeList.addAll(types);
				}
				typeListAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Lists the venues whose name holds the text; an empty text lists all venues again.
	 */
	private void searchVenue(String text) {
		if (text.length() == 0) {
			intType = 0;
			venueListAdapter.setData(venueList);
		} else {
			intType = 1;
			List<ShowVenueModel> list = new ArrayList<ShowVenueModel>();
			for (ShowVenueModel model : venueList) {
				if (model.getVenue_name() != null && model.getVenue_name().contains(text)) {
					list.add(model);
				}
			}
			mHotVenueList = list;
			venueListAdapter.setData(mHotVenueList);
		}
		venueListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_discover_left:
			Intent intent = new Intent(myActivity, AreaSearchActivity.class);
			startActivityForResult(intent, REQUEST_CITY);
			break;
		case R.id.bt_discover_right:
			ll_discover_filter.setVisibility(
					ll_discover_filter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.bt_discover_venue_search:
			searchVenue(et_discover_venue_search.getText().toString().trim());
			break;
		case R.id.bt_discover_confirm:
			ll_discover_filter.setVisibility(View.GONE);
			requestShowList(0, showTypeId, mProjectName);
			break;
		case R.id.bt_discover_search:
			mProjectName = et_discover_search.getText().toString().trim();
			requestShowList(0, showTypeId, mProjectName);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CITY && resultCode == 1 && data != null) {
			cityId = data.getStringExtra("cityid");
			cityName = data.getStringExtra("cityname");
			bt_discover_left.setText(cityName);
			mSearchLocation = -1;
			mAllLocation = 0;
			venueId = 0;
			intType = 0;
			requestVenueList();
			requestShowList(0, showTypeId, mProjectName);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			myActivity.unregisterReceiver(locateReceiver);
		} catch (IllegalArgumentException e) {
			// already unregistered by the receiver itself
		}
		if (icon != null) {
			icon.recycle();
		}
	}
}
