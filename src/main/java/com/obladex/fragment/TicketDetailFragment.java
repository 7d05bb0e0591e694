/*
 * Builds the show-ticket detail screen: initView sets up the title bar, fills the seat container
 * with five generated rows (only the first two start visible), and wires the back, buy and expand
 * controls to onClick. Tapping any seat row or the expand row calls showMoreOrLess, which switches
 * between showing every row and showing only the first two, keeping isSeatListFold and the label
 * text in step. onCreate must run before onCreateView, because initView inflates rows through the
 * host activity that onCreate stores.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.CreateOrderActivity;
import com.obladex.activity.TicketDetailActivity;

public class TicketDetailFragment extends BaseFragment implements OnClickListener {
	
	private TicketDetailActivity myActivity;
	LinearLayout ll_seat_list;
	/**是否折叠座位信息*/
	Boolean isSeatListFold = true;
	private TextView tv_seat_more;
	private RelativeLayout rl_ticketdetail_comment_line;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	private void initData() {
	}

	private void initView(View view) {
		ImageView iv = (ImageView) view.findViewById(R.id.btn_left);
		iv.setImageResource(R.drawable.back_selector);
		iv.setOnClickListener(this);
		view.findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		((TextView)view.findViewById(R.id.title)).setText("演出票详情");
		ll_seat_list = (LinearLayout) view.findViewById(R.id.ll_ticketdetail_seat_list);
		RelativeLayout rl_ticketdetail_more = (RelativeLayout) view.findViewById(R.id.rl_ticketdetail_more);
		 tv_seat_more = (TextView) view.findViewById(R.id.tv_ticketdetail_more);
		Button btn_buy_ticket = (Button) view.findViewById(R.id.btn_buy_ticket);
		rl_ticketdetail_comment_line = (RelativeLayout) view.findViewById(R.id.rl_ticketdetail_comment_line);
		btn_buy_ticket.setOnClickListener(this);
		rl_ticketdetail_more.setOnClickListener(this);
		rl_ticketdetail_comment_line.setOnClickListener(this);
		

		
		// Makes rows labelled 1排A座 through 5排A座 with view ids 0 to 4. Rows 2, 3 and 4 are hidden,
		// so the list starts folded to match isSeatListFold.
		for(int i = 0 ; i< 5;i++){
			View viewSeat = myActivity.inflater.inflate(R.layout.item_ticketdetail_seat_listview, null);
			TextView tv_item_seat_id = (TextView) viewSeat.findViewById(R.id.tv_item_seat_id);
			tv_item_seat_id.setText((i+1)+"排A座");
			viewSeat.setId(i);
			ll_seat_list.addView(viewSeat);
			viewSeat.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showMoreOrLess(isSeatListFold,ll_seat_list);
				}
			});
			if(i>1){
				viewSeat.setVisibility(View.GONE);
			}
		}

	}
	
	/**
	 * Unfolding shows every child and sets the label to collapse; folding hides only children from
	 * index 2 on. Either way it flips the field, not the parameter, so callers pass the field to
	 * keep both in step. With five rows and the field true, all five appear and the field becomes
	 * false; the next call hides rows 2 to 4.
	 */
	final void showMoreOrLess(Boolean isFold,LinearLayout ll_seat_list){
		int childCount = ll_seat_list.getChildCount();
		if(isFold) {
			for(int i = 0; i< childCount;i++) 
				ll_seat_list.getChildAt(i).setVisibility(View.VISIBLE);
			tv_seat_more.setText("收起");
		}else{
			for(int i = 2; i< childCount;i++) 
				ll_seat_list.getChildAt(i).setVisibility(View.GONE);
			tv_seat_more.setText("展开更多");
		}
		isSeatListFold = !isSeatListFold; 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_left:
			myActivity.finish();
			// Called after finish so the given transition animations play as this screen closes.
			myActivity.overridePendingTransition(2130968589, 2130968590);
			
			break;
		case R.id.btn_buy_ticket:
			intent.setClass(myActivity, CreateOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_ticketdetail_more:
			showMoreOrLess(isSeatListFold,ll_seat_list);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a TicketDetailActivity, or this cast throws. The same transition pair
		// is applied on entry.
		myActivity = (TicketDetailActivity) getActivity();
		myActivity.overridePendingTransition(2130968589, 2130968590);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with the container as root and keeps the result in mView; the view returned to
		// the framework comes from BaseFragment.
		mView = inflater.inflate(R.layout.activity_ticket_detail, container);
		initView(mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
