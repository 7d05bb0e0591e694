package com.obladex.custom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds two pages, one above the other, each as tall as the container (usually two scroll views).
 * Pulling up at the end of the top page brings in the lower one; pulling down at the start of the
 * lower page brings back the top one. Released halfway, the move is finished by scrollTimer.
 */
public class ScrollViewContainer extends RelativeLayout {

    /** No automatic move is under way. */
    private static final int DONE = 0;
    /** Moving back to the top page. */
    private static final int AUTO_UP = 1;
    /** Moving on to the lower page. */
    private static final int AUTO_DOWN = 2;

    /** Height of the title bar that lies over the container's top, in dp. */
    private static final int TITLE_HEIGHT_DP = 48;

    /** Which automatic move scrollTimer makes: 1 back to the top page, 2 on to the lower one. */
    public int scrollState = DONE;
    /** Moves the pages step by step in the direction of scrollState once scheduled. */
    public final ScrollTimer scrollTimer = new ScrollTimer();

    private ScrollViewChangedListener onScrollViewChanged;
    private boolean isContainTitle;
    /** 0 while the top page shows, 1 while the lower one shows. */
    private int currentPage = 0;
    /** How far the pages are moved up, from 0 (top page) to the container height (lower page). */
    private float moveLen = 0;
    private float lastY;
    private boolean moving;

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when a title bar lies over the container's top; the lower page then starts below it.
     */
    public void setIsContainTitle(boolean isContainTitle) {
        this.isContainTitle = isContainTitle;
        requestLayout();
    }

    public void setOnScrollViewChanged(ScrollViewChangedListener listener) {
        this.onScrollViewChanged = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int width = r - l;
        int height = b - t;
        int titleHeight = isContainTitle
                ? (int) (TITLE_HEIGHT_DP * getResources().getDisplayMetrics().density) : 0;
        View top = getChildAt(0);
        View bottom = getChildAt(1);
        int offset = (int) moveLen;
        top.layout(0, -offset, width, height - offset);
        bottom.layout(0, height - offset + titleHeight, width, 2 * height - offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int titleHeight = isContainTitle
                ? (int) (TITLE_HEIGHT_DP * getResources().getDisplayMetrics().density) : 0;
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - titleHeight), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            moving = false;
            scrollTimer.cancel();
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            View page = getChildAt(currentPage);
            if (currentPage == 0 && (moving || (dy < 0 && !page.canScrollVertically(1)))) {
                moving = true;
                moveLen = Math.max(0, Math.min(getHeight(), moveLen - dy));
            } else if (currentPage == 1 && (moving || (dy > 0 && !page.canScrollVertically(-1)))) {
                moving = true;
                moveLen = Math.max(0, Math.min(getHeight(), moveLen - dy));
            }
            if (moving) {
                requestLayout();
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (moving) {
                moving = false;
                if (currentPage == 0) {
                    scrollState = moveLen > getHeight() / 8f ? AUTO_DOWN : AUTO_UP;
                } else {
                    scrollState = moveLen < getHeight() * 7 / 8f ? AUTO_UP : AUTO_DOWN;
                }
                scrollTimer.schedule(2L);
                return true;
            }
            if (scrollState != DONE) {
                scrollTimer.schedule(2L);
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the pages a step every period until the move set by scrollState is done.
     */
    public class ScrollTimer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long period;
        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                int height = getHeight();
                float speed = Math.max(height / 30f, 6.5f);
                if (scrollState == AUTO_UP) {
                    moveLen = Math.max(0, moveLen - speed);
                } else if (scrollState == AUTO_DOWN) {
                    moveLen = Math.min(height, moveLen + speed);
                } else {
                    return;
                }
                requestLayout();
                if ((scrollState == AUTO_UP && moveLen <= 0) || (scrollState == AUTO_DOWN && moveLen >= height)) {
                    int newPage = scrollState == AUTO_UP ? 0 : 1;
                    scrollState = DONE;
                    if (newPage != currentPage) {
                        int oldPage = currentPage;
                        currentPage = newPage;
                        if (onScrollViewChanged != null) {
                            onScrollViewChanged.onChanged(oldPage, newPage);
                        }
                    }
                } else {
                    handler.postDelayed(this, period);
                }
            }
        };

        /** Starts the move, one step every period ms, replacing one already under way. */
        public void schedule(long period) {
            this.period = period;
            handler.removeCallbacks(step);
            handler.postDelayed(step, period);
        }

        void cancel() {
            handler.removeCallbacks(step);
        }
    }
}
