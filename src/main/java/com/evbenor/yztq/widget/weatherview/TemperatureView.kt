/*
 * Draws one column of a temperature curve. setData keeps the whole list, the index of the item
 * this view shows, and the lowest and highest degree, and onDraw maps that item's degree to a y
 * coordinate between text margins. The dot sits at the horizontal centre, and Catmull-Rom segments
 * run from it to the left and right edges, where each edge height is the mean of this item's and
 * the neighbouring item's y. onMeasure falls back to a width of a sixth of the screen and twice
 * that height. Nothing is drawn until setData has supplied a non-empty list.
 */
package com.evbenor.yztq.widget.weatherview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import common.ui.graphics.util.CatmullDrawMethod
import base.weather.app.util.DensityUtil
import support.ui.util.AppUtils
import kotlin.math.min

/**
 * 线性曲线展示每日最高气温等数据。这里选用的插值方法是 Catmull-Rom
 */
class TemperatureView<T : IBaseTemperatureData> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : View(context, attrs, defStyleAttrs) {
    companion object {
        private const val LINE_COLOR = Color.WHITE
        private const val DOT_COLOR = Color.WHITE
        private const val TEXT_COLOR = Color.WHITE
        private const val TXTSIZE = 12f
        private const val DOT_RADII = 4f
        private const val LINE_WIDTH = 1f
        private const val END_FIX = "˚"

        private const val TXT_TO_BORDER = 8
        private const val TXT_TO_DOT = 5
    }

    /**
     * Full list in the caller's order; only the item at position is drawn, and its neighbours only
     * set the edge heights.
     */
    private val data = ArrayList<T>()
    /**
     * Extremes in whole degrees, set by setData, with a null degree counted as 0; an empty list in
     * setData leaves them as they were.
     */
    private var highestDegree = -1
    private var lowDegree = -1
    private val defWidth = AppUtils.getScreenWidth() / 6
    private val defHeight = defWidth * 2
    private var drawTemperature = false

    /**
     * 文字距离边界的距离
     */
    private var txtToBorder = TXT_TO_BORDER

    /**
     * 文字距离点的距离
     */
    private var txtToDot = TXT_TO_DOT

    /**
     * 点的半径
     */
    private var dotRadii = DOT_RADII

    /**
     * 数据点区域距上下边界的距离
     */
    private var baseY = 0
    /**
     * Pixels per degree, recomputed in every onDraw from the current height.
     */
    private var degreeHeight = 0

    private lateinit var fontMetrics: Paint.FontMetrics
    private lateinit var dotPaint: Paint
    private lateinit var txtPaint: Paint
    private lateinit var linePaint: Paint


    init {
        initPaint()
    }

    private val catmullDrawMethod = CatmullDrawMethod()
    private val pointList = ArrayList<PointF>()
    /**
     * Index into data of the item this view draws.
     */
    private var position: Int = 0

    fun setData(data: List<T>, position: Int) {
        this.data.clear()
        if (data.isEmpty()) {
            return
        }
        this.data.addAll(data)
        // A sorted copy is used only to read the extremes: 18, 25, 21 gives low 18 and highest 25,
        // while data keeps the given order.
        val sort = if (data.size <= 1)
            data.toList()
        else {
            data.sortedBy {
                it.degree?.toInt() ?: 0
            }
        }
        lowDegree = sort.first().degree?.toInt() ?: 0
        highestDegree = sort.last().degree?.toInt() ?: 0
        this.position = position
    }

    /**
     * 绘制数据点
     */
    private fun drawDots(canvas: Canvas?, position: PointF) {
        canvas?.drawCircle(position.x, position.y, DensityUtil.dp2px(dotRadii), dotPaint)
    }

    /**
     * 绘制点和点之间的线条
     */
    private fun drawLine(canvas: Canvas, position: PointF) {
        // A middle item's curve passes through the left-edge midpoint, the dot and the right-edge
        // midpoint, so it bends through the dot.
        if (this.position > 0 && this.position < data.size - 1) {
            // 如果是中位温度
            val leftPoint = getLeftPoint(position, data[this.position - 1])
            val rightPoint = getRightPoint(position, data[this.position + 1])
            pointList.clear()
            pointList.add(leftPoint)
            pointList.add(position)
            pointList.add(rightPoint)
            catmullDrawMethod.draw(canvas, linePaint, pointList)
        } else {
            // 判断是显示左侧坐标还是显示右侧坐标
            val startPoint = if (this.position == 0) {
                position
            } else {
                getLeftPoint(position, data[this.position - 1])
            }
            // a single item has no neighbour and ends at its own point
            val endPoint = if (this.position < data.size - 1) {
                getRightPoint(position, data[this.position + 1])
            } else {
                position
            }
            pointList.clear()
            pointList.add(startPoint)
            pointList.add(endPoint)
            catmullDrawMethod.draw(canvas, linePaint, pointList)
        }
    }

