/*
 * GridView measured to its full content height.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DiscoverGridView extends GridView {
	
	public DiscoverGridView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST the grid grows
	    // to fit every row.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
