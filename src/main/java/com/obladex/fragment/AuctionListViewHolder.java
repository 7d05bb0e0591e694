/*
 * Holds one gallery row's image and text views, so AuctionTicketListAdapter can refill a reused
 * row without finding them again; the fragment reference is fixed at construction.
 */
package com.obladex.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class AuctionListViewHolder {
	ImageView iv_auctionlist_item_img;
	TextView tv_auctionlist_item_proname;
	TextView tv_auctionlist_item_venuename;
	TextView tv_auctionlist_item_time;
	ImageView iv_auctionlist_item_status;
	TextView tv_auctionlist_item_ticket_count;
	TextView tv_auctionlist_item_join_count;
	TextView tv_auctionlist_item_city_name;
	final  AuctionFragment fragment;
	AuctionListViewHolder(final AuctionFragment f){
		fragment = f;
	}
}
