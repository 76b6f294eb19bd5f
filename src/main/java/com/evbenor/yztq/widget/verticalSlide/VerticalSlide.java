/*
 * dragView's top is the single source of position: secondView is always laid out or moved one
 * view-height below it. A ViewDragHelper with DragCallback captures whichever page is under the
 * finger when that page cannot scroll further toward the other. It moves both pages together and,
 * on release, settles them on one page. settled then turns the resting position into status and
 * currentPage and tells the listener when the page changed.
 */
package com.evbenor.yztq.widget.verticalSlide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Two pages one above the other, each as tall as the view: the first child and the second child.
 * Dragging up from the first page past a third of its height shows the second; dragging down from
 * the second page's top comes back.
 */
public class VerticalSlide extends ViewGroup {

    public interface OnShowNextPageListener {
        void onShowNextPage();

        void onShowPreviousPage();
    }

    public static final int STATUS_FIRST = 1;
    public static final int STATUS_SECOND = 2;

    /**
     * Fed by both touch methods and driven by computeScroll while it settles.
     */
    public final ViewDragHelper dragHelper;
    /** The first page; the second page follows it. */
    public View dragView;
    /** The first page's top while it is shown. */
    public int dragViewTop = 0;
    /**
     * The page last settled on; onLayout puts the pages there whenever no drag or settle is
     * running.
     */
    public int status = STATUS_FIRST;
    /**
     * Set on every settle, even when the page did not change.
     */
    public int currentPage = STATUS_FIRST;
    /** Set while the code slides back to the first page; touches wait until that slide ends. */
    public boolean isslideToTop;
    public OnShowNextPageListener onShowNextPageListener;

    private View secondView;

    public VerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setOnShowNextPageListener(OnShowNextPageListener listener) {
        this.onShowNextPageListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragView = getChildAt(0);
        secondView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is then measured to exactly the view's size, so both pages are one screen
        // tall.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int pageWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidth, pageHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dragView == null) {
            return;
        }
        int top = dragView.getTop();
        // While dragging or settling the current top is kept, so a layout pass then does not snap
        // the pages back.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            top = status == STATUS_SECOND ? dragViewTop - getHeight() : dragViewTop;
        }
        dragView.layout(0, top, r - l, top + getHeight());
        if (secondView != null) {
            // The second page always sits directly below the first one.
            secondView.layout(0, top + getHeight(), r - l, top + 2 * getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get every touch until the slide back to the first page has ended.
        if (isslideToTop) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The helper sees the down so it knows where the drag starts; returning false still
            // passes the down to the children.
            dragHelper.processTouchEvent(ev);
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Always claims the events, so the helper gets the whole gesture once it has started.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps asking for frames while the helper settles; when settling ends, the helper goes
        // idle and onViewDragStateChanged calls settled.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void settled() {
        isslideToTop = false;
        // Any position above dragViewTop counts as the second page.
        int page = dragView.getTop() < dragViewTop ? STATUS_SECOND : STATUS_FIRST;
        currentPage = page;
        // Status changes and the listener is told only when the page differs, so a repeated call
        // for the same resting position does nothing more.
        if (page != status) {
            status = page;
            if (onShowNextPageListener != null) {
                if (page == STATUS_SECOND) {
                    onShowNextPageListener.onShowNextPage();
                } else {
                    onShowNextPageListener.onShowPreviousPage();
                }
            }
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child == dragView) {
                // The first page is grabbed only when its content cannot scroll further down, and
                // the second only when it is at its top.
                return !child.canScrollVertically(1);
            }
            return child == secondView && !child.canScrollVertically(-1);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper take a vertical drag that starts over clickable
            // children.
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // between the child's top with the second page shown and with the first page shown
            int firstPageTop = child == dragView ? dragViewTop : dragViewTop + getHeight();
            // With height 1000 and dragViewTop 0, the first page stays in -1000..0 and the second
            // in 0..1000.
            return Math.max(firstPageTop - getHeight(), Math.min(top, firstPageTop));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View other = changedView == dragView ? secondView : dragView;
            if (other != null) {
                // The other page moves by the same step, so the two stay stacked.
                other.offsetTopAndBottom(dy);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // How far the first page has moved up from its first-page position.
            int offset = dragViewTop - dragView.getTop();
            // From the first page, the second is shown past a third of the height or on an upward
            // fling faster than 2000 px/s. From the second page, it stays only if less than a
            // third has been dragged back and no fast downward fling happened: height 900 dragged
            // down 400 leaves offset 500, under 600, so it goes back.
            boolean toSecond = status == STATUS_FIRST
                    ? offset > getHeight() / 3 || yvel < -2000
                    : offset > getHeight() * 2 / 3 && yvel <= 2000;
            int firstTop = toSecond ? dragViewTop - getHeight() : dragViewTop;
            // The released child's own target; the second page sits one height below the first.
            int finalTop = releasedChild == dragView ? firstTop : firstTop + getHeight();
            if (dragHelper.settleCapturedViewAt(0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(VerticalSlide.this);
            } else {
                // When the child is already in place no settle runs, so the result is applied
                // here.
                settled();
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                settled();
            }
        }
    }
}
