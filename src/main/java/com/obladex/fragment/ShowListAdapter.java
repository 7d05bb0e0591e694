/*
 * Serves two lists from one BaseAdapter. The constructor taking AroundTicketListFragment fills
 * venue rows from mShowList, and the one taking NewDiscoverFragment fills show rows from
 * mProjectList. Each of the four BaseAdapter overrides checks discoverFragment to pick its path,
 * and each constructor sets exactly one of the two owners. Both row paths inflate a row once, keep
 * its child views in a ShowViewHolder stored as the row's tag, and attach a click listener that
 * starts an activity. The lists are stored by reference through setData or setProjectData, and
 * redrawing needs notifyDataSetChanged.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.activity.TicketSeatListActivity;
import com.obladex.custom.view.RoundedImageForProView;
import com.obladex.model.ProjectModel;
import com.obladex.model.ShowVenueModel;
import com.obladex.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ShowListAdapter extends BaseAdapter {

	/**
	 * Owner in venue mode; it is null in discover mode.
	 */
	final AroundTicketListFragment fragment;

	/**
	 * Venue rows set by setData; until then it is null, which getCount treats as empty.
	 */
	List<ShowVenueModel> mShowList;

	/**
	 * Set when this adapter shows NewDiscoverFragment's shows (a List of ProjectModel); fragment
	 * is null then.
	 */
	final NewDiscoverFragment discoverFragment;

	List<ProjectModel> mProjectList;
	/**
	 * Holder of the discover row bound most recently; reassigned on every getView call.
	 */
	private ShowViewHolder showViewHolder;

	/**
	 * Venue mode: the adapter reads this fragment's activity and writes its showViewHolder field.
	 */
	public ShowListAdapter(AroundTicketListFragment mainRightFragment) {
		super();
		this.fragment = mainRightFragment;
		this.discoverFragment = null;
	}

	/**
	 * Discover mode; this constructor is package-private.
	 */
	ShowListAdapter(final NewDiscoverFragment fragment) {
		super();
		this.fragment = null;
		this.discoverFragment = fragment;
	}


	/**
	 * One listener shared by every poster load.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	public int getCount() {
		if (discoverFragment != null) {
			// A list that has not been set yet counts as zero rows.
			return this.mProjectList != null ? this.mProjectList.size() : 0;
		}
		return mShowList != null ? mShowList.size() : 0;
	}
	@Override
	public Object getItem(int arg0) {
		// The discover list returns its show; the other list always returns null, and the item id
		// is just the position.
		if (discoverFragment != null) {
			return this.mProjectList.get(arg0);
		}
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (discoverFragment != null) {
			return getDiscoverView(position, convertView, parent);
		}
		// Venue path: only the title is bound, and the holder is kept in the fragment's
		// showViewHolder field rather than in this adapter.
		final ShowVenueModel item = mShowList.get(position);


		if(convertView==null){
			fragment.showViewHolder = new ShowViewHolder(fragment);
			// Inflated with no parent, so the layout params of the XML root are not applied to the
			// row.
			convertView=fragment.myActivity.inflater.inflate(R.layout.item_competition_list, null);
			fragment.showViewHolder.showImageView=(ImageView)convertView.findViewById(R.id.iv_competition);
			fragment.showViewHolder.showTitleView = (TextView) convertView.findViewById(R.id.tv_match_name);
			
			//采用viewHolder只需要已更改相应的数据
			convertView.setTag(fragment.showViewHolder);		
		}else{
			fragment.showViewHolder=(ShowViewHolder)convertView.getTag();			
		}
		// Bound again on every call because a recycled row still shows its previous venue.
		fragment.showViewHolder.showTitleView.setText(item.getVenue_name());

		
		/**
		 * 点击条目则跳转至票座列表页面
		 */
		convertView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle=new Bundle();
				
				
				// Opens the ticket seat list with no extras, whichever row was tapped.
				intent.setClass(fragment.myActivity,
						TicketSeatListActivity.class);
				
				fragment.myActivity.startActivity(intent);

			}
		});

		return convertView;
	}



	public void setData(List<ShowVenueModel> list) {		
		// Keeps the reference; the fragment passes a new list after each page-1 load.
		this.mShowList=list;
	}

	/**
	 * Discover path: binds the title, venue, date range, price and poster of one ProjectModel, and
	 * alternates the row background by position.
	 */
	private View getDiscoverView(int position, View convertView, ViewGroup parent) {

		final ProjectModel model = this.mProjectList.get(position);

		if (convertView == null) {
			showViewHolder = new ShowViewHolder(discoverFragment);
			convertView = discoverFragment.myActivity.inflater.inflate(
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
		
		// Odd positions hide the spacer and take the left background, and even ones show it and
		// take the right. Position 0 shows the spacer with the right background, and position 1
		// hides it with the left.
		if (position % 2 != 0) {
			showViewHolder.view_empty.setVisibility(View.GONE);
			convertView.findViewById(2131165937).setBackgroundDrawable(discoverFragment.getResources()
					.getDrawable(
							R.drawable.newdiscover_item_bg_selector_left_long));
		} else {
			showViewHolder.view_empty.setVisibility(View.VISIBLE);
			convertView.findViewById(2131165937).setBackgroundDrawable(discoverFragment.getResources()
					.getDrawable(
							R.drawable.newdiscover_item_bg_selector_right_long));
		}
		// Padding is set after the background because setting a background drawable replaces the
		// view's padding with the drawable's own.
		convertView.findViewById(2131165937).setPadding(20, 15, 20, 5);

		// A null title becomes empty text, so a recycled row does not keep its previous title.
		if (model.getProject_name() != null) {
			showViewHolder.tv_item_title.setText(model.getProject_name());
		} else {
			showViewHolder.tv_item_title.setText("");
		}
		showViewHolder.newdiscover_item_location_btn.setText(model.getVenue_name());
		String first_time = TimeUtils.formatShortDateTime(model.getStart_time());
		String end_time = TimeUtils.formatShortDateTime(model.getLast_start_time());
		String firstdate = first_time;
		String enddate = end_time;
		// Equal strings are shown once. Different ones are cut to their first 8 characters and
		// joined with a hyphen, so both must be at least 8 long or substring throws.
		if (firstdate.equals(enddate)) {
			showViewHolder.newdiscover_item_time_btn.setText(firstdate);
		} else {
			firstdate = firstdate.substring(0, 8);
			enddate = enddate.substring(0, 8);
			showViewHolder.newdiscover_item_time_btn.setText(new StringBuilder(firstdate).append("-").append(enddate).toString());
		}

		// Concatenating with an empty string yields a CharSequence, so a numeric price is shown as
		// text rather than taken as a string resource id.
		showViewHolder.newdiscover_item_money_tv
				.setText("" + model.getLow_price_original());

		// Uses the discover fragment's display options and the shared first-display listener.
		ImageLoader.getInstance().displayImage(
				model.getHorizontal_image(), showViewHolder.iv_item_poster,
				discoverFragment.showListOptions,
				this.animateFirstListener);
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Only the project id is passed on to ShowInfoActivity.
					bundle.putString("project_id", model.getProject_id());
					intent.putExtras(bundle);
					intent.setClass(discoverFragment.myActivity, ShowInfoActivity.class);
					discoverFragment.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Stores the reference, not a copy; notifyDataSetChanged is needed to redraw. Named apart from
	 * setData(List<ShowVenueModel>), whose erasure is the same.
	 */
	public void setProjectData(List<ProjectModel> mShowList) {
		this.mProjectList = mShowList;
	}
}
