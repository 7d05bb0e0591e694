/*
 * Lets a swipe to the right close an activity. onInterceptTouchEvent measures each move from the
 * down point in screen coordinates and takes over the gesture once the move is clearly rightward.
 * onTouchEvent then moves the content with scrollTo and starts a Scroller animation on release.
 * computeScroll drives that animation frame by frame and finishes the activity when a closing
 * slide ends. Until setActivity is called, no drag starts.
 */
package com.obladex.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A screen's root that can be swiped away to the right. Released beyond a third of its width it
 * slides out and finishes the activity given to setActivity; otherwise it slides back.
 */
public class ScrollCloseView extends LinearLayout {

    private final Scroller scroller;
    private final int touchSlop;
    private Activity activity;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean closing;

    public ScrollCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The activity that a swipe closes. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getRawX() - downX;
            float dy = ev.getRawY() - downY;
            // E.g. slop 16: dx 40 and dy 15 start a drag (40 > 30), but dy 25 does not (40 < 50).
            if (activity != null && dx > touchSlop && dx > Math.abs(dy) * 2) {
                dragging = true;
            }
            break;
        }
        // Once this returns true, the child gets a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that are not part of a drag get LinearLayout's default handling.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            // A negative scrollX shows the content shifted right; the max keeps it from moving
            // left of its start.
            scrollTo(-(int) Math.max(0, ev.getRawX() - downX), 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            // E.g. width 1080 gives a threshold of 360; released at 400 px it slides from -400 by
            // -680 to -1080 in 250 ms.
            if (-getScrollX() > getWidth() / 3) {
                closing = true;
                scroller.startScroll(getScrollX(), 0, -getWidth() - getScrollX(), 0, 250);
            } else {
                scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
            }
            // The redraw makes the framework call computeScroll, which advances the animation.
            invalidate();
            break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
            // closing is cleared so finish is called once, and only when the closing slide has
            // finished.
            if (scroller.isFinished() && closing && activity != null) {
                closing = false;
                activity.finish();
            }
        }
    }
}
