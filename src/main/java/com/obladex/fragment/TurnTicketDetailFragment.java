/*
 * Shows the detail of one transferred ticket, fetched by the ticket id from the fragment
 * arguments, and lets the user buy it, share it or contact the seller. onCreate builds the image
 * options and sends the request. onCreateView inflates the layout and looks up its views. The
 * callback stores the model in turnTicketModel and fills the views from it. The click handler
 * reads that model, so every button except back does nothing until it is set. A purchase popup
 * built on one reused view picks a count through ChangeSeatNum and passes the id and count to the
 * order screen, while ticket pictures open in a full-screen zoom popup.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.TurnTicketDetailActivity;
import com.obladex.callback.TurnTicketDetailCallback;
import com.obladex.custom.view.RoundedImageForProView;
import com.obladex.custom.view.ZoomImageView;
import com.obladex.net.api.ApiConstants;
import com.obladex.model.TurnTicketModel;
import com.obladex.util.AppUtils;
import com.obladex.util.ShareHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;

/**
 * 转让票详情界面
 * 
 */
public class TurnTicketDetailFragment extends BaseFragment implements OnClickListener{

	/**
	 * Host activity, set by cast in onCreate and used for toasts, finishing checks, the inflater
	 * and as the Intent context.
	 */
	TurnTicketDetailActivity myActivity;
	PopupWindow popupWindow;
	/**
	 * Content of the purchase popup, inflated once in initView. Each PopupWindow made by
	 * initPopuptWindow wraps this same view, so its child views carry over between openings.
	 */
	private View popupWindow_view;
	private TextView tv_title,tv_ticket_single_price,tv_remain_number;
	private Button bt_ticket_num;
	private ImageView btn_left,btn_right,iv_call,iv_message,iv_share,iv_ticket_add,iv_ticket_del;
	private RelativeLayout rl_out_pop,rl_select_order,rl_in_pop,rl_immediate_pay;
	private String ticketId;
	TextView tv_detail_name,tv_publish_time,tv_ticket_title,tv_price_ticket,tv_start_time,tv_desc,tv_folio;
	RatingBar rb_detail_stars;
	ImageView iv_audit,iv_certification;
	RoundedImageForProView iv_big_ticket_image,iv_small_ticket_image_one,iv_small_ticket_image_two,iv_small_ticket_image_three;
	RelativeLayout rl_big_ticket_image,rl_small_ticket_image;
	/**
	 * Formats the publish and start times, which fillData first parses as epoch milliseconds, to
	 * minute precision.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Null until the detail response arrives; onClick checks it before any ticket action.
	 */
	TurnTicketModel turnTicketModel;
	/**
	 * Used for the seller avatar, falling back to the launcher icon; option_image is for ticket
	 * pictures and falls back to the default image.
	 */
	DisplayImageOptions options;
	DisplayImageOptions option_image;
	/**
	 * Count chosen in the purchase popup, held between 1 and the remaining quantity by
	 * ChangeSeatNum and reset to 1 on each opening and on an outside tap.
	 */
	int buy_ticket_number;
	

	/**
	 * 步进购票方法
	 * @param isAdd 是否加步
	 * @param max_num 购票最大值
	 */
	final void ChangeSeatNum(Boolean isAdd, int max_num)
	{
		// Adds or removes one ticket while keeping the count within 1..max_num, and shows a toast
		// instead of moving at either bound. With max_num 3, plus at 3 stays 3 with a toast, minus
		// at 1 stays 1 with a toast, and minus at 2 gives 1. The button text is refreshed every
		// time, even when the count is unchanged.
		if (isAdd) {
			if (this.buy_ticket_number < max_num) {
				this.buy_ticket_number += 1;
				
			} else {
				AppUtils.showToast(myActivity, "票品数量需要小于卖家票品数量!");
				
			}
		} else if (this.buy_ticket_number <= 1) {
			// A count below 1 is also pulled back up to 1 here.
			this.buy_ticket_number = 1;
			AppUtils.showToast(myActivity, "票品数量需要大于1张!");
			
		} else {
			this.buy_ticket_number -= 1;
		}
		bt_ticket_num.setText(this.buy_ticket_number + "");
	}

	private void flushAttentionList()
	{

	}

