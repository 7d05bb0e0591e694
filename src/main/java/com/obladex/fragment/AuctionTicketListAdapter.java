/*
 * Supplies the auction gallery's item views from the owning AuctionFragment's ticket list. It
 * loops the list by reporting a huge count and mapping each position modulo the list size. getView
 * builds or reuses a row through the fragment's shared holder field, fills in the text and the
 * ticket image, and sizes the row by screen height. The fragment must have set myActivity and
 * auctionListOptions before any row is requested.
 */
package com.obladex.fragment;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.model.TicketModel;
import com.obladex.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class AuctionTicketListAdapter extends BaseAdapter{

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Set by setData. Only getItem reads it; getCount and getView read the fragment's list.
	 */
	List<TicketModel> mAuctionTicketList;
	final AuctionFragment fragment;
	
	public AuctionTicketListAdapter(final AuctionFragment f){
		fragment = f;
	}
	

	// more than one ticket: report an endless count so the gallery loops
	@Override
	public int getCount() {
		// Exactly one ticket gives a count of 1, so a single item does not repeat; a null or empty
		// list gives 0.
		return fragment.auctionTicketList != null && fragment.auctionTicketList.size()>1?Integer.MAX_VALUE:(fragment.auctionTicketList != null && fragment.auctionTicketList.size()==1)?fragment.auctionTicketList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// For example, position 10 with 4 tickets returns item 10 % 4 = 2.
		return fragment.auctionTicketList != null && fragment.auctionTicketList.size()>0?mAuctionTicketList.get(position%fragment.auctionTicketList.size()):mAuctionTicketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketModel itemInfo;
		// Same modulo mapping as getItem, but read from the fragment's list.
		if(fragment.auctionTicketList != null && fragment.auctionTicketList.size()>0)
			itemInfo = fragment.auctionTicketList.get(position%fragment.auctionTicketList.size());
		else
			itemInfo = fragment.auctionTicketList.get(position);
		
		if (convertView == null) {
			// The holder lives in a fragment field, so each call overwrites it; the row's tag
			// keeps that row's own holder for reuse.
			fragment.auctionListViewHolder = new AuctionListViewHolder(fragment);
			
			convertView = fragment.myActivity.inflater.inflate(
					R.layout.auction_list_item, null);
			
			fragment.auctionListViewHolder.iv_auctionlist_item_img = ((ImageView) convertView
					.findViewById(R.id.iv_auctionlist_item_img));
			fragment.auctionListViewHolder.tv_auctionlist_item_proname = ((TextView) convertView
					.findViewById(R.id.tv_auctionlist_item_proname));
			fragment.auctionListViewHolder.tv_auctionlist_item_venuename = ((TextView) convertView
					.findViewById(R.id.tv_auctionlist_item_venuename));
			fragment.auctionListViewHolder.tv_auctionlist_item_time = ((TextView) convertView
					.findViewById(R.id.tv_auctionlist_item_time_local));
			fragment.auctionListViewHolder.iv_auctionlist_item_status = ((ImageView) convertView
					.findViewById(R.id.iv_auctionlist_item_status));
			fragment.auctionListViewHolder.tv_auctionlist_item_ticket_count = ((TextView) convertView
					.findViewById(R.id.tv_auctionlist_item_ticket_count));
			fragment.auctionListViewHolder.tv_auctionlist_item_join_count = ((TextView) convertView
					.findViewById(R.id.tv_auctionlist_item_join_count));
			fragment.auctionListViewHolder.tv_auctionlist_item_city_name = ((TextView) convertView
					.findViewById(R.id.tv_auctionlist_item_city_name));
			convertView.setTag(fragment.auctionListViewHolder);
		} else {
			fragment.auctionListViewHolder = (AuctionListViewHolder) convertView
					.getTag();
		}	
	
		fragment.auctionListViewHolder.tv_auctionlist_item_proname.setText(itemInfo.getTicketname());
		fragment.auctionListViewHolder.tv_auctionlist_item_venuename.setText(itemInfo.getVenuename());
		fragment.auctionListViewHolder.tv_auctionlist_item_time.setText(TimeUtils.formatChineseDate(itemInfo.getStarttime()));
		// Counts are shown as the number followed by a fixed text suffix.
		fragment.auctionListViewHolder.tv_auctionlist_item_ticket_count.setText(itemInfo.getAuction_ticket_count()+"张票");
		fragment.auctionListViewHolder.tv_auctionlist_item_join_count.setText(itemInfo.getJoin_count()+"人竞拍");
		fragment.auctionListViewHolder.tv_auctionlist_item_city_name.setText(itemInfo.getCity_name());
		
		Display display = fragment.myActivity.getWindowManager().getDefaultDisplay();  
		DisplayMetrics dm = new DisplayMetrics();  
		display.getMetrics(dm);  
		// Row width follows screen height in pixels: 2392 or more gives 1200, 1281 to 2391 gives
		// 900, and 800 to 1280 gives 600. Below 800 the layout params are left as they are; for
		// example, a height of 1920 gives 900.
		int height = dm.heightPixels;
		if(height >=2392){
			convertView.setLayoutParams(new Gallery.LayoutParams(1200, Gallery.LayoutParams.MATCH_PARENT));
		}
		if (height > 1280 && height < 2392) {
			convertView.setLayoutParams(new Gallery.LayoutParams(900, Gallery.LayoutParams.MATCH_PARENT));
			
		}else if(height >=800&&height <=1280){
			convertView.setLayoutParams(new Gallery.LayoutParams(600, Gallery.LayoutParams.MATCH_PARENT));	
		}
		// Loads the image asynchronously with the fragment's options; FIT_XY is applied after this
		// call returns.
		ImageLoader.getInstance().displayImage(itemInfo.getVertical_image(),
				fragment.auctionListViewHolder.iv_auctionlist_item_img, fragment.auctionListOptions,
				animateFirstListener);
		fragment.auctionListViewHolder.iv_auctionlist_item_img.setScaleType(ImageView.ScaleType.FIT_XY);
		
		return convertView;
	}
	 /**
	  * Stores the reference only; calling notifyDataSetChanged is left to the caller.
	  */
	 public void setData(List<TicketModel> mAuctionTicketList){
		 this.mAuctionTicketList = mAuctionTicketList;
	 }
	
}
