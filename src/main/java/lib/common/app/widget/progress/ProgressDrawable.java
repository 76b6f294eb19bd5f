/*
 * Draws a 270 degree arc whose start angle a looping animator turns from 0 to 360 once per second.
 * Each animation frame stores the angle and invalidates, and draw reads it. start and stop only
 * drive the animator, so a stopped arc stays at its last angle. The stroke width and arc box are
 * recomputed from the bounds on every draw, so any size works.
 */
package lib.common.app.widget.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A spinning arc: the refresh indicator.
 */
public class ProgressDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    /**
     * The start angle in degrees, written by the animator and read by draw.
     */
    private float angle;

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
        animator.setDuration(1000);
        // Repeats until stop, and the linear interpolator keeps the spin at an even speed.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // One tenth of the smaller side, but never under 2 px. The intrinsic 48 by 48 gives 4.8,
        // and 16 by 16 would give 1.6, which is raised to 2.
        float stroke = Math.max(2f, Math.min(bounds.width(), bounds.height()) / 10f);
        paint.setStrokeWidth(stroke);
        // Inset by the stroke so that the round-capped line stays inside the bounds.
        arc.set(bounds.left + stroke, bounds.top + stroke, bounds.right - stroke, bounds.bottom - stroke);
        canvas.drawArc(arc, angle, 270f, false, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void start() {
        // The guard keeps a second start from restarting the animation, which would jump the arc
        // back to 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the arc covers only part of the bounds and the alpha can change.
        return PixelFormat.TRANSLUCENT;
    }
}
