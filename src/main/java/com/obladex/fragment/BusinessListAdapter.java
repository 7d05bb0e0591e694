/*
 * Binds one list row per seller: rating, name, distance from the current location and thumbnail,
 * then one child row per ticket appended under that header. Each constructor sets one host
 * fragment and clears the other, and getView dispatches on which host is set. getViewList serves
 * AroundNewTicketListFragment and getViewMap serves AroundTicketMapFragment; they differ in
 * layouts, text formats and what a ticket click passes on. Data arrives through setData, and rows
 * read the inflater, image options and activity from the host. Recycled rows keep their holder in
 * the view tag and have their ticket rows rebuilt on each bind.
 */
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

/**
 * 附近商家及其票的ListView适配类
 */
public class BusinessListAdapter extends BaseAdapter {
    /**
     * Holds the holder of the row bound last; every getView call overwrites it, so it means
     * something only within one bind.
     */
    BusinessListViewHolder businessListViewHolder;
    List<UserModel> mBusinessList;
    // 复选框是否选中的变量
    Map<Integer, Boolean> ischeckedMap = new HashMap<Integer, Boolean>();
    /**
     * Null for map adapters; getViewList dereferences it, and the dispatch in getView keeps map
     * adapters away from that path.
     */
    final AroundNewTicketListFragment fragment;
    /**
     * One listener serves every image in this adapter; the shown-URI list it checks is static, so
     * all adapters share it.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * The seller list of AroundTicketMapFragment; fragment stays null then.
     */
    final AroundTicketMapFragment mapFragment;

    public BusinessListAdapter(final AroundNewTicketListFragment fragment) {
        this.fragment = fragment;
        this.mapFragment = null;
    }

	public BusinessListAdapter(AroundTicketMapFragment mapFragment) {
		fragment = null;
		this.mapFragment = mapFragment;
	}

