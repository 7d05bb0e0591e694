package com.obladex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 演出列表项的视图缓存
 * 
 */
class ShowViewHolder {
	
	final NewDiscoverFragment fragment;
	
	ShowViewHolder(final NewDiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Cached child views of one show row, filled once at inflation and reused through the row's
	 * tag.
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
