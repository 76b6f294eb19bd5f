/*
 * dispatchTouchEvent sees every touch before any interception below it. It only acts for a
 * horizontal LinearLayoutManager, which includes a horizontal grid, and only when the view has a
 * parent.
 */
package com.evbenor.yztq.widget.verticalSlide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside the sliding pages. A horizontal list keeps a sideways drag from the vertical
 * parents; a vertical drag over it is left to them.
 */
public class NestRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A vertical or missing layout manager leaves every touch to normal handling.
     */
    private boolean isHorizontal() {
        return getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).getOrientation() == HORIZONTAL;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isHorizontal() && getParent() != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Asks every ancestor not to steal the gesture, so a vertical pager above
                    // cannot take a sideways swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    // Once vertical travel passes the slop and exceeds the sideways travel, the
                    // ancestors may take the gesture: slop 16, dx 5 and dy 30 hand it over.
                    if (dy > touchSlop && dy > dx) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    break;
            }
        }
        // The list still gets every event, so its own sideways scrolling works as usual.
        return super.dispatchTouchEvent(ev);
    }
}
