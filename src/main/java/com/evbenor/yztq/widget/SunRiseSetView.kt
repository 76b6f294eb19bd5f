/*
 * Draws the sun's daily path as a dashed arc, with the sunrise and sunset times under its ends, a
 * sun bitmap at the current time of day and a fill under the arc up to the sun. setWeatherInfo
 * stores the times and the date check, cancels any running animation and calls layoutArc, which
 * onSizeChanged also calls. layoutArc derives the arc from the view size, maps the time onto the
 * arc's length and animates the sun there from the arc's start, invalidating each frame. onMeasure
 * makes the height half the width unless it is exact.
 */
package com.evbenor.yztq.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.evbenor.yztq.R
import com.evbenor.yztq.net.entry.SunRiseSetInfo
import com.blankj.utilcode.util.TimeUtils
import lib.common.app.util.dp
import lib.common.app.util.sp
import support.ui.util.AppUtils
import java.util.Calendar

open class SunRiseSetView(
    context: Context,
    attr: AttributeSet?
) : View(context, attr, 0) {

    /**
     * Degrees; used only to size arcRadius, while the arc's own angles are fixed.
     */
    private var tiltAngle = 15f
    private var bitmapSize = 23.dp
    private var animDuration = 3000
    private var dashLength = 3f.dp
    private var pathColor = Color.parseColor("#ffffffff")

    private val density = context.resources.displayMetrics.density

    private val arcRect = RectF()
    private val arcPath = Path()
    private var arcRadius = 0f
    // built at the first draw, after init has read the dash length
    private val dash by lazy { DashPathEffect(floatArrayOf(dashLength, dashLength), 1f) }


    /**
     * Set once when the view is built and never refreshed, so layoutArc always places the sun by
     * that moment's time of day.
     */
    private var calendar: Calendar = Calendar.getInstance()

    private val measurePath = Path()
    private val pathMeasure = PathMeasure()
    /**
     * Sun centre as x, y; written by layoutArc and the animator, read by onDraw for the bitmap and
     * the right edge of the fill.
     */
    private val position = FloatArray(2)

    private var progressLength = 0f
    private var animator: ValueAnimator? = null

    /**
     * Expected as "H:mm"; layoutArc splits at ':' and parses both parts, so any other form throws
     * there.
     */
    private var sunriseTime = "00:00"
    private var sunsetTime = "00:00"

    private var textSize = 12f.sp
    private var textHeight: Float = 0f
    private var baseline = 0f
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var fillColor: Int = Color.parseColor("#66455C7B")
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = fillColor
    }

    /**
     * Stays true when no date is given; setWeatherInfo sets it false for a date that is not today
     * or cannot be parsed, and the sun then stays at the arc's start.
     */
    private var isDateValid = true

    private val bitmap by lazy {
        val source = BitmapFactory.decodeResource(resources, R.drawable.sun_like_point, null)
        Bitmap.createScaledBitmap(source, bitmapSize, bitmapSize, true)
    }

    init {
        attr?.let {
            val array = context.obtainStyledAttributes(attr, R.styleable.SunRiseSetView, 0, 0)
            tiltAngle = array.getFloat(R.styleable.SunRiseSetView_sr_tiltAngle, tiltAngle)

            bitmapSize = array.getDimensionPixelSize(R.styleable.SunRiseSetView_sr_pointBitmapSize, bitmapSize)

            animDuration = array.getInt(R.styleable.SunRiseSetView_sr_animDuration, animDuration)

            dashLength = array.getDimensionPixelSize(R.styleable.SunRiseSetView_sr_dashLength, dashLength.toInt()).toFloat()

            pathColor = array.getColor(R.styleable.SunRiseSetView_sr_pathColor, pathColor)

            fillColor = array.getColor(R.styleable.SunRiseSetView_sr_fillColor, fillColor)

            textSize = array.getDimensionPixelSize(R.styleable.SunRiseSetView_sr_textSize, textSize.toInt()).toFloat()

            array.recycle()
        }
    }

    fun layoutArc() {
        textPaint.textSize = textSize
        val fontMetrics = textPaint.fontMetrics
        textHeight = fontMetrics.bottom - fontMetrics.top
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val height = this.height.toFloat()
        val width = this.width.toFloat()
        baseline = height - bitmapSize - textHeight
        // Radius for which a point tiltAngle degrees above the horizontal lies baseline below the
        // top of the circle: baseline 100 and 15° give 100 / (1 − 0.259) ≈ 135.
        arcRadius = (baseline / (1 - Math.sin(Math.toRadians(tiltAngle.toDouble())))).toFloat()
        // Centres a rect 2 × arcRadius wide; this is negative, pushing the arc past the sides,
        // when the radius exceeds half the width.
        val startSpace = width / 2f - arcRadius
        arcPath.reset()
        arcRect.apply {
            left = startSpace
            top = bitmapSize / 2f
            right = width - startSpace
            bottom = arcRadius * 2f
        }
        // From -165° clockwise over the top to -15°, that is 15° above the horizontal at each end.
        arcPath.addArc(arcRect, -165f, 150f)
        measurePath.set(arcPath)
        pathMeasure.setPath(measurePath, false)
        // Puts the sun at the arc's left end, where it stays if no animation starts.
        pathMeasure.getPosTan(0f, position, null)
        measurePath.moveTo(position[0], position[1])

        // Clock time to seconds since midnight: "06:30" gives 6·3600 + 30·60 = 23400.
        val sunriseSplit = sunriseTime.split(":").map { it.toInt() }
        val sunriseTime = sunriseSplit[0] * 60 * 60 + sunriseSplit[1] * 60
        val sunsetSplit = sunsetTime.split(":").map { it.toInt() }
        val sunsetTime = sunsetSplit[0] * 60 * 60 + sunsetSplit[1] * 60
        var currentTime = calendar[Calendar.HOUR_OF_DAY] * 60 * 60 + calendar[Calendar.MINUTE] * 60 + calendar[Calendar.SECOND]
        var startProgress = 0f
        if (isDateValid) {
            // Only for today's date and a sunrise before the sunset; otherwise progress is 0, as
            // with the default "00:00" pair.
            if (sunriseTime < sunsetTime) {
                //将当前时间映射到弧线长度上
                startProgress = AppUtils.mapRange(sunriseTime.toFloat(), sunsetTime.toFloat(), 0F, pathMeasure.length, currentTime.toFloat())
            }
        }
        progressLength = startProgress

        if (progressLength != 0f) {
            animator = ValueAnimator.ofFloat(0f, progressLength).apply {
                addUpdateListener { animation ->
                    progressLength = animation.animatedValue as Float
                    // the sun and the fill follow the arc up to the current time
                    pathMeasure.getPosTan(progressLength, position, null)
                    invalidate()
                }
                duration = animDuration.toLong()
            }
            animator?.start()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val paintTextSize = textPaint.textSize

        textPaint.color = Color.WHITE
        textPaint.strokeWidth = density
        textPaint.style = Paint.Style.STROKE
        //绘制弧线
        textPaint.color = pathColor
        textPaint.pathEffect = dash
        canvas?.drawPath(arcPath, textPaint)
        textPaint.pathEffect = null
        textPaint.style = Paint.Style.FILL
        //绘制日出时间
        textPaint.color = Color.WHITE
        val middle = width / 2f
        // Labels are centred under the arc's ends, but shifted inward so half their measured width
        // never crosses the view's left or right edge.
        var left = middle - arcRadius
        textPaint.textAlign = Paint.Align.CENTER
        val sunriseText = "$sunriseTime 日出"
        val labelBaseline = baseline + textSize + bitmapSize
        val sunriseMeasureWidth = textPaint.measureText(sunriseText)
        if (left - sunriseMeasureWidth / 2 < 0) {
            left = sunriseMeasureWidth / 2
        }
        canvas?.drawText(sunriseText, left, labelBaseline, textPaint)
        // 绘制日落时间
        var right = width - left
        val sunsetText = "$sunsetTime 日落"
        val nightMeasureWidth = textPaint.measureText(sunsetText)
        if (right + nightMeasureWidth / 2 > width) {
            right = width - nightMeasureWidth / 2
        }
        canvas?.drawText(sunsetText, right, labelBaseline, textPaint)

        canvas?.save()
        // Clipping to the arc path limits the rect below to the region between the arc and its
        // chord, so the fill ends at the sun's x.
        canvas?.clipPath(arcPath)
        //绘制已完成弧线（填充）
        fillPaint.color = fillColor
        canvas?.drawRect(arcRect.left, paintTextSize - 3.dp, position[0], baseline + paintTextSize, fillPaint)
        canvas?.restore()
        //绘制小球
        canvas?.drawBitmap(bitmap, position[0] - bitmap.width / 2, position[1] - bitmap.height / 2, textPaint)
    }

    /**
     * Updates the times and date check from the weather data and re-lays out the arc, restarting
     * the sun animation.
     */
    fun setWeatherInfo(sunRiseSetInfo: SunRiseSetInfo) {
        sunsetTime = sunRiseSetInfo.ss
        sunriseTime = sunRiseSetInfo.sr
        // Equal sunrise and sunset strings store the times but skip the date check, redraw and
        // re-layout.
        if (sunRiseSetInfo.ss == sunRiseSetInfo.sr) {
            return
        } else {
            sunRiseSetInfo.date?.let {
                isDateValid = TimeUtils.string2Date(it, "yyyy-MM-dd")?.let { date -> TimeUtils.isToday(date) } ?: false
            }
            postInvalidate()
            animator?.run {
                if (isRunning) {
                    cancel()
                }
            }
            layoutArc()
        }
    }

    /**
     * With EXACTLY the spec size wins; otherwise half of width plus that axis's paddings (type 0
     * horizontal, else vertical), capped by size under AT_MOST: width 300, padding 10 top and
     * bottom, AT_MOST 400 gives 170.
     */
    fun measureSize(size: Int, mode: Int, type: Int, width: Int = this.width): Int {
        var result: Int
        when (mode) {
            View.MeasureSpec.EXACTLY -> {
                result = size
            }
            else -> {
                // The height is half the width that onMeasure has just measured, plus padding;
                // the width itself is measured from the last layout's width.
                val halfHeight: Int = if (type == 0) width / 2 + paddingLeft + paddingRight else width / 2 + paddingBottom + paddingTop

                result = if (mode == View.MeasureSpec.AT_MOST) {
                    Math.min(size, halfHeight)
                } else halfHeight
            }
        }
        return result
    }

    override fun onMeasure(w: Int, h: Int) {
        val widthMode = View.MeasureSpec.getMode(w)
        val heightMode = View.MeasureSpec.getMode(h)
        val widthSize = View.MeasureSpec.getSize(w)
        val heightSize = View.MeasureSpec.getSize(h)
        val width = measureSize(widthSize, widthMode, 0)
        var height = measureSize(heightSize, heightMode, 1, width)
        // A zero height, as from an exact spec of 0, falls back to half the width.
        if (height == 0) {
            height = width / 2
        }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutArc()
    }
}