    /**
     * 绘制数字文本
     */
    private fun drawTexts(canvas: Canvas?, data: T, position: PointF) {
        canvas?.drawText(
            "${data.degree?.toInt() ?: 0}$END_FIX",
            position.x,
            position.y,
            txtPaint
        )
    }

    /**
     * 获取左侧对应位置的数据点
     */
    private fun getLeftPoint(point: PointF, neighbour: T): PointF {
        val nextPoint = getTPoint(neighbour)
        // The edge point sits at x 0 at the mean height of the two dots, so dots at y 100 and 140
        // give 120.
        return PointF(0f, (point.y + nextPoint.y) / 2)
    }

    /**
     * 获取右侧对应位置的点
     */
    private fun getRightPoint(point: PointF, neighbour: T): PointF {
        val nextPoint = getTPoint(neighbour)
        return PointF(width.toFloat(), (point.y + nextPoint.y) / 2)
    }

    /**
     * 计算测量后的大小
     */
    private fun getSize(rawSize: Int, specMode: Int, type: Int): Int {
        // type 0 means width, anything else height. EXACTLY keeps the given size, AT_MOST caps the
        // default at it, and other modes use the default plus padding; with defWidth 180 and no
        // padding, AT_MOST 150 gives 150.
        return if (specMode == MeasureSpec.EXACTLY) {
            rawSize
        } else {
            val defaultSize = if (type == 0) defWidth + paddingLeft + paddingRight
            else defHeight + paddingBottom + paddingTop
            if (specMode == MeasureSpec.AT_MOST) {
                min(rawSize, defaultSize)
            } else {
                defaultSize
            }
        }
    }

    /**
     * 获取坐标
     */
    private fun getTPoint(data: T): PointF {
        // The highest degree maps to baseAxis, and each degree below it moves the dot down by
        // degreeHeight: with highest 30 and degreeHeight 32, a degree of 25 lands 160 px below
        // baseAxis.
        val baseAxis = baseY + DensityUtil.dp2px(dotRadii) / 2
        val currAxis = baseAxis + (highestDegree - (data.degree?.toInt() ?: 0)) * degreeHeight
        return PointF((width shr 1).toFloat(), currAxis)
    }

    /**
     * 点和文字之间存在一个间隔
     */
    private fun getTxtBaseLinePoint(data: T, position: PointF): PointF {
        // The baseline sits half the dot radius plus txtToDot above the dot centre.
        val middleLine = (DensityUtil.dp2px(dotRadii) / 2 + DensityUtil.dp2pxInt(txtToDot))
        val baseY = position.y - (middleLine)
        // Centring uses the width of the number alone, so the degree sign hangs past the centre.
        val baseX = (width.toFloat() - txtPaint.measureText("${data.degree?.toInt() ?: 0}" + ""
        )) / 2
        return PointF(baseX, baseY)
    }

    private fun initPaint() {
        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = DensityUtil.dp2px(DOT_RADII)
            color = DOT_COLOR
        }
        txtPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = TEXT_COLOR
            textSize = DensityUtil.sp2px(TXTSIZE)
        }
        // Read after textSize is set, so the metrics match the drawn text.
        fontMetrics = txtPaint.fontMetrics
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = LINE_COLOR
            style = Paint.Style.STROKE
            strokeWidth = DensityUtil.dp2px(LINE_WIDTH)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Margin kept above and below the dot area: the two gaps plus the text height from ascent
        // to bottom.
        baseY = txtToBorder + txtToDot + (fontMetrics.bottom - fontMetrics.ascent).toInt()
        // 所有温度相同时没有温差，避免除以零
        val degreeRange = highestDegree - lowDegree
        // Integer division: height 400, baseY 40 and a range of 30 to 20 give (400-80)/10 = 32 px
        // per degree, while an equal range gives 0 and puts every dot at baseAxis.
        degreeHeight = if (degreeRange != 0) (height - baseY * 2) / degreeRange else 0
        // nothing to draw before setData, or after it was given an empty list
        val dataPoint = data.getOrNull(this.position) ?: return
        // Computed after baseY and degreeHeight, because getTPoint reads both.
        val position = getTPoint(dataPoint)
        canvas?.let { drawLine(it, position) }
        drawDots(canvas, position)
        if (drawTemperature) {
            drawTexts(canvas, dataPoint, getTxtBaseLinePoint(dataPoint, position))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        val widthRawSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightRawSize = MeasureSpec.getSize(heightMeasureSpec)
        // getSize treats type 0 as width and type 1 as height.
        setMeasuredDimension(
            getSize(widthRawSize, widthMode, 0),
            getSize(heightRawSize, heightMode, 1)
        )
    }
}
