/*
 * Animates the header scroll of a PullToRefreshBase from fromY to toY over 190 ms on an
 * accelerate-decelerate curve, re-posting itself on the handler every 16 ms. The first run only
 * records the start time; later runs compute and apply the position until it equals toY or stop()
 * is called.
 */
package com.obladex.custom.pulltorefres;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
	final PullToRefreshBase pullToRefreshBase;
	private final int scrollFromY;
	private final int scrollToY;
	private final Interpolator interpolator;
	private final Handler handler;
	private boolean continueScrolling;
	private long startTime;
	private int currentY;

	public SmoothScrollRunnable(PullToRefreshBase pullToRefreshBase, Handler handler, int fromY, int toY) {
		this.pullToRefreshBase = pullToRefreshBase;
		continueScrolling = true;
		currentY = -1;
		startTime = -1L;
		this.handler = handler;
		scrollFromY = fromY;
		scrollToY = toY;
		interpolator = new AccelerateDecelerateInterpolator();
	}

	public void stop() {
		continueScrolling = false;
		// Removing callbacks drops a pending post; the cleared flag stops a run already under way
		// from posting again.
		handler.removeCallbacks(this);
	}

	public void run() {
		if (startTime == -1L) {
			startTime = System.currentTimeMillis();
		} else {
			// Elapsed time normalized to 0..1000 over a 190 ms scroll
			long elapsed = Math.max(Math.min(((System.currentTimeMillis() - startTime) * 1000L) / 190L, 1000L), 0L);
			// E.g. fromY -100, toY 0, 95 ms in: elapsed 500, curve value 0.5, currentY = -100 -
			// round(0.5 * -100) = -50; from 190 ms on elapsed stays 1000 and currentY equals toY.
			currentY = scrollFromY - Math.round(interpolator.getInterpolation((float) elapsed / 1000F) * (scrollFromY - scrollToY));
			pullToRefreshBase.setHeaderScroll(currentY);
		}
		if (continueScrolling && scrollToY != currentY) {
			handler.postDelayed(this, 16L);
		}
	}
}
