package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.model.ProjectModel;
import com.obladex.model.TicketModel;
import com.obladex.model.UserModel;
import com.obladex.util.DistanceUtils;
import com.obladex.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessListAdapter extends BaseAdapter {

	List<UserModel> mBusinessList;
	BusinessListViewHolder businessListViewHolder;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	final AroundTicketMapFragment fragment;
	// 复选框是否选中的变量
	Map<Integer, Boolean> ischeckedMap = new HashMap<Integer, Boolean>();

	
	public BusinessListAdapter(AroundTicketMapFragment myAcitvity) {
		fragment=myAcitvity;
	}

	public void setData(List<UserModel> list) {
		mBusinessList = list;

	}

	@Override
	public int getCount() {
		return mBusinessList != null ? mBusinessList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mBusinessList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final UserModel userModel = mBusinessList.get(arg0);
		View view = null;
		if (arg1 == null) {
			view = fragment.myActivity.inflater.inflate(R.layout.user_list_item, null);
			businessListViewHolder = new BusinessListViewHolder(fragment);

			businessListViewHolder.businessListNameView = (TextView) view
					.findViewById(R.id.tv_business_list_item_name);
			businessListViewHolder.businessListDistatceView = (TextView) view
					.findViewById(R.id.tv_business_list_item_distance);
			businessListViewHolder.businessListImageView = (ImageView) view
					.findViewById(R.id.iv_business_list_item);
			businessListViewHolder.businessListGradeView = (RatingBar) view
					.findViewById(R.id.rb_business_list_item_grade);
			view.setTag(businessListViewHolder);
		} else {
			view = arg1;
			businessListViewHolder = (BusinessListViewHolder) view.getTag();
		}
		businessListViewHolder.businessListGradeView.setRating(Float
				.parseFloat(userModel.getGrade()));
		businessListViewHolder.businessListNameView.setText(userModel.getName());

		String distance = "0";
		if (fragment.myLocData != null) {
			double lat = new Double(fragment.myLocData.getLatitude());
			double lon = new Double(fragment.myLocData.getLongitude());
			double LAT = new Double(userModel.getLatitude());
			double LON = new Double(userModel.getLongitude());
			distance = DistanceUtils.formatDistance(lat, LAT, lon, LON);
		}
		businessListViewHolder.businessListDistatceView.setText(distance);

		ImageLoader.getInstance().displayImage(userModel.getThumb(),
				businessListViewHolder.businessListImageView,
				fragment.userListOptions, animateFirstListener);
		businessListViewHolder.businessListImageView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(fragment.myActivity, SellerDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("userModel", userModel);
						intent.putExtras(bundle);
						fragment.startActivity(intent);
					}
				});

		int numChildren = ((LinearLayout) view).getChildCount();
		// 移除子View, 原先的view可能带有已经存在的子View,设置前需要移除
		for (int i = 0; i < numChildren; i++) {
			View child = ((LinearLayout) view).getChildAt(1);
			((LinearLayout) view).removeView(child);
		}

		for (int j = 0; j < userModel.getTicketLists().size(); j++) {
			final TicketModel ticketModel = (TicketModel) userModel.getTicketLists().get(j);

			View view2 = fragment.myActivity.inflater
					.inflate(R.layout.user_list_ticket_item,
							null);

			TextView tv_business_list_coupon_name = (TextView) view2
					.findViewById(R.id.tv_business_list_coupon_name);
			TextView tv_business_list_coupon_time = (TextView) view2
					.findViewById(R.id.tv_business_list_coupon_time);
			TextView tv_business_list_coupon_num = (TextView) view2
					.findViewById(R.id.tv_business_list_coupon_num);
			TextView tv_business_list_coupon_range = (TextView) view2
					.findViewById(R.id.tv_business_list_coupon_range);
			TextView tv_business_list_coupon_price = (TextView) view2
					.findViewById(R.id.tv_business_list_coupon_price);
			ImageView iv_business_list_coupon_image = (ImageView) view2
					.findViewById(R.id.iv_business_list_coupon_image);

			tv_business_list_coupon_name.setText(ticketModel.getTicketname());
			tv_business_list_coupon_time
					.setText(TimeUtils
							.formatShortDateTime(ticketModel.getStarttime()));
			tv_business_list_coupon_num.setText(ticketModel.getFreecount() + "");
			tv_business_list_coupon_range.setText(ticketModel.getLow_price()
					+ "" + ticketModel.getHighest_price());
			tv_business_list_coupon_price.setText(ticketModel.getLow_price()
					+ "");
			ImageLoader.getInstance().displayImage(
					ticketModel.getVertical_image(),
					iv_business_list_coupon_image, 
					fragment.projectListOptions,
					animateFirstListener);

			view2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("userModel", userModel);
					ProjectModel pm=new ProjectModel();
					pm.setProject_id(ticketModel.getProId());
					bundle.putSerializable("ticketModel", pm);
					intent.putExtras(bundle);
					intent.setClass(fragment.myActivity, ShowInfoActivity.class);
					fragment.startActivity(intent);
				}
			});

			if (j == userModel.getTicketLists().size() - 1) {
				view2.setPadding(0, 0, 0, 20);
			}

			((LinearLayout) view).addView(view2);
		}

		return view;
	}

}
