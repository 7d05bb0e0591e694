package com.example.selseat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.example.selseat.model.Region;
import com.example.selseat.model.RegionData;
import com.example.selseat.model.RegionLocation;

/**
 * The venue plan: the background picture (RegionData.bitmap, when loaded) with each stand drawn
 * as its outline (Region.area, in the picture's pixels) in its first colour. A tap inside an
 * active stand reports it to the listener.
 */
public class RegionView extends View {

	/** Told which stand was tapped. */
	public interface OnRegionClickListener {
		void onRegionClick(Region region);
	}

	private final RegionData data;
	private final OnRegionClickListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RegionView(Context context, RegionData data, OnRegionClickListener listener) {
		super(context);
		this.data = data;
		this.listener = listener;
		data.regionView = this;
	}

	/** Width of the plan in its own pixels. */
	private int planWidth() {
		if (data.bg_width > 0) {
			return data.bg_width;
		}
		return data.bitmap != null ? data.bitmap.getWidth() : 0;
	}

	private int planHeight() {
		if (data.bg_height > 0) {
			return data.bg_height;
		}
		return data.bitmap != null ? data.bitmap.getHeight() : 0;
	}

	/** View pixels per plan pixel: the plan fills the view's width. */
	private float scale() {
		int w = planWidth();
		return w > 0 && getWidth() > 0 ? (float) getWidth() / w : 1f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int w = planWidth();
		int height = w > 0 ? (int) ((long) planHeight() * width / w) : 0;
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	private Path pathOf(Region region, float scale) {
		Path path = new Path();
		for (int i = 0; i < region.area.size(); i++) {
			RegionLocation point = region.area.get(i);
			if (i == 0) {
				path.moveTo(point.x * scale, point.y * scale);
			} else {
				path.lineTo(point.x * scale, point.y * scale);
			}
		}
		path.close();
		return path;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float scale = scale();
		if (data.bitmap != null) {
			canvas.drawBitmap(data.bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}
		if (data.stands == null) {
			return;
		}
		for (Region region : data.stands) {
			if (region.area == null || region.area.isEmpty()) {
				continue;
			}
			int color = Color.LTGRAY;
			if (region.active && region.colors != null && region.colors.length > 0) {
				try {
					color = Color.parseColor("#" + region.colors[0]);
				} catch (RuntimeException e) {
					color = Color.GRAY;
				}
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			paint.setAlpha(region.flag ? 255 : 160);
			canvas.drawPath(pathOf(region, scale), paint);
		}
		paint.setAlpha(255);
	}

	/**
	 * Returns the active stand whose outline holds the point (view pixels), or null.
	 */
	public Region findRegion(float x, float y) {
		if (data.stands == null) {
			return null;
		}
		float scale = scale();
		float px = x / scale;
		float py = y / scale;
		for (Region region : data.stands) {
			if (region.active && region.area != null && region.area.size() > 2
					&& contains(region, px, py)) {
				return region;
			}
		}
		return null;
	}

	/** Even-odd test of a point against the stand's outline. */
	private static boolean contains(Region region, float x, float y) {
		boolean inside = false;
		int n = region.area.size();
		for (int i = 0, j = n - 1; i < n; j = i++) {
			RegionLocation a = region.area.get(i);
			RegionLocation b = region.area.get(j);
			if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
				inside = !inside;
			}
		}
		return inside;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Region region = findRegion(event.getX(), event.getY());
			if (region != null && listener != null) {
				for (Region other : data.stands) {
					other.flag = other == region;
				}
				invalidate();
				listener.onRegionClick(region);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
