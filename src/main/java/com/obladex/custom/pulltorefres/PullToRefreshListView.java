/*
 * Pull-to-refresh widget whose scrolling child is an InternalListView. Depending on mode it builds
 * a header and/or footer LoadingLayout inside the list, hidden until a refresh. When a refresh
 * starts with rows present and the base shows its view while refreshing, setRefreshingInternal
 * hides the base's own loading layout, shows and starts the in-list copy and lines up the scroll;
 * onReset reverses that swap. The footer waits in footerContainer until
 * InternalListView.setAdapter adds it, recorded in footerAdded. Label setters update the base and
 * each in-list layout that exists.
 */
package com.obladex.custom.pulltorefres;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obladex.R;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

	/**
	 * Null unless mode is 1 or 3; the null checks in the label setters and
	 * getNumberInternalHeaderViews rely on that.
	 */
	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	
	/**
	 * Holds the footer loading layout; InternalListView adds it to the list in setAdapter
	 */
	FrameLayout footerContainer;
	
	/**
	 * Set by InternalListView once the footer is in the list, so it is added at most once.
	 */
	boolean footerAdded = false;

	public PullToRefreshListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(Context context, int mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDisableScrollingWhileRefreshing(false);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createListView(context, attrs);
	}

	@SuppressWarnings("deprecation")
	protected final ListView createListView(Context context, AttributeSet attrs) {
		// Gets this widget so its setAdapter can add footerContainer.
		final ListView lv = new InternalListView(this, context, attrs);

		// 显示的动画效果
		 Animation animation = AnimationUtils.loadAnimation(context, 2130968585);
		 LayoutAnimationController lac = new LayoutAnimationController(animation);
		 // ORDER_NORMAL plays the loaded animation on each child from first to last.
		 lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		 lv.setLayoutAnimation(lac);
		
		int mode = this.getMode();
		// 显示的文字内容
		String pullLabel = context.getString(2131427330);
		String refreshingLabel = context.getString(2131427332);
		String releaseLabel = context.getString(2131427336);
		String downPullLabel = context.getString(2131427335);
		String upPullLabel = context.getString(2131427331);
		
		// Both LoadingLayout constructors read the text colour from this array, so it is recycled
		// only after they run.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);//TypedArray是一个数组容器
		
		// mode: 1 = pull down, 2 = pull up, 3 = both
		if (mode == 1 || mode == 3) {
			FrameLayout frame = new FrameLayout(context);
			
			// 下拉刷新
			headerLayout = new LoadingLayout(context, 1, upPullLabel, pullLabel, refreshingLabel, a);
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			frame.addView(headerLayout, -1, -2);
			
			headerLayout.setVisibility(View.GONE);
			
			// The frame stays in the list as a non-selectable header; while the layout inside is
			// GONE it takes no height.
			lv.addHeaderView(frame, null, false);
		}
		
		
		if (mode == 2 || mode == 3) {
			// 上拉加载更多
			 footerContainer = new FrameLayout(context);
			footerLayout = new LoadingLayout(context, 2, downPullLabel, releaseLabel, refreshingLabel, a);
			footerContainer.addView(footerLayout, -1, -2);
			
			footerLayout.setVisibility(View.GONE);
			
			// The footer container is added to the list in InternalListView.setAdapter
		}
		
		// Finally free the attrs array
		a.recycle();
		lv.setId(android.R.id.list);

		return lv;
	}
	
	@Override
	protected void onReset() {
		final ListAdapter adapter = ((ListView) super.refreshableView).getAdapter();
		
		// Same test as setRefreshingInternal: when that returned early the in-list layouts were
		// never shown, so there is nothing to swap back.
		if (!super.getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
			super.onReset();
			return;
		}
		
		// Set which loading view to show
		LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		int selection, scrollToHeight;

		final int currentMode = getCurrentMode();
		
		// Mode 2 pairs the base footer with the in-list footer and the last row, scrolling to
		// +headerHeight; any other mode uses the header, row 0 and -headerHeight (height 80 gives
		// -80).
		switch (currentMode) {
			case 2:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = this.footerLayout;
				selection = ((ListView) super.refreshableView).getCount() - 1;
				scrollToHeight = getHeaderHeight();
				break;
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = this.headerLayout;
				scrollToHeight = -getHeaderHeight();
				selection = 0;
				break;
		}

		// Show the original Loading View
		originalLoadingLayout.setVisibility(View.VISIBLE);
		
		if (getState() == 1) {
			// We need to scroll slightly to get the correct state
			((ListView) super.refreshableView).setSelection(selection);
			setHeaderScroll(scrollToHeight);
		}
		
		// Hide the ListView Loading View
		listViewLoadingLayout.setVisibility(View.GONE);

		super.onReset();
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected int getNumberInternalFooterViews() {
		return footerLayout != null ? 1 : 0;
	}

	@Override
	protected int getNumberInternalHeaderViews() {
		return headerLayout != null ? 1 : 0;
	}

	@Override
	public void setLastUpdatedLabel(String label) {
		// Only the header layout gets the time label; the footer's second line is left as is.
		super.setLastUpdatedLabel(label);

        if (headerLayout != null) {
            headerLayout.setLastUpdatedLabel(label);
        }
	}

	@Override
	public void setPullLabel(String pullLabel) {
		super.setPullLabel(pullLabel);
        if (headerLayout != null) {
            headerLayout.setPullLabel(pullLabel);
        }
        if (footerLayout != null) {
            // Replaces the footer's pull text, which the constructor set from a different string
            // than the header's.
            footerLayout.setPullLabel(pullLabel);
        }
	}
	
	@Override
	protected void setRefreshingInternal(boolean doScroll) {
		final ListAdapter adapter = ((ListView) super.refreshableView).getAdapter();
		
		if (!super.getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
			super.setRefreshingInternal(doScroll);
			return;
		}
	
		// Base refresh runs without its own scroll; this method positions the list itself below.
		super.setRefreshingInternal(false);
		
		final int currentMode = getCurrentMode();
		
		// Set the Loading View state first...
		LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		int selection, scrollToHeight;
		
		switch (currentMode) {
			case 2:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = this.footerLayout;
				selection = ((ListView) super.refreshableView).getCount() - 1;
				scrollToHeight = getScrollY() - getHeaderHeight();
				break;
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = this.headerLayout;
				selection = 0;
				// E.g. scrollY -120 with header height 80 gives -40; smoothScrollTo then animates
				// that to 0.
				scrollToHeight = getScrollY() + getHeaderHeight();
				break;
		}
		
		if (doScroll) {
			// We scroll slightly so that the ListView's header/footer is at the same Y position as our normal header/footer
			setHeaderScroll(scrollToHeight);
		}
		
		// Hide the original Loading View
		originalLoadingLayout.setVisibility(View.INVISIBLE);

		// Show the ListView Loading View and set it to refresh too
		listViewLoadingLayout.setVisibility(View.VISIBLE);
		listViewLoadingLayout.refreshing();
		
		if (doScroll) {
			// Make sure the ListView is scrolled to show the loading header
			((ListView) super.refreshableView).setSelection(selection);
			
			// Smoothly scroll the header back to 0
			smoothScrollTo(0);
		}
		
	}
	
	@Override
	public void setRefreshingLabel(String refreshingLabel) {
		super.setRefreshingLabel(refreshingLabel);
        if (headerLayout != null) {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
        if (footerLayout != null) {
            footerLayout.setRefreshingLabel(refreshingLabel);
        }
	}

	@Override
	public void setReleaseLabel(String releaseLabel) {
		super.setReleaseLabel(releaseLabel);
        if (headerLayout != null) {
            headerLayout.setReleaseLabel(releaseLabel);
        }
        if (footerLayout != null) {
            footerLayout.setReleaseLabel(releaseLabel);
        }
	}
}
