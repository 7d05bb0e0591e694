// Stand-in for the kankan android-wheel widget (not served by any registry): a vertical wheel
// picker. It shows visibleItems rows of its adapter's text with the current item centred and
// highlighted. Dragging moves it, a fling keeps it turning, and on release it settles on an item; a
// tap on a row above or below the centre steps to that row. Every change of the current item, by
// touch or by setCurrentItem, is told to the listeners added with a(listener) (the obfuscated name
// the app calls), one step at a time. The wheel is not cyclic: setCurrentItem ignores an index
// outside the adapter, and a wheel without items ignores it too.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION_MS = 200;
    private static final int TEXT_COLOR = 0xff333333;
    private static final int OTHER_TEXT_COLOR = 0xff999999;
    private static final int BAND_COLOR = 0x14000000;
    private static final int LINE_COLOR = 0xffcccccc;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint();
    private final int itemHeight;
    private final int textPadding;

    // How far the items are moved from rest, in pixels; positive moves them down, towards the
    // earlier items. It stays within half an item of the current one, except past the ends.
    private float offset;
    private final Scroller scroller;
    private boolean snapping;
    private int lastScrollerY;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastTouchY;
    private boolean dragging;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) Math.ceil(metrics.descent - metrics.ascent + 16 * density);
        textPadding = (int) (12 * density);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** The items to show. The current item is kept. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        requestLayout();
        invalidate();
    }

    /** The number of rows shown. */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /** Adds a listener told about each change of the current item (addChangingListener). */
    public void a(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Makes index the current item, telling the listeners if it changed. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        scroller.forceFinished(true);
        snapping = false;
        offset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int itemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    // The item shown in the centre: currentItem, or the last item when a smaller adapter came in.
    private int shownItem() {
        return Math.max(0, Math.min(currentItem, itemsCount() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (int i = 0; i < itemsCount(); i++) {
            textWidth = Math.max(textWidth, (int) Math.ceil(textPaint.measureText(viewAdapter.getItemText(i).toString())));
        }
        int width = Math.max(textWidth + 2 * textPadding, getSuggestedMinimumWidth())
                + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = centerY();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        paint.setColor(BAND_COLOR);
        canvas.drawRect(left, center - itemHeight / 2f, right, center + itemHeight / 2f, paint);
        paint.setColor(LINE_COLOR);
        canvas.drawLine(left, center - itemHeight / 2f, right, center - itemHeight / 2f, paint);
        canvas.drawLine(left, center + itemHeight / 2f, right, center + itemHeight / 2f, paint);

        int count = itemsCount();
        if (count == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        int shown = shownItem();
        int half = visibleItems / 2 + 1;
        float textX = left + (right - left) / 2f;
        float baselineShift = -(textPaint.descent() + textPaint.ascent()) / 2f;
        for (int row = -half; row <= half; row++) {
            int index = shown + row;
            if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = center + row * itemHeight + offset;
            boolean inBand = Math.abs(rowCenter - center) < itemHeight / 2f;
            textPaint.setColor(inBand ? TEXT_COLOR : OTHER_TEXT_COLOR);
            textPaint.setFakeBoldText(inBand);
            CharSequence text = TextUtils.ellipsize(viewAdapter.getItemText(index), textPaint,
                    right - left, TextUtils.TruncateAt.END);
            canvas.drawText(text.toString(), textX, rowCenter + baselineShift, textPaint);
        }
        canvas.restore();
    }

    // Moves the items by dy pixels, stepping the current item (and telling the listeners) each time
    // the move passes half an item.
    private void moveBy(float dy) {
        offset += dy;
        while (itemsCount() > 0) {
            int shown = shownItem();
            if (offset > itemHeight / 2f && shown > 0) {
                offset -= itemHeight;
                changeCurrentItem(shown - 1);
            } else if (offset < -itemHeight / 2f && shown < itemsCount() - 1) {
                offset += itemHeight;
                changeCurrentItem(shown + 1);
            } else {
                break;
            }
        }
        // Past the first or last item the wheel gives at most half an item.
        offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
        invalidate();
    }

    private void startSnap() {
        snapping = true;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, Math.round(-offset), SNAP_DURATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int dy = y - lastScrollerY;
        moveBy(dy);
        lastScrollerY = y;
        // A fling stops when it runs into the first or last item.
        int count = itemsCount();
        boolean atEnd = count == 0 || (dy > 0 && shownItem() == 0 && offset >= itemHeight / 2f)
                || (dy < 0 && shownItem() == count - 1 && offset <= -itemHeight / 2f);
        if (!snapping && atEnd) {
            scroller.forceFinished(true);
        }
        if (scroller.isFinished()) {
            if (snapping) {
                snapping = false;
                offset = 0;
                invalidate();
            } else {
                startSnap();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            scroller.forceFinished(true);
            snapping = false;
            downY = lastTouchY = event.getY();
            dragging = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                moveBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    snapping = false;
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    startSnap();
                }
            } else {
                int row = Math.round((event.getY() - centerY()) / itemHeight);
                if (row != 0) {
                    int target = Math.max(0, Math.min(itemsCount() - 1, shownItem() + row));
                    setCurrentItem(target);
                }
                performClick();
            }
            recycleVelocityTracker();
            break;
        case MotionEvent.ACTION_CANCEL:
            if (offset != 0) {
                startSnap();
            }
            recycleVelocityTracker();
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
