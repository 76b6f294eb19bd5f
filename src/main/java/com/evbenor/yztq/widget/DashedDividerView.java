/*
 * Draws one dashed line from the view's top-left corner, across the full measured width when
 * orientation is 1 and down the full height for any other value. The dash length, gap, colour and
 * orientation come from the DashedDividerView styled attributes. CommonLineStyle is the fallback
 * style, and the constructor values are the last default.
 */
package com.evbenor.yztq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evbenor.yztq.R;

import kotlin.jvm.internal.Intrinsics;

public final class DashedDividerView extends View {
    public float dashLength;
    public float gapLength;
    public int lineColor;
    public int orientation;
    public final Paint paint;
    public final Path path;
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.throwNpe("canvas");
            throw null;
        } else {
            super.onDraw(canvas);//default behivior
            // The Path is reused between draws, so it is reset first; otherwise each frame would
            // add another segment to it.
            path.reset();
            path.moveTo(0.0F, 0.0F);
            if (this.orientation == 1) {//划线方向
                path.lineTo((float)this.getMeasuredWidth(),0.0F);
            } else {
                path.lineTo(0.0F,(float)this.getMeasuredHeight());
            }
            canvas.drawPath(path, paint);
        }
    }

    public DashedDividerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.dashLength = 5.25F;
        this.gapLength = 5.25F;
        this.lineColor = Color.parseColor("#EE0606");
        this.orientation = 1;
        this.paint = new Paint();
        this.path = new Path();
        //DashedDividerView内有自定义的属性。
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DashedDividerView, 0, R.style.CommonLineStyle);
        this.dashLength = typedArray.getDimension(R.styleable.DashedDividerView_dashedLineDash, this.dashLength);
        this.gapLength = typedArray.getDimension(R.styleable.DashedDividerView_dashedLineGap, this.gapLength);
        this.lineColor = typedArray.getColor(R.styleable.DashedDividerView_dashedLineColor, this.lineColor);
        this.orientation = typedArray.getInt(R.styleable.DashedDividerView_dashedLineOrientation, 1);
        // STROKE style is needed for an open path like this one to paint anything.
        this.paint.setColor(this.lineColor);
        this.paint.setStyle(Paint.Style.STROKE);
        // The intervals alternate on/off: dashLength is the length of each drawn segment and
        // gapLength the space between them. The stroke width equals gapLength.
        this.paint.setPathEffect(new DashPathEffect(new float[]{this.dashLength, this.gapLength}, 0.0F));
        this.paint.setStrokeWidth(this.gapLength);
        // The TypedArray must be recycled once all the attributes are read, and it cannot be used
        // after that.
        typedArray.recycle();
    }
}
