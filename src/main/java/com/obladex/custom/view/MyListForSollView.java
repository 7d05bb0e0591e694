/*
 * ListView that discards the incoming height spec and sizes itself to all its rows.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 
 * 适用于ScrollView嵌套ListView（数据加载不分页）
 */
public class MyListForSollView extends ListView {
	 public MyListForSollView(Context context) {
	        super(context);
	    }

	    public MyListForSollView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public MyListForSollView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	        // The parent's heightMeasureSpec is dropped; a huge AT_MOST size lets ListView sum
	        // every row, so the outer ScrollView does the scrolling.
	        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandSpec);
	    }
}
