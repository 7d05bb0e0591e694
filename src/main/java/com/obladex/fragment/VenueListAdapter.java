/*
 * Adapter for NewDiscoverFragment's venue list, which works in two modes chosen by
 * fragment.intType: 0 highlights the row at mAllLocation and 1 highlights the row at
 * mSearchLocation. A tap stores the row as the current mode's selection and clears the other
 * mode's index to -1. It then reads the venue id from the matching static list in
 * NewDiscoverFragment and refreshes the rows.
 */
package com.obladex.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.model.ShowVenueModel;

import java.util.List;

class VenueListAdapter extends BaseAdapter {
	
	final NewDiscoverFragment fragment;
	
	public VenueListAdapter(final NewDiscoverFragment fragment,
			List venueList) {
		super();
		this.fragment = fragment;
		mVenueList = venueList;
	}

	List<ShowVenueModel> mVenueList;

	@Override
	public int getCount() {
		return mVenueList != null ? mVenueList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ShowVenueModel model = mVenueList.get(position);
		VenueViewHolder holder = null;
		if (convertView == null) {
			holder = new VenueViewHolder(fragment);
			convertView = fragment.myActivity.inflater.inflate(
					R.layout.newdiscover_venue_item, null);
			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.tv_venue_name = (TextView) convertView
					.findViewById(R.id.tv_venue_name);
			holder.iv_venue_isselect = (ImageView) convertView
					.findViewById(R.id.iv_venue_isselect);
			
			convertView.setTag(holder);

		} else {
			holder = (VenueViewHolder) convertView.getTag();
		}

		holder.tv_venue_name.setText(model.getVenue_name());
		// For example, after the location broadcast resets mAllLocation to 0 and mSearchLocation
		// to -1, only row 0 is highlighted in mode 0, and no row is highlighted in mode 1.
		if (fragment.intType == 0 && position == fragment.mAllLocation) {
			holder.iv_venue_isselect.setVisibility(View.VISIBLE);
			holder.tv_venue_name.setTextColor(fragment.getResources().getColor(
					R.color.text_purple_color));
			holder.rl_item.setSelected(true);
		} else if (fragment.intType == 1 && position == fragment.mSearchLocation) {
			holder.iv_venue_isselect.setVisibility(View.VISIBLE);
			holder.tv_venue_name.setTextColor(fragment.getResources().getColor(
					R.color.text_purple_color));
			holder.rl_item.setSelected(true);
		} else {
			// Recycled rows may carry a previous highlight, so all three view states are reset
			// here.
			holder.tv_venue_name.setTextColor(fragment.getResources().getColor(
					R.color.popWindow_card_text));
			holder.iv_venue_isselect.setVisibility(View.GONE);
			holder.rl_item.setSelected(false);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fragment.intType == 0) {
					fragment.mAllLocation = position;
					fragment.mSearchLocation = -1;
					// venueList must line up with this adapter's list by position; a non-numeric
					// venue id makes parseInt throw NumberFormatException.
					fragment.venueId = Integer.parseInt(NewDiscoverFragment.venueList.get(position)
							.getVenue_id());
					
				} else if (fragment.intType == 1) {
					fragment.mSearchLocation = position;
					fragment.mAllLocation = -1;
					fragment.venueId = Integer.parseInt(NewDiscoverFragment.mHotVenueList.get(position)
							.getVenue_id());
				}
				// For an intType other than 0 or 1, the tap changes nothing but still redraws.
				VenueListAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public void setData(List<ShowVenueModel> mVenueList) {
		this.mVenueList = mVenueList;
	}

}
