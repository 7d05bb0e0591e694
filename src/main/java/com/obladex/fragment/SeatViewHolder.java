/*
 * Holds the child views of one seat row, filled in once by SeatListAdapter when the row is
 * inflated, kept in the row's tag for reuse, and tied to the fragment it was made for.
 */
package com.obladex.fragment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

 class SeatViewHolder {
	final AuctionTicketSeatListFragment fragment;
	TextView seatDescView;//座位描述
	TextView endTimeView;//竞拍结束时间
	TextView transactionPriceView;//成交价
	TextView performPriceView;//票面价
	TextView joinUserNumView;//竞拍间的所有参与人数
	LinearLayout ll_auctionticketseat_head_right_layout;
	ImageView statusView;
	ImageButton ib_auctionticketseat_auction;

	SeatViewHolder(AuctionTicketSeatListFragment fragment2) {
		this.fragment = fragment2;
	}
}
