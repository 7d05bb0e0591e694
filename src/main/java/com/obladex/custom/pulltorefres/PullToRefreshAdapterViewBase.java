package com.obladex.custom.pulltorefres;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A PullToRefreshBase around a list: a pull down may start when the list shows its first row, a
 * pull up when it shows its last one. Scroll events still reach a listener set with
 * setOnScrollListener.
 */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener onScrollListener;
    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, int mode) {
        super(context, mode);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    /** Rows the list adds at its end for its own loading view. */
    protected abstract int getNumberInternalFooterViews();

    /** Rows the list adds at its start for its own loading view. */
    protected abstract int getNumberInternalHeaderViews();

    @Override
    public ListView getRefreshableView() {
        return (ListView) refreshableView;
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * Shows emptyView over the list while the list has no rows; it replaces any earlier one.
     */
    public final void setEmptyView(View newEmptyView) {
        if (emptyView != null) {
            refreshableViewHolder.removeView(emptyView);
        }
        if (newEmptyView != null) {
            if (newEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
            }
            refreshableViewHolder.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /** True when the list holds no rows of its own. */
    private boolean isEmpty() {
        AbsListView list = (AbsListView) refreshableView;
        return list.getAdapter() == null
                || list.getCount() <= getNumberInternalHeaderViews() + getNumberInternalFooterViews();
    }

    @Override
    boolean isReadyForPullDown() {
        AbsListView list = (AbsListView) refreshableView;
        if (isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() <= 1) {
            View first = list.getChildAt(0);
            return first == null || first.getTop() >= list.getPaddingTop();
        }
        return false;
    }

    @Override
    boolean isReadyForPullUp() {
        AbsListView list = (AbsListView) refreshableView;
        if (isEmpty()) {
            return true;
        }
        int lastItem = list.getCount() - 1;
        int lastVisible = list.getLastVisiblePosition();
        if (lastVisible >= lastItem - 1) {
            View last = list.getChildAt(lastVisible - list.getFirstVisiblePosition());
            return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return false;
    }
}
