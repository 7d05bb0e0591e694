package com.obladex.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class BusinessListViewHolder {
	final AroundTicketMapFragment fragment;
	TextView businessListNameView;
	TextView businessListNumView;
	TextView businessListDistatceView;
	RatingBar businessListGradeView;
	ImageView businessListImageView;
	
	BusinessListViewHolder(AroundTicketMapFragment myAcitvity) {
		fragment=myAcitvity;
	}
}
