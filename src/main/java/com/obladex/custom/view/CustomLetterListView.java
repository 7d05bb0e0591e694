/*
 * Draws 26 letters in equal slices of the view's height, the chosen one in blue, and maps each
 * touch's y to a slice. The listener hears each new letter as the finger enters it. Lifting clears
 * the choice and the shade.
 */
package com.obladex.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of the letters A to Z. Touching or sliding over it reports the letter
 * under the finger, once per change; the bar is shaded while touched.
 */
public class CustomLetterListView extends View {

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int chosen = -1;
    private boolean touching;

    public CustomLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        if (height <= 0) {
            return;
        }
        // The text size is 80 % of the smaller of slice height and width, so each letter fits its
        // slice.
        float itemHeight = (float) height / LETTERS.length;
        paint.setTextSize(Math.min(itemHeight * 0.8f, width * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            // Centres the text in its slice: ascent is negative, so with slice 20, ascent -9 and
            // descent 2 the baseline is at 20i + (20 + 9 - 2) / 2 = 20i + 13.5.
            float y = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each slice spans height / 26; in a 520 px bar, y 130 gives 130 / 520 * 26 = 6.5, cast to
        // 6, the letter G.
        int index = getHeight() > 0 ? (int) (event.getY() / getHeight() * LETTERS.length) : -1;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            touching = true;
            // Only a change of slice notifies, so sliding within one letter reports it once; an
            // index outside 0 to 25 is ignored, so a finger dragged off the bar keeps the last
            // letter.
            if (index != chosen && index >= 0 && index < LETTERS.length) {
                chosen = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touching = false;
            chosen = -1;
            invalidate();
            break;
        }
        // Always true, so the bar keeps every event of a gesture it began.
        return true;
    }
}
