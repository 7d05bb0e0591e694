/*
 * Gallery whose flings keep the vertical velocity and discard the horizontal one.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 
 * 自定义画廊，滑动时忽略水平方向的速度
 */
public class CustomGallery extends Gallery {

	public CustomGallery(Context context) {
		super(context);
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// velocityX is replaced with 0 before the Gallery's own fling handling sees it.
		return super.onFling(e1, e2, 0, velocityY);

	}
	
	
	
}
