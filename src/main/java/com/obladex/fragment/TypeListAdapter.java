/*
 * Adapter for NewDiscoverFragment's show-type icon list. Each row shows the icon at its position.
 * Tapping a row records it as the fragment's selected type and redraws the list, so that row alone
 * is marked selected.
 */
package com.obladex.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obladex.R;
import com.obladex.model.ShowTypeModel;

import java.util.List;

public class TypeListAdapter extends BaseAdapter {

	List<ShowTypeModel> myList;

	/**
	 * Reassigned on every getView call; it is only meaningful inside that call.
	 */
	private TypeItemViewHolder typeItemViewHolder;

	final NewDiscoverFragment fragment;

	public TypeListAdapter(final NewDiscoverFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return this.myList != null ? this.myList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShowTypeModel model = this.myList.get(position);

		if (convertView == null) {
			typeItemViewHolder = new TypeItemViewHolder(fragment);
			convertView = fragment.myActivity.inflater.inflate(
					R.layout.newdiscover_discover_type_item, null);
			typeItemViewHolder.iv_discover_type_item_icon = (ImageView) convertView
					.findViewById(R.id.iv_discover_type_item_icon);
			convertView.setTag(typeItemViewHolder);

		} else {
			typeItemViewHolder = (TypeItemViewHolder) convertView.getTag();
		}

		// The selection is kept as the position in string form; for example, tapping row 2 stores
		// "2", and only row 2 then draws as selected.
		if (fragment.selected_type_id.equals(position + "")) {
			typeItemViewHolder.iv_discover_type_item_icon.setSelected(true);
		} else {
			typeItemViewHolder.iv_discover_type_item_icon.setSelected(false);
		}
		
		typeItemViewHolder.iv_discover_type_item_icon.setImageResource(fragment.icon
				.getResourceId(position, 0));

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragment.selected_type_id = position + "";
				// The type id comes from fragment.typeList, not myList, so both lists must be in
				// the same order.
				fragment.showTypeId = fragment.typeList.get(position).getId();
				TypeListAdapter.this.notifyDataSetInvalidated();
			}
		});

		return convertView;
	}

	public void setData(List<ShowTypeModel> myList) {
		this.myList = myList;
	}
}
