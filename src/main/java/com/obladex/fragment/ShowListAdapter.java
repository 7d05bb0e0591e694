package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.TicketSeatListActivity;
import com.obladex.model.ShowVenueModel;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Rows come from the fragment's list. The current row holder is stored in fragment.showViewHolder.
 */
public class ShowListAdapter extends BaseAdapter {

	final AroundTicketListFragment fragment;

	List<ShowVenueModel> mShowList;

	public ShowListAdapter(AroundTicketListFragment mainRightFragment) {
		super();
		this.fragment = mainRightFragment;
	}


	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	public int getCount() {
		// No list set yet means zero rows.
		return mShowList != null ? mShowList.size() : 0;
	}
	@Override
	public Object getItem(int arg0) {
		// This always returns null, and the item id is just the position.
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShowVenueModel item = mShowList.get(position);


		// Views are looked up only when a row is inflated. Reused rows get the holder back from
		// the tag.
		if(convertView==null){
			fragment.showViewHolder = new ShowViewHolder(fragment);
			// Inflating relies on fragment.myActivity, which is set in the fragment's onCreate.
			convertView=fragment.myActivity.inflater.inflate(R.layout.item_competition_list, null);
			fragment.showViewHolder.showImageView=(ImageView)convertView.findViewById(R.id.iv_competition);
			fragment.showViewHolder.showTitleView = (TextView) convertView.findViewById(R.id.tv_match_name);
			
			//采用viewHolder只需要已更改相应的数据
			convertView.setTag(fragment.showViewHolder);		
		}else{
			fragment.showViewHolder=(ShowViewHolder)convertView.getTag();			
		}

		
		/**
		 * 点击条目则跳转至票座列表页面
		 */
		convertView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle=new Bundle();
				
				
				intent.setClass(fragment.myActivity,
						TicketSeatListActivity.class);
				
				fragment.myActivity.startActivity(intent);

			}
		});

		return convertView;
	}



	public void setData(List<ShowVenueModel> list) {		
		// The list reference is kept as given, not copied.
		this.mShowList=list;
	}
}
