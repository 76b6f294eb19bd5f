/*
 * curY mirrors the view's own scrollY. It runs from 0, with the header fully shown, to maxY, the
 * header's measured height, and every move goes through the clamping scrollTo.
 * onInterceptTouchEvent takes a vertical drag from the children only while the header can still
 * move that way, and onTouchEvent then scrolls it by the finger's steps. On release, the
 * OverScroller flings within 0..maxY, and computeScroll drives it frame by frame. The scrollable
 * container must be set for pull-down decisions, or the header comes back before the list reaches
 * its top.
 */
package com.evbenor.yztq.widget.headerViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A header (the first child) above a scrolling content (the second child). A drag first scrolls
 * the header away; once it is gone (curY == maxY) the content's list scrolls, and a pull down at the
 * list's top brings the header back. With sticky support the content fills the whole view.
 */
public class HeaderViewPager extends LinearLayout {

    /**
     * Called with the new scroll top and maxY after each change, for callers that fade or move
     * things with the header.
     */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Also stopped on each new touch down, so a finger stops a fling.
     */
    public final OverScroller scroller;
    public int currentScrollState = SCROLL_STATE_IDLE;
    public int curY;
    public int maxY;

    private final int touchSlop;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    private View scrollableContainer;
    private boolean supportSticky;
    private float lastX;
    private float lastY;

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * Asks for a new layout, since the content's measured height depends on this flag.
     */
    public void setSupporSticky(boolean supportSticky) {
        this.supportSticky = supportSticky;
        requestLayout();
    }

    /** The list whose position decides whether a pull down moves the header. */
    public void setCurrentScrollableContainer(View container) {
        this.scrollableContainer = container;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        // the header keeps its whole height (it scrolls away), not what is left of the view's
        View header = getChildAt(0);
        // An unspecified height lets the header measure its full content even when the view is
        // shorter.
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        maxY = header.getMeasuredHeight();
        // The content is made as tall as the whole view, so when the header is scrolled away it
        // fills the screen.
        if (supportSticky) {
            View content = getChildAt(1);
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    private boolean contentCanScrollUp() {
        return scrollableContainer != null && scrollableContainer.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            // Up means toward the header; down is possible while the header is not fully gone or
            // the list has more below.
            return curY > 0 || contentCanScrollUp();
        }
        return curY < maxY || (scrollableContainer != null && scrollableContainer.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // A touch down during a fling stops it where it is and resets the state to idle.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                currentScrollState = SCROLL_STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                float dy = lastY - ev.getY();
                // dy is positive when the finger moves up. The view takes the drag if the finger
                // moves up while the header is not yet gone, or down while it is partly hidden and
                // the list is at its top. Example: slop 16, dx 4, dy 30, curY 100 of 300 takes it.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                        && ((dy > 0 && curY < maxY) || (dy < 0 && curY > 0 && !contentCanScrollUp()))) {
                    // Starts the view's own deltas from here, so the slop distance is not added as
                    // one jump.
                    lastY = ev.getY();
                    currentScrollState = SCROLL_STATE_DRAGGING;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Made on the first event the view itself handles and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down lets the view get the rest of a gesture that no child took.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                currentScrollState = SCROLL_STATE_DRAGGING;
                // scrollBy goes through scrollTo, so the step is clamped: curY 250 of 300 with dy
                // 80 stops at 300.
                scrollBy(0, (int) dy);
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                currentScrollState = SCROLL_STATE_SETTLING;
                // The sign is flipped because an upward flick has negative velocity but must raise
                // curY; the fling is bounded to 0..maxY.
                scroller.fling(0, curY, 0, -velocityY, 0, 0, 0, maxY);
                postInvalidateOnAnimation();
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentScrollState = SCROLL_STATE_IDLE;
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position through the clamping scrollTo and asks for
        // the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (currentScrollState == SCROLL_STATE_SETTLING) {
            currentScrollState = SCROLL_STATE_IDLE;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps y to 0..maxY and ignores x, so the view never scrolls sideways.
        int target = Math.max(0, Math.min(y, maxY));
        curY = target;
        super.scrollTo(0, target);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, maxY);
        }
    }
}
