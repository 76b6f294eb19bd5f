/*
 * Builds one path through all the points and draws it with the given paint; the Path object is
 * reused between calls.
 */
package common.ui.graphics.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * Draws a Catmull-Rom spline through the points (as cubic Bezier segments; the ends repeat their
 * point).
 */
public class CatmullDrawMethod {
    private final Path path = new Path();

    public void draw(Canvas canvas, Paint paint, List<PointF> points) {
        if (points.size() < 2) {
            return;
        }
        path.reset();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 0; i < points.size() - 1; i++) {
            PointF p0 = points.get(Math.max(i - 1, 0));
            PointF p1 = points.get(i);
            PointF p2 = points.get(i + 1);
            PointF p3 = points.get(Math.min(i + 2, points.size() - 1));
            // Each control point moves by a neighbour difference over 6, which is the Catmull-Rom
            // tangent over 3. E.g. for (0,0), (6,6), (12,0), the first segment's controls are
            // (1,1) and (4,6).
            path.cubicTo(p1.x + (p2.x - p0.x) / 6f, p1.y + (p2.y - p0.y) / 6f,
                    p2.x - (p3.x - p1.x) / 6f, p2.y - (p3.y - p1.y) / 6f,
                    p2.x, p2.y);
        }
        canvas.drawPath(path, paint);
    }
}
