package com.example.selseat.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the small seat pictures of the seat map and the price legend, one per colour and kind,
 * and keeps each for reuse.
 */
public class ChooseSeatImageTools {

	/** Kind of picture: a seat that can be chosen, in its price colour. */
	public static final String SEAT = "seat";
	/** Kind of picture: a seat the user has chosen (the price colour with a tick mark). */
	public static final String SELECTED = "selected";
	/** Kind of picture: a sold seat (grey). */
	public static final String SOLD = "sold";

	private static ChooseSeatImageTools instance;

	private final int size;
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	private ChooseSeatImageTools(Context context) {
		size = Math.max(12, (int) (20 * context.getResources().getDisplayMetrics().density));
	}

	public static synchronized ChooseSeatImageTools getInstance(Context context) {
		if (instance == null) {
			instance = new ChooseSeatImageTools(context.getApplicationContext());
		}
		return instance;
	}

	/** Side of a seat picture in pixels. */
	public int getSeatSize() {
		return size;
	}

	/**
	 * Returns the picture of one seat kind in the given colour (kinds: SEAT, SELECTED, SOLD).
	 */
	public synchronized Bitmap getBitmapByColor(int color, String type) {
		String key = type + "#" + color;
		Bitmap bitmap = bitmaps.get(key);
		if (bitmap != null) {
			return bitmap;
		}
		bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(SOLD.equals(type) ? Color.LTGRAY : color);
		float gap = size / 10f;
		canvas.drawRoundRect(new RectF(gap, gap, size - gap, size - gap), gap * 2, gap * 2, paint);
		if (SELECTED.equals(type)) {
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(gap * 1.5f);
			canvas.drawLine(size * 0.25f, size * 0.5f, size * 0.45f, size * 0.7f, paint);
			canvas.drawLine(size * 0.45f, size * 0.7f, size * 0.75f, size * 0.3f, paint);
		}
		bitmaps.put(key, bitmap);
		return bitmap;
	}
}
