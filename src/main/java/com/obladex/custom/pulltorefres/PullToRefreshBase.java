/*
 * Stacks a header, the content holder and a footer vertically, with negative top and bottom
 * padding of the header's height so both loading layouts start off-screen. Touches are intercepted
 * once the content reports being at its start or end and the finger has moved vertically past the
 * touch slop. Later moves scroll the whole view by half the finger's travel, and passing the
 * header's height switches the loading layout to release. Lifting then calls the listener and
 * holds the layout in sight until onRefreshComplete scrolls back to 0.
 */
package com.obladex.custom.pulltorefres;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obladex.R;

/**
 * A view that can be pulled down at its start and/or up at its end to start a refresh. The
 * content (the refreshable view) sits between a header and a footer loading layout that are
 * hidden until pulled into sight. Modes: 1 pull down, 2 pull up, 3 both. States: 0 pulling (or
 * idle), 1 refreshing, 2 released far enough to refresh.
 */
public abstract class PullToRefreshBase extends LinearLayout {

    /**
     * Divides finger travel to get the scroll: a 100 px pull scrolls 50 px.
     */
    private static final float FRICTION = 2.0f;

    private static final int STATE_PULL_TO_REFRESH = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;

    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;
    private static final int MODE_BOTH = 3;

    protected View refreshableView;
    /** Holds the refreshable view and, when set, the empty view over it. */
    final FrameLayout refreshableViewHolder;

    /**
     * Smallest move, in pixels, that counts as a drag rather than a tap.
     */
    private final int touchSlop;
    /**
     * Smooth scrolls are posted to the main looper, so they run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int mode = MODE_BOTH;
    /**
     * Set only when a drag begins; it decides which layout moves and which listener method runs.
     */
    private int currentMode;
    private int state = STATE_PULL_TO_REFRESH;
    private boolean isBeingDragged = false;
    /**
     * Finger y where the pull started; the scroll is measured from here, not from the last move.
     */
    private float initialY;
    private float lastMotionY;
    private float lastMotionX;
    private boolean disableScrollingWhileRefreshing = true;
    private final boolean showViewWhileRefreshing = true;

    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * Both switch thresholds and the footer's refreshing offset reuse this height, measured once
     * in the constructor.
     */
    private int headerHeight;

    private OnRefreshListener onRefreshListener;
    private SmoothScrollRunnable currentSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        this(context, MODE_BOTH, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        this(context, mode, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, -1, attrs);
    }

