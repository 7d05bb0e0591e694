/*
 * Shows the stands of a venue for one performance and hands the chosen stand on to the seat
 * screen. onCreate reads perform_id, and requestRegionData fetches the plan asynchronously.
 * showRegionData then fills three views from the result: a RegionView inside the plan frame, the
 * price legend and a list of stands on sale. regionData, activeStands and standNames are shared
 * between that callback and the click handlers. Taps on the plan and on the list both end in
 * onRegionClick.
 */
package com.example.selseat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.selseat.model.Region;
import com.example.selseat.model.RegionData;
import com.example.selseat.model.SeatPrice;
import com.example.selseat.view.RegionView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obladex.R;
import com.obladex.activity.BaseFragmentActivity;
import com.obladex.callback.RegionDataCallback;
import com.obladex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域界面
 *
 * Loads the venue plan of a performance (extra "perform_id", request 1554) and lists its stands;
 * choosing an active stand on the plan or in the list opens SeatActivity for it with "stand_id"
 * (a float), "stand_name", "prices" and "floors". Result 1000 from there closes this screen too.
 */
public class RegionActivity extends BaseFragmentActivity implements RegionView.OnRegionClickListener {

	/**
	 * Passed with the SeatActivity start; onActivityResult checks only the result code, not this
	 * request code.
	 */
	private static final int REQUEST_SEAT = 1;

	private RegionData regionData;
	private FrameLayout fl_region_plan;
	private TextView tv_region_prices;
	/**
	 * Kept parallel to standNames: row i of the list is the stand at activeStands index i.
	 */
	private final List<Region> activeStands = new ArrayList<Region>();
	private ArrayAdapter<String> standAdapter;
	private final List<String> standNames = new ArrayList<String>();

	private void initView() {
		findViewById(R.id.top_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.top_right_btn).setVisibility(View.GONE);
		((TextView) findViewById(R.id.top_title_tv)).setText(R.string.region_title);
		fl_region_plan = (FrameLayout) findViewById(R.id.fl_region_plan);
		tv_region_prices = (TextView) findViewById(R.id.tv_region_prices);
		ListView lv_region_stand = (ListView) findViewById(R.id.lv_region_stand);
		// The adapter wraps standNames itself, so clearing and refilling that list followed by
		// notifyDataSetChanged refreshes the rows.
		standAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, standNames);
		lv_region_stand.setAdapter(standAdapter);
		lv_region_stand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes activeStands directly, which holds only because
				// showRegionData fills both lists in the same loop.
				onRegionClick(activeStands.get(position));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView; Android throws if a window feature is requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regionactivity);
		initView();
		String performId = getIntent().getStringExtra("perform_id");
		// Without a performance id there is nothing to load, so the screen shows a toast and
		// closes at once.
		if (performId == null) {
			AppUtils.showToast(this, getString(R.string.region_failed));
			finish();
			return;
		}
		requestRegionData(performId);
	}

	void requestRegionData(String performId) {
		startProgressDialog();
		jsonHelpManager.jsonHelper.requestRegionData(1554, true, "", performId,
				new RegionDataCallback() {

					@Override
					public void getJsonData(int requestCode, RegionData data, String message) {
						// The reply can arrive after the screen has started closing; returning
						// early keeps it from touching views or the progress dialog.
						if (isFinishing()) {
							return;
						}
						stopProgressDialog();
						// On failure the previous plan, if any, stays on screen and only the toast
						// is shown.
						if (data == null) {
							AppUtils.showToast(RegionActivity.this,
									message != null ? message : getString(R.string.region_failed));
							return;
						}
						showRegionData(data);
					}
				});
	}

	/**
	 * Draws the plan, the price legend and the list of stands on sale.
	 */
	void showRegionData(RegionData data) {
		regionData = data;
		// The RegionView constructor stores itself in data.regionView, which the image listener
		// below uses to redraw the plan.
		RegionView regionView = new RegionView(this, data, this);
		// A reload replaces the previous plan instead of stacking a second view on top of it.
		fl_region_plan.removeAllViews();
		fl_region_plan.addView(regionView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (data.bg != null && data.bg.length() > 0) {
			// The picture arrives later, so until then RegionView sizes itself from
			// bg_width/bg_height, or measures 0 high when those are unset.
			ImageLoader.getInstance().loadImage(data.bg, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// This reads the current regionData, so a picture finishing after a reload is
					// applied to the newest data.
					if (regionData != null && loadedImage != null) {
						regionData.bitmap = loadedImage;
						if (regionData.regionView != null) {
							// requestLayout is needed because RegionView's height is derived from
							// the bitmap's size when bg_width/bg_height are not set.
							regionData.regionView.requestLayout();
							regionData.regionView.invalidate();
						}
					}
				}
			});
		}
		StringBuilder prices = new StringBuilder();
		if (data.prices != null) {
			for (SeatPrice price : data.prices) {
				// Entries are separated by two spaces. Each entry is the name, a space, the price
				// and 元, and a null name leaves only the leading space.
				if (prices.length() > 0) {
					prices.append("  ");
				}
				prices.append(price.name != null ? price.name : "").append(' ')
						.append(price.price).append("元");
			}
		}
		tv_region_prices.setText(prices.toString());
		activeStands.clear();
		standNames.clear();
		if (data.stands != null) {
			for (Region region : data.stands) {
				// Inactive stands are still drawn on the plan, but they are left out of the list,
				// so they cannot be chosen from either place.
				if (region.active) {
					activeStands.add(region);
					standNames.add(region.name);
				}
			}
		}
		standAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRegionClick(Region region) {
		Intent intent = new Intent(this, SeatActivity.class);
		// The id is sent as a float, so the seat screen has to read it with getFloatExtra.
		intent.putExtra("stand_id", (float) region.id);
		intent.putExtra("stand_name", region.name);
		// An empty list is sent instead of null, so the seat screen always receives a prices
		// extra.
		intent.putExtra("prices", regionData.prices != null ? regionData.prices
				: new ArrayList<SeatPrice>());
		intent.putExtra("floors", regionData.floors);
		startActivityForResult(intent, REQUEST_SEAT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1000 from the seat screen is passed on to this screen's own caller, and this
		// screen closes too.
		if (resultCode == 1000) {
			setResult(1000);
			finish();
		}
	}
}
