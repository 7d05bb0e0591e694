/*
 * Binds each SeatModel in the fragment's seat list to a row showing the seat description, a status
 * badge, the end time, the current and face prices, and the number of participants. Rows are
 * recycled through a SeatViewHolder kept in the row's tag, and every call also writes the holder
 * in use to the fragment's seatViewHolder field. Only seats with status 1 get a working auction
 * button. It opens the detail screen when a login token exists and the login screen when none
 * does. Every row also closes the activity on a rightward swipe.
 */
package com.obladex.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AuctionDetailActivity;
import com.obladex.activity.LoginActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.model.SeatModel;
import com.obladex.util.AppUtils;
import com.obladex.util.TimeUtils;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class SeatListAdapter extends BaseAdapter {
	List<SeatModel> mSeatsList;
	final AuctionTicketSeatListFragment fragment;
	public SeatListAdapter(AuctionTicketSeatListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list, before setData is called, counts as empty, so the ListView can be attached
		// first.
		return mSeatsList != null ? mSeatsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mSeatsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SeatModel sm = mSeatsList.get(position);
		// A new row looks up its child views once and stores the holder in its tag; a recycled row
		// takes the holder back from its tag.
		if (convertView == null) {
			fragment.seatViewHolder = new SeatViewHolder(fragment);
			//条目Item(listview布局)
			convertView = fragment.myActivity.inflater.inflate(R.layout.auction_ticket_seat_item, null);
			//条目文本内容综合(描述,状态,结束时间,价格,参与人数)
			fragment.seatViewHolder.seatDescView = (TextView) convertView.findViewById(R.id.tv_auctionticketseat_seat_desc);
			fragment.seatViewHolder.endTimeView = (TextView) convertView.findViewById(R.id.tv_auctionticketseat_endTime);
			fragment.seatViewHolder.transactionPriceView = (TextView) convertView.findViewById(R.id.tv_auctionticketseat_transaction_price);
			fragment.seatViewHolder.performPriceView = (TextView) convertView.findViewById(R.id.tv_auctionticketseat_perform_price);
			fragment.seatViewHolder.joinUserNumView = (TextView) convertView.findViewById(R.id.tv_auctionticketseat_join_user_num);
			fragment.seatViewHolder.ib_auctionticketseat_auction=(ImageButton) convertView.findViewById(R.id.ib_auctionticketseat_auction);
			fragment.seatViewHolder.statusView = (ImageView) convertView.findViewById(R.id.iv_auctionticketseat_status);
			fragment.seatViewHolder.ll_auctionticketseat_head_right_layout=(LinearLayout) convertView.findViewById(R.id.ll_auctionticketseat_head_right_layout);
			
			convertView.setTag(fragment.seatViewHolder);
		} else {
			fragment.seatViewHolder = (SeatViewHolder) convertView.getTag();
		}
		
		// A status other than 1, 2 or 3 changes neither the badge nor the end-time text.
		if(sm.getAuctionStatus()==1){//竞拍中
			fragment.seatViewHolder.statusView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.auction));
	
			fragment.seatViewHolder.endTimeView.setText("结束时间："+TimeUtils.formatShortDateTime(sm.getAuctongTicket_end_time()));
		}else if(sm.getAuctionStatus()==2){//未开始
			fragment.seatViewHolder.statusView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.auction_notstart));
			fragment.seatViewHolder.ib_auctionticketseat_auction.setImageResource(R.drawable.icon_auctionticketdetail_joinintheauction);
			fragment.seatViewHolder.endTimeView.setText("即将开始...");
		}else if(sm.getAuctionStatus()==3){//已结束
			fragment.seatViewHolder.statusView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.auction_finish));
			fragment.seatViewHolder.ib_auctionticketseat_auction.setImageResource(R.drawable.icon_auctionticketdetail_joinintheauction);
			fragment.seatViewHolder.endTimeView.setText("结束时间："+TimeUtils.formatShortDateTime(sm.getAuctongTicket_end_time()));
		}
		
		fragment.seatViewHolder.seatDescView.setText(sm.getSeat_desc());
		fragment.seatViewHolder.performPriceView.setText("(票面价：￥"+sm.getPerform_price()+")");
		// A price that AppUtils.isEmpty reports as empty is shown as it stands after the yuan
		// sign. Any other price is parsed and shown with two decimals, so "12.5" shows as 12.50. A
		// non-numeric value makes parseDouble throw NumberFormatException.
		if(AppUtils.isEmpty(sm.getCurrent_price())){
			fragment.seatViewHolder.transactionPriceView.setText("￥"+sm.getCurrent_price());
		}else{
			double price = Double.parseDouble(sm.getCurrent_price());
			fragment.seatViewHolder.transactionPriceView.setText(String.format("%.2f", price));
		}
		
		fragment.seatViewHolder.joinUserNumView.setText(sm.getJoin_user_num()+"人参与");
		// Only running auctions get a listener. All other rows clear it, so a recycled row cannot
		// keep the listener of another seat.
		if(sm.getAuctionStatus()==1){
		fragment.seatViewHolder.ib_auctionticketseat_auction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击竞拍按钮如果已经登录了跳转到竞拍场次详请页，否则跳转到登录页	
				Intent intent = new Intent();
				MyApplication.getInstance();
				String token = MyApplication.token;
				// A non-null, non-empty token counts as logged in, and the detail screen then gets
				// both the ticket and the chosen seat as extras.
				if(token!=null&&!"".equals(token)){
					Bundle bundle=new Bundle();
					bundle.putSerializable("ticketModel", fragment.ticketModel);
					bundle.putSerializable("seatModel", sm);
		    		intent.putExtras(bundle);
					intent.setClass(fragment.myActivity,
							AuctionDetailActivity.class);
					fragment.myActivity.startActivity(intent);				
				}else{
					AppUtils.showToast(fragment.myActivity, "您还没有登录哦");
					intent.setClass(fragment.myActivity,
							LoginActivity.class);
					fragment.startActivity(intent);
				}					
			}
		});
		}else{
			fragment.seatViewHolder.ib_auctionticketseat_auction.setOnClickListener(null);
		}
		
		// Swipe to close: ACTION_DOWN records the start, and ACTION_MOVE closes once x has grown
		// by more than 80 while y has moved less than 100. Example: a press at (20, 50) that moves
		// to (110, 60) gives 90 and 10, so the activity finishes.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				 switch (event.getAction()) {  
                 case MotionEvent.ACTION_DOWN:  
                	 fragment.down_x = event.getX();  
                	 fragment.down_y = event.getY();  
                     break;  
                 case MotionEvent.ACTION_MOVE:  
                     float currentXPosition = event.getX();//当前Touch x轴值
                     if(currentXPosition - fragment.down_x > 80  
                             && Math.abs(fragment.down_y - event.getY()) < 100) {  //当滑动值大于80,且y轴上下滑动量小于100时，关闭当前页面。  
                    	 // ACTION_MOVE events keep arriving during one swipe, so this check keeps
                    	 // finish from running again.
                    	 if(fragment.myActivity!=null&&!fragment.myActivity.isFinishing()){
                    		 fragment.myActivity.finish();
                 			fragment.myActivity.overridePendingTransition(
                 					R.anim.hyted_pull_in_left_to_right,
                 					R.anim.hyted_push_out_left_to_right);
                    	 }
                     }  
                     break; 
                 case MotionEvent.ACTION_UP:
                	 fragment.down_x = 0;
                	 fragment.down_y = 0;
                	 break;
                 default:  
                     break;  
				 }
				// Returning false leaves the event unconsumed, so it still reaches the list for
				// its normal handling.
				return false;
			}
		});


		return convertView;
	}
	
	/**
	 * 为数据集合赋值方法
	 */
	public void setData(List<SeatModel> seatsList) {
		// Stores the caller's list object itself. The caller must call notifyDataSetChanged after
		// changing that list.
		this.mSeatsList = seatsList;
	}

}