    @Override
    public int getCount() {
        // A null list, e.g. before setData or when the shared user list is null, shows as zero
        // rows.
        return mBusinessList != null ? mBusinessList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No null check here; the list view asks only for positions below getCount.
        return mBusinessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow a seller if the list reorders.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mapFragment != null) {
            return getViewMap(position, convertView, parent);
        }
        return getViewList(position, convertView, parent);
    }

    private View getViewList(int position, View convertView, ViewGroup parent) {
        final UserModel userModel = mBusinessList.get(position);
        final View view;
        // A fresh row is inflated without a parent and given a new holder in its tag; a recycled
        // row reuses its holder, so the view lookups happen once per inflated row.
        if (convertView == null) {
            view = fragment.myActivity.inflater
                    .inflate(R.layout.business_list, null);
            businessListViewHolder = new BusinessListViewHolder(fragment);
            businessListViewHolder.businessListNameView = (TextView) view.findViewById(R.id.business_list_name);
            businessListViewHolder.businessListDistatceView = (TextView) view.findViewById(R.id.business_list_distance);
            businessListViewHolder.businessListImageView = (ImageView) view.findViewById(R.id.business_list_img);
            businessListViewHolder.businessListGradeView = (RatingBar) view.findViewById(R.id.business_list_ratingbar);
            view.setTag(businessListViewHolder);
        } else {
            view = convertView;
            businessListViewHolder = (BusinessListViewHolder) view.getTag();
        }
        // Grade is a string; one that isn't a number makes parseFloat throw NumberFormatException
        // and the row fails to bind.
        float grade = Float.parseFloat(userModel.getGrade());
        businessListViewHolder.businessListGradeView.setRating(grade);
        businessListViewHolder.businessListNameView.setText(userModel.getName());
        // Stays 0 until a location fix is stored in AroundTicketMapFragment's static myLocData;
        // formatDistance takes both latitudes first, then both longitudes.
        String distance = "0";
        if (AroundTicketMapFragment.myLocData != null) {
            distance = DistanceUtils.formatDistance(AroundTicketMapFragment.myLocData.getLatitude(), new Double(
                            userModel.getLatitude()).doubleValue(),
                    AroundTicketMapFragment.myLocData.getLongitude(), new Double(userModel
                            .getLongitude()).doubleValue());
        }
        businessListViewHolder.businessListDistatceView.setText(distance);
        // The seller options show the default user image for an empty or failed URI, and the first
        // successful load fades in.
        ImageLoader.getInstance().displayImage(userModel.getThumb(),
                businessListViewHolder.businessListImageView, fragment.userListOptions, animateFirstListener);
        // The listener is set on every bind so it captures this position's userModel, even when
        // the row view was recycled from another seller.
        businessListViewHolder.businessListImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.myActivity, SellerDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userModel", userModel);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        });

        /**
         * 先移除再添加，防止view重复添加。
         */
        int count = ((LinearLayout) view).getChildCount();
        // Each pass removes whatever sits at index 1, so the first child stays and earlier ticket
        // rows go; e.g. a row with a header and 3 tickets has count 4, and the first three passes
        // remove the three ticket rows.
        for (int i = 0; i < count; i++) {
            View tmpView = ((LinearLayout) view).getChildAt(1);
            ((LinearLayout) view).removeView(tmpView);

        }
        // Ticket rows are inflated fresh on every bind, one per ticket, so a seller with an empty
        // ticket list shows only its header.
        for (int i = 0; i < userModel.getTicketLists().size(); i++) {

            final TicketModel ticketModel = userModel.getTicketLists().get(i);
            View project_item = fragment.myActivity.inflater.inflate(R.layout.ticket_item, null);
            TextView project_name = (TextView) project_item.findViewById(R.id.project_list_name);
            TextView project_day = (TextView) project_item.findViewById(R.id.project_list_day);
            TextView project_num = (TextView) project_item.findViewById(R.id.project_list_num);
            TextView project_price = (TextView) project_item.findViewById(R.id.project_list_price);
            TextView project_thread_price = (TextView) project_item.findViewById(R.id.project_list_thread_price);
            ImageView project_image = (ImageView) project_item.findViewById(R.id.project_list_img);
            project_name.setText(ticketModel.getTicketname());
            String projectStartTime = TimeUtils.formatShortDateTime(ticketModel.getStarttime());
            project_day.setText(projectStartTime);
            // E.g. 5 free tickets read 5张, and a low price of 30 with a highest of 80 reads
            // 30元~80元 in the range field.
            project_num.setText(ticketModel.getFreecount() + "张");
            project_price.setText(ticketModel.getLow_price() + "元~" + ticketModel.getHighest_price() + "元");
            project_thread_price.setText(ticketModel.getLow_price() + "元");
            //设置默认图片
            ImageLoader.getInstance().displayImage(ticketModel.getVertical_image(), project_image,
                    fragment.projectListOptions, animateFirstListener);

            // Passes the seller and the TicketModel itself under keys userModel and ticketModel;
            // map rows instead send a ProjectModel under ticketModel.
            project_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userModel", userModel);
                    bundle.putSerializable("ticketModel", ticketModel);
                    intent.putExtras(bundle);
                    intent.setClass(fragment.myActivity, ShowInfoActivity.class);
                    fragment.startActivity(intent);
                }
            });
            ((LinearLayout) view).addView(project_item);
        }
        return view;
    }

    public void setData(List<UserModel> businessList) {
        // Stores the reference without calling notifyDataSetChanged, so a list already on screen
        // does not redraw from this call alone.
        this.mBusinessList = businessList;

    }

	/**
	 * Row of AroundTicketMapFragment's seller list: layouts user_list_item and user_list_ticket_item;
	 * a ticket row opens the show by its project id.
	 */
	private View getViewMap(int arg0, View arg1, ViewGroup arg2) {
		final UserModel userModel = mBusinessList.get(arg0);
		View view = null;
		if (arg1 == null) {
			// Same holder pattern as getViewList, using the map layout's view ids; the root must
			// be a LinearLayout for the child edits below.
			view = mapFragment.myActivity.inflater.inflate(R.layout.user_list_item, null);
			businessListViewHolder = new BusinessListViewHolder(mapFragment);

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
		// Read through the instance, while the list path reads AroundTicketMapFragment.myLocData
		// by class, so both paths use the same static fix.
		if (mapFragment.myLocData != null) {
			double lat = mapFragment.myLocData.getLatitude();
			double lon = mapFragment.myLocData.getLongitude();
			double LAT = new Double(userModel.getLatitude());
			double LON = new Double(userModel.getLongitude());
			distance = DistanceUtils.formatDistance(lat, LAT, lon, LON);
		}
		businessListViewHolder.businessListDistatceView.setText(distance);

		ImageLoader.getInstance().displayImage(userModel.getThumb(),
				businessListViewHolder.businessListImageView,
				mapFragment.userListOptions, animateFirstListener);
		businessListViewHolder.businessListImageView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mapFragment.myActivity, SellerDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("userModel", userModel);
						intent.putExtras(bundle);
						mapFragment.startActivity(intent);
					}
				});

		int numChildren = ((LinearLayout) view).getChildCount();
		// 移除子View, 原先的view可能带有已经存在的子View,设置前需要移除
		for (int i = 0; i < numChildren; i++) {
			View child = ((LinearLayout) view).getChildAt(1);
			((LinearLayout) view).removeView(child);
		}

		for (int j = 0; j < userModel.getTicketLists().size(); j++) {
			final TicketModel ticketModel = userModel.getTicketLists().get(j);

			View view2 = mapFragment.myActivity.inflater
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
			// Map rows show bare numbers, e.g. 5 and 30~80, where the list rows add 张 and 元.
			tv_business_list_coupon_num.setText(ticketModel.getFreecount() + "");
			tv_business_list_coupon_range.setText(ticketModel.getLow_price()
					+ "~" + ticketModel.getHighest_price());
			tv_business_list_coupon_price.setText(ticketModel.getLow_price()
					+ "");
			ImageLoader.getInstance().displayImage(
					ticketModel.getVertical_image(),
					iv_business_list_coupon_image, 
					mapFragment.projectListOptions,
					animateFirstListener);

			view2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("userModel", userModel);
					// Only the project id is copied into a new ProjectModel, and that object, not
					// the TicketModel, goes under key ticketModel, so ShowInfoActivity gets a
					// different type here than from the list rows.
					ProjectModel pm=new ProjectModel();
					pm.setProject_id(ticketModel.getProId());
					bundle.putSerializable("ticketModel", pm);
					intent.putExtras(bundle);
					intent.setClass(mapFragment.myActivity, ShowInfoActivity.class);
					mapFragment.startActivity(intent);
				}
			});

			// Only the last ticket row gets 20 pixels of bottom padding, spacing this seller's
			// block from the next row; e.g. with 3 tickets this holds when j is 2.
			if (j == userModel.getTicketLists().size() - 1) {
				view2.setPadding(0, 0, 0, 20);
			}

			((LinearLayout) view).addView(view2);
		}

		return view;
	}
}
