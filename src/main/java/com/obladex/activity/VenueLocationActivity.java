/*
 * Shows a titled screen with a map that is centred on the venue whose position the intent carries,
 * with a marker on it. Every lifecycle step of the activity is passed on to the map view. Back,
 * from the title bar button or the key, closes the screen with the same animation pair.
 */
package com.obladex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.obladex.R;
import com.obladex.util.AppUtils;

/**
 * 场馆位置界面
 *
 * Shows the venue on the map with a marker at the extras "venue_latitude" and "venue_longitude"
 * (decimal text).
 */
public class VenueLocationActivity extends BaseFragmentActivity {

	private MapView mMapView;

	private void initView() {
		ImageView leftBtn = (ImageView) this.findViewById(R.id.top_left_btn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(2130968589, 2130968590);
			}
		});

		View rightBtn = this.findViewById(R.id.top_right_btn);
		// The right button of the shared title bar is hidden; this screen gives it no action.
		rightBtn.setVisibility(View.GONE);

		TextView title = (TextView) this.findViewById(R.id.top_title_tv);
		title.setText(R.string.venuelocation_title);
	}

	/**
	 * Centres the map on the venue and marks it. A missing or malformed position leaves the map
	 * unmarked and says so.
	 */
	private void showVenue() {
		// A missing extra gives null, and Double.parseDouble(null) throws NullPointerException;
		// the RuntimeException catch takes that as well as NumberFormatException for text such as
		// "abc".
		String latitude = getIntent().getStringExtra("venue_latitude");
		String longitude = getIntent().getStringExtra("venue_longitude");
		LatLng venue;
		try {
			venue = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
		} catch (RuntimeException e) {
			AppUtils.showToast(this, getString(R.string.venuelocation_unknown));
			return;
		}
		AMap aMap = mMapView.getMap();
		// Two camera moves without animation: first the centre, then zoom level 16.
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(venue));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
		// Anchor (0.5, 1) puts the bottom middle of the marker image on the point, so a pin's tip
		// sits on the venue.
		aMap.addMarker(new MarkerOptions().anchor(.5f, 1f).position(venue));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.venuelocation_activity);
		initView();
		// The map view must be found and given onCreate with the saved state before showVenue
		// calls getMap; the reversed order would dereference a null field.
		mMapView = (MapView) findViewById(R.id.venuelocation_map);
		mMapView.onCreate(savedInstanceState);
		showVenue();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