    /**
     * mode below 0 means: the ptrMode attribute, or both directions when it isn't set.
     */
    private PullToRefreshBase(Context context, int mode, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // A negative mode reads ptrMode from XML, with 3 as default; constructors given an
        // explicit mode skip the attribute.
        if (mode < 0) {
            mode = a.getInteger(R.styleable.PullToRefresh_ptrMode, MODE_BOTH);
        }
        this.mode = mode;

        // createRefreshableView runs inside this super constructor, before the subclass's own
        // field initialisers, so it must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewHolder = new FrameLayout(context);
        refreshableViewHolder.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        String upPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
        headerLayout = new LoadingLayout(context, MODE_PULL_DOWN, releaseLabel, pullLabel, refreshingLabel, a);
        footerLayout = new LoadingLayout(context, MODE_PULL_UP, releaseLabel, upPullLabel, refreshingLabel, a);
        // Recycled only after both loading layouts have read their attributes from it.
        a.recycle();

        addView(headerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 lets the content take whatever height the header and footer
        // leave.
        addView(refreshableViewHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Measured without limits so the height is known before the first layout pass sets the
        // padding.
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLayout.getMeasuredHeight();
        // Both loading layouts sit just outside the visible area until pulled in.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -headerHeight);
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its start, so a pull down may begin. */
    abstract boolean isReadyForPullDown();

    /** Whether the refreshable view is at its end, so a pull up may begin. */
    abstract boolean isReadyForPullUp();

    public View getRefreshableView() {
        return refreshableView;
    }

    public final int getMode() {
        return mode;
    }

    /** 1 pull down, 2 pull up, 3 both. */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /** The direction of the pull under way or last made: 1 down, 2 up. */
    protected final int getCurrentMode() {
        return currentMode;
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getHeaderHeight() {
        return headerHeight;
    }

    /** 0 pulling or idle, 1 refreshing, 2 released far enough to refresh. */
    public final int getState() {
        return state;
    }

    /** Whether the loading view inside the list shows while refreshing. */
    public boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    /** Whether the content can't be scrolled while a refresh is under way. */
    public void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** Ends the refresh: the loading layouts go back to their start and out of sight. */
    public final void onRefreshComplete() {
        // Only state 1 or 2 is reset; a call in state 0 changes nothing.
        if (state != STATE_PULL_TO_REFRESH) {
            onReset();
        }
    }

    public void setLastUpdatedLabel(String label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    public void setPullLabel(String pullLabel) {
        headerLayout.setPullLabel(pullLabel);
        footerLayout.setPullLabel(pullLabel);
    }

    public void setRefreshingLabel(String refreshingLabel) {
        headerLayout.setRefreshingLabel(refreshingLabel);
        footerLayout.setRefreshingLabel(refreshingLabel);
    }

    public void setReleaseLabel(String releaseLabel) {
        headerLayout.setReleaseLabel(releaseLabel);
        footerLayout.setReleaseLabel(releaseLabel);
    }

    protected void onReset() {
        state = STATE_PULL_TO_REFRESH;
        isBeingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        // Scroll 0 puts both loading layouts back inside the negative padding, out of sight.
        smoothScrollTo(0);
    }

    /** Shows the loading layout of the current direction as refreshing, scrolled into sight. */
    protected void setRefreshingInternal(boolean doScroll) {
        state = STATE_REFRESHING;
        headerLayout.refreshing();
        footerLayout.refreshing();
        if (doScroll) {
            // A pull up shows the footer at +headerHeight, a pull down the header at
            // -headerHeight; with a 120 px header the target is 120 or -120.
            smoothScrollTo(currentMode == MODE_PULL_UP ? headerHeight : -headerHeight);
        }
    }

    protected final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    protected final void smoothScrollTo(int y) {
        // A running animation is stopped first so two runnables never move the scroll at once;
        // none is posted when the view is already at y.
        if (currentSmoothScrollRunnable != null) {
            currentSmoothScrollRunnable.stop();
        }
        if (getScrollY() != y) {
            currentSmoothScrollRunnable = new SmoothScrollRunnable(this, handler, getScrollY(), y);
            handler.post(currentSmoothScrollRunnable);
        }
    }

    private boolean isReadyForPull() {
        switch (mode) {
        case MODE_PULL_DOWN:
            return isReadyForPullDown();
        case MODE_PULL_UP:
            return isReadyForPullUp();
        case MODE_BOTH:
            // In mode 3 either edge is enough here; the move handling then picks the direction
            // from the sign of dy.
            return isReadyForPullUp() || isReadyForPullDown();
        default:
            return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing with scrolling disabled, every touch is taken away from the content.
        if (state == STATE_REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has begun, the rest of the gesture goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (isReadyForPull()) {
                lastMotionY = initialY = event.getY();
                lastMotionX = event.getX();
                isBeingDragged = false;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (isReadyForPull() && state != STATE_REFRESHING) {
                float y = event.getY();
                float dy = y - lastMotionY;
                float dx = Math.abs(event.getX() - lastMotionX);
                // A move counts only when longer than the slop and more vertical than horizontal;
                // with slop 8 and dy 12, dx 5 starts a drag but dx 15 does not.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx) {
                    // Positive dy is the finger moving down, which pulls at the start; negative dy
                    // pulls at the end. In mode 3 the downward case is checked first.
                    if ((mode == MODE_PULL_DOWN || mode == MODE_BOTH) && dy >= 1f && isReadyForPullDown()) {
                        lastMotionY = y;
                        isBeingDragged = true;
                        currentMode = MODE_PULL_DOWN;
                    } else if ((mode == MODE_PULL_UP || mode == MODE_BOTH) && dy <= -1f && isReadyForPullUp()) {
                        lastMotionY = y;
                        isBeingDragged = true;
                        currentMode = MODE_PULL_UP;
                    }
                }
            }
            break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        // A down touch that reaches a screen edge is declined.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Taking the down event keeps this view receiving the gesture even when the content
            // declined it.
            if (isReadyForPull()) {
                lastMotionY = initialY = event.getY();
                return true;
            }
            return false;
        case MotionEvent.ACTION_MOVE:
            if (isBeingDragged) {
                lastMotionY = event.getY();
                pullEvent();
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (isBeingDragged) {
                isBeingDragged = false;
                // A refresh starts only past the threshold and with a listener set; otherwise the
                // layout springs back to 0.
                if (state == STATE_RELEASE_TO_REFRESH && onRefreshListener != null) {
                    // The state becomes 1 before the listener runs, so an onRefreshComplete called
                    // from inside the listener resets at once.
                    setRefreshingInternal(true);
                    if (currentMode == MODE_PULL_DOWN) {
                        onRefreshListener.onPullDownToRefresh();
                    } else {
                        onRefreshListener.onPullUpToLoadMore();
                    }
                } else {
                    smoothScrollTo(0);
                }
                return true;
            }
            break;
        }
        return false;
    }

    /** Moves the loading layout with the finger and switches between pull and release. */
    private void pullEvent() {
        int newHeight;
        if (currentMode == MODE_PULL_UP) {
            // A pull up keeps the scroll at 0 or above and a pull down at 0 or below, so moving
            // back past the start can't reveal the other layout; pulling down from y 300 to 500
            // gives min(-200, 0) / 2 = -100.
            newHeight = Math.round(Math.max(initialY - lastMotionY, 0) / FRICTION);
        } else {
            newHeight = Math.round(Math.min(initialY - lastMotionY, 0) / FRICTION);
        }
        setHeaderScroll(newHeight);
        if (newHeight != 0 && state != STATE_REFRESHING) {
            LoadingLayout layout = currentMode == MODE_PULL_UP ? footerLayout : headerLayout;
            // Switches to release once the scroll passes the header's height and back once it no
            // longer does; with a 120 px header, -121 releases and -120 returns to pull.
            if (state == STATE_PULL_TO_REFRESH && headerHeight < Math.abs(newHeight)) {
                state = STATE_RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
            } else if (state == STATE_RELEASE_TO_REFRESH && headerHeight >= Math.abs(newHeight)) {
                state = STATE_PULL_TO_REFRESH;
                layout.pullToRefresh();
            }
        }
    }
}
