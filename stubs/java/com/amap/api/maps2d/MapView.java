// Stand-in for the AMap 2D map SDK (the served com.amap.api:map2d lacks the UiSettings switch names the app calls): the map view, a plain Android view
// (no tiles, no network). It draws a grid, the markers added to its map at their positions and the
// my-location dot; a drag pans the camera; a tap on a marker hands that marker (and so the object
// attached to it) to the marker click listener and then opens its info window above it; a tap
// elsewhere goes to the map click listener. The lifecycle methods have nothing to do.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

/**
 * A plain FrameLayout that draws the map held by its AMap: a grid where the AMap SDK would show
 * map tiles, then the my-location accuracy circle and dot, then the markers. A drag pans the
 * camera, and a tap goes to the topmost marker under it or, failing that, to the map click
 * listener.
 */
public class MapView extends FrameLayout {
    private static final double TILE = 256.0;
    private static final int GRID = 64;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Drawable> icons = new SparseArray<Drawable>();
    private final int touchSlop;
    private final float density;
    private boolean loaded;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The map shown by this view. */
    public AMap getMap() {
        return map;
    }

    /**
     * The lifecycle methods do nothing in this stub. In the AMap SDK, the host must forward each
     * of these calls for the map to be created, to render and to release its resources.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    // Web Mercator world pixels at the current zoom.
    private double scale() {
        return TILE * Math.pow(2, map.zoom);
    }

    private double worldX(double lng) {
        return (lng + 180.0) / 360.0 * scale();
    }

    private double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale();
    }

    private float screenX(double lng) {
        return (float) (worldX(lng) - worldX(map.center.longitude) + getWidth() / 2.0);
    }

    private float screenY(double lat) {
        return (float) (worldY(lat) - worldY(map.center.latitude) + getHeight() / 2.0);
    }

    private LatLng toLatLng(float x, float y) {
        double wx = worldX(map.center.longitude) + x - getWidth() / 2.0;
        double wy = worldY(map.center.latitude) + y - getHeight() / 2.0;
        double lng = wx / scale() * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / scale()))));
        return new LatLng(lat, lng);
    }

    private Drawable icon(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        int resId = descriptor.getResId();
        Drawable drawable = icons.get(resId);
        if (drawable == null) {
            try {
                drawable = getContext().getResources().getDrawable(resId);
            } catch (RuntimeException e) {
                return null;
            }
            icons.put(resId, drawable);
        }
        return drawable;
    }

    // Where the marker's icon is drawn, in view pixels; a marker without a drawable icon is a pin
    // of 24dp.
    private Rect markerBounds(Marker marker) {
        LatLng position = marker.getPosition();
        if (position == null) {
            return null;
        }
        Drawable drawable = icon(marker.getIcon());
        int w = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth()
                : (int) (24 * density);
        int h = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight()
                : (int) (24 * density);
        int left = Math.round(screenX(position.longitude) - marker.getAnchorU() * w);
        int top = Math.round(screenY(position.latitude) - marker.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = map.infoWindow;
        if (window != null && map.infoMarker != null) {
            Rect bounds = markerBounds(map.infoMarker);
            if (bounds != null) {
                int w = window.getMeasuredWidth();
                int h = window.getMeasuredHeight();
                int x = bounds.centerX() - w / 2;
                window.layout(x, bounds.top - h, x + w, bounds.top);
            }
        }
        // In this stub, onMapLoaded fires once, posted after the first layout with a nonzero size,
        // since no tiles are fetched. The SDK instead calls it when the map has finished loading.
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.mapLoadedListener != null) {
                        map.mapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xfff2efe9);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xffdcd8d0);
        int offX = (int) (((worldX(map.center.longitude) - getWidth() / 2.0) % GRID + GRID) % GRID);
        int offY = (int) (((worldY(map.center.latitude) - getHeight() / 2.0) % GRID + GRID) % GRID);
        for (int x = -offX; x < getWidth(); x += GRID) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = -offY; y < getHeight(); y += GRID) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        Location location = map.myLocation;
        if (map.myLocationEnabled && location != null) {
            float x = screenX(location.getLongitude());
            float y = screenY(location.getLatitude());
            double metersPerPixel = 40075016.686 * Math.cos(Math.toRadians(location.getLatitude())) / scale();
            float radius = (float) (location.getAccuracy() / metersPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(map.myLocationStyle.getFillColor());
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(map.myLocationStyle.getStrokeWidth());
            paint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(x, y, radius, paint);
            Drawable dot = icon(map.myLocationStyle.getIcon());
            if (dot != null) {
                int w = dot.getIntrinsicWidth() > 0 ? dot.getIntrinsicWidth() : (int) (16 * density);
                int h = dot.getIntrinsicHeight() > 0 ? dot.getIntrinsicHeight() : (int) (16 * density);
                dot.setBounds((int) x - w / 2, (int) y - h / 2, (int) x + w - w / 2, (int) y + h - h / 2);
                dot.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xff3a84ff);
                canvas.drawCircle(x, y, 6 * density, paint);
            }
        }
        for (Marker marker : map.markers) {
            Rect bounds = markerBounds(marker);
            if (bounds == null) {
                continue;
            }
            Drawable drawable = icon(marker.getIcon());
            if (drawable != null) {
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xffe8453c);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            dragging = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                map.center = toLatLng(getWidth() / 2f - (event.getX() - lastX),
                        getHeight() / 2f - (event.getY() - lastY));
                lastX = event.getX();
                lastY = event.getY();
                requestLayout();
                invalidate();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!dragging) {
                tap(event.getX(), event.getY());
            }
            return true;
        default:
            return true;
        }
    }

    private void tap(float x, float y) {
        // The marker added last is drawn on top, so it is hit first.
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Rect bounds = markerBounds(marker);
            if (bounds != null && bounds.contains((int) x, (int) y)) {
                map.markerTapped(marker);
                return;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(toLatLng(x, y));
        }
    }
}
