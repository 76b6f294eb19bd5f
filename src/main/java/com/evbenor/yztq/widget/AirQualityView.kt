/*
 * Draws an air-quality gauge. It has a 270° ring open at the bottom, tick marks, seven AQI labels
 * outside the ring, the AQI number and quality text with a level icon in the middle, and a
 * gradient progress arc. setData turns an AQI into a sweep angle and starts a ValueAnimator. Each
 * animator update writes animatedSweep and invalidates, so onDraw redraws the arc a little longer
 * each frame. onSizeChanged sets the centre, radius and progress shader that onDraw depends on.
 * onMeasure falls back to a size taken from the screen width when the parent gives no exact size.
 */
package com.evbenor.yztq.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.evbenor.yztq.net.entry.AirQuality

import f.b.a.f.WeatherIconMapper
import base.weather.app.util.DensityUtil

import support.ui.util.AppUtils

class AirQualityView(context: Context, attrs: AttributeSet?)
    : View(context, attrs, 0) {

    //默认宽高
    private val sidePadding = AppUtils.getScreenWidth() / 6
    /**
     * The default height is half the default width. On a 1080 px wide screen the view asks for 180
     * by 90 px plus padding when it is not measured exactly.
     */
    private val verticalSpace = sidePadding / 2

    /**
     * 圆环线条颜色
     */
    private var strokeColor = Color.WHITE

    /**
     * 圆环宽度
     */
    private var strokeWidth = DensityUtil.dp2px(6f)

    /**
     * 圆环刻度宽度
     */
    private var tickWidth = DensityUtil.dp2px(4f)

    /**
     * AQI文字颜色
     */
    private var textColor = Color.WHITE

    /**
     * 副文字颜色
     */
    private var subTextColor = Color.parseColor("#546E94")

    /**
     * 副文字大小
     */
    private var subTextSize: Float = 20f

    /**
     * AQI文字大小
     */
    private var aqiTextSize: Float = DensityUtil.sp2px(55f)

    /**
     * AQI质量文字大小
     */
    private var qualityTextSize: Float = DensityUtil.sp2px(16f)

    /**
     * 圆心
     */
    private var center = PointF()

    /**
     * 外圆框
     */
    private var arcBounds = RectF()

    /**
     * 质量等级字段边框
     */
    private var textBounds = Rect()

    /**
     * AQI值
     */
    private var aqi: Int = 0

    /**
     * 空气质量
     */
    private var qualityText: String = "空气--"

    /**
     * 圆弧半径
     */
    private var radius: Int = 0

    /**
     * 圆弧画笔
     */
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@AirQualityView.strokeWidth
        // Inside apply this name resolves to the view's strokeColor field, not a Paint property.
        // The field itself becomes this dark blue, and the next line copies it into the paint
        // colour; onDraw later reapplies the same field.
        strokeColor = Color.parseColor("#FF26477D")
        color = strokeColor
    }

    /**
     * 进度画笔
     */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@AirQualityView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * 文字画笔
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = aqiTextSize
    }

    /**
     * 进度圆弧角度（起始角度，扫过角度）
     */
    private val arcAngles = PointF()

    /**
     * 空气质量等级（进度条颜色）
     */
    private val colorGreen = Color.parseColor("#FFA4E839")
    private val colorYellow = Color.parseColor("#FFFFE600")
    private val colorOrange = Color.parseColor("#FFFF9600")
    private val colorRed = Color.parseColor("#FFF81A3D")
    private val colorPurple = Color.parseColor("#FFB30D92")
    private val colorMaroon = Color.parseColor("#FF830300")
    /**
     * SweepGradient positions are fractions of a full turn, so these stops sit 45° apart. Before
     * 0.125 the paint stays green and after 0.75 it stays maroon. With the 115° rotation set in
     * onSizeChanged, a stop at fraction p lands at canvas angle 360p + 115, e.g. 0.125 lands at
     * 160°.
     */
    private val gradientPositions = floatArrayOf(0.125f, 0.25f, 0.375f, 0.5f, 0.625f, 0.75f)
    private val gradientColors: IntArray = intArrayOf(
            colorGreen,
            colorYellow,
            colorOrange,
            colorRed,
            colorPurple,
            colorMaroon)

    /**
     * 前景层-空气质量等级图标
     */
    private var levelIcon: Bitmap? = null

    /**
     * 前景层-文字画笔
     */
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = subTextColor
        textSize = subTextSize
    }

    /**
     * 前景层-可用刻度值
     */
    private val levelLabels = arrayOf("0\n健康", "50\n优", "100\n良", "150\n轻度",
            "200\n中度", "300\n重度", "500\n严重")

    /**
     * 前景层-进度条动画
     */
    private var animatedSweep: Float = 0f

    /**
     * 前景层-进度条动画时间(/s)
     */
    private val animationSeconds: Long = 3

    /**
     * 前景层-文字图层内容
     */
    private val labelBuilder = SpannableStringBuilder()

    /**
     * 前景层-生成刻度文字图层
     */
    private fun buildLabelLayout(text: String, textPaint: TextPaint): StaticLayout {
        // The builder is shared, and it is cleared and refilled on each call, so the returned
        // layout must be drawn before the next call changes its text. The span enlarges only the
        // value line, the text before the newline, to 21sp.
        labelBuilder.run {
            clear()
            append(text)
            setSpan(AbsoluteSizeSpan(DensityUtil.sp2pxInt(21)), 0, text.indexOf("\n"),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // Width is measured with the view's textPaint field at 21sp, the span size, and the widest
        // of the two lines is kept so that neither wraps. The textPaint parameter shadows the
        // field and is the paint the layout actually uses. The field is set back to 17sp
        // afterwards.
        this.textPaint.textSize = DensityUtil.sp2px(21f)
        val width: Float? = text.split("\n").map {
            this.textPaint.measureText(it)
        }.maxOrNull()

        val layout = StaticLayout(labelBuilder, textPaint, width!!.toInt(),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        this.textPaint.textSize = DensityUtil.sp2px(17f)
        return layout
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isInEditMode)
            return

        //背景-AQI文字
        arcPaint.apply {
            // These values are reapplied every frame because the tick loop below switches the same
            // paint's stroke width to tickWidth.
            color = strokeColor
            strokeWidth = this@AirQualityView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        textPaint.textSize = aqiTextSize
        val aqiTextWidth = textPaint.measureText(aqi.toString())
        // drawText uses center.y as the baseline, so the AQI number sits just above the centre and
        // the quality line sits below it.
        canvas?.drawText(aqi.toString(), center.x - aqiTextWidth / 2, center.y, textPaint)
        //背景-空气质量文字
        textPaint.textSize = qualityTextSize
        val airTextWidth = textPaint.measureText(qualityText)
        textPaint.getTextBounds(qualityText, 0, qualityText.length, textBounds)
        // Shifting right by half the text size leaves room on the left for the level icon, which
        // is drawn 4 dp to the left of airTextX.
        val airTextX = center.x - airTextWidth / 2 + qualityTextSize / 2
        canvas?.drawText(qualityText, airTextX, center.y + DensityUtil.dp2px(18f) +
                (textBounds.bottom - textBounds.top), textPaint)
        //背景-空气质量图标
        levelIcon?.let {
            // The icon's top is set so that its middle lines up with half the quality text's
            // height below the 18 dp offset, plus a 4 px nudge.
            canvas?.drawBitmap(it, airTextX - it.width - DensityUtil.dp2pxInt(4),
                    center.y + DensityUtil.dp2px(18f) +
                            (textBounds.bottom - textBounds.top) / 2 - it.height / 2 + 4,
                    textPaint)
        }

        val rawRadius = radius.toFloat()
        // Insetting by strokeWidth keeps the stroke, which is centred on the oval's edge, inside
        // the radius. The labels, in contrast, are placed from the full radius outward.
        arcBounds.set(center.x - rawRadius + strokeWidth, center.y - rawRadius + strokeWidth,
                center.x + rawRadius - strokeWidth, center.y + rawRadius - strokeWidth)

        /**
         * 绘制背景外圆及刻度线
         */
        canvas?.drawArc(arcBounds, 45f, -270f, false, arcPaint)
        // The background arc drawn just above starts at 45° (lower right) and sweeps 270°
        // anticlockwise to 135° (lower left), leaving a 90° gap at the bottom. From here the paint
        // uses the thinner tick width.
        arcPaint.strokeWidth = tickWidth
        canvas?.save()
        // Each tick is a 10 dp vertical line hanging from the ring's top edge. The canvas is
        // rotated about the centre after each tick, and because save/restore wraps the whole loop,
        // the rotations add up rather than reset.
        for (i in 0..7) {
            val startY = arcBounds.top + strokeWidth / 2 + tickWidth / 2
            canvas?.drawLine(center.x, startY, center.x, startY + DensityUtil.dp2px(10f), arcPaint)
            canvas?.rotate(i * 45f, center.x, center.y)
        }
        canvas?.restore()
        /**
         * 绘制刻度文字
         */
        canvas?.let {
            //绘制文字图层
            val labelDistance = radius + DensityUtil.dp2pxInt(4)
            labelPaint.textSize = DensityUtil.sp2px(17f)

            // Canvas angles run clockwise from 3 o'clock. So i = 0 gives 135°, the lower left
            // where the ring starts, and i = 6 gives 405°, i.e. 45° at the lower right where it
            // ends, one label per 45° step.
            for (i in levelLabels.indices) {
                //刻度角度（45度间隔）
                val angle = 135 + 45f * i
                //状态保存
                val count = it.save()
                // restoreToCount undoes each label's translate and rotate calls even if building
                // or drawing the layout throws, so the next label starts from the unrotated
                // canvas.
                try {
                    ///获取相关文字图层设置/////
                    val textLayout = buildLabelLayout(levelLabels[i], labelPaint)
                    ///开始绘制文字内容/////
                    //移动到圆心
                    it.translate(center.x, center.y)
                    //旋转到标志的角度
                    it.rotate(angle)
                    //位移到圆外侧
                    it.translate(labelDistance.toFloat(), -textLayout.height / 2.0f)
                    //防止文字内容产生旋转，旋转回去
                    it.rotate(-angle, textLayout.width / 2.0f, textLayout.height / 2.0f)
                    //绘制文字内容
                    textLayout.draw(it)
                } finally {
                    //恢复移动和旋转到调用save()之前的状态
                    it.restoreToCount(count)
                }
            }
        }

        /**
         * 按动画进度绘制进度圆弧
         */
        val sweep = animatedSweep

        // The progress arc shares the ring's bounds and its 135° start, and sweeps clockwise by
        // the current animated value, so it grows along the ring toward the target.
        canvas?.drawArc(arcBounds, 135f, sweep, false, progressPaint)
    }

    /**
     * 设置数据
     */
    fun setData(quality: AirQuality) {
        // Any exception in this block, for example from decoding or scaling the icon, is
        // swallowed. Fields assigned before the failure keep their new values, and no animation
        // starts.
        try {
            aqi = quality.aqi.toInt()
            qualityText = "空气${WeatherIconMapper.getAirQualityText(quality.quality)}"
            val icon = BitmapFactory.decodeResource(resources,
                    WeatherIconMapper.getAirQualityIcon(quality.quality), null)
            // The icon is scaled to a fixed 15.5 by 24 dp whatever its resource size.
            levelIcon = Bitmap.createScaledBitmap(icon, DensityUtil.dp2px(15.5f).toInt(),
                    DensityUtil.dp2pxInt(24), true)

            // The scale is piecewise so that each label boundary lands on its 45° step. 0–200
            // spans 180° (50 AQI per 45°), 200–300 spans the next 45°, and 300–500 spans the last
            // 45°. So AQI 300 ends at a 225° sweep, canvas angle 360°, where the "300" label sits,
            // and AQI 500 reaches 270°, the ring's end.
            val offsetAngle: Float = if (aqi <= 200) {
                //0~200对应0~180度
                AppUtils.mapRange(0f, 200f, 0f, 180f, aqi.toFloat())
            } else {
                //超出了200的范围，合并剩余的角度计算
                if (aqi in 201..300) {
                    AppUtils.mapRange(0f, 100f, 0f, 45f, aqi - 200f) + 180f
                } else {
                    AppUtils.mapRange(0f, 200f, 0f, 45f, aqi - 300f) + 225f
                }
            }

            //设置起始角度
            arcAngles.x = 135f
            //计算要扫过的角度
            arcAngles.y = offsetAngle
            // arcAngles.y is the animation's end value; onDraw reads only the animated sweep.
            startAnimation()

        } catch (e: Exception) {
        }
    }

    private fun measureDimension(size: Int, mode: Int, type: Int): Int {
        var measuredSize = size

        // EXACTLY keeps the parent's size, AT_MOST caps the default at the offered size, and
        // UNSPECIFIED takes the default outright. type 0 selects width and any other value selects
        // height.
        if (mode != MeasureSpec.EXACTLY) {
            val total = if (type == 0) {
                // 宽度
                sidePadding + paddingLeft + paddingRight
            } else {
                // 高度
                verticalSpace + paddingBottom + paddingTop
            }

            measuredSize = if (mode == MeasureSpec.AT_MOST) {
                Math.min(size, total)
            } else {
                total
            }

        }
        return measuredSize
    }

    private fun startAnimation() {
        //从0到目标地进行动画
        val sweepAnimator = ValueAnimator.ofFloat(0f, arcAngles.y)
        // Each frame stores the value and invalidates, so onDraw redraws the arc at the new sweep.
        // The animation runs from 0 over 3000 ms and slows sharply toward the end with factor 3.
        sweepAnimator.addUpdateListener { animator ->
            animatedSweep = animator.animatedValue as Float
            invalidate()
        }
        //设置动画之前的状态到动画结束的状态的插值器：减速插值器
        sweepAnimator.interpolator = DecelerateInterpolator(3.0f)

        sweepAnimator.duration = animationSeconds * 1000
        sweepAnimator.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth: Int
        val desiredHeight: Int

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        desiredWidth = measureDimension(widthSize, widthMode, 0)
        desiredHeight = measureDimension(heightSize, heightMode, 1)
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = w / 2.0f
        center.y = h / 2.0f
        // 46 dp is kept between the ring and the view edge for the outside labels, which begin at
        // radius + 4 dp.
        radius = Math.min(w, h) / 2 - DensityUtil.dp2pxInt(46)

        progressPaint.shader = SweepGradient(center.x, center.y, gradientColors,
                gradientPositions).apply {
            val matrix = Matrix()
            // The rotation moves gradient fraction 0 to 115°, just before the arc's 135° start;
            // gradientPositions notes where each colour then lands.
            matrix.setRotate(115F, center.x, center.y)
            setLocalMatrix(matrix)
        }
    }
}
