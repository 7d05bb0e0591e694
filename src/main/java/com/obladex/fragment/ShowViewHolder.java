package com.obladex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a row's child views, kept as the row view's tag.
 */
class ShowViewHolder {
	final AroundTicketListFragment fragment;

	/**
	 * Set for a row of NewDiscoverFragment's show list; then fragment is null.
	 */
	final NewDiscoverFragment discoverFragment;

	ShowViewHolder(AroundTicketListFragment mainRightFragment) {
		super();
		this.fragment = mainRightFragment;
		this.discoverFragment = null;
	}

	ShowViewHolder(final NewDiscoverFragment fragment) {
		this.fragment = null;
		this.discoverFragment = fragment;
	}
	TextView showTitleView;
	ImageView showImageView;
	TextView showDateView;
	TextView showPriceView;

	/**
	 * Cached child views of one show row of NewDiscoverFragment, filled once at inflation and
	 * reused through the row's tag.
	 */
	LinearLayout ll_discover_item;
	TextView tv_item_price;
	TextView tv_item_title;
	ImageView iv_item_poster;
	View view_empty;
	TextView newdiscover_item_money_tv;
	TextView newdiscover_item_location_btn;
	TextView newdiscover_item_time_btn;


}
