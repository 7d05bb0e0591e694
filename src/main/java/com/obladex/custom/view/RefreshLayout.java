/*
 * Adds paging at the bottom of the list to a pull-down refresh layout. dispatchTouchEvent records
 * the finger's Y at the start, on each move and at the release. On release, canLoad requires a
 * listener, no load or refresh under way, an upward drag of at least the touch slop and the list's
 * last item in view. load then sets the loading flag, which adds the footer, and calls the
 * listener. The caller must call setLoading(false) when the page arrives; until then no further
 * load is asked for.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.Gravity;

/**
 * A pull-down refresh layout that also loads more: when its list is pulled up at its last item,
 * the OnLoadListener is told once, and a loading footer shows until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * Minimum upward drag in px for a release to count as a pull-up, taken from the system
     * configuration for this screen.
     */
    private final int touchSlop;
    private AbsListView listView;
    private OnLoadListener onLoadListener;
    private View footerView;
    /**
     * Records whether footerView is in the list, so it is added at most once and removed only
     * while present.
     */
    private boolean footerShown = false;
    private boolean loading = false;
    /**
     * downY minus lastY is positive when the finger has moved up.
     */
    private float downY;
    private float lastY;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Shows or hides the loading footer; while loading, no further load is asked for.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        AbsListView list = getListView();
        // The footer only goes into a ListView; another AbsListView gets only the loading flag.
        if (list instanceof ListView) {
            ListView lv = (ListView) list;
            if (loading) {
                if (footerView == null) {
                    footerView = createFooterView();
                }
                if (!footerShown) {
                    // A null data object and isSelectable false keep the footer from being clicked
                    // or selected as an item.
                    lv.addFooterView(footerView, null, false);
                    footerShown = true;
                }
            } else if (footerShown) {
                lv.removeFooterView(footerView);
                footerShown = false;
            }
        }
    }

    private View createFooterView() {
        LinearLayout footer = new LinearLayout(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        footer.addView(progressBar);
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setPadding(16, 0, 0, 0);
        footer.addView(text);
        return footer;
    }

    /** The first list among this layout's children (its content view), or null. */
    private AbsListView getListView() {
        // The search repeats until a list is found, and that list is then kept, so a list added
        // later is not picked up.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof AbsListView) {
                    listView = (AbsListView) getChildAt(i);
                    break;
                }
            }
        }
        return listView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            // A tap with no moves leaves downY minus lastY at 0, below the slop, so it loads
            // nothing.
            lastY = downY;
            break;
        case MotionEvent.ACTION_MOVE:
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
            // The release point counts, e.g. down at 800, up at 780 with a slop of 16: 20 is at
            // least 16, so this is a pull-up.
            lastY = event.getY();
            if (canLoad()) {
                load();
            }
            break;
        }
        // The event always reaches SwipeRefreshLayout as well, so pull-down refresh and list
        // scrolling keep working.
        return super.dispatchTouchEvent(event);
    }

    /** Pulled up far enough, at the list's last item, and not already busy. */
    private boolean canLoad() {
        return onLoadListener != null && !loading && !isRefreshing()
                && downY - lastY >= touchSlop && isAtBottom();
    }

    private boolean isAtBottom() {
        AbsListView list = getListView();
        // E.g. 20 rows with row 19 the last one visible means the end is reached.
        return list != null && list.getAdapter() != null && list.getCount() > 0
                && list.getLastVisiblePosition() == list.getCount() - 1;
    }

    private void load() {
        // The flag is set before the listener runs, so a listener that calls setLoading(false) at
        // once, for example when there is no more data, is not overridden.
        setLoading(true);
        onLoadListener.onLoad();
    }
}
