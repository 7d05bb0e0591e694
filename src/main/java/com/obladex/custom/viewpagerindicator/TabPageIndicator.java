package com.obladex.custom.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * shows its page; the tab of the page shown is selected and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#ff6600");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabLayout;
    private ViewPager viewPager;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager view) {
        viewPager = view;
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        tabLayout.removeAllViews();
        PagerAdapter adapter = view.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        setCurrentTab(view.getCurrentItem());
    }

    private void addTab(final int index, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(24, 0, 24, 0);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void setCurrentTab(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            if (selected) {
                final View selectedTab = tab;
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
                    }
                });
            }
        }
    }

    /**
     * Gives the tab the observer names (getTanbObserverIndexValue) the title it supplies; an index
     * without a tab is ignored.
     */
    public void setmTabObserver(TabObserver observer) {
        int index = observer.getTanbObserverIndexValue();
        if (index >= 0 && index < tabLayout.getChildCount()) {
            ((TextView) tabLayout.getChildAt(index)).setText(observer.getTabObserver());
        }
    }
}
