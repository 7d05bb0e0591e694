package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.custom.view.RoundedImageForProView;
import com.obladex.model.ProjectModel;
import com.obladex.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Adapter for the show list. A null list shows as empty.
 */
class ShowListAdapter extends BaseAdapter {
	
	final NewDiscoverFragment fragment;
	
	ShowListAdapter(final NewDiscoverFragment fragment) {
		super();
		this.fragment = fragment;
	}

	List<ProjectModel> mShowList;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Holder of the row bound most recently; reassigned on every getView call.
	 */
	private ShowViewHolder showViewHolder;

	@Override
	public int getCount() {
		return this.mShowList != null ? this.mShowList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.mShowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ProjectModel model = this.mShowList.get(position);

		if (convertView == null) {
			showViewHolder = new ShowViewHolder(fragment);
			convertView = fragment.myActivity.inflater.inflate(
					R.layout.newdiscover_show_list_item, null);
			showViewHolder.ll_discover_item = (LinearLayout) convertView
					.findViewById(R.id.ll_discover_item);
			showViewHolder.newdiscover_item_money_tv = (TextView) convertView
					.findViewById(R.id.newdiscover_item_money_tv);
			showViewHolder.tv_item_title = (TextView) convertView
					.findViewById(R.id.tv_item_title);
			showViewHolder.newdiscover_item_location_btn = (TextView) convertView
					.findViewById(R.id.newdiscover_item_location_btn);
			showViewHolder.newdiscover_item_time_btn = (TextView) convertView
					.findViewById(R.id.newdiscover_item_time_btn);
			showViewHolder.iv_item_poster = (RoundedImageForProView) convertView
					.findViewById(R.id.iv_item_poster);
			showViewHolder.view_empty = convertView.findViewById(R.id.view_empty);
			convertView.setTag(showViewHolder);

		} else {
			showViewHolder = (ShowViewHolder) convertView.getTag();
		}
		
		// Odd rows hide the spacer and use the left background; even rows show it and use the
		// right one. Both branches set every value because rows are recycled.
		if (position % 2 != 0) {
			showViewHolder.view_empty.setVisibility(View.GONE);
			convertView.findViewById(2131165937).setBackgroundDrawable(fragment.getResources()
					.getDrawable(
							R.drawable.newdiscover_item_bg_selector_left_long));
		} else {
			showViewHolder.view_empty.setVisibility(View.VISIBLE);
			convertView.findViewById(2131165937).setBackgroundDrawable(fragment.getResources()
					.getDrawable(
							R.drawable.newdiscover_item_bg_selector_right_long));
		}
		// Set after the background, since setting a background drawable can replace the view's
		// padding.
		convertView.findViewById(2131165937).setPadding(20, 15, 20, 5);

		if (model.getProject_name() != null) {
			showViewHolder.tv_item_title.setText(model.getProject_name());
		}
		showViewHolder.newdiscover_item_location_btn.setText(model.getVenue_name());
		String first_time = TimeUtils.formatShortDateTime(model.getStart_time());
		String end_time = TimeUtils.formatShortDateTime(model.getLast_start_time());
		String firstdate = first_time;
		String enddate = end_time;
		// Equal dates show one value. Otherwise both are cut to their first 8 characters and
		// joined with "-", so both formatted strings must then have at least 8 characters.
		if (firstdate.equals(enddate)) {
			showViewHolder.newdiscover_item_time_btn.setText(firstdate);
		} else {
			firstdate = firstdate.substring(0, 8);
			enddate = enddate.substring(0, 8);
			showViewHolder.newdiscover_item_time_btn.setText(new StringBuilder(firstdate).append("-").append(enddate).toString());
		}

		showViewHolder.newdiscover_item_money_tv
				.setText("" + model.getLow_price_original());

		// The shared listener fades the poster in only the first time its URI loads.
		ImageLoader.getInstance().displayImage(
				model.getHorizontal_image(), showViewHolder.iv_item_poster,
				fragment.showListOptions,
				this.animateFirstListener);
		
		// A new listener on each bind ties the click to this row's project, which is passed as
		// project_id.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("project_id", model.getProject_id());
					intent.putExtras(bundle);
					intent.setClass(fragment.myActivity, ShowInfoActivity.class);
					fragment.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Stores the reference, not a copy; notifyDataSetChanged is needed to redraw.
	 */
	public void setData(List<ProjectModel> mShowList) {
		this.mShowList = mShowList;
	}
}
