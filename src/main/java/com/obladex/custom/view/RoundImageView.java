package com.obladex.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle (used for user icons). Subclasses draw it as a rounded
 * rectangle instead by passing a corner radius.
 */
public class RoundImageView extends ImageView {

    /** Corner radius in px; below 0 the image is drawn as a circle. */
    private final float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1f);
    }

    RoundImageView(Context context, AttributeSet attrs, float cornerRadiusDp) {
        super(context, attrs);
        cornerRadius = cornerRadiusDp < 0 ? -1f : cornerRadiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        bounds.set(0, 0, width, height);
        if (cornerRadius < 0) {
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
