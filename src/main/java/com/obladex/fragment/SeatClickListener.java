/*
 * Click handler for one seat row of BusinessListFragment. It opens NewCreateOrderActivity with the
 * seat's id as ticket_id and a fixed ticket_number of 1. The Intent uses the fragment's
 * businessActivity as its context and is started through the fragment.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.view.View;

import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.model.SeatModel;

/**
 * A seat row of BusinessListFragment: opens the order screen for that seat, one ticket.
 */
class SeatClickListener implements View.OnClickListener {

	private BusinessListFragment fragment;
	private SeatModel seatModel;

	SeatClickListener(BusinessListFragment fragment, SeatModel seatModel) {
		this.fragment = fragment;
		this.seatModel = seatModel;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.businessActivity, NewCreateOrderActivity.class);
		intent.putExtra("ticket_id", seatModel.getId());
		intent.putExtra("ticket_number", 1);
		fragment.startActivity(intent);
	}
}
