package com.peldanex;

import com.obladex.activity.AnimActivity;

/**
 * Drives a RunView: once its frames are loaded, advances its frame and redraws it about ten times a
 * second until the guide stops.
 */
class FrameAnimator implements Runnable {

    private final RunView view;

    FrameAnimator(RunView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (!AnimActivity.stopped) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            if (view.frame3 == null) {
                continue;
            }
            view.advanceFrame();
            view.postInvalidate();
        }
    }
}
