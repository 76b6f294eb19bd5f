/*
 * Renders the dashed divider into a real bitmap and checks that the colour, dash and gap given as
 * attributes come out as pixels along the top edge, and that a second draw rebuilds the path
 * instead of extending it.
 */
package com.evbenor.yztq.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.evbenor.yztq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make Canvas really rasterize, so getPixel shows what draw produced.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mdpi")
public class DashedDividerViewTest {

    @Test
    public void drawsDashLongDashesSeparatedByGapLengthAlongTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dashedLineColor, "#FF0000")
                .addAttribute(R.attr.dashedLineDash, "6px")
                .addAttribute(R.attr.dashedLineGap, "4px")
                .build();
        DashedDividerView view = new DashedDividerView(activity, attrs);
        // No stroke width or orientation attribute is given, so these are the constructor's own
        // values; 4 px matches the 4 px height used below.
        assertEquals(4f, view.paint.getStrokeWidth(), 0f);
        assertEquals(1, view.orientation);

        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 4);
        Bitmap bitmap = Bitmap.createBitmap(40, 4, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // on for 6 px, off for 4 px, starting at x = 0 on the top edge
        assertEquals(Color.RED, bitmap.getPixel(5, 0));
        // The pattern repeats every 10 px: on over 0–6 and 10–16, off over 6–10 and 16–20, so x =
        // 5 and 15 land in dashes and x = 7 and 17 in gaps.
        assertEquals(Color.RED, bitmap.getPixel(15, 0));
        assertNotEquals(Color.RED, bitmap.getPixel(7, 0));
        assertNotEquals(Color.RED, bitmap.getPixel(17, 0));

        // drawn again, the line is drawn anew rather than added to the last one
        view.draw(new Canvas(bitmap));
        PathMeasure lines = new PathMeasure(view.path, false);
        // One 40 px line across the 40 px view; had the second draw appended, the length would be
        // 80 or a second contour would remain.
        assertEquals(40f, lines.getLength(), 0f);
        assertFalse(lines.nextContour());
    }
}
