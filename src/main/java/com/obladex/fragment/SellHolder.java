/*
 * Caches the six views of one ticket row so that MyAdapter can bind recycled rows without looking
 * the views up again.
 */
package com.obladex.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class SellHolder {
	final AroundTicketMapFragment fragment;
	
	ImageView iv_tabsell_icon;
	TextView tv_tabsell_projectname;
	TextView tv_arounditem_time;
	TextView tv_tabsell_count;
	TextView tv_tabsell_lowhigh;
	TextView tv_tabsell_lowest_price;
	
	SellHolder(AroundTicketMapFragment mapFragment) {
		fragment=mapFragment;
	}
}
