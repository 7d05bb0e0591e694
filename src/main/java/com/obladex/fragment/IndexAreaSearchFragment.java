/*
 * Shows a list of hot cities fetched through jsonHelpManager. Picking one returns its name and id
 * to the calling activity with result code 3, then closes it. initView builds the adapter over
 * hotCityList. The request callback swaps in the received list and refreshes the adapter via
 * flushHotCityList. hot_operate does the same hand-back from a city name looked up in the local
 * city database. The lifecycle overrides only call super.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.IndexAreaSearchActivity;
import com.obladex.adapter.CommonAdapter;
import com.obladex.util.AppConstants;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.net.api.AppContext;
import com.obladex.callback.CityListCallback;
import com.obladex.holder.ViewHolder;
import com.obladex.model.CityModel;

import java.util.ArrayList;
import java.util.List;

public class IndexAreaSearchFragment extends BaseFragment implements
		OnRefreshListener, OnClickListener {

	RefreshLayout sw_list;

	/**
	 * The host must be an IndexAreaSearchActivity, because onCreate casts to it.
	 */
	IndexAreaSearchActivity myActivity;

	/**
	 * Holds the shown cities. Each successful response replaces this whole reference rather than
	 * adding to it.
	 */
	List<CityModel> hotCityList = new ArrayList<CityModel>();
	ListView hotCityListListView;
	CommonAdapter<CityModel> hotCityListAdapter;
	private ImageView btn_left;
	private TextView tv_title;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (IndexAreaSearchActivity) getActivity();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.activity_index_areasearch, container,
				false);
		initView(mView);
		return mView;
	}

	private void initData() {
		// The list is always empty on first creation, so a request is made. The guard only matters
		// if initData is called again later.
		if (hotCityList.size() <= 0) {
			requestHotCityList();
		}
	}
	
	private void requestHotCityList(){
		CityListCallback c = new CityListCallback() {

			@Override
			public void getJsonData(int type,List<CityModel> cityList,String error) {
				if (!myActivity.isFinishing()) {
					// 停止刷新
					sw_list.setLoading(false);
					sw_list.setRefreshing(false);
					if (cityList != null) {
						hotCityList = cityList;
						flushHotCityList();
					}
				}
			}
		};
		jsonHelpManager.jsonHelper.requestCityList(1013, true, c);
	
		
	
	}
	
	

	public void flushHotCityList() {
		
		// This needs the adapter made in initView, so it is valid only once the view exists.
		hotCityListAdapter.setData(hotCityList);
		hotCityListAdapter.notifyDataSetChanged();


	}

	public void initView(View v) {
		btn_left = (ImageView) v.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);

		tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText("热门城市");

		v.findViewById(R.id.btn_right).setVisibility(View.GONE);

		sw_list = (RefreshLayout) v.findViewById(R.id.sw_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);

		hotCityListListView = (ListView) v.findViewById(R.id.list_remencity);

		hotCityListAdapter = new CommonAdapter<CityModel>(
				myActivity.context, hotCityList, R.layout.cell_hot_city_item) {

			@Override
			public void convert(ViewHolder h, final CityModel model) {
				h.setText(R.id.tv_cityName, model.getCityName());
				h.getConvertView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
									// A row with no city name still finishes the activity, just
									// without setting a result.
									if (model != null
											&& model.getCityName() != null) {
										Intent intent = new Intent();
										intent.putExtra("cityname",
												model.getCityName());
										intent.putExtra("cityid",model.getCityId());
										myActivity.setResult(3, intent);
										
									}
								   myActivity.finish();
								}

				});
			}
		};

		hotCityListListView.setAdapter(hotCityListAdapter);

	}

	public void hot_operate(String hotCityName) {// 操作
		// The database is opened only around the single lookup and closed before the result is
		// used.
		AppContext.getInstance().cityDatabase.open();
		CityModel city = AppContext.getInstance().cityDatabase
				.findCityByName(hotCityName);
		AppContext.getInstance().cityDatabase.close();
		// An unknown name yields no result; the activity still finishes.
		if (city != null && city.getCityName() != null) {
			Intent intent = new Intent();
			intent.putExtra("cityname", city.getCityName());
			intent.putExtra("cityid",city.getCityId());
			myActivity.setResult(3, intent);
		}
		myActivity.finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			myActivity.finish();
			break;
		default:
			break;
		}
	}


	@Override
	public void onRefresh() {
		// A pull-to-refresh repeats the same request and replaces the whole list.
		requestHotCityList();
	}

}
