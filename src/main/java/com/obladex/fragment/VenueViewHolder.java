/*
 * Caches the row container, name text and check icon of one venue row, so VenueListAdapter can
 * restyle recycled rows without new lookups.
 */
package com.obladex.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 场馆项的视图缓存
 * 
 */
class VenueViewHolder {
	
	final NewDiscoverFragment fragment;
	
	VenueViewHolder(final NewDiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	RelativeLayout rl_item;
	TextView tv_venue_name;
	ImageView iv_venue_isselect;

}
