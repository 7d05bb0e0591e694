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
	/**
	 * Holds the views of one seller row. It is stored as the row's tag, so a recycled row skips
	 * findViewById.
	 */
	final AroundNewTicketListFragment fragment ;
	BusinessListViewHolder(final AroundNewTicketListFragment fragment){
		this.fragment = fragment ;
	}
	ImageView businessListImageView ;
	TextView businessListNameView ,businessListNumView;
	RatingBar businessListGradeView ;
	TextView businessListDistatceView;
}
