/*
 * Lists the tickets of one seller inside the info window that render builds, and binds each row
 * through a SellHolder stored as the tag of the row view. The row layouts and images come from the
 * owning fragment's activity inflater and its ticketListOptions. A tap on a row opens
 * ShowInfoActivity with the fragment's current userModel and a ProjectModel that holds the
 * ticket's project id.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.model.ProjectModel;
import com.obladex.model.TicketModel;
import com.obladex.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

class MyAdapter extends BaseAdapter {
	List<TicketModel> mTicketlist;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	final AroundTicketMapFragment fragment;
	
	MyAdapter(AroundTicketMapFragment mapFragment) {
		fragment=mapFragment;
	}

	public void setData(List<TicketModel> list) {
		mTicketlist = list;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows, so no rows are requested for them.
		return mTicketlist != null && mTicketlist.size() > 0 ? mTicketlist
				.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mTicketlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final TicketModel ticketModel = mTicketlist.get(arg0);
		View view = null;
		// A row is inflated and its views cached only when no recycled view is offered; a recycled
		// row gets its holder back from its tag. In both cases the holder goes into the fragment's
		// sellHolder field, which each call overwrites.
		if (arg1 == null) {
			fragment.sellHolder = new SellHolder(fragment);
			view = fragment.myActivity.inflater.inflate(
					R.layout.buyticket_increase_sell_item_layout, null);
			fragment.sellHolder.iv_tabsell_icon = (ImageView) view.findViewById(R.id.iv_tabsell_icon);
			fragment.sellHolder.tv_tabsell_projectname = (TextView) view
					.findViewById(R.id.tv_tabsell_projectname);
			fragment.sellHolder.tv_arounditem_time = (TextView) view.findViewById(R.id.tv_business_list_coupon_time);
			fragment.sellHolder.tv_tabsell_count = (TextView) view.findViewById(R.id.tv_tabsell_count);
			fragment.sellHolder.tv_tabsell_lowhigh = (TextView) view.findViewById(R.id.tv_tabsell_lowhigh);
			fragment.sellHolder.tv_tabsell_lowest_price = (TextView) view.findViewById(R.id.tv_tabsell_lowest_price);
			view.setTag(fragment.sellHolder);
		} else {
			view = arg1;
			fragment.sellHolder = (SellHolder) view.getTag();
		}
		fragment.sellHolder.tv_tabsell_projectname.setText(ticketModel.getTicketname());
		fragment.sellHolder.tv_arounditem_time.setText(TimeUtils
				.formatChineseDate(ticketModel.getStarttime()));
		fragment.sellHolder.tv_tabsell_count.setText(ticketModel.getFreecount() + "");
		// Shows the range as low~high, for example 80~380, while the next line shows the low price
		// alone.
		fragment.sellHolder.tv_tabsell_lowhigh.setText(ticketModel.getLow_price() + "~"
				+ ticketModel.getHighest_price());
		fragment.sellHolder.tv_tabsell_lowest_price.setText(ticketModel.getLow_price() + "");
		ImageLoader.getInstance().displayImage(
				ticketModel.getVertical_image(), fragment.sellHolder.iv_tabsell_icon,
				fragment.ticketListOptions,
				animateFirstListener);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// fragment.userModel is read when the row is tapped, so it names the seller whose
				// info window render filled last.
				bundle.putSerializable("userModel", fragment.userModel);
				ProjectModel pm=new ProjectModel();
				pm.setProject_id(ticketModel.getProId());
				bundle.putSerializable("ticketModel", pm);
				intent.putExtras(bundle);
				intent.setClass(fragment.myActivity, ShowInfoActivity.class);
				fragment.myActivity.startActivity(intent);
			}
		});

		return view;
	}
	
}
