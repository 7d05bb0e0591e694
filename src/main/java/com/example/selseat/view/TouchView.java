/*
 * Lets one finger pan a FrameLayout's children while taps still reach them. onInterceptTouchEvent
 * watches each gesture from ACTION_DOWN and takes it over only once the finger has moved beyond
 * the touch slop. From then on, onTouchEvent scrolls by each move's delta, and scrollByWithin
 * keeps the scroll inside the children's extent. lastX and lastY are shared by both handlers and
 * hold the last finger position.
 */
package com.example.selseat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that moves its content with one finger when the content is larger than itself.
 * Taps still reach the content.
 */
public class TouchView extends FrameLayout {

	private float lastX;
	private float lastY;
	private boolean dragging;
	private final int touchSlop;

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// Each new gesture starts as a possible tap.
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - lastX) > touchSlop
					|| Math.abs(event.getY() - lastY) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		// This returns false until the slop is crossed, so short taps are delivered to the
		// children.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Scroll is the last position minus the current one: a finger moving left by 10 px
			// scrolls the content 10 px to the right.
			scrollByWithin((int) (lastX - event.getX()), (int) (lastY - event.getY()));
			lastX = event.getX();
			lastY = event.getY();
			return true;
		default:
			dragging = false;
			return true;
		}
	}

	/** Scrolls, keeping the content inside the view. */
	private void scrollByWithin(int dx, int dy) {
		int contentW = 0;
		int contentH = 0;
		for (int i = 0; i < getChildCount(); i++) {
			contentW = Math.max(contentW, getChildAt(i).getRight());
			contentH = Math.max(contentH, getChildAt(i).getBottom());
		}
		// Example: content 800 px wide in a 500 px view allows scrollX from 0 to 300. When the
		// content is narrower than the view, the upper bound goes negative and max pins the scroll
		// to 0.
		int x = Math.max(0, Math.min(getScrollX() + dx, contentW - getWidth()));
		int y = Math.max(0, Math.min(getScrollY() + dy, contentH - getHeight()));
		scrollTo(x, y);
	}
}
