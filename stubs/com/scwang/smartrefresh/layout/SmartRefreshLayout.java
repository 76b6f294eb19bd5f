// Stand-in for SmartRefreshLayout 1.x (not served): the pull gesture is androidx SwipeRefreshLayout's.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Its content (the one child given in the layout) is moved into a SwipeRefreshLayout, which shows
 * the pull and the spinner; a pull or autoRefresh() calls the listener until finishRefresh().
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final SwipeRefreshLayout swipe;
    private OnRefreshListener listener;
    private boolean disableContentWhenRefresh;
    /** Whether the listener has heard of the refresh running. */
    private boolean notified;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        // SwipeRefreshLayout tells of a pull once its spinner has moved into place; the release
        // that started it has told already
        swipe.setOnRefreshListener(() -> {
            if (!notified) {
                notifyRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is moved in as content in this stub; any further children stay
        // beside the SwipeRefreshLayout, where SmartRefreshLayout takes a header and a footer.
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            removeView(content);
            swipe.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        swipe.setEnabled(enabled);
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    /**
     * Starts a refresh as a pull would, at once when on screen, else 400 ms later; false when
     * refreshing is off or one is running.
     */
    public boolean autoRefresh() {
        if (!swipe.isEnabled() || swipe.isRefreshing()) {
            return false;
        }
        Runnable start = () -> {
            if (swipe.isRefreshing()) {
                return;
            }
            swipe.setRefreshing(true);
            notifyRefresh();
        };
        if (isAttachedToWindow()) {
            start.run();
        } else {
            postDelayed(start, 400);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        swipe.setRefreshing(false);
        notified = false;
        return this;
    }

    private void notifyRefresh() {
        notified = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = swipe.isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        // a pull released far enough starts a refresh
        if (!wasRefreshing && swipe.isRefreshing() && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            notifyRefresh();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, the content can be kept from taking touches.
        return (disableContentWhenRefresh && swipe.isRefreshing()) || super.onInterceptTouchEvent(ev);
    }
}
