/*
 * Caches one seller row's thumbnail, name, rating and distance views in the row's tag, along with
 * the host fragment that built the row; each constructor sets one host and leaves the other null.
 */
package com.obladex.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 *
 * 商家列表ListView的ViewHolder类
 *
 */
class BusinessListViewHolder {
	final AroundNewTicketListFragment fragment ;
	/**
	 * Set when the row belongs to AroundTicketMapFragment's list; then fragment is null.
	 */
	final AroundTicketMapFragment mapFragment;
	BusinessListViewHolder(final AroundNewTicketListFragment fragment){
		this.fragment = fragment ;
		this.mapFragment = null;
	}
	BusinessListViewHolder(AroundTicketMapFragment mapFragment) {
		fragment = null;
		this.mapFragment = mapFragment;
	}
	ImageView businessListImageView ;
	TextView businessListNameView ,businessListNumView;
	RatingBar businessListGradeView ;
	TextView businessListDistatceView;
}
