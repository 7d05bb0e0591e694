/*
 * Lays out every adapter page as a full-size child, stacked top to bottom. It moves between pages
 * by scrolling its own content vertically. Touch drags the scroll position, and lifting the finger
 * picks a target page from the fling velocity or the nearest page. setCurrentItem then either
 * animates there with the Scroller, which computeScroll steps frame by frame, or jumps there.
 * Scroll changes and state changes are reported to the PageChangeListener. The touch fields
 * (downY, lastY, dragging, velocityTracker) are shared between onInterceptTouchEvent and
 * onTouchEvent.
 */
package com.peldanex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager whose pages are stacked vertically, each as tall as the pager. Dragging up or down moves
 * between them and the pager settles on the nearest page (or the next one on a fling).
 */
public class ViewPager extends ViewGroup {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Converted to pixels with the screen density in the constructor. For example, density 2 gives
     * 800 px/s.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dips per second

    private PagerAdapter adapter;
    private PageChangeListener pageChangeListener;
    /** The page view of each position, in order. */
    private final List<View> pageViews = new ArrayList<View>();

    /**
     * Index of the page the pager settles on. onLayout uses it to re-anchor the scroll offset at
     * currentItem * height.
     */
    private int currentItem;
    private int scrollState = SCROLL_STATE_IDLE;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    /**
     * Set either by onInterceptTouchEvent or by onTouchEvent once movement passes the touch slop.
     * While true, moves scroll the content, and on up or cancel the pager settles on a page.
     */
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Removes the pages of any earlier adapter and adds every page of this one.
     */
    public void setAdapter(PagerAdapter adapter) {
        // The earlier adapter gets back the same index-to-view pairing it produced, so it can
        // remove its own views.
        if (this.adapter != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                this.adapter.destroyItem(this, i, pageViews.get(i));
            }
        }
        pageViews.clear();
        removeAllViews();
        this.adapter = adapter;
        currentItem = 0;
        // Resets to the first page of the new adapter before any pages exist.
        scrollTo(0, 0);
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Object key = adapter.instantiateItem(this, i);
                // A key that matches no child stores null here. onLayout skips null entries, so
                // that page's slot stays empty.
                pageViews.add(findPageView(key));
            }
        }
        requestLayout();
    }

    /**
     * Scans every child, which assumes instantiateItem has already added the page's view to this
     * container.
     */
    private View findPageView(Object key) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, key)) {
                return child;
            }
        }
        return null;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Shows page item, scrolling to it when smoothScroll is true and jumping there otherwise.
     * Positions outside the adapter are clamped to its first or last page.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Clamps out-of-range requests. With 3 pages, item 5 becomes 2 and -1 becomes 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // Before the first layout the height is 0, so targetY is 0. onLayout later scrolls to
        // currentItem * height once the size is known.
        int targetY = item * getHeight();
        boolean changed = item != currentItem;
        currentItem = item;
        if (smoothScroll && getHeight() > 0) {
            int dy = targetY - getScrollY();
            // The duration grows with distance and is capped. dy 300 gives 300 ms, and dy 900
            // gives 700, which is capped to 600 ms.
            scroller.startScroll(0, getScrollY(), 0, dy, Math.min(Math.abs(dy) * 2 / 3 + 100, 600));
            setScrollState(dy == 0 ? SCROLL_STATE_IDLE : SCROLL_STATE_SETTLING);
            // Invalidating starts the draw cycle that calls computeScroll, which moves the scroll
            // offset along the Scroller.
            invalidate();
        } else {
            scroller.forceFinished(true);
            scrollTo(0, targetY);
            setScrollState(SCROLL_STATE_IDLE);
        }
        // Fires only when the page index changed, and does so right away, before any smooth scroll
        // has finished.
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a default of 0 takes the spec's size for AT_MOST and EXACTLY, and
        // gives 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is forced to exactly the pager's size, so each page fills one full
            // screen of the pager.
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < pageViews.size(); i++) {
            View page = pageViews.get(i);
            if (page != null) {
                // Page i spans i*height to (i+1)*height. With a height of 800, page 2 spans 1600
                // to 2400.
                page.layout(0, i * height, width, (i + 1) * height);
            }
        }
        // After a size change the offset snaps to the current page. This is skipped while a smooth
        // scroll is running so the animation is not cut off.
        if (changed && scroller.isFinished()) {
            scrollTo(0, currentItem * height);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished()) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                // Another frame is requested until the Scroller reports it is done, and then the
                // state returns to idle.
                postInvalidate();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int height = getHeight();
        if (pageChangeListener != null && height > 0) {
            // Offset 1000 with height 800 gives position 1, offsetPixels 200 and a fraction of
            // 0.25.
            int position = t / height;
            int offsetPixels = t - position * height;
            pageChangeListener.onPageScrolled(position, (float) offsetPixels / height, offsetPixels);
        }
    }

    private void setScrollState(int state) {
        // Repeated calls with the same state are ignored, so the listener hears only real
        // transitions, even though ACTION_MOVE calls this on every move.
        if (scrollState != state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = ev.getY();
            // A touch that lands while the pager is still settling is taken over at once, so the
            // user can catch a page in motion.
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            // Otherwise children keep the touch until the vertical travel passes the touch slop.
            if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                dragging = true;
                lastY = ev.getY();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the touch is not consumed, so the event goes back to the parent.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // The furthest scroll is the top edge of the last page. With 3 pages of 800, that is 1600.
        int maxScroll = (adapter.getCount() - 1) * getHeight();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops any settling animation at the current offset.
            scroller.forceFinished(true);
            downY = lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                dragging = true;
                // Once a drag starts, parents may no longer steal this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dragging) {
                setScrollState(SCROLL_STATE_DRAGGING);
                // Moving the finger up (y falls) increases scrollY, which brings the lower pages
                // into view.
                int y = (int) (getScrollY() + lastY - ev.getY());
                scrollTo(0, Math.max(0, Math.min(y, maxScroll)));
            }
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                // Guards the page divisions below against a zero height.
                int height = Math.max(getHeight(), 1);
                int target;
                // With scrollY 1000 and height 800, an upward fling goes to page 2, a downward
                // fling goes to page 1, and a slow release rounds (1000+400)/800 to page 1.
                if (velocity < -minFlingVelocity) {
                    target = getScrollY() / height + 1;
                } else if (velocity > minFlingVelocity) {
                    target = getScrollY() / height;
                } else {
                    target = (getScrollY() + height / 2) / height;
                }
                dragging = false;
                // Targets past the last page, such as an upward fling on the last page, are
                // clamped by setCurrentItem.
                setCurrentItem(target, true);
            }
            // The tracker is released on every up or cancel, and onTouchEvent obtains a new one
            // for the next gesture.
            velocityTracker.recycle();
            velocityTracker = null;
            break;
        }
        // Every event is consumed so the rest of the gesture keeps coming here.
        return true;
    }
}
