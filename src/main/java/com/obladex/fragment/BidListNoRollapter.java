/*
 * Plain bid-history adapter with one row per bid, recycling rows through a BidViewHoler stored in
 * each row's tag. A recycled row can still carry the highlight colours or the visible max icon
 * from an earlier bid. To undo that, each newly inflated row saves its layout-default text colours
 * and icon visibility in view tags, and getView restores those before applying any highlight. The
 * highest bid gets auction_bule and the max icon; the current user's other bids get
 * auction_yellow.
 */
package com.obladex.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.applcation.MyApplication;
import com.obladex.model.AuctionBidListModel;
import com.obladex.util.TimeUtils;

import java.util.List;

public class BidListNoRollapter extends BaseAdapter {

  final AuctionDetailFragment fragment;
	private List<AuctionBidListModel> bidlist;
	private LayoutInflater mInflater;

	public BidListNoRollapter(AuctionDetailFragment fragment,Context context, List bidlist) {
    this.fragment = fragment;
		this.bidlist = bidlist;
		this.mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView can bind before any data arrives.
		return bidlist!=null?bidlist.size():0;
	}

	@Override
	public Object getItem(int position) {
		return bidlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  BidViewHoler holder;
	  if (convertView ==null){
      holder = new BidViewHoler(fragment);
      convertView = mInflater.inflate(R.layout.bidlist_item, null);
      holder.bidlistItemUserView= (TextView) convertView.findViewById(R.id.bidlist_item_user);
      holder.bidlistItemCurrentpriceView= (TextView) convertView.findViewById(R.id.bidlist_item_currentprice);
      holder.bidlistItemBeforepriceView= (TextView) convertView.findViewById(R.id.bidlist_item_beforeprice);
      holder.bidlistItemBidtimeView= (TextView) convertView.findViewById(R.id.bidlist_item_bidtime);
      // Saves the text colours and icon visibility the layout was inflated with, so that later
      // binds can reset a recycled row to them.
      holder.bidlistItemUserView.setTag(holder.bidlistItemUserView.getTextColors());
      holder.bidlistItemCurrentpriceView.setTag(holder.bidlistItemCurrentpriceView.getTextColors());
      holder.bidlistItemBeforepriceView.setTag(holder.bidlistItemBeforepriceView.getTextColors());
      holder.bidlistItemBidtimeView.setTag(holder.bidlistItemBidtimeView.getTextColors());
      View maxImg = convertView.findViewById(R.id.iv_img_max);
      maxImg.setTag(maxImg.getVisibility());
      convertView.setTag(holder);
    }else {
	    holder = (BidViewHoler)convertView.getTag();
    }

		if (bidlist!=null &&bidlist.size()>0) {
			final AuctionBidListModel model = bidlist.get(position);

      //用户
       holder.bidlistItemUserView.setText(model.getName());
       //当前价格
       holder.bidlistItemCurrentpriceView.setText(model.getCurrent_price());
       //前次价格
       holder.bidlistItemBeforepriceView.setText(model.getBefore_price());
       //出价时间
       holder.bidlistItemBidtimeView.setText(TimeUtils.formatMonthDayTime(model.getBid_time()));
       View maxImg = convertView.findViewById(R.id.iv_img_max);
       // Resetting to the saved defaults first means a row that once showed the highest bid loses
       // its colour and icon when it is reused for an ordinary bid.
       maxImg.setVisibility((Integer) maxImg.getTag());
       holder.bidlistItemUserView.setTextColor((ColorStateList) holder.bidlistItemUserView.getTag());
       holder.bidlistItemCurrentpriceView.setTextColor((ColorStateList) holder.bidlistItemCurrentpriceView.getTag());
       holder.bidlistItemBeforepriceView.setTextColor((ColorStateList) holder.bidlistItemBeforepriceView.getTag());
       holder.bidlistItemBidtimeView.setTextColor((ColorStateList) holder.bidlistItemBidtimeView.getTag());
       //是否最高
			if(model.getIsHighest()){
//        图片
         View imgview =convertView.findViewById(R.id.iv_img_max);
         imgview.setVisibility(View.VISIBLE);
//         颜色
         int max_color = fragment.myActivity.getResources().getColor(R.color.auction_bule);
         holder.bidlistItemUserView.setTextColor(max_color);
         holder.bidlistItemCurrentpriceView.setTextColor(max_color);
         holder.bidlistItemBeforepriceView.setTextColor(max_color);
         holder.bidlistItemBidtimeView.setTextColor(max_color);

			}else if(MyApplication.currentUser!=null && model.getUser_id().equals(MyApplication.currentUser.getId())){//标记自己
//        颜色
         holder.bidlistItemUserView.setTextColor(fragment.getResources().getColor(R.color.auction_yellow));
         holder.bidlistItemCurrentpriceView.setTextColor(fragment.getResources().getColor(R.color.auction_yellow));
         holder.bidlistItemBeforepriceView.setTextColor(fragment.getResources().getColor(R.color.auction_yellow));
         holder.bidlistItemBidtimeView.setTextColor(fragment.getResources().getColor(R.color.auction_yellow));
			}
		}
		return convertView;
	}
	
	/**
	 * Only swaps the reference; the caller must then call notifyDataSetChanged, as
	 * flushAuctionDetai_BidlList does.
	 */
	public void setData(List<AuctionBidListModel> bidlist) {
		this.bidlist = bidlist;
	}





	
	
	
}
