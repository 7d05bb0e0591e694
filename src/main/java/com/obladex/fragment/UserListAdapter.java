/*
 * Adapts a list of UserModel sellers to rows of a ListView inside BusinessListFragment. getView
 * fills each row with name, rating and thumbnail, then asks the fragment to add seat views for a
 * checked position and to refresh the row's check icon. The checked flag per position lives in the
 * fragment's checkedStates, so it outlives row recycling, while the seat views are rebuilt on each
 * bind. A click toggles that flag and updates the clicked row at once. setData must come before
 * drawing; until then getCount reports zero rows.
 */
package com.obladex.fragment;

import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obladex.R;
import com.obladex.model.UserModel;

/**
 * Seller rows of BusinessListFragment. Tapping a row checks it and shows its seats below the
 * seller; tapping again hides them. The checked state lives in the fragment's checkedStates.
 */
class UserListAdapter extends BaseAdapter {

	private BusinessListFragment fragment;
	/**
	 * Raw list: getView casts each element to UserModel, so any other element type fails with
	 * ClassCastException.
	 */
	private List data;

	UserListAdapter(BusinessListFragment fragment) {
		this.fragment = fragment;
	}

	void setData(List data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change whenever setData
		// reorders the sellers.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserModel model = (UserModel) data.get(position);
		if (convertView == null) {
			convertView = fragment.businessActivity.inflater.inflate(R.layout.business_user_list_item, null);
		} else {
			// A reused row still carries the seats of the row it showed before.
			fragment.clearSeatViews(convertView);
		}
		((TextView) convertView.findViewById(R.id.tv_use_item_name)).setText(model.getName());
		// A null grade shows zero stars; otherwise the text is parsed, so "4.5" gives four and a
		// half stars.
		if (model.getGrade() != null) {
			((RatingBar) convertView.findViewById(R.id.rb_use_item_grade)).setRating(Float.parseFloat(model.getGrade()));
		} else {
			((RatingBar) convertView.findViewById(R.id.rb_use_item_grade)).setRating(0);
		}
		ImageLoader.getInstance().displayImage(model.getThumb(),
				(ImageView) convertView.findViewById(R.id.iv_use_item_img), fragment.thumbnailOptions);
		if (isChecked(position)) {
			fragment.addSeatViews(model, convertView);
		}
		fragment.updateCheckIcon(position, convertView);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read again at click time, so a first click on a position with no
				// entry sets it to true.
				boolean checked = !isChecked(position);
				fragment.checkedStates.put(position, checked);
				if (checked) {
					fragment.addSeatViews(model, v);
				} else {
					fragment.clearSeatViews(v);
				}
				fragment.updateCheckIcon(position, v);
			}
		});
		return convertView;
	}

	/**
	 * A position with no entry counts as unchecked; stored values are Boolean objects.
	 */
	private boolean isChecked(int position) {
		Object checked = fragment.checkedStates.get(position);
		return checked != null && (Boolean) checked;
	}
}
