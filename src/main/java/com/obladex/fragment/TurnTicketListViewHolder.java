/*
 * Holds the child views of one listing row, so the adapter finds them once at inflation and reuses
 * them each time the row is recycled.
 */
package com.obladex.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.custom.view.RoundedImageForProView;

class TurnTicketListViewHolder {
	final TurnTicketListFragment fragment;
    RelativeLayout rl_big_ticket_image,rl_small_ticket_image;
    ImageView iv_audit,iv_certification,iv_share,iv_call,iv_message,
			iv_turnticketlist_certificationstatus;
    RoundedImageForProView iv_big_ticket_image,iv_small_ticket_image_one,iv_small_ticket_image_two,
			iv_small_ticket_image_three;
    TextView tv_detail_name,tv_publish_time,tv_price_ticket,tv_desc,tv_folio,tv_ticket_title,tv_start_time;
    RatingBar rb_detail_stars;
    RelativeLayout rl_select_order,rl_publish_time;
    ImageView statusView;
	/**
	 * One holder is created per newly inflated row; the adapter fills its view fields and attaches
	 * it to the row as the tag.
	 */
	TurnTicketListViewHolder(TurnTicketListFragment fragment) {
		this.fragment = fragment;
	}
}
