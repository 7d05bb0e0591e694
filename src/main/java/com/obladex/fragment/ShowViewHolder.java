package com.obladex.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views, kept as the row view's tag.
 */
class ShowViewHolder {
	final AroundTicketListFragment fragment;

	ShowViewHolder(AroundTicketListFragment mainRightFragment) {
		super();
		this.fragment = mainRightFragment;
	}
	TextView showTitleView;
	ImageView showImageView;
	TextView showDateView;
	TextView showPriceView;


}
