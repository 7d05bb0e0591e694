/*
 * Shows the auction tickets in a looping gallery over a blurred background of the selected ticket,
 * and opens the seat list for a chosen ticket once a button animation ends. onCreate requests the
 * list, and the callback stores it in auctionTicketList, which the adapter reads directly;
 * flushAuctionTicketList then refreshes the gallery. Selecting an item, clicking one or pressing
 * submit sets the shared ticketModel. A click or submit starts the submit animation, and
 * checkIfAnimationDone polls it on handler until handler's message launches
 * AuctionTicketSeatListActivity with that ticketModel. mHandler handles the background redraw.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AuctionActivity;
import com.obladex.activity.AuctionTicketSeatListActivity;
import com.obladex.callback.TicketListStringCallback;
import com.obladex.custom.view.CustomGallery;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.util.AppUtils;
import com.obladex.util.ImageUtils;
import com.obladex.model.TicketModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AuctionFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Set in onCreate from getActivity(). The adapter uses it to inflate rows and read display
	 * metrics, and handler uses it as the Intent context.
	 */
	AuctionActivity myActivity;
	List<TicketModel> tickeList = new ArrayList<TicketModel>();
	/**
	 * The current tickets. The network callback replaces the whole list, and
	 * AuctionTicketListAdapter reads it directly, so gallery positions depend on this list.
	 */
	List<TicketModel> auctionTicketList = new ArrayList<TicketModel>();
	CustomGallery gallery;
	ImageView btn_left;
	TextView tv_title;
	ImageView iv_auction_submit;
	RelativeLayout rl_auction_rlayout;
	ImageView iv_auction_bgimg;
	int[] images = { R.drawable.bg_aution, R.drawable.bg_aution, R.drawable.bg_aution,
			R.drawable.bg_aution, R.drawable.bg_aution, R.drawable.bg_aution,
			R.drawable.bg_aution, R.drawable.bg_aution, R.drawable.bg_aution, };
	AuctionTicketListAdapter auctionTicketListAdapter;
	AnimationDrawable animationDrawable, animationDrawable_stop;

	/**
	 * Holder of the row that the adapter's getView built or reused most recently; only the adapter
	 * writes it.
	 */
	AuctionListViewHolder auctionListViewHolder;

	/**
	 * The ticket the next seat-list launch will carry. It is set by flush, by selection and by
	 * clicks, and is null until one of them runs, in which case submit shows a toast.
	 */
	TicketModel ticketModel;

	DisplayImageOptions auctionListOptions, bgoptions;
	
	private void initData(){
		initImageLoader();
		requestAuctionTicketList();
		
	}
	
	/**
	 * Both option sets cache in memory and on disk and fall back to the same drawable for an empty
	 * or failed URI. bgoptions also shows that drawable while loading and decodes scaled down by a
	 * power of two in ARGB_8888; it is used for the blurred background, and auctionListOptions for
	 * gallery rows.
	 */
	private void initImageLoader(){
		auctionListOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_logo_sucess).showImageOnFail(R.drawable.bg_logo_sucess)
				.cacheInMemory(true) // 是否緩存都內存中？
				.cacheOnDisc(true) // 是否緩存到sd卡上
				.build();
		
		bgoptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
						.showImageForEmptyUri(R.drawable.bg_logo_sucess)
						.showImageOnLoading(R.drawable.bg_logo_sucess)
						.showImageOnFail(R.drawable.bg_logo_sucess).build();

	}
	
	private void requestAuctionTicketList(){
		// Called from onCreate through initData; the result reaches auctionTicketList through the
		// callback below.
		jsonHelpManager.jsonHelper.getAuctionTicketListString(1090, true, new TicketListStringCallback() {

			@Override
			public void getJsonData(int statusCode,List<TicketModel> ticketList, String errorMsg) {
				// An answer that comes after the screen has gone changes nothing.
				if (!isAdded()) {
					return;
				}
				// A null list leaves the previous list and the adapter untouched.
				if(ticketList != null){
					auctionTicketList = ticketList;
					flushAuctionTicketList();
				}
			}

		});
	}
	
	/**
	 * Receives what==1 from the worker thread in flushAuctionTicketList and sets the blurred
	 * background from ticketModel on the thread this Handler was created on. Other codes do
	 * nothing.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ImageUtils.setBlurredBackground(iv_auction_bgimg,
						ticketModel.getVertical_image(), bgoptions, myActivity, 2130837577);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Polls every 150 ms until the submit animation shows its last frame. It then sends a message
	 * to handler, which opens the seat list. This ends once that frame is reached, or when the
	 * screen is destroyed.
	 */
	public void checkIfAnimationDone() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Frames are compared by identity, not index; for example, a 10-frame list stops
				// when getCurrent() returns getFrame(9).
				if (animationDrawable.getCurrent() != animationDrawable.getFrame(animationDrawable.getNumberOfFrames() - 1)) {
					checkIfAnimationDone();
				} else {
						// what stays 0; handler ignores what and launches for any message.
						Message msg = new Message();
						handler.sendMessage(msg);
				}
			}
		}, 150); 
	}
	
	/**
	 * Starts animationDrawable_stop 300 ms after the call rather than at once. The caller must
	 * already have set it on iv_auction_submit.
	 */
	public void checkIfAnimationStopDone() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				animationDrawable_stop.start();
				
			}
		}, 300); 
	}

	/**
	 * Needs initView to have run, since it uses gallery, the adapter and iv_auction_submit.
	 */
	public void flushAuctionTicketList() {
		if(auctionTicketList!=null && auctionTicketList.size()>0){
			// Position 1 is selected while ticketModel takes item 0; with 3 tickets the looping
			// count makes position 1 show item 1 % 3 = 1.
			gallery.setSelection(1);
			ticketModel =  auctionTicketList.get(0);
			// The thread only posts to mHandler, so the background is set on mHandler's thread,
			// not on this one.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			}).start();
			
		}
		// Runs even for an empty list, so getCount drops to 0 and the gallery empties.
		auctionTicketListAdapter.setData(auctionTicketList);
		auctionTicketListAdapter.notifyDataSetChanged();
		
		animationDrawable_stop = (AnimationDrawable)getResources().getDrawable(R.anim.animation_list_submit_stop);
		iv_auction_submit.setImageDrawable(animationDrawable_stop);
		checkIfAnimationStopDone();
	}
	
	/**
	 * Any message, whatever its what, starts the seat list with ticketModel serialized under the
	 * "ticketModel" key; checkIfAnimationDone sends it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("ticketModel", ticketModel);
			intent.putExtras(bundle);			
			intent.setClass(myActivity, AuctionTicketSeatListActivity.class);
			startActivity(intent);
		}
	};
	
	public void initView(View convertView){
		// The inflated layout's root must be a ScrollCloseView, or this cast throws.
		ScrollCloseView scrollView = (ScrollCloseView) convertView;
		scrollView.setActivity(myActivity);
		
		btn_left = (ImageView) convertView.findViewById(R.id.btn_left);
		btn_left.setImageResource(R.drawable.btn_title_back);
		btn_left.setOnClickListener(this);
		convertView.findViewById(R.id.rl_right).setVisibility(View.GONE);

		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_title.setText("精品竞拍");
		
		gallery = (CustomGallery) convertView.findViewById(R.id.auction_show);
		
		// The adapter reads auctionTicketList through the fragment, so setData here only mirrors
		// the list for getItem.
		auctionTicketListAdapter = new AuctionTicketListAdapter(this);
		auctionTicketListAdapter.setData(auctionTicketList);
		
		gallery.setAdapter(auctionTicketListAdapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In looping mode, positions run far past the list size; for example, position 7
				// with 3 tickets gives 7 % 3 = 1. An empty list keeps the previous ticketModel.
				if(auctionTicketList != null && auctionTicketList.size()>0)
					ticketModel = auctionTicketList.get(position%auctionTicketList.size());
				// Loaded and set on the submit image before start() and the poll, because
				// checkIfAnimationDone reads this same field.
				animationDrawable = (AnimationDrawable)getResources().getDrawable(R.anim.animation_list_submit);
				iv_auction_submit.setImageDrawable(animationDrawable);
				animationDrawable.start();
				checkIfAnimationDone();
				
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps ticketModel and the blurred background in step with the selected item,
				// using the same modulo mapping as clicks.
				if(auctionTicketList != null && auctionTicketList.size()>0){
					ticketModel = auctionTicketList.get(position%auctionTicketList.size());
					ImageUtils.setBlurredBackground(iv_auction_bgimg, ticketModel.getVertical_image(), bgoptions, myActivity, 2130837577);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		iv_auction_submit = (ImageView) convertView.findViewById(R.id.iv_auction_submit);
		iv_auction_submit.setOnClickListener(this);
		rl_auction_rlayout = (RelativeLayout) convertView.findViewById(R.id.rl_auction_rlayout);
		iv_auction_bgimg  = (ImageView) convertView.findViewById(R.id.iv_auction_bgimg);
	}


	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}



	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_left:
			// Back closes the host activity with a pair of fade transitions.
			myActivity.finish();
			myActivity.overridePendingTransition(
					R.anim.anim_activity_alpha_show,
					R.anim.anim_activity_alpha_disapear);
			break;
		case R.id.iv_auction_submit:
			// Takes the same path as a gallery click, but for the ticketModel already chosen; with
			// none chosen, a toast is shown and no animation starts.
			if(ticketModel !=null){
				animationDrawable = (AnimationDrawable)getResources().getDrawable(R.anim.animation_list_submit);
				iv_auction_submit.setImageDrawable(animationDrawable);
				animationDrawable.start();
				checkIfAnimationDone();
			}else{
				AppUtils.showToast(myActivity, "无竞拍项目");
			}
			
			
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (AuctionActivity) getActivity();
		// initData starts the request here, before onCreateView builds the views.
		initData();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.auction_main, container, false);
		initView(mView);
		return mView;
	}
	


	


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending polls and any queued launch on handler, so no seat list opens after
		// destroy; mHandler is not cleared here.
		handler.removeCallbacksAndMessages(null);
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
		// Reloads the stop animation each time the fragment resumes, including after the seat list
		// closes.
		animationDrawable_stop = (AnimationDrawable)getResources().getDrawable(R.anim.animation_list_submit_stop);
		iv_auction_submit.setImageDrawable(animationDrawable_stop);
		checkIfAnimationStopDone();
		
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
