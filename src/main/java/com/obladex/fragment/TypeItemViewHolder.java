/*
 * Holds the icon view of one type row, stored as the row's tag so TypeListAdapter can reuse it.
 */
package com.obladex.fragment;

import android.widget.ImageView;

/**
 * 分类项的视图缓存
 * 
 */
public class TypeItemViewHolder {
	
	final NewDiscoverFragment fragment;
	
	public TypeItemViewHolder(final NewDiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	ImageView iv_discover_type_item_icon;

}
