/*
 * Shows nearby sellers for the device location, either as markers on an AMap map or as rows in a
 * pull-to-refresh list, and the user switches between the two through a popup menu. onCreate
 * prepares the image options and loading dialog, then onCreateView builds the map, the location
 * styling and the menu. The map then calls activate, and each location fix in onLocationChanged
 * resolves a city through the local city database and requests the sellers for that city. The list
 * callback rebuilds the markers and the list rows from the same data, which it keeps in the static
 * userList. Tapping a marker opens an info window filled by render, whose ticket rows come from
 * MyAdapter.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.core.GeoPoint;
import com.amap.api.location.e;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.obladex.R;
import com.obladex.activity.BarCodeScanActivity;
import com.obladex.activity.MainActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.custom.pulltorefres.OnRefreshListener;
import com.obladex.custom.pulltorefres.PullToRefreshListView;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.callback.ShowVenueListCallback2;
import com.obladex.callback.UserListCallback2;
import com.obladex.net.api.AppContext;
import com.obladex.model.CityModel;
import com.obladex.model.ShowVenueModel;
import com.obladex.model.UserModel;
import com.obladex.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is its own listener for clicks, map events, info windows and location; the
 * animation and scroll callbacks are left empty.
 */
public class AroundTicketMapFragment extends BaseFragment implements
		View.OnClickListener, Animation.AnimationListener, AbsListView.OnScrollListener,
		e, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
		AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, LocationSource {

	private ListView showListView;
	MainActivity myActivity;
	CustomProgressDialog customProgressDialog;
	private ImageView btn_main_left, btn_main_right;
	private TextView tv_main_title;
	private LinearLayout menuLayout;
	private SQLiteDatabase database;
	PullToRefreshListView showRefreshListView;
	BusinessListAdapter businessListAdapter;
	SellHolder sellHolder;
	
	/**
	 * Static, so the last loaded sellers outlive a recreated fragment; initView uses them to pick
	 * the first load state and to seed the list adapter.
	 */
	public static List<UserModel> userList = new ArrayList<UserModel>();
	/**
	 * The next successful load removes these from the map before it adds new markers.
	 */
	List<Marker> markerList = new ArrayList<Marker>();// 记录添加的地图覆盖物

	DisplayImageOptions userListOptions;// 商家列表的图片加载
	DisplayImageOptions ticketListOptions;// 标准节目列表的图片加载
	DisplayImageOptions projectListOptions;// 新秀列表的图片加载
	
	public PopupWindow menu_popupWindow;
	private AMap aMap;
	public MapView mMapView = null;
	private LocationSource.OnLocationChangedListener mListener;
	private com.amap.api.location.f mAMapLocationManager;
	private UiSettings mUiSettings;// 定义一个UiSettings对象
	/**
	 * Static, so the venue list is requested for the first resolved city only once per process,
	 * not once per fragment.
	 */
	static boolean isFirstLoc = true; // 是否首次定位
	/**
	 * The last successful fix, kept static so that a recreated map starts centred there in
	 * initMapview.
	 */
	public static Location myLocData = null;
	GeoPoint point = null;
	/**
	 * Set in onMarkerClick so that onMapClick can hide that marker's info window.
	 */
	Marker currentMarker = null;
	/**
	 * Set by render and read later by the MyAdapter row click.
	 */
	UserModel userModel = null;
	
	private int showType = 0;// 0：地图显示，1：列表显示
	public static int nNetworkType=0;
	View popView_type,ic_page;// 右上角更多内容
	LinearLayout ll_scan, ll_type;// 更多菜单
	LinearLayout ll_refresh;
	TextView tv_aroundticket_map,tv_aroundticket_list;

	RelativeLayout rl_list;
	LoadStateLayout loadLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.aroundticket_map_layout, container, false);
		mMapView = (MapView) mView.findViewById(R.id.map);
		// The map has to receive onCreate with the saved state before initView calls getMap on it.
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		initView(mView);
		return mView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public void onStart() {
		super.onStart();

	}

	public void onStop() {
		super.onStop();
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	public void onDetach() {
		super.onDetach();
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be MainActivity. onCreate runs before onCreateView, so
		// myActivity and the dialog already exist when initView uses them.
		myActivity = (MainActivity) getActivity();
		initData();
	}
	
	private void initData() {
		initImageLoader();
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
	}
	
	private void initImageLoader() {
		userListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.dong)
				.showImageOnFail(R.drawable.dong).cacheInMemory(true)
				.cacheOnDisc(true).build();

		ticketListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).build();
		
		projectListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_noprojectfoundbackground)
				.showImageOnFail(R.drawable.ic_noprojectfoundbackground).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void initView(View view) {
		btn_main_left = (ImageView) view.findViewById(R.id.btn_main_left);
		btn_main_left.setImageResource(R.drawable.sulution_icon);
		btn_main_left.setVisibility(View.INVISIBLE);
		btn_main_left.setOnClickListener(this);
		tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
		tv_main_title.setText("");
		btn_main_right = (ImageView) view.findViewById(R.id.btn_main_right);
		btn_main_right.setImageResource(R.drawable.ic_showtype_map);
		btn_main_right.setOnClickListener(this);
		ic_page=view.findViewById(R.id.ic_page);// 更多图标
		
		// The order matters: initMapview fetches aMap and mUiSettings, and initMyLoc then
		// configures both.
		initMapview();
		initMyLoc();//开启监听定位
		popView_type=initPop();//更多内容

		rl_list = (RelativeLayout) view.findViewById(R.id.rl_list);
		loadLayout = new LoadStateLayout(myActivity);
		loadLayout.attach(rl_list, this);
		// State 2 shows the data and state 1 shows the empty view, so a userList cached from an
		// earlier load shows data at once.
		if(userList!=null&&userList.size()>0){
			loadLayout.setState(2);
		}else{
			loadLayout.setState(1);
		}
		showRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_aroundticket);
		// Both pull gestures only end the refresh animation; no reload is requested from here.
		showRefreshListView.setOnRefreshListener(new OnRefreshListener() {
			public void onPullDownToRefresh() {
				showRefreshListView.onRefreshComplete();
			}

			public void onPullUpToLoadMore() {
				showRefreshListView.onRefreshComplete();
			}
		});
		showRefreshListView.setOnScrollListener(this);
		showListView = (ListView) showRefreshListView.getRefreshableView();
		businessListAdapter = new BusinessListAdapter(this);
		businessListAdapter.setData(userList);
		showListView.setAdapter(businessListAdapter);
	}
	
	/**
	 * The popup view is inflated once from initView. Its three rows report to onClick, which also
	 * toggles the two labels to name the mode the user can switch to.
	 */
	public View initPop(){
		popView_type = myActivity.inflater.inflate(
				R.layout.indicator_right_top_log, null);
		ll_scan = (LinearLayout) popView_type.findViewById(R.id.ll_scan);
		ll_type=(LinearLayout) popView_type.findViewById(R.id.ll_type);
		tv_aroundticket_map = (TextView) popView_type.findViewById(R.id.tv_aroundticket_map);
		tv_aroundticket_list = (TextView) popView_type.findViewById(R.id.tv_aroundticket_list);
		ll_refresh=(LinearLayout) popView_type.findViewById(R.id.ll_refresh);
		ll_scan.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_refresh.setOnClickListener(this);
		return popView_type;
	}
	
	private void initMapview() {
		// aMap and mUiSettings are fetched only once for each fragment instance.
		if (aMap == null) {
			aMap = mMapView.getMap();
			mUiSettings = aMap.getUiSettings();
		}

		// Centres the map on the last stored fix, when there is one, before the zoom is set.
		if (myLocData != null) {
			double lat=myLocData.getLatitude();
			double lon=myLocData.getLongitude();
			// 移动到上次定位的位置
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lon)));
		}

		aMap.moveCamera(CameraUpdateFactory.zoomTo(18.0F));// 设置地图可视范围大小（最小级别为3级）
	}

	/**
	 * Requires initMapview to have run first. Setting this fragment as the location source with
	 * my-location enabled lets the map call activate. The ll_refresh menu row calls this method
	 * again.
	 */
	private void initMyLoc() {
		AppUtils.showToast(myActivity, "正在定位……");
		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(com.amap.api.maps2d.model.BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置精度圈的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置精度圈的填充色
		myLocationStyle.strokeWidth(1.0F);// 设置精度圈的边框宽度
		aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的style
		aMap.setLocationSource(this); // 设置定位监听
		aMap.getUiSettings().c(true);
		aMap.setMyLocationEnabled(true);// 设置是否可触发定位并显示定位层
		mUiSettings.c(false);
		aMap.setMyLocationEnabled(true);
		mUiSettings.a(true);
		mUiSettings.b(false);
		initMapListener();
	}
	
	private void initMapListener(){
		aMap.setOnMarkerClickListener(this);// 设置markers覆盖物点击监听
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMapClickListener(this);// 点击地图监听
		aMap.setOnInfoWindowClickListener(this);// 信息窗口点击监视事件监听
		aMap.setInfoWindowAdapter(this);// 信息窗口自定义样式监听
	}

	private void requestVenueList(String cityId) {
		// Only a non-null result replaces NewDiscoverFragment.venueList; the status and the raw
		// response are ignored.
		ShowVenueListCallback2 callback2 = new ShowVenueListCallback2() {
			@Override
			public void getJsonData(int status, List<ShowVenueModel> list,
					String response) {
				if (list != null) {
					NewDiscoverFragment.venueList = list;
				}
			}
		};
		jsonHelpManager.jsonHelper.requestVenueList(
				1011,cityId, true, callback2);
	}

	// 请求后台获取数据进行初始化
	public void requestAroundTicketList(String cityId) {
		UserListCallback2 callback = new UserListCallback2() {

			@Override
			public void getJsonData(int status, List<UserModel> list, String r) {
				// A null or empty result only switches to the empty view; the existing markers,
				// userList and adapter rows stay as they were.
				if(list==null||list.size()==0){
					loadLayout.setState(1);//显示无数据界面
				}else{
					// Old markers are removed first, so repeated fixes do not pile duplicate
					// markers onto the map.
					if(markerList!=null&&markerList.size()>0){
						for (Marker m : markerList) {
							m.remove();
						}
						markerList.clear();
					}
					
					// One list becomes the static cache, MyApplication.users, the source of the
					// markers and the adapter data.
					userList = list;
					MyApplication.users=userList;
					
					addMarkersToMap(userList);// 向地图添加marker
					businessListAdapter.setData(userList);
					businessListAdapter.notifyDataSetChanged();
					
					loadLayout.setState(2);//显示数据界面
				}
			}
		};

		jsonHelpManager.jsonHelper.requestUserList(
				1009,cityId, true, callback);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Dismisses the loading dialog that the scan menu row shows, once the user returns here.
		customProgressDialog.dismiss();
		mMapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		// Releases the location manager, so no fixes arrive while the fragment is paused.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onMapLoaded() {
		// Applies zoom 18 again once the map has finished loading, in addition to the zoom set in
		// initMapview.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(18.0F));// 设置地图可视范围大小（最小级别为3级）
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// Hides the window of the marker tapped last; nothing happens before any marker has been
		// tapped.
		if(currentMarker !=null){
			currentMarker.hideInfoWindow();
		}
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		String cityId = "", cityName = "";
		// A null fix clears the channel and requests venues for the city NewDiscoverFragment
		// already holds, then falls through to the seller request with an empty cityId.
		if (amapLocation == null) {
			MyApplication.channel = "";
			cityName = cityId = "";
			requestVenueList(NewDiscoverFragment.cityId);
			AppUtils.showToast(myActivity, "");
		} else if (mListener != null) {
			if (amapLocation != null) {// 表示有定位信息
				mListener.onLocationChanged(amapLocation);// 定位成功，显示地图
				// The city is matched by name in the local database. A miss sets fallback values
				// and returns early, so neither the seller request nor the broadcast below runs.
				database = AppContext.getInstance().cityDatabase.open();
				CityModel contactModel=AppContext.getInstance().cityDatabase.findCityByName(amapLocation.c());
				if (contactModel == null) {
					MyApplication.deviceId = "852";
					MyApplication.channel = "";//无法获取时默认为空
					return;
				} else {
					cityId = contactModel.getCityId();
					cityName=contactModel.getCityName();
					MyApplication.deviceId = cityId;
					MyApplication.channel = contactModel.getCityName();
				}
				AppContext.getInstance().cityDatabase.close();
				// The venue list is fetched only on the first resolved fix; later fixes refresh
				// the sellers only.
				if (isFirstLoc) {
					requestVenueList(cityId);//获取场馆列表
					isFirstLoc = false;
				}
				myLocData = amapLocation;
			}

		}
		// Reached after a successful lookup and also on the null and no-listener paths, which pass
		// an empty cityId.
		requestAroundTicketList(cityId);
		// Without a network, the discover screen takes its city id, name and button text from this
		// fix.
		if(!MyApplication.isNetworkReady){//无网络时
			NewDiscoverFragment.cityId=cityId;
			NewDiscoverFragment.cityName=cityName;
			NewDiscoverFragment.bt_discover_left.setText(MyApplication.channel);//更新发现界面城市名称
		}
		// Receivers of this action are told through updateView=true to refresh their views.
		Intent intent = new Intent();
		intent.setAction("cn.abel.action.broadcast");
		intent.putExtra("updateView", true);
		myActivity.sendBroadcast(intent);
	}

	// 添加多个标注覆盖物
	final void addMarkersToMap(final List<UserModel> userList) {
		// Each seller becomes one marker anchored at its centre, carrying its UserModel through
		// setObject, which render reads back. The snippet holds "lat,lon" text, for example
		// "31.2,121.4".
		for (int i = 0; i < userList.size(); i++) {
			UserModel userModel = userList.get(i);
			MarkerOptions markerOption = new MarkerOptions().anchor(.5f, .5f)
					.position(new LatLng(new Double(userModel.getLatitude()),
							new Double(userModel.getLongitude())))
					.title("").snippet(
							"" + userModel.getLatitude() + ","
									+ userModel.getLongitude())
					.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
					.draggable(true);
			Marker m = aMap.addMarker(markerOption);
			m.setObject(userModel);
			markerList.add(m);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_type:
			Log.i("AroundTicketMap", "AroundNewTicketListFragment====");
			// Going from 0 to 1 hides the map and shows the list, and going from 1 to 0 does the
			// reverse; in both branches the visible label names the mode the user can switch to
			// next.
			if (showType == 0) {
				mMapView.setVisibility(View.GONE);
				rl_list.setVisibility(View.VISIBLE);
				showType = 1;
				tv_aroundticket_map.setVisibility(View.VISIBLE);
				tv_aroundticket_list.setVisibility(View.GONE);
			} else if (showType == 1) {
				mMapView.setVisibility(View.VISIBLE);
				rl_list.setVisibility(View.GONE);
				showType = 0;
				tv_aroundticket_map.setVisibility(View.GONE);
				tv_aroundticket_list.setVisibility(View.VISIBLE);
			}
			// The popup exists at this point, because these rows live inside the popup that
			// showMenu created.
			menu_popupWindow.dismiss();
			break;
		case R.id.ll_scan:// 扫一扫
			// The dialog stays visible until onResume dismisses it when the user comes back.
			CustomProgressDialog.setLoadingMessage("正在努力打开相机");
			customProgressDialog.show();
			Intent intent = new Intent();
			intent.setClass(myActivity, BarCodeScanActivity.class);
			myActivity.startActivity(intent);
			menu_popupWindow.dismiss();
			break;
		case R.id.btn_main_right:// 模式切换
			showMenu(v);// 显示二级菜单
			// The labels are set after the menu opens, so the menu offers the mode that is not
			// showing.
			if (showType == 0) {
				tv_aroundticket_map.setVisibility(View.GONE);
				tv_aroundticket_list.setVisibility(View.VISIBLE);
			} else if (showType == 1){
				tv_aroundticket_map.setVisibility(View.VISIBLE);
				tv_aroundticket_list.setVisibility(View.GONE);
			}

			break;
		case R.id.ll_refresh://刷新定位
			// Runs the location setup again and forces map mode, which matches showType 0.
			initMyLoc();
			mMapView.setVisibility(View.VISIBLE);
			rl_list.setVisibility(View.GONE);
			tv_aroundticket_map.setVisibility(View.GONE);
			tv_aroundticket_list.setVisibility(View.VISIBLE);
			showType=0;
			menu_popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/*
	 * 创建popuWindow
	 */
	private void showMenu(View w) {
		// The popup is created only on first use and reused after that, at full-screen size.
		if (menu_popupWindow == null) {
			menu_popupWindow = new PopupWindow(popView_type,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
		}
		menu_popupWindow.setFocusable(true);
		menu_popupWindow.setOutsideTouchable(true);
		// A background drawable together with outside touch lets a tap outside the popup dismiss
		// it.
		menu_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		menu_popupWindow
				.showAsDropDown(ic_page);
	}

	/**
	 * Left empty; only the AMapLocation overload does any work.
	 */
	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = com.amap.api.location.f.a(myActivity);
			mAMapLocationManager.a("", 2000L, 10.0F, this);
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.a(this);
			mAMapLocationManager.a();
		}
		mAMapLocationManager = null;
	}
	
	/**
	 * Fills the info window from the UserModel stored on the marker and also sets the userModel
	 * field that MyAdapter's row clicks send on. The grade must be numeric text, because
	 * Float.parseFloat throws NumberFormatException otherwise; for example, "4.5" shows four and a
	 * half stars.
	 */
	public void render(Marker marker, View view) {
		TextView tv_buyticket_name = (TextView) view
				.findViewById(R.id.tv_buyticket_name);// 场馆名称
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rb_grade);// 评分
		userModel = (UserModel) marker.getObject();
		tv_buyticket_name.setText(userModel.getName());
		ratingBar.setRating(Float.parseFloat(userModel.getGrade()));
		ListView showListView = (ListView) view.findViewById(R.id.sell_list);
		MyAdapter adapter = new MyAdapter(this);
		adapter.setData(userModel.getTicketLists());
		showListView.setAdapter(adapter);
	}
	
	
	@Override
	public View getInfoWindow(Marker marker) {
		// A fresh view is inflated for every call, so each opened window reflects its own marker.
		View view = LayoutInflater.from(myActivity).inflate(R.layout.info_window, null);
		render(marker, view);
		return view;
	}
	
	
	@Override
	public View getInfoContents(Marker marker) {
		// Returns null; the whole window comes from getInfoWindow.
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default marker handling, which shows the info window.
		currentMarker=marker;
		return false;
	}
}
