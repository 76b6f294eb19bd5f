/*
 * Draws a pill-shaped on/off switch. The constructor makes the view clickable and sends taps
 * either to the listener or to setOpened. setOpened only stores the state and redraws; it never
 * calls the listener.
 */
package com.dorromex.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (green on, grey off) with a white knob. A tap asks the listener
 * to turn it on or off; the listener then sets the state with setOpened. Without a listener a tap
 * turns it over itself.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // With a listener set, a tap leaves the state alone, and the switch changes only when the
        // listener calls setOpened.
        setOnClickListener(v -> {
            if (listener == null) {
                setOpened(!opened);
            } else if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Example: a 100 by 60 px view gives a radius of 30, so the track ends are half circles;
        // the inset of 4.8 gives a knob radius of 25.2, centred at x 70 when on and x 30 when off.
        float radius = height / 2f;
        paint.setColor(opened ? 0xFF4CD964 : 0xFFD5D5D5);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float inset = height * 0.08f;
        canvas.drawCircle(opened ? width - radius : radius, radius, radius - inset, paint);
    }
}
