/*
 * ScrollView that forwards every scroll change to one optional ScrollListener, passing itself plus
 * the new and old offsets.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obladex.callback.ScrollListener;
import com.obladex.util.Logger;

public class CustomScrollView extends ScrollView {
	private ScrollListener scrollViewListener = null;
	int scrollY = 0;
	private int lastScrollY = 0;

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, the scroll is handled by ScrollView alone.
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	// Only logs the given height
	public void setScrollViewListener(int height) {
		Logger.logInfo("corvo", "高度" + height);
	}
	
	/**
	 * Holds one listener; a later call replaces it and null turns forwarding off.
	 */
	public void setScrollViewListener(ScrollListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
}
