/*
 * ListView that ignores the parent's height limit and measures to the height of its items.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 
 * 发现的ScrollView省去滑动
 */
public class DiscoverListView extends ListView {

	public DiscoverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest MeasureSpec size with AT_MOST lets the height grow to fit all rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
