/*
 * Binds a list of ticket-transfer listings to list rows, one TurnTicketModel per row, and reuses
 * recycled rows through a view holder stored as each row's tag. getView reads the model's string
 * fields, parses the numeric ones, and sets text, visibility and click listeners. Images load
 * asynchronously through the shared ImageLoader, using option sets held on the fragment. The
 * adapter depends on the fragment for shared state: the activity's inflater, the date formatter,
 * the image options, the current holder field and the popup methods. Data arrives through setData,
 * and taps open popups, a ShareHelper share, the dialer or the SMS app.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.custom.view.RoundedImageForProView;
import com.obladex.net.api.ApiConstants;
import com.obladex.util.TrackUtils;
import com.obladex.util.ShareHelper;
import com.obladex.util.AppUtils;
import com.obladex.model.TurnTicketModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class TurnTicketListAdapter extends BaseAdapter{
	final TurnTicketListFragment fragment;
	List<TurnTicketModel> mTurnTicketList;
	/**
	 * One listener instance is shared by every displayImage call in this adapter.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	public TurnTicketListAdapter(TurnTicketListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty until setData is called.
		return mTurnTicketList!=null?mTurnTicketList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mTurnTicketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// loadImage loads the bitmap in the background and the popup opens once it is ready, unless
	// the screen closed meanwhile; a failed load opens it with the fallback image.
	private void showImage(String url) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bt) {
				// The load finishes after the click, so the activity may already be closing;
				// opening a popup on a finishing activity is avoided here.
				if (!fragment.myActivity.isFinishing()) {
					fragment.initPopWindowImage(bt);
				}
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// The failure path reuses the success path with a null bitmap, so
				// initPopWindowImage receives null whenever the download fails.
				onLoadingComplete(imageUri, view, null);
			}
		});
	}

	/**购买转票数据列表**/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TurnTicketModel ttm = mTurnTicketList.get(position);
		
		if(convertView == null){
			// The holder is written to a field on the fragment rather than to a local, so each
			// getView call overwrites it and that field only ever refers to the row bound most
			// recently.
			fragment.turnTicketListViewHolder = new TurnTicketListViewHolder(fragment);
			convertView = fragment.myActivity.inflater.inflate(R.layout.buy_turn_ticket_list_data, null);
			fragment.turnTicketListViewHolder.rl_select_order = (RelativeLayout) convertView.findViewById(R.id.rl_select_order);
			fragment.turnTicketListViewHolder.iv_certification = (ImageView) convertView.findViewById(R.id.iv_certification);
			fragment.turnTicketListViewHolder.iv_audit = (ImageView) convertView.findViewById(R.id.iv_audit);
			fragment.turnTicketListViewHolder.iv_big_ticket_image = (RoundedImageForProView) convertView.findViewById(R.id.iv_big_ticket_image);
			fragment.turnTicketListViewHolder.iv_small_ticket_image_one = (RoundedImageForProView) convertView.findViewById(R.id.iv_small_ticket_image_one);
			fragment.turnTicketListViewHolder.iv_small_ticket_image_two = (RoundedImageForProView) convertView.findViewById(R.id.iv_small_ticket_image_two);
			fragment.turnTicketListViewHolder.iv_small_ticket_image_three = (RoundedImageForProView) convertView.findViewById(R.id.iv_small_ticket_image_three);
			fragment.turnTicketListViewHolder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
			fragment.turnTicketListViewHolder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
			fragment.turnTicketListViewHolder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
			fragment.turnTicketListViewHolder.tv_folio = (TextView) convertView.findViewById(R.id.tv_folio);
			fragment.turnTicketListViewHolder.tv_publish_time = (TextView) convertView.findViewById(R.id.tv_publish_time);
			fragment.turnTicketListViewHolder.tv_ticket_title = (TextView) convertView.findViewById(R.id.tv_ticket_title);
			fragment.turnTicketListViewHolder.tv_price_ticket = (TextView) convertView.findViewById(R.id.tv_price_ticket);
			fragment.turnTicketListViewHolder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			fragment.turnTicketListViewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			fragment.turnTicketListViewHolder.tv_detail_name = (TextView) convertView.findViewById(R.id.tv_detail_name);
			fragment.turnTicketListViewHolder.rl_big_ticket_image = (RelativeLayout) convertView.findViewById(R.id.rl_big_ticket_image);
			fragment.turnTicketListViewHolder.rl_small_ticket_image = (RelativeLayout) convertView.findViewById(R.id.rl_small_ticket_image);
			fragment.turnTicketListViewHolder.rb_detail_stars = (RatingBar) convertView.findViewById(R.id.rb_detail_stars);
			fragment.turnTicketListViewHolder.rl_publish_time = (RelativeLayout) convertView.findViewById(R.id.rl_publish_time);
			fragment.turnTicketListViewHolder.iv_turnticketlist_certificationstatus = (ImageView) convertView.findViewById(R.id.iv_turnticketlist_certificationstatus);
			// Storing the holder as the tag lets the else branch recover it for a recycled row
			// without repeating the findViewById lookups.
			convertView.setTag(fragment.turnTicketListViewHolder);
		}else{
			fragment.turnTicketListViewHolder = (TurnTicketListViewHolder) convertView.getTag();
		}
		// The literal is the receiver of equals, so a null certification type shows the badge
		// instead of throwing; only exactly "0" hides it.
		if("0".equals(ttm.getCertification_type())){
			fragment.turnTicketListViewHolder.iv_turnticketlist_certificationstatus.setVisibility(View.GONE);
		}else{
			fragment.turnTicketListViewHolder.iv_turnticketlist_certificationstatus.setVisibility(View.VISIBLE);
		}
		if("2".equals(ttm.getTransfer_ticket_type())){
			fragment.turnTicketListViewHolder.iv_certification.setVisibility(View.VISIBLE);
		}else{
			fragment.turnTicketListViewHolder.iv_certification.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(ttm.getUser_image(),fragment.turnTicketListViewHolder.iv_audit , 
				fragment.turnTicketListOptions, animateFirstListener);
		fragment.turnTicketListViewHolder.tv_detail_name.setText(ttm.getNickname());
		// The star count arrives as a string, for example "4.5" gives 4.5 stars; a null or
		// non-numeric value throws here and aborts binding of the row.
		fragment.turnTicketListViewHolder.rb_detail_stars.setRating(Float.parseFloat(ttm.getStar_num()));
		// The publish time string is parsed to a long before formatting, so it must hold digits
		// only.
		fragment.turnTicketListViewHolder.tv_publish_time.setText(fragment.format.format(Long.parseLong(ttm.getPublish_time())));
		fragment.turnTicketListViewHolder.tv_ticket_title.setText(ttm.getShow_name());
		// Type 1 shows a fixed label in place of a price and hides ordering and sharing, while
		// type 2 shows the price, enables ordering and sets up sharing.
		switch (Integer.parseInt(ttm.getTransfer_ticket_type())) {
		case 1:
			fragment.turnTicketListViewHolder.tv_price_ticket.setText("面议");
			fragment.turnTicketListViewHolder.rl_select_order.setVisibility(View.GONE);
			fragment.turnTicketListViewHolder.iv_share.setVisibility(View.INVISIBLE);
			break;
		case 2:
			fragment.turnTicketListViewHolder.iv_share.setVisibility(View.VISIBLE);
			// Listeners are set again on every bind because rows are recycled; each new anonymous
			// class captures this position's ttm, so a tap acts on the listing currently shown.
			fragment.turnTicketListViewHolder.iv_share.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TrackUtils.trackEvent("TtlistShare");
					fragment.isShareFlag=true;
					ShareHelper mshareSDK=new ShareHelper(fragment.myActivity, 
							ttm.getShow_name(), ttm.getFirst_image(),ApiConstants.BASE_URL+ApiConstants.TURN_TICKET_SHARE_PATH+ttm.getTransfer_ticket_id());
					mshareSDK.openShare();
				}
			});
			fragment.turnTicketListViewHolder.rl_select_order.setVisibility(View.VISIBLE);
			// For example, a transaction price of "280" is shown as ￥280.
			fragment.turnTicketListViewHolder.tv_price_ticket.setText("￥"+ttm.getTransaction_price());
			fragment.turnTicketListViewHolder.rl_select_order.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The clicked view is passed along, together with the price, quantity and
					// ticket id used by the order popup.
					fragment.initPopuptWindow(ttm.getTransaction_price(),ttm.getQuantity(),ttm.getTicket_id(), v);
				}
			});
			break;
			}
		// A start time that is empty hides the whole start-time row; any other value is parsed as
		// a long, as with the publish time.
		if(ttm.getStart_time().equals("")){
			fragment.turnTicketListViewHolder.rl_publish_time.setVisibility(View.GONE);
		}else{
			fragment.turnTicketListViewHolder.rl_publish_time.setVisibility(View.VISIBLE);
			fragment.turnTicketListViewHolder.tv_start_time.setText(fragment.format.format(Long.parseLong(ttm.getStart_time())));
		}
		// Exactly one image selects the large single-image layout; any other count, including 0,
		// selects the small layout, which always loads the first and second images.
		if(Integer.parseInt(ttm.getTicket_image_nums()) == 1){
			fragment.turnTicketListViewHolder.rl_big_ticket_image.setVisibility(View.VISIBLE);
			fragment.turnTicketListViewHolder.rl_small_ticket_image.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(ttm.getFirst_image(),fragment.turnTicketListViewHolder.iv_big_ticket_image , 
					fragment.turnTicketListOptions, animateFirstListener);
			fragment.turnTicketListViewHolder.iv_big_ticket_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showImage(ttm.getFirst_image());
				}
			});
		}else{
			fragment.turnTicketListViewHolder.rl_big_ticket_image.setVisibility(View.GONE);
			fragment.turnTicketListViewHolder.rl_small_ticket_image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(ttm.getFirst_image(),fragment.turnTicketListViewHolder.iv_small_ticket_image_one , 
					fragment.turnTicketListSmallOptions, animateFirstListener);
			fragment.turnTicketListViewHolder.iv_small_ticket_image_one.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showImage(ttm.getFirst_image());
				}
			});
			ImageLoader.getInstance().displayImage(ttm.getSecond_image(),fragment.turnTicketListViewHolder.iv_small_ticket_image_two , 
					fragment.turnTicketListSmallOptions, animateFirstListener);
			fragment.turnTicketListViewHolder.iv_small_ticket_image_two.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showImage(ttm.getSecond_image());
				}
			});
			// The third view is shown or hidden on every bind, so a recycled row never keeps the
			// previous listing's third image.
			if(ttm.getThird_image() != null){
				fragment.turnTicketListViewHolder.iv_small_ticket_image_three.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(ttm.getThird_image(),fragment.turnTicketListViewHolder.iv_small_ticket_image_three , 
						fragment.turnTicketListSmallOptions, animateFirstListener);
				fragment.turnTicketListViewHolder.iv_small_ticket_image_three.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showImage(ttm.getThird_image());
					}
				});
			}else{
				fragment.turnTicketListViewHolder.iv_small_ticket_image_three.setVisibility(View.GONE);
			}
		}
		fragment.turnTicketListViewHolder.tv_desc.setText(ttm.getDesc());
		// The span covers the whole quantity text, from 0 to its length; for "3" it spans one
		// character.
		SpannableString ss = new SpannableString(ttm.getQuantity());
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);//设置字体大小 true表示单位是sp
		ss.setSpan(ass, 0, ttm.getQuantity().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		fragment.turnTicketListViewHolder.tv_folio.setText(ss);
		fragment.turnTicketListViewHolder.iv_call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null mobile and the literal text "null" are both treated as no phone number.
				if(ttm.getMobile() != null && !ttm.getMobile().equals("null")){
					TrackUtils.trackEvent("TtlistContact");
					// ACTION_CALL places the call directly rather than opening the dialer, and
					// Android requires the CALL_PHONE permission for it.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ttm.getMobile()));
    				fragment.startActivity(intent);
    				fragment.isShareFlag = true;
				}else{
					AppUtils.showToast(fragment.myActivity, "用户占未填写联系电话！");
				}
			}
		});
		fragment.turnTicketListViewHolder.iv_message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ttm.getMobile() != null && !ttm.getMobile().equals("null")){
					// The smsto: URI opens a messaging app with the number filled in; nothing is
					// sent without the user.
					Intent intent=new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+ttm.getMobile()));
					fragment.startActivity(intent);
					fragment.isShareFlag = true;
				}else{
					AppUtils.showToast(fragment.myActivity, "用户占未填写联系电话！");
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Only the reference is replaced and no change notification is sent, so callers must call
	 * notifyDataSetChanged afterwards for the list to redraw.
	 */
	public void setData(List<TurnTicketModel> mTurnTicketList){
		this.mTurnTicketList = mTurnTicketList;
	}
}
