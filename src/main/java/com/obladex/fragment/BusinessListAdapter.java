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
    BusinessListViewHolder businessListViewHolder;
    List<UserModel> mBusinessList;
    Map<Integer, Boolean> ischeckedMap = new HashMap<Integer, Boolean>();
    final AroundNewTicketListFragment fragment;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public BusinessListAdapter(final AroundNewTicketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before setData.
        return mBusinessList != null ? mBusinessList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBusinessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every position needs a seller, and that seller's getTicketLists() must not be null.
        final UserModel userModel = mBusinessList.get(position);
        final View view;
        if (convertView == null) {
            // The row root must be a LinearLayout, because ticket rows are added to it below.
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
        // The grade must be decimal text. Null throws NullPointerException and other text throws
        // NumberFormatException. For example, "4.5" shows four and a half stars.
        float grade = Float.parseFloat(userModel.getGrade());
        businessListViewHolder.businessListGradeView.setRating(grade);
        businessListViewHolder.businessListNameView.setText(userModel.getName());
        // The distance stays "0" until the map fragment has a location. The seller's latitude and
        // longitude strings must parse as doubles.
        String distance = "0";
        if (AroundTicketMapFragment.myLocData != null) {
            distance = DistanceUtils.formatDistance(AroundTicketMapFragment.myLocData.getLatitude(), new Double(
                            userModel.getLatitude()).doubleValue(),
                    AroundTicketMapFragment.myLocData.getLongitude(), new Double(userModel
                            .getLongitude()).doubleValue());
        }
        businessListViewHolder.businessListDistatceView.setText(distance);
        ImageLoader.getInstance().displayImage(userModel.getThumb(),
                businessListViewHolder.businessListImageView, fragment.userListOptions, animateFirstListener);
        // Set on every bind so that a recycled row opens the seller now at this position, not the
        // one it showed first.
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
        // Child 0 is the seller header, and old ticket rows start at index 1. Removing index 1
        // again and again clears them and leaves the header. Running count times covers every old
        // row.
        for (int i = 0; i < count; i++) {
            View tmpView = ((LinearLayout) view).getChildAt(1);
            ((LinearLayout) view).removeView(tmpView);

        }
        // One ticket row is inflated for each ticket, in list order, on every bind.
        for (int i = 0; i < userModel.getTicketLists().size(); i++) {

            final TicketModel ticketModel = (TicketModel) userModel.getTicketLists().get(i);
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
            // For example, a freecount of 3 shows "3张"; a low price of 80 and a high price of 200
            // show "80元~200元" below.
            project_num.setText(ticketModel.getFreecount() + "张");
            project_price.setText(ticketModel.getLow_price() + "元~" + ticketModel.getHighest_price() + "元");
            project_thread_price.setText(ticketModel.getLow_price() + "元");
            //设置默认图片
            ImageLoader.getInstance().displayImage(ticketModel.getVertical_image(), project_image,
                    fragment.projectListOptions, animateFirstListener);

            project_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userModel", userModel);
                    // Both models are sent as Serializable extras under the keys "userModel" and
                    // "ticketModel", which ShowInfoActivity must read.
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
        // Keeps the caller's list reference, not a copy. Later changes to that list are read by
        // the next getCount and getView calls.
        this.mBusinessList = businessList;

    }

}
