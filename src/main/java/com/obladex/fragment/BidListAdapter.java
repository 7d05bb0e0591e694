/*
 * Bid-history adapter that becomes endless once there are more bids than the fragment's
 * circulationNum. In that mode the count becomes Integer.MAX_VALUE and every position wraps with
 * modulo, so the rows repeat in a cycle. getView inflates a new bidlist_item row on every call and
 * fills it from the wrapped model. The highest bid gets the auction_bule colour and the max icon,
 * and the current user's other bids get auction_yellow.
 */
package com.obladex.fragment;

import android.content.Context;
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

public class BidListAdapter extends BaseAdapter {

	private List<AuctionBidListModel> bidlist;
   final AuctionDetailFragment fragment;
	private LayoutInflater mInflater;

	public BidListAdapter(AuctionDetailFragment fragment,Context context, List bidlist) {
		this.fragment= fragment;
		this.bidlist = bidlist;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// With circulationNum 4 and 5 bids the count is Integer.MAX_VALUE and position 7 maps to
		// bid 7 % 5 = 2; with 4 bids or fewer, positions map directly and the count is the list
		// size.
		return bidlist.size() > fragment.circulationNum ? Integer.MAX_VALUE
				: bidlist.size();
	}

	@Override
	public Object getItem(int position) {
		return bidlist.size() > fragment.circulationNum ? bidlist.get(position % bidlist.size())
				: bidlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return bidlist.size() > fragment.circulationNum ? position % bidlist.size()
				: position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated on each call, so no colours or icon
		// state carry over from an earlier bid; the holder is only a local here.
		BidViewHoler holer = new BidViewHoler(fragment);
		convertView = mInflater.inflate(R.layout.bidlist_item, null);
		holer.bidlistItemUserView= (TextView) convertView.findViewById(R.id.bidlist_item_user);
		holer.bidlistItemCurrentpriceView= (TextView) convertView.findViewById(R.id.bidlist_item_currentprice);
		holer.bidlistItemBeforepriceView= (TextView) convertView.findViewById(R.id.bidlist_item_beforeprice);
		holer.bidlistItemBidtimeView= (TextView) convertView.findViewById(R.id.bidlist_item_bidtime);

		if (bidlist!=null &&bidlist.size()>0) {
			final AuctionBidListModel model = bidlist.get(position % bidlist.size());

      //用户
       holer.bidlistItemUserView.setText(model.getName());
       //当前价格
       holer.bidlistItemCurrentpriceView.setText(model.getCurrent_price());
       //前次价格
       holer.bidlistItemBeforepriceView.setText(model.getBefore_price());
       //出价时间
       holer.bidlistItemBidtimeView.setText(TimeUtils.formatMonthDayTime(model.getBid_time()));

       //是否最高
			if(model.getIsHighest()){
				//        图片
         View imgview =convertView.findViewById(R.id.iv_img_max);
         imgview.setVisibility(View.VISIBLE);
//         颜色
         int max_color = fragment.myActivity.getResources().getColor(R.color.auction_bule);
          holer.bidlistItemUserView.setTextColor(max_color);
          holer.bidlistItemCurrentpriceView.setTextColor(max_color);
          holer.bidlistItemBeforepriceView.setTextColor(max_color);
          holer.bidlistItemBidtimeView.setTextColor(max_color);

			}else if(MyApplication.currentUser!=null && model.getUser_id().equals(MyApplication.currentUser.getId())){//标记自己
				//        颜色
         holer.bidlistItemUserView.setTextColor(fragment.getResources().getColor(R.color.auction_yellow));
         holer.bidlistItemCurrentpriceView.setTextColor(fragment.getResources().getColor(R.color.auction_yellow));
         holer.bidlistItemBeforepriceView.setTextColor(fragment.getResources().getColor(R.color.auction_yellow));
         holer.bidlistItemBidtimeView.setTextColor(fragment.getResources().getColor(R.color.auction_yellow));
			}
		}
		return convertView;
	}
	
	public void setData(List<AuctionBidListModel> bidlist) {
		this.bidlist = bidlist;
	}





	
	
	
}
