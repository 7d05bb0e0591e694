/*
 * Shows a picture through an image matrix. fitImage sets fitScale and centres the picture when the
 * view's size changes or a new drawable is set, which also resets any zoom. onTouchEvent gives
 * each event to a ScaleGestureDetector, which calls onScale, and pans by the movement of the
 * average position of all fingers. Both paths call keepInView before the matrix is applied. Zoom
 * stays between fitScale and MAX_ZOOM times it; while zoomed, the parent is asked not to take the
 * gesture.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture starts fitted and centred and can be zoomed with two fingers (up to
 * four times the fitted size) and moved with one.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Scale at which the whole picture fits; it is the lowest zoom and the base for MAX_ZOOM.
     */
    private float fitScale = 1f;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With MATRIX, drawing follows setImageMatrix alone, so fitImage does the fitting itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The new size is known here; refitting on a change throws away the current zoom.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            fitImage();
        }
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    /** Scales the picture to fit the view and centres it. */
    private void fitImage() {
        Drawable d = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Skips a view not yet laid out and a drawable without an intrinsic size, such as a
        // ColorDrawable, which reports -1.
        if (d == null || width <= 0 || height <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // E.g. a 1080x1920 view and a 2000x1000 picture: min(0.54, 1.92) = 0.54, giving 1080x540,
        // moved down by (1920 - 540) / 2 = 690.
        fitScale = Math.min((float) width / d.getIntrinsicWidth(), (float) height / d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((width - d.getIntrinsicWidth() * fitScale) / 2f,
                (height - d.getIntrinsicHeight() * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix is only scaled evenly on both axes and translated, so the X scale is the
        // zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // When a finger is added or lifted the average point jumps; starting again from it keeps
        // the picture from jumping.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            matrix.postTranslate(x - lastX, y - lastY);
            keepInView();
            setImageMatrix(matrix);
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Reset so the next gesture starts from its own first point.
            lastPointerCount = 0;
            break;
        }
        // Lets a parent (a pager or a scroll view) keep its gestures while the picture is not zoomed.
        if (getParent() != null) {
            // The 1% margin keeps rounding in the matrix from counting a fitted picture as zoomed.
            getParent().requestDisallowInterceptTouchEvent(currentScale() > fitScale * 1.01f);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Keeps the picture over the view, centred on an axis where it is smaller than the view. */
    private void keepInView() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // E.g. a 540 px wide picture at left 300 in a 1080 px view gets dx = 270 - 300 = -30,
        // which centres it.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        // E.g. fitScale 0.5, scale 1.8 and factor 1.25 give 2.25, clamped to 2.0; factor then
        // becomes 2.0 / 1.8, about 1.11.
        float target = Math.max(fitScale, Math.min(scale * factor, fitScale * MAX_ZOOM));
        factor = target / scale;
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepInView();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to call onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
