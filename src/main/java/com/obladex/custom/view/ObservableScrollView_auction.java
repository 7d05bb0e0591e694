/*
 * ScrollView that restyles a header bar from its vertical scroll offset: icons, header background,
 * title colour and the visibility of a sticky view switch at fixed offsets, and the header
 * background alpha follows the offset. bindViews must run before any scroll, because
 * onScrollChanged uses the views it stores.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.util.Logger;

/**
 * ScrollView通过onScrollChanged方法告诉用户ScrollView滚动的距离
 * 此处木有上拉，下拉属性
 */
public class ObservableScrollView_auction extends ScrollView {
	int alpha = 0;

	public ObservableScrollView_auction(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ObservableScrollView_auction(Context context) {
		super(context, null);
	}

	public ObservableScrollView_auction(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	View headerView;
	View stickyView;
	private ScrollOrientationListener listView;
	private ImageView rightIcon;
	private ImageView leftIcon;
	private TextView titleText;

	public void bindViews(ScrollOrientationListener listView, View headerView, View stickyView) {
		this.headerView = headerView;
		this.stickyView = stickyView;
		headerView.getBackground().setAlpha(alpha);
		this.listView = listView;
		// headerView must contain these three ids, or the fields end up null.
		rightIcon = (ImageView) headerView.findViewById(R.id.auction_img_detail);
		leftIcon = (ImageView) headerView.findViewById(R.id.auction_img_back);
		titleText = (TextView) headerView.findViewById(R.id.tv_auctionList_details);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Above 400: scrolled-state icons, white header, black title, sticky view visible.
		// 301–399: title turns gray and nothing else changes. Otherwise, including exactly 300 and
		// 400: start icons, white title, sticky view hidden.
		if (this.getScrollY() > 400) {
			leftIcon.setImageResource(2130837596);
			rightIcon.setImageResource(2130838072);
			// Runs before the alpha step below, which then applies to the background this leaves.
			headerView.setBackgroundColor(Color.WHITE);
			titleText.setTextColor(Color.BLACK);

			// 可见
			stickyView.setVisibility(View.VISIBLE);

		} else if (this.getScrollY() > 300 && this.getScrollY() < 400) {
			titleText.setTextColor(Color.GRAY);
		} else {
			leftIcon.setImageResource(2130837598);
			rightIcon.setImageResource(2130838071);
			titleText.setTextColor(Color.WHITE);

			// 隐藏
			stickyView.setVisibility(View.INVISIBLE);
		}

		Logger.logInfo("lumen", "this.getScrollY()==" + this.getScrollY());
		// Alpha is half the offset from 10 to 500, e.g. 300 gives 150 and 500 gives 250; above 500
		// it stays 250, below 10 it is 0.
		if (this.getScrollY() <= 500 && this.getScrollY() >= 10) {
			headerView.getBackground().setAlpha(this.getScrollY() / 2);
		} else if (this.getScrollY() > 500) {
			headerView.getBackground().setAlpha(250);
		} else {
			headerView.getBackground().setAlpha(0);
		}
	}

}
