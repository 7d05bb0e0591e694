/*
 * Shows a seller's profile with counts, rating and follow state, and links to calling, orders,
 * following and comments. onCreate takes only the seller id from the activity's "userModel" extra,
 * then requestSellerDetail fetches the full model. The reply is stored in userModel and drawn by
 * flushView. Follow and unfollow requests flip userModel's fan flag and the icon when they
 * succeed. Until the detail reply arrives userModel is null, so the follow and comment rows
 * request the details again instead of acting.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.OrderinfoManageActivity;
import com.obladex.activity.SellerCommentActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.model.UserModel;
import com.obladex.callback.ItemStringCallback;
import com.obladex.callback.RegisterStringCallback;
import com.obladex.callback.UserInfoCallback;
import com.obladex.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SellerDetailFragment extends BaseFragment implements OnClickListener {
	/**
	 * Set in onCreate, and used as the context for the dialog, toasts, intents and
	 * ScrollCloseView.
	 */
	SellerDetailActivity myActivity;
	private ImageView iv_head;
	CustomProgressDialog customProgressDialog;
	private DisplayImageOptions imgOptions;

	private TextView tv_userinfo_name;
	private TextView tv_tel;
	private ImageView iv_newsell_tel;
	private LinearLayout ll_sellerdetail_attention;
	private LinearLayout ll_sellerdetail_comment;
	private LinearLayout ll_sellerdetail_record;

	private TextView tv_record_num;
	private TextView tv_attention_count;
	private TextView tv_comment_count;

	private RatingBar ratingBar;
	/**
	 * Read once in onCreate, and sent with the detail, follow and unfollow requests.
	 */
	private String merchant_id;
	/**
	 * Null until requestSellerDetail succeeds. The follow calls change its fan flag in place.
	 */
	UserModel userModel;
	ImageView iv_sellerdetail_isattention;
	String tel;

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The URI set is
	 * static, so it is shared by every instance, and a URI seen once never fades again.
	 */
	static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap records nothing, so a later successful load can still fade in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (SellerDetailActivity) getActivity();
		myActivity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
		// The starting intent must carry a serialized UserModel under "userModel". Only its id is
		// kept, and the rest is fetched fresh.
		merchant_id = ((UserModel) (myActivity.getIntent().getExtras()
				.getSerializable("userModel"))).getId();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.sellerdetail, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initData() {
		initImageLoader();
		// Created before the request, because requestSellerDetail shows it right away.
		customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		// Requested before onCreateView. flushView in the callback writes to views that initView
		// sets up.
		requestSellerDetail(merchant_id);
	}

	private void initImageLoader() {
		imgOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_user_icon)
				.showImageOnFail(R.drawable.default_user_icon)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	private void initView(View dv) {
		// The inflated root must be a ScrollCloseView, and it is given the activity.
		ScrollCloseView scrollCloseView = (ScrollCloseView) dv;
		scrollCloseView.setActivity(myActivity);

		ImageView iv_back = (ImageView) dv.findViewById(R.id.iv_head_title);
		iv_back.setOnClickListener(this);
		
		View iv_confirm_submit = dv.findViewById(R.id.iv_confirm_submit);
		iv_confirm_submit.setVisibility(View.GONE);
		
		TextView tv_head_title = (TextView) dv
				.findViewById(R.id.tv_head_item_title);
		tv_head_title.setText("卖家详情");

		iv_head = (ImageView) dv.findViewById(R.id.iv_sellerdetail_icon);
		tv_userinfo_name = (TextView) dv
				.findViewById(R.id.tv_userinfo_username);
		tv_tel = (TextView) dv.findViewById(R.id.tv_sellerdetail_tel);
		tv_tel.setOnClickListener(this);
		tv_record_num = (TextView) dv
				.findViewById(R.id.tv_sellerdetail_count_attention);
		tv_attention_count = (TextView) dv
				.findViewById(R.id.tv_sellerdetail_count_attention_fan);
		tv_comment_count = (TextView) dv
				.findViewById(R.id.tv_sellerdetail_count_ping);

		ratingBar = (RatingBar) dv.findViewById(R.id.rb_pingmian);
		iv_sellerdetail_isattention = (ImageView) dv
				.findViewById(R.id.iv_sellerdetail_isattention);
		iv_newsell_tel = (ImageView) dv.findViewById(R.id.iv_newsell_tel);
		iv_newsell_tel.setOnClickListener(this);
		ll_sellerdetail_attention = (LinearLayout) dv
				.findViewById(R.id.ll_sellerdetail_attention);
		ll_sellerdetail_comment = (LinearLayout) dv
				.findViewById(R.id.ll_sellerdetail_comment);
		ll_sellerdetail_record = (LinearLayout) dv
				.findViewById(R.id.ll_sellerdetail_record);
		ll_sellerdetail_attention.setOnClickListener(this);
		ll_sellerdetail_comment.setOnClickListener(this);
		ll_sellerdetail_record.setOnClickListener(this);
	}

	/**
	 * Follows the seller. A non-null reply sets the fan flag and the followed icon, so the next
	 * click on the row unfollows.
	 */
	private void requestAttentionMerchant() {
		customProgressDialog.show();
		jsonHelpManager.jsonHelper.requestMerchantAttention(1076,
				true, new ItemStringCallback() {

					@Override
					public void getJsonData(int action, String serverResponse,
							String msg) {
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
						if (serverResponse != null) {
							AppUtils.showToast(myActivity, "关注成功！");
							userModel.setIs_fans(true);
							iv_sellerdetail_isattention
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.icon_yiguanzhu));
						} else {
							AppUtils.showToast(myActivity, "关注失败！");
						}
					};
				}, merchant_id);
	}

	/**
	 * Uses the same request method as following, with its own action code and callback type.
	 * Success clears the fan flag and shows the unfollowed icon.
	 */
	private void requestCancelAttentionMerchant() {
		customProgressDialog.show();
		jsonHelpManager.jsonHelper.requestMerchantAttention(1077,
				true, new RegisterStringCallback() {

					@Override
					public void getJsonData(int action, String serverResponse,
							String msg) {
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
						if (serverResponse != null) {
							AppUtils.showToast(myActivity, "取消关注成功！");
							userModel.setIs_fans(false);
							iv_sellerdetail_isattention
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.icon_weiguanzhu));
						} else {
							AppUtils.showToast(myActivity, "取消关注失败！");
						}
					};
				}, merchant_id);
	}

	private void requestSellerDetail(String merid) {
		customProgressDialog.show();
		jsonHelpManager.jsonHelper
				.requestUserInfo(1012, merid, true,
						new UserInfoCallback() {
							@Override
							public void getJsonData(int action,
									UserModel serverResponse, String msg) {
								if (customProgressDialog != null) {
									customProgressDialog.dismiss();
								}
								// A null reply shows the server's message, or the network-error
								// string when there is no message.
								if (serverResponse == null) {
									if (msg == null) {
										AppUtils.showToast(myActivity,
												getString(R.string.network_error));
									} else {
										AppUtils.showToast(myActivity, msg);
									}
								} else {
									userModel = serverResponse;
									flushView();
								}
							}
						});
	}

	/**
	 * Counts are wrapped in parentheses, so 12 fans shows "(12)". The grade string is parsed as a
	 * float for the rating bar, so "4.5" shows four and a half stars.
	 */
	final void flushView() {
		ImageLoader.getInstance().displayImage(userModel.getThumb(), iv_head,
				imgOptions, animateFirstListener);
		tv_userinfo_name.setText(userModel.getName());
		tv_tel.setText(userModel.getTel());
		tv_record_num.setText("(" + userModel.getOrderCount() + ")");
		tv_attention_count.setText("(" + userModel.getFans_count() + ")");
		tv_comment_count.setText("(" + userModel.getComment_count() + ")");
		ratingBar.setRating(Float.parseFloat(userModel.getGrade()));
		if (userModel.getIs_fans()) {
			iv_sellerdetail_isattention.setImageDrawable(getResources()
					.getDrawable(R.drawable.icon_yiguanzhu));
		} else {
			iv_sellerdetail_isattention.setImageDrawable(getResources()
					.getDrawable(R.drawable.icon_weiguanzhu));
		}
	}

	@Override
	public void onClick(View v) {
		// One intent is shared, and each case sets its action or target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Both the number text and the phone icon dial whatever number is shown. ACTION_DIAL opens
		// the dialer without placing the call.
		case R.id.tv_sellerdetail_tel:
			tel = tv_tel.getText().toString().trim();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + tel));
			startActivity(intent);
			break;
		case R.id.iv_newsell_tel:
			tel = tv_tel.getText().toString().trim();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + tel));
			startActivity(intent);
			break;
		case R.id.ll_sellerdetail_record:
		// The record row and iv_confirm open the same screen.
		case R.id.iv_confirm:
			intent.setClass(myActivity, OrderinfoManageActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_head_title:
			// The back icon closes the activity and replays the same transition animation used on
			// entry.
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.ll_sellerdetail_attention:

			/***
			 * 关注或取消关注
			 */
			if (MyApplication.token == null
					|| "".equals(MyApplication.token)) {
				intent.setClass(myActivity, LoginActivity.class);
				startActivity(intent);
			} else if (userModel == null) {
				// Details are not loaded yet, so they are fetched, and the user has to click again
				// to follow.
				requestSellerDetail(merchant_id);
			} else if (userModel.getIs_fans()) {
				requestCancelAttentionMerchant();
			} else {
				requestAttentionMerchant();
			}
			break;
		case R.id.ll_sellerdetail_comment:

			/***
			 * 跳转到商家评论
			 */
			if (userModel == null) {
				requestSellerDetail(merchant_id);
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("userModel", userModel);
			intent.putExtras(bundle);
			intent.setClass(myActivity, SellerCommentActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * These lifecycle overrides only call the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
