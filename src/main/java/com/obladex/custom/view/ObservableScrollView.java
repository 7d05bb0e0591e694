/*
 * ScrollView that sets the background alpha of a view given to attach from its vertical scroll
 * offset, in 100-pixel bands. attach must run before the first scroll, since onScrollChanged uses
 * backgroundView directly, and that view's background drawable must be non-null.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.obladex.util.Logger;

/**
 * ScrollView that raises the background alpha of a given view step by step while scrolling
 */
public class ObservableScrollView extends ScrollView {
	private ScrollOrientationListener scrollViewListener;
	int alpha = 0;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ObservableScrollView(Context context) {
		super(context, null);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	View backgroundView;

	public void attach(ScrollOrientationListener scrollViewListener, final View backgroundView) {
		this.backgroundView = backgroundView;
		// Starts the background at the value in alpha before any scrolling.
		backgroundView.getBackground().setAlpha(alpha);

		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		Logger.logInfo("lumen", "this.getScrollY()==" + this.getScrollY());
		// Bands are disjoint, so at most one branch runs: 0–99 gives 0, each later 100 adds 20 up
		// to 180 at 900–999, and 1000–1099 gives 250. E.g. scrollY 350 gives 60. Offsets below 0
		// or from 1100 match none, so the alpha last set stays.
		if (this.getScrollY() >= 0 && this.getScrollY() < 100) {
			backgroundView.getBackground().setAlpha(0 );
		} 
		if (this.getScrollY() >= 100 && this.getScrollY() < 200) {
			backgroundView.getBackground().setAlpha(20 );
		}
		if (this.getScrollY() >= 200 && this.getScrollY() < 300) {
			backgroundView.getBackground().setAlpha(40 );
		}
		if (this.getScrollY() >= 300 && this.getScrollY() < 400) {
			backgroundView.getBackground().setAlpha(60 );
		}
		if (this.getScrollY() >= 400 && this.getScrollY() < 500) {
			backgroundView.getBackground().setAlpha(80 );
		}
		if (this.getScrollY() >= 500 && this.getScrollY() < 600) {
			backgroundView.getBackground().setAlpha(100 );
		}
		if (this.getScrollY() >= 600 && this.getScrollY() < 700) {
			backgroundView.getBackground().setAlpha(120 );
		}
		if (this.getScrollY() >= 700 && this.getScrollY() < 800) {
			backgroundView.getBackground().setAlpha(140 );
		}
		if (this.getScrollY() >= 800 && this.getScrollY() < 900) {
			backgroundView.getBackground().setAlpha(160 );
		}
		if (this.getScrollY() >= 900 && this.getScrollY() < 1000) {
			backgroundView.getBackground().setAlpha(180 );
		}
		if (this.getScrollY() >= 1000 && this.getScrollY() < 1100) {
			backgroundView.getBackground().setAlpha(250 );
		}
	}
}
