/*
 * Draws a single vertical bar for a numeric air reading, with the number printed above it. setData
 * stores the value, picks the bar colour from the first colour stop the value does not exceed, and
 * requests a redraw. onDraw turns the value into a bar height on a scale that is stretched below
 * 200 and compressed above it. When the parent does not fix the size, measurement asks for a sixth
 * of the screen width as width and a twelfth as height, plus padding.
 */
package com.evbenor.yztq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import base.weather.app.util.DensityUtil;

import support.ui.util.AppUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AirColumView extends View {
    public int textColor;
    public float textSize;
    public int lineColor;
    public final Paint textPaint;
    public final Paint linePaint;
    public float value;
    public float strokeWidth;
    public int labelMargin;
    public final int columnWidth;
    public final int halfColumnWidth;
    public final Map<Float,Integer> colorStops;
    public final RectF barRect;

    @Override
    public void onDraw(Canvas canvas) {//定义本身相关绘制
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // This local width shadows the field: the bar is a third of the view's actual width,
        // centred on left_x.
        float columnWidth = ((float)width)/3f;
        this.linePaint.setStrokeWidth(columnWidth);//设置笔的宽度
        // Subtracting the label height and margin keeps room for the label above even the tallest
        // bar.
        float textHeight = textPaint.getFontMetrics().bottom - this.textPaint.getFontMetrics().ascent;
        float h = (float)height - textHeight - (float)labelMargin;
        float left_x = ((float)width)/2f;
        //0-200 占可用高度的4/6，200-300 与 300-500 各占1/6
        float lowPart = 4 * h / 6f;
        float highPart = h * 1 / 6f;
        float barHeight;
        // Three bands split h. For h = 600, lowPart is 400 and highPart is 100, so 0-200 goes into
        // the first 400 px, 200-300 into the next 100 and 300-500 into the last 100, adding up to
        // exactly h. Each band passes its offset from the band start, e.g. 250 sends 50 over a
        // span of 100, added on top of lowPart.
        if(value <= 200f) barHeight = AppUtils.mapRange(0f, 200f, 0f, lowPart, value);
        else if(value > 200f && value < 300f) barHeight = AppUtils.mapRange(0f, 100f, 0f, highPart, value - 200) + lowPart;
        else barHeight = lowPart + highPart + AppUtils.mapRange(0f, 200f, 0f, highPart, value - 300);
        float r = DensityUtil.dp2px(1f);
        float top = (float)height - barHeight;
        // The rectangle reaches r plus 2 dp below the view, and the clip below stops r short of
        // that bottom, so the rounded lower corners are cut away and only the top of the bar looks
        // rounded.
        this.barRect.set(left_x-columnWidth/2f,top,columnWidth/2f+left_x,((float)height)+r+(float) DensityUtil.dp2pxInt(2));
        if (canvas != null) {
            canvas.save();
        }

        if (canvas != null) {
            canvas.clipRect(this.barRect.left, this.barRect.top, this.barRect.right, this.barRect.bottom - r);
        }
        if (canvas != null) {
            canvas.drawRoundRect(this.barRect, r, r, this.linePaint);
        }
        if (canvas != null) {
            canvas.restore();
        }
        // The label is the value truncated to an int, centred on the bar with its baseline
        // labelMargin above the bar's top.
        String label = String.valueOf((int)value);
        float labelWidth= this.textPaint.measureText(label);
        if(canvas != null) {
            canvas.drawText(label, left_x - labelWidth/2f, top-this.labelMargin, this.textPaint);
        }
    }

    public AirColumView(Context context,AttributeSet attributeSet){
        super(context, attributeSet,0);
        this.textColor = Color.WHITE;
        this.textSize = DensityUtil.sp2px(13.0f);
        this.lineColor = Color.WHITE;
        this.strokeWidth = DensityUtil.dp2px(6.0F);
        this.labelMargin = DensityUtil.dp2pxInt(5);
        this.columnWidth = AppUtils.getScreenWidth() / 6;
        this.halfColumnWidth = this.columnWidth / 2;
        colorStops = new LinkedHashMap<>();//各区间上限对应的颜色
        colorStops.put(50f,Color.parseColor("#FF00C805"));
        colorStops.put(100f,Color.parseColor("#FF82DC02"));
        colorStops.put(150f,Color.parseColor("#FFFFE600"));
        colorStops.put(200f,Color.parseColor("#FFFF9600"));
        colorStops.put(300f,Color.parseColor("#FFFF4B00"));
        colorStops.put(500f,Color.parseColor("#FFDA0022"));
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        this.textPaint = textPaint;
        Paint lp = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        lp.setStrokeCap(Paint.Cap.BUTT);
        lp.setStyle(Paint.Style.FILL);
        lp.setStrokeWidth(this.strokeWidth);
        // lineColor and the bar both start with the first stop's colour, which setData later
        // replaces.
        lp.setColor(this.lineColor = Color.parseColor("#FF00C805"));
        this.linePaint = lp;
        this.barRect = new RectF();
    }

    public final void setData(float value) {
        this.value = value;
        // Because the map keeps insertion order, the stops are tried in ascending order and the
        // first key at or above the value wins: 120 selects the 150 stop and 50 selects the 50
        // stop. Above 500 nothing matches, so the previous colour stays.
        Iterator iterator = this.colorStops.keySet().iterator();

        Object found;
        boolean isMatch;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            found = iterator.next();
            float diff = ((Number) found).floatValue() - this.value;
            isMatch = diff >= 0;
        } while (!isMatch);

        Float stop = (Float) found;
        if (stop != null) {
            Integer color = this.colorStops.get(stop);
            if (color != null) {
                this.linePaint.setColor(color.intValue());//根据value所在区间确定颜色
            }
        }
        // Redraws so that onDraw recomputes the bar height from the new value.
        invalidate();
    }

    /**
     * When the spec is not exact, the desired size is padding plus columnWidth (width) or half of
     * it (height). AT_MOST caps that at the given size, and UNSPECIFIED takes it as is.
     */
    public final int measureDimension(int size, int mode, int axis) {
        // Axis 0 is the width and any other axis the height; EXACTLY returns the given size
        // untouched. Example: on a 1080 px screen with no padding the width wants 180, so AT_MOST
        // 100 yields 100.
        if (mode != MeasureSpec.EXACTLY) {
            int desired;
            if (axis == 0) {
                desired = this.getPaddingLeft() + this.columnWidth + this.getPaddingRight();
            } else {
                desired = this.getPaddingBottom() + this.halfColumnWidth + this.getPaddingTop();
            }
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(size, desired);
            } else {
                size = desired;
            }
        }
        return size;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int naturalWidth = measureDimension(widthSize, widthMode, 0);
        int naturalHeight = measureDimension(heightSize, heightMode, 1);
        this.setMeasuredDimension(naturalWidth, naturalHeight);
    }
}