	private void initData()
	{
		// Only starts the request; the views are filled later from its callback.
		requestIndexInfo();
	}
	
	
	/**
	 * Builds each options set only while it is null, so repeated calls keep the existing objects;
	 * both cache in memory and on disk.
	 */
	private void initImageLoader(){
		if (options == null) {
			options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
			.cacheOnDisc(true).build();
		}
		if (option_image == null) {
			option_image = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_default_image)
			.showImageOnFail(R.drawable.ic_default_image)
			.cacheInMemory(true).cacheOnDisc(true).build();
		}
	}




	/**
	 * Prepares the purchase popup for one opening: the count restarts at 1, the price and
	 * remaining count are shown, and the plus, minus and pay listeners are bound again so they
	 * capture this call's remainNumber and orderTicketId. The caller shows the popup afterwards.
	 */
	private void initPopuptWindow(String singlePrice,final int remainNumber,final String orderTicketId) {
		
		this.buy_ticket_number = 1;
		
		this.popupWindow = new PopupWindow(this.popupWindow_view, 
				LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT, true); 
		// 点击其他地方消失		
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// The empty listener makes the inner panel clickable, so taps on it are consumed there and
		// not taken as taps on the outer area.
		this.rl_in_pop.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

			}
		});
		// Tapping the outer area closes the popup and resets the count.
		this.rl_out_pop.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				popupWindow.dismiss();
				buy_ticket_number = 1;
			}
		});
		this.bt_ticket_num.setText(this.buy_ticket_number + "");
		
		this.tv_remain_number.setText("余" + remainNumber + "张");
		
		this.tv_ticket_single_price.setText(singlePrice);
		
		
		this.iv_ticket_del.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ChangeSeatNum(false,remainNumber);
			}
		});
		this.iv_ticket_add.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ChangeSeatNum(true,remainNumber);
			}
		});
		
		this.rl_immediate_pay.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				// The popup is dismissed first, then the ticket id and the chosen count go to the
				// order screen under the keys ticket_id and ticket_number.
				Intent intent = new Intent(myActivity,NewCreateOrderActivity.class);
				popupWindow.dismiss();
				intent.putExtra("ticket_id", orderTicketId);
				intent.putExtra("ticket_number", buy_ticket_number);
				startActivity(intent);

			}
		});
	}
	
	/**
	 * Asks for the detail of ticketId and handles the answer in an anonymous callback. The
	 * callback skips all work once the activity is finishing; a null model shows the server
	 * message instead.
	 */
	private void requestIndexInfo() {
		
		TurnTicketDetailCallback turnTicketDetailCallback =new TurnTicketDetailCallback()
		{

			@Override
			public void getJsonData(int status, final  TurnTicketModel turnTicketModel, String msg)
			{
				if (!myActivity.isFinishing()) {
					if (turnTicketModel != null) {
						// Any parse or null error inside fillData is caught and printed, so views
						// set before it keep their values and later ones stay unfilled.
						try {
							// Must come before fillData: fillData is a method of the callback
							// class, so its turnTicketModel is this fragment's field, not the
							// parameter.
							TurnTicketDetailFragment.this.turnTicketModel = turnTicketModel;
							fillData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						AppUtils.showToast(myActivity, msg);
					}
				}
			}
			
			// Uses the views looked up in initView, so the answer has to arrive after onCreateView
			// even though the request is sent from onCreate.
			private void fillData() {
			
				
				// Only status "0" hides the badge; any other value leaves it as laid out.
				if(turnTicketModel.getCertification_status().equals("0")){
					iv_certification.setVisibility(View.INVISIBLE);
				}
				
				ImageLoader.getInstance()
				.displayImage(turnTicketModel.getSeller_image(), iv_audit, options);
				tv_detail_name.setText(turnTicketModel.getSeller_nickname());
				// Star score and both times arrive as strings; the times are parsed as epoch
				// milliseconds before formatting.
				rb_detail_stars.setRating(Float.parseFloat(turnTicketModel.getSeller_star()));
				tv_publish_time.setText(format.format(Long.parseLong(turnTicketModel.getPublish_time())));
				tv_ticket_title.setText(turnTicketModel.getProject_name());
				tv_price_ticket.setText("￥"+turnTicketModel.getSingle_price());
				tv_start_time.setText(format.format(Long.parseLong(turnTicketModel.getStart_time())));
				
				// Exactly one picture uses the large frame; any other count, zero included,
				// switches to the row of small frames. For example, count 3 with an empty second
				// image makes only frames one and three visible. Each frame that gets a picture
				// opens it full screen when tapped.
				if(Integer.parseInt(turnTicketModel.getTicket_image_nums())==1 ){
					
					ImageLoader.getInstance()
					.displayImage(turnTicketModel.getFirst_image(), iv_big_ticket_image, option_image);
					iv_big_ticket_image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showImage(turnTicketModel.getFirst_image());
						}

					
					});
				}else{
					rl_big_ticket_image.setVisibility(View.GONE);
					rl_small_ticket_image.setVisibility(View.VISIBLE);
					
					if (turnTicketModel.getFirst_image()!= null&& turnTicketModel.getFirst_image().length() > 0) {
						iv_small_ticket_image_one.setVisibility(View.VISIBLE);
						ImageLoader.getInstance()
						.displayImage(turnTicketModel.getFirst_image(), iv_small_ticket_image_one,option_image);
						iv_small_ticket_image_one.setOnClickListener(new OnClickListener() {	
							@Override
							public void onClick(View v) {
								showImage(turnTicketModel.getFirst_image());
							}
						});
					}
					if (turnTicketModel.getSecond_image() != null&& turnTicketModel.getSecond_image().length() > 0) {
						iv_small_ticket_image_two.setVisibility(View.VISIBLE);
						ImageLoader.getInstance()
						.displayImage(turnTicketModel.getSecond_image(), iv_small_ticket_image_two,option_image);
						iv_small_ticket_image_two.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showImage(turnTicketModel.getSecond_image());
							}
						});
					}
					if (turnTicketModel.getThird_image() != null&& turnTicketModel.getThird_image().length() > 0) {
						iv_small_ticket_image_three.setVisibility(View.VISIBLE);
						ImageLoader.getInstance()
						.displayImage(turnTicketModel.getThird_image(), iv_small_ticket_image_three,option_image);
						iv_small_ticket_image_three.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showImage(turnTicketModel.getThird_image());
							}
						});
					}
				}
				
				tv_desc.setText(turnTicketModel.getTicket_desc());
				
				// Quantity is the same string that onClick parses as the purchase maximum.
				SpannableString quantity = new SpannableString(turnTicketModel.getQuantity());
				tv_folio.setText(quantity);
				
			}
	
			
		};
		// ticketId comes from the fragment arguments read in onCreate.
		jsonHelpManager.jsonHelper.requestTurnTicketDetail(15411,true, turnTicketDetailCallback, ticketId);
	}


	// loadImage loads the bitmap in the background and the popup opens once it is ready, unless
	// the screen closed meanwhile; a failed load gives null, so the popup shows the default image.
	private void showImage(String url) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (!myActivity.isFinishing()) {
					initPopWindowImage(loadedImage);
				}
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				onLoadingComplete(imageUri, view, null);
			}
		});
	}

	/**
	 * Builds a new full-screen popup with its own inflated layout on each call and centres it over
	 * mView. The delete icon dismisses it; because the window is focusable and outside-touchable
	 * with a background set, outside taps and the back key also close it.
	 */
	public void initPopWindowImage(Bitmap bitmap) {


		// Null arrives from showImage after a failed load.
		if(bitmap==null){
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_image);
		}
		
		
		View view = myActivity.inflater.inflate(R.layout.image_pop_item, null);
		final PopupWindow window = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		ImageView delete = (ImageView) view.findViewById(R.id.iv_pic_delete);
		ZoomImageView zoom_image = (ZoomImageView) view.findViewById(R.id.iv_pic);
		ImageView download = (ImageView) view.findViewById(R.id.iv_pic_download);
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		zoom_image.setImageBitmap(bitmap);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);

		if (!window.isShowing()) {
			window.showAtLocation(mView, Gravity.CENTER, 0, 0);
		}
	}



	/**
	 * Called from onCreateView. Looks up the purchase popup's views inside popupWindow_view and
	 * the page's views inside the given layout, then routes the back, order, share, call and
	 * message taps to onClick.
	 */
	public void initView(View view)
	{
		this.popupWindow_view = myActivity.getLayoutInflater().inflate(R.layout.immediate_pay_ticket_pop, null);
		this.rl_in_pop = (RelativeLayout) this.popupWindow_view.findViewById(R.id.rl_in_pop);
		this.rl_out_pop = (RelativeLayout) this.popupWindow_view.findViewById(R.id.rl_out_pop);
		this.rl_immediate_pay = (RelativeLayout) this.popupWindow_view.findViewById(R.id.rl_immediate_pay);
		
		this.tv_ticket_single_price = (TextView) this.popupWindow_view.findViewById(R.id.tv_ticket_single_price);
		this.iv_ticket_del = (ImageView) this.popupWindow_view.findViewById(R.id.iv_ticket_del);
		this.iv_ticket_add = (ImageView) this.popupWindow_view.findViewById(R.id.iv_ticket_add);
		this.bt_ticket_num = (Button) this.popupWindow_view.findViewById(R.id.bt_ticket_num);
		this.tv_remain_number = (TextView) this.popupWindow_view.findViewById(R.id.tv_remain_number);
		
		this.rl_select_order = (RelativeLayout)view.findViewById(R.id.rl_select_order);
		this.rl_select_order.setOnClickListener(this);

		this.tv_title = (TextView) view.findViewById(R.id.navigation_title);
		this.tv_title.setText("详情");

		this.btn_right = (ImageView) view.findViewById(R.id.navigation_right);
		this.btn_right.setVisibility(View.GONE);

		this.btn_left = (ImageView) view.findViewById(R.id.navigation_left);
		this.btn_left.setOnClickListener(this);
		
		this.iv_certification = (ImageView)view.findViewById(R.id.iv_certification);
		this.iv_audit = (ImageView)view.findViewById(R.id.iv_audit);
		this.tv_detail_name = (TextView)view.findViewById(R.id.tv_detail_name);
		this.tv_publish_time = (TextView)view.findViewById(R.id.tv_publish_time);
		this.tv_ticket_title = (TextView)view.findViewById(R.id.tv_ticket_title);
		this.tv_desc = (TextView)view.findViewById(R.id.tv_desc);
		this.tv_price_ticket = (TextView)view.findViewById(R.id.tv_price_ticket);
		this.tv_start_time = (TextView)view.findViewById(R.id.tv_start_time);
		this.rb_detail_stars = (RatingBar)view.findViewById(R.id.rb_detail_stars);
		
		this.rl_big_ticket_image = (RelativeLayout)view.findViewById(R.id.rl_big_ticket_image);
		this.iv_big_ticket_image = (RoundedImageForProView)view.findViewById(R.id.iv_big_ticket_image);
		this.rl_small_ticket_image = (RelativeLayout)view.findViewById(R.id.rl_small_ticket_image);
		this.iv_small_ticket_image_one = (RoundedImageForProView)view.findViewById(R.id.iv_small_ticket_image_one);
		this.iv_small_ticket_image_two = (RoundedImageForProView)view.findViewById(R.id.iv_small_ticket_image_two);
		this.iv_small_ticket_image_three = (RoundedImageForProView)view.findViewById(R.id.iv_small_ticket_image_three);
		this.iv_share = (ImageView)view.findViewById(R.id.iv_share);
		this.iv_share.setOnClickListener(this);

		this.iv_call = (ImageView)view.findViewById(R.id.iv_call);
		this.iv_call.setOnClickListener(this);

		this.iv_message = (ImageView)view.findViewById(R.id.iv_message);
		this.iv_message.setOnClickListener(this);
		this.tv_folio = (TextView)view.findViewById(R.id.tv_folio);


	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}


	@Override
	public void onClick(View v)
	{
		// The ticket's buttons wait for its detail.
		if (turnTicketModel == null && v.getId() != R.id.navigation_left) {
			return;
		}
		switch (v.getId())
		{
			case R.id.navigation_left:
				
				// finish runs first, then overridePendingTransition sets the animation for
				// leaving.
				myActivity.finish();
				myActivity.overridePendingTransition(R.anim.silde_activity_in_from_left, R.anim.silde_activity_out_to_left);
				break;
			case R.id.rl_select_order:
				
				// Quantity becomes the upper bound in ChangeSeatNum; a non-numeric value makes
				// parseInt throw here.
				initPopuptWindow(turnTicketModel.getSingle_price(), Integer.parseInt(turnTicketModel.getQuantity()),turnTicketModel.getTicket_id());
				popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);

				break;
			case R.id.iv_share:
				
				// The share link ends in the transfer ticket id, while ordering uses the ticket
				// id.
				new ShareHelper(myActivity,turnTicketModel.getProject_name(),turnTicketModel.getFirst_image(),ApiConstants.BASE_URL+ApiConstants.TURN_TICKET_SHARE_PATH+
						turnTicketModel.getTransfer_ticket_id()).openShare();
				
				break;

			case R.id.iv_call:

				// With no seller number the tap does nothing; ACTION_CALL dials at once instead of
				// opening the dialer.
				if (turnTicketModel.getSeller_mobile() != null) {
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + turnTicketModel.getSeller_mobile())));
				}

				break;
			case R.id.iv_message:

				if (turnTicketModel.getSeller_mobile() != null) {
					// The smsto scheme opens a messaging app addressed to the seller.
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + turnTicketModel.getSeller_mobile()));
					startActivity(sendIntent);
				}

				break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The cast requires the host to be TurnTicketDetailActivity; any other host throws
		// ClassCastException.
		myActivity = (TurnTicketDetailActivity) getActivity();
		myActivity.overridePendingTransition(R.anim.silde_activity_in_from_left, R.anim.silde_activity_out_to_left);
		
		// Arguments must be set and must hold ticket_id before onCreate runs.
		this.ticketId = getArguments().getString("ticket_id");
		
		// The options are built before the request is sent, since fillData uses them.
		initImageLoader();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// mView is kept as the anchor for both popups.
		this.mView = inflater.inflate(R.layout.fragment_turn_ticket_detail_layout, container, false);

		initView(mView);

		return mView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}
}
