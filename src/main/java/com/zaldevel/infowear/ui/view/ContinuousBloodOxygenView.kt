/*
 * Draws a blood-oxygen chart in a custom View. It shows five horizontal grid lines labelled 0,
 * 70%, 80%, 90% and 100%, and a time axis whose labels depend on the display type. The data
 * appears either as a broken line of per-point readings (TODAY) or as a row of rounded bars (WEEK,
 * MONTH, YEAR). One of the two setProgress overloads stores the data, the time labels, the type
 * and a bar scale, then schedules a redraw. Touch handling only records the finger's x position;
 * onDraw does all layout, turns that x into a data index, highlights the entry and reports it to
 * the OnSlidingListener.
 */
package com.zaldevel.infowear.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.blankj.utilcode.util.SizeUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.utils.DateUtils
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Layout is recomputed from width and height at the start of every onDraw; the text metrics that
 * set its margins are measured once in init.
 */
class ContinuousBloodOxygenView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    // view绘制宽高（包含paddingleft & paddingRight）
    private var canvasWidth = 0f
    private var canvasHeight = 0f

    // 去除刻度文字区域后的宽高
    private var realWidth = 0f
    private var realHeight = 0f

    private val isGird = true

    /**
     * Number of x positions on the TODAY axis. The float setProgress overload sets it to the
     * length of the time array; until then the default of 144 drives the spacing of the hour
     * labels.
     */
    private var pointSize = 144 //columns 列
    /**
     * Full-scale value for bar heights: a bar whose progressValue equals goal reaches the top grid
     * line. Both setProgress overloads recompute it, while the TODAY curve uses a fixed 60–100
     * scale instead.
     */
    private var goal = 100f

    /**
     * Readings for the TODAY curve, one per x position; a value of 0 means no reading and breaks
     * the line.
     */
    private var valueArray: FloatArray? = null

    /**
     * Empties the arrays that already exist (null ones stay null) and clears the selection. With
     * an empty time array the next onDraw stops after the grid and percent labels. The type is
     * left unchanged.
     */
    fun clearData() {
        if (valueArray != null) {
            valueArray = FloatArray(0)
        }
        if (entityList != null) {
            entityList!!.clear()
        }
        if (timeArray != null) {
            timeArray = arrayOf()
        }
        touchPos = -1f
        postInvalidate()
    }

    // 圆圈半径
    private val radius = 8f
    // 立方图宽度
    private var histogramWidth = 0f
    /**
     * Gap between neighbouring bars, or between neighbouring curve points for TODAY, where
     * histogramWidth is 0. Both are set by the type branch of onDraw.
     */
    private var spacing = 0f

    // 滑动监听回调
    private var slidingListener: OnSlidingListener? = null

    fun setSlidingListener(listener: OnSlidingListener?) {
        slidingListener = listener
    }

    /**
     * Only DOWN and MOVE update the selected x, so the highlight stays where the finger lifted
     * until clearData resets it. Returning true for every event keeps the rest of the gesture
     * coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> setTouchPos(event.x)
        }
        // Redraw so onDraw can map the new x to an index and notify the listener.
        invalidate()
        return true
    }

    private var lastX = 0
    private var lastY = 0
    /**
     * System touch slop in pixels; vertical movement below it never hands the gesture to the
     * parent.
     */
    private val slop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    /**
     * Decides, before normal dispatch, whether a scrolling parent may take the gesture: horizontal
     * drags stay with the chart, clearly vertical ones go to the parent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN->{
                // Interception is blocked from the start so the first horizontal moves are not
                // taken by the parent.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            // Deltas are measured from the DOWN point. With a slop of 8, a move of dx 30, dy 5
            // keeps the gesture here, while dx 3, dy 20 lets the parent intercept.
            MotionEvent.ACTION_MOVE->{
                val xDis = x - lastX
                val yDis = y - lastY

                // 竖向滑动交给父布局处理，其余由本view处理
                if (abs(yDis) < abs(xDis) || abs(yDis) < slop) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The last position is recorded at ACTION_DOWN, so the deltas above are measured from
        // the start of the gesture.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            lastX = x
            lastY = y
        }
        // Normal View dispatch then delivers the event to onTouchEvent.
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Measured from the font metrics in init; 1.2 times this sets both the top margin and the
     * space kept below the chart for axis labels.
     */
    private var textHeight = 0 // 边界文字高度
    private var textWidthTime = 0 // 边界文时分字width
    private var textWidthDate = 0 // 边界文字date width
    private var textWidthDate2 = 0 // 边界文字 month+date
    private var percentValueWidth = 0 // 边界文字"100%" width
    /**
     * Filled in the WEEK branch of onDraw with the pixel width of each of the seven weekday
     * labels.
     */
    private val textWidthGoalWeek = IntArray(7)

    // 手指点屏幕位置X坐标
    private var touchPos = 0f

    private val linePaint: Paint
    private val valuePaint: Paint
    private val textPaint: Paint
    private val bgPaint: Paint
    private val touchPaint: Paint
    private val decimalFormat: DecimalFormat
    /**
     * Time label per x position, stored as strings. WEEK and MONTH parse entries with toLong, so
     * there they must be numeric. An empty or null array stops onDraw after the grid.
     */
    private var timeArray: Array<String?>? = null
    /**
     * Set from styled attribute index 3; when true, onDraw also strokes a line at realHeight, the
     * chart baseline.
     */
    private var x0mToPx = false

    /**
     * Each pass computes margins, draws the grid and percent labels, lays out and labels the x
     * axis for the type, and draws the curve or bars. It then resolves touchPos to an index,
     * highlights that entry and reports it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // view宽高（包含paddingleft & paddingRight）
        canvasWidth = width.toFloat()
        canvasHeight = height.toFloat()

        // Top margin for the 100% label, whose baseline is the top grid line. Example: textHeight
        // 20 on a 200 px tall view gives startY 24 and realHeight 176, so the grid lines fall at
        // 24, 62, 100, 138 and 176.
        startY = textHeight * 1.2f
        realWidth = canvasWidth - percentValueWidth * 1.2f
        realHeight = canvasHeight - 1.2f * textHeight

        // 绘制百分比轴线
        canvas.drawLine(
            percentValueWidth.toFloat(),
            startY + (realHeight - startY) * 0 / 4,
            canvasWidth,
            startY + (realHeight - startY) * 0 / 4,
            linePaint
        )
        canvas.drawLine(
            percentValueWidth.toFloat(),
            startY + (realHeight - startY) * 1 / 4,
            canvasWidth,
            startY + (realHeight - startY) * 1 / 4,
            linePaint
        )
        canvas.drawLine(
            percentValueWidth.toFloat(),
            startY + (realHeight - startY) * 2 / 4,
            canvasWidth,
            startY + (realHeight - startY) * 2 / 4,
            linePaint
        )
        canvas.drawLine(
            percentValueWidth.toFloat(),
            startY + (realHeight - startY) * 3 / 4,
            canvasWidth,
            startY + (realHeight - startY) * 3 / 4,
            linePaint
        )
        canvas.drawLine(
            percentValueWidth.toFloat(),
            startY + (realHeight - startY) * 4 / 4,
            canvasWidth,
            startY + (realHeight - startY) * 4 / 4,
            linePaint
        )

        // 绘制百分比
        canvas.drawText("0   ", 0f, startY + (realHeight - startY) * 4 / 4, textPaint)
        // Labels sit on the lines they name. For TODAY a reading maps linearly from 60 on the
        // bottom line to 100 on the top, so 70, 80 and 90 land on the middle lines.
        canvas.drawText("70% ", 0f, startY + (realHeight - startY) * 3 / 4, textPaint)
        canvas.drawText("80% ", 0f, startY + (realHeight - startY) * 2 / 4, textPaint)
        canvas.drawText("90% ", 0f, startY + (realHeight - startY) * 1 / 4, textPaint)
        canvas.drawText("100%", 0f, startY + (realHeight - startY) * 0 / 4, textPaint)
        if (x0mToPx) {
            canvas.drawLine(
                percentValueWidth.toFloat(),
                realHeight * 4 / 4,
                canvasWidth,
                realHeight * 4 / 4,
                linePaint
            )
        }

        // Everything below needs histogramWidth and spacing, which only the type branch that
        // follows sets, so this return comes before any data is drawn.
        if (timeArray.isNullOrEmpty()) {
            return
        }

        // 绘制X轴横坐标时间,处理日期时间显示范围
        when (type) {
            // TODAY has no bar width: points sit on exact x positions, the first at
            // percentValueWidth and the last at canvasWidth.
            TODAY -> {
                histogramWidth = 0f
                // Example: 144 points on a 755 px wide view with percentValueWidth 40 give spacing
                // 715 / 143 = 5 px.
                spacing = (canvasWidth - percentValueWidth) / (pointSize - 1)
                canvas.drawText(
                    if (DateFormat.is24HourFormat(BaseApplication.mContext)) "00:00" else "12 AM",
                    percentValueWidth - textWidthTime / 2f + histogramWidth / 2,
                    realHeight + textHeight, textPaint
                )
                // Hour labels go at a quarter, half and three quarters of pointSize, each shifted
                // left by half the measured "00:00" width so it is centred.
                canvas.drawText(
                    if (DateFormat.is24HourFormat(BaseApplication.mContext)) "06:00" else " 6 AM",
                    percentValueWidth + pointSize * 0.25f * (spacing + histogramWidth) - textWidthTime / 2f + histogramWidth / 2,
                    realHeight + textHeight, textPaint
                )
                canvas.drawText(
                    if (DateFormat.is24HourFormat(BaseApplication.mContext)) "12:00" else "12 PM",
                    percentValueWidth + pointSize * 0.5f *
                            (spacing + histogramWidth) - textWidthTime / 2f + histogramWidth / 2,
                    realHeight + textHeight, textPaint
                )
                canvas.drawText(
                    if (DateFormat.is24HourFormat(BaseApplication.mContext)) "18:00" else " 6 PM",
                    percentValueWidth + pointSize * 0.75f * (spacing + histogramWidth) - textWidthTime / 2f + histogramWidth / 2,
                    realHeight + textHeight, textPaint
                )
                // The last label is right-aligned to the view edge rather than centred on the
                // final point, so it stays inside the view.
                canvas.drawText(
                    if (DateFormat.is24HourFormat(BaseApplication.mContext)) "24:00" else "12 AM",
                    canvasWidth - textWidthTime, realHeight + textHeight, textPaint
                )
            }
            WEEK -> {
                // The chart width is split into 49 bar-width units. Example: 7 labels on 490 px of
                // chart give histogramWidth 10 and spacing (490 - 90) / 6 ≈ 66.7, so each slot
                // step is about 76.7 px.
                histogramWidth = (canvasWidth - percentValueWidth) / 49
                spacing = ((canvasWidth - percentValueWidth) - histogramWidth * (timeArray!!.size + 2)) / (timeArray!!.size - 1)
                canvas.drawText(
                    DateUtils.getWeek(timeArray!![0]!!.toLong()),
                    percentValueWidth + histogramWidth * 1 - percentValueWidth / 2f + histogramWidth / 2,
                    realHeight + textHeight, textPaint
                )
                textWidthGoalWeek[0] =
                    getTextWidth(textPaint, DateUtils.getWeek(timeArray!![0]!!.toLong()))
                // Reads entries 1 to 6, so WEEK expects at least seven numeric timestamps. Each
                // weekday name from DateUtils.getWeek is drawn under its slot, and its width is
                // recorded.
                for (i in 1 until 7) {
                    canvas.drawText(
                        DateUtils.getWeek(timeArray!![i]!!.toLong()),
                        percentValueWidth + histogramWidth * 1 + i * (spacing + histogramWidth) - textWidthDate / 2f - histogramWidth * 0.3f,
                        realHeight + textHeight, textPaint
                    )
                    textWidthGoalWeek[i] =
                        getTextWidth(textPaint, DateUtils.getWeek(timeArray!![i]!!.toLong()))
                }
            }
            MONTH -> {
                // Each entry takes 2.5 bar widths (bar plus 1.5 of spacing), and one extra bar
                // width is left as margin. Example: 30 entries on 760 px of chart give
                // histogramWidth 10, spacing 15 and a 25 px step.
                histogramWidth = (canvasWidth - percentValueWidth) / (2.5f * timeArray!!.size + 1)
                spacing = histogramWidth * 1.5f
                canvas.drawText(
                    DateUtils.getStringDate(timeArray!![0]!!.toLong(), "dd"),
                    percentValueWidth + histogramWidth * 1 - textWidthDate2 / 2f + histogramWidth / 2,
                    realHeight + textHeight, textPaint
                )
                // The integer quarter of the count picks which days get labels. With 30 entries,
                // interval 7 labels indices 0, 7, 14 and 21, and the last index, 29, is labelled
                // below.
                val interval = timeArray!!.size / 4
                for (i in 1..3) {
                    canvas.drawText(
                        DateUtils.getStringDate(timeArray!![i * interval]!!.toLong(), "dd"),
                        percentValueWidth + histogramWidth * 1 + i * interval * (spacing + histogramWidth) - textWidthDate / 2f + histogramWidth / 2,
                        realHeight + textHeight, textPaint
                    )
                }
                canvas.drawText(
                    DateUtils.getStringDate(timeArray!![timeArray!!.size - 1]!!.toLong(), "dd"),
                    percentValueWidth + histogramWidth * 1 + (timeArray!!.size - 1) * (spacing + histogramWidth) - textWidthDate / 2f + histogramWidth / 2,
                    realHeight + textHeight, textPaint
                )
            }
            YEAR -> {
                // Same slot geometry as MONTH, but every entry is labelled with its raw string.
                histogramWidth = (canvasWidth - percentValueWidth) / (2.5f * timeArray!!.size + 1)
                spacing = histogramWidth * 1.5f
                val xLeft = percentValueWidth + histogramWidth * 1
                val interval = timeArray!!.size / 4
                // One label is drawn under each bar.
                for (i in timeArray!!.indices) {
                    canvas.drawText(
                        timeArray!![i]!!.toString(),
                        xLeft + i * (spacing + histogramWidth) - textWidthDate / 2f + histogramWidth / 2,
                        realHeight + textHeight, textPaint
                    )
                }
            }
        }
        // Axes and labels stay visible with no data. TODAY needs valueArray and the other types
        // need entityList, matching the setProgress overload that fills each.
        if ((type == TODAY && (valueArray == null || valueArray!!.isEmpty())) ||
            type != TODAY && (entityList == null || entityList!!.isEmpty())
        ) {
            return
        }
        // Walks the readings once, keeping a path open across consecutive non-zero values and
        // stroking it when a zero or the last index ends the run.
        if (type == TODAY) {
            // 绘制血氧曲线
            valuePaint.style = Paint.Style.STROKE
            // True while the path has a start point waiting for more segments.
            var moveTo = false
            val path = Path()
            for (i in valueArray!!.indices) {
                // Fixed 60–100 scale: 95 gives 0.875, drawn 1/8 of the plot height below the top
                // line. Values under 60 fall below the bottom line.
                val value = (valueArray!![i] - 60) / (100f - 60)
                val x = percentValueWidth + i * spacing
                val y = startY + (realHeight - startY) * (1 - value)
                // A gap closes the run: the accumulated segments are stroked and the path is
                // emptied for the next run.
                if (moveTo && valueArray!![i] == 0f) {
                    canvas.drawPath(path, valuePaint)
                    path.reset()
                    moveTo = false
                } else if (moveTo) {
                    path.lineTo(x, y)
                    // The final index closes a run that is still open.
                    if (i == valueArray!!.size - 1) {
                        canvas.drawPath(path, valuePaint)
                    }
                } else if (valueArray!![i] > 0) {
                    // A non-zero reading after a gap, or at the first index, starts a new run.
                    path.moveTo(x, y)
                    moveTo = true
                    // A lone reading would stroke nothing, so it gets a filled dot two thirds of
                    // the stroke width in radius. Example: in [95, 96, 0, 97, 0, 0], index 3
                    // starts a run and index 4 is 0, so 97 is drawn as a dot. The style returns to
                    // STROKE because the same paint strokes the path.
                    if (i + 1 < valueArray!!.size - 1 && valueArray!![i + 1] == 0f) {
                        // 如果下一个点没有数据而当前点有数据，绘制一个实心圆点
                        valuePaint.style = Paint.Style.FILL
                        canvas.drawCircle(x, y, valuePaint.strokeWidth / 3 * 2, valuePaint)
                        valuePaint.style = Paint.Style.STROKE
                    } else if (i + 1 >= valueArray!!.size - 1) {
                        // 如果当前点是起始点，并且没有有效的下一个点，绘制一个实心圆点
                        valuePaint.style = Paint.Style.FILL
                        canvas.drawCircle(x, y, valuePaint.strokeWidth / 3 * 2, valuePaint)
                        valuePaint.style = Paint.Style.STROKE
                    }
                    // A run starting on the last index gets a zero-length line to itself before it
                    // is stroked.
                    if (i == valueArray!!.size - 1) {
                        path.lineTo(x, y)
                        canvas.drawPath(path, valuePaint)
                    }
                }
            }
        } else {
            // Bars share one paint in FILL style, coloured from styled attribute index 0.
            valuePaint.style = Paint.Style.FILL
            for (i in entityList!!.indices) {
                // Height is progressValue over goal, capped at 1; small non-zero ratios are raised
                // to 0.05 so they stay visible. Example: goal 96 and value 3 give 0.031, which is
                // drawn as 0.05.
                var heightRatio = entityList!![i].progressValue / goal
                if (heightRatio >= 1) {
                    heightRatio = 1f
                } else if (heightRatio < 0.05 && heightRatio > 0f) {
                    heightRatio = 0.05f
                }
                val rect = RectF()
                // The top lies (1 - ratio) of the plot height below startY; the bottom sits on the
                // baseline at realHeight.
                rect.top = startY + (realHeight - startY) * (1f - heightRatio)
                rect.bottom = realHeight

                //矩形的左边坐标
                if (timeArray!!.size == 7) {
                    // With seven labels, bars after the first start percentValueWidth / 2 further
                    // left than the MONTH and YEAR formula; the highlight below repeats this
                    // offset so it covers the same bar.
                    if (i > 0) {
                        rect.left =
                            percentValueWidth / 2 + histogramWidth + i * (spacing + histogramWidth)
                    } else {
                        rect.left = percentValueWidth + histogramWidth + i * (spacing + histogramWidth)
                    }
                } else {
                    rect.left = percentValueWidth + histogramWidth + i * (spacing + histogramWidth)
                }
                //矩形的右边坐标
                rect.right = rect.left + histogramWidth
                // A corner radius of half the bar width rounds both ends fully.
                canvas.drawRoundRect(rect, histogramWidth / 2, histogramWidth / 2, valuePaint)
            }
        }
        // With no selection, the listener receives -1 as value and index, "0" as time, 0 as the
        // ratio and -1 for max and min, and no highlight is drawn.
        if (touchPos == -1f) {
            if (slidingListener != null) {
                slidingListener!!.slidingDisOverListener(-1f, -1, "0", 0f, -1f, -1f)
            }
            return
        }
        val timeComparePos: Float
        // Distance from the start of the plot area.
        val dataPoint = touchPos - percentValueWidth
        // Bars begin one histogramWidth in, so that width is subtracted before dividing by the
        // step. Example: percentValueWidth 40, histogramWidth 10, spacing 15 and a touch at x 100
        // give (60 - 10) / 25 = 2. For TODAY, spacing 5 and a touch at x 63 give 4.6.
        timeComparePos = if (type == TODAY) {
            dataPoint / (histogramWidth + spacing)
        } else if (type == WEEK) {
            (dataPoint - histogramWidth) / (histogramWidth + spacing)
        } else {
            (dataPoint - histogramWidth) / (histogramWidth + spacing)
        }
        // toInt truncates toward zero, so 4.6 selects index 4, and a touch less than one step left
        // of the first slot still gives 0.
        var pos = timeComparePos.toInt()
        if (type == TODAY) {
            if (valueArray == null) return
            // Touches past the last entry select the last one.
            if (pos > valueArray!!.size - 1) {
                pos = valueArray!!.size - 1
            }
        } else {
            if (entityList == null || entityList!!.size == 0) {
                return
            }
            if (pos > entityList!!.size - 1) {
                pos = entityList!!.size - 1
            }
        }
        // Touches further left select the first entry.
        if (pos < 0) {
            pos = 0
        }
        // The label at the same index is reported as the time.
        val timeStr = if (timeArray != null) timeArray!![pos] else ""

        // 绘制手指位置交点的圆点
        val curValue: Float
        val curMaxValue: Float
        val curMinValue: Float
        val modelValue: Float
        if (type == TODAY) {
            // The ratio is clamped to 0..1 for placing the highlight dot, while modelValue below
            // keeps the raw ratio that is passed to the listener.
            var heightRatio = (valueArray!![pos] - 60) / (100f - 60)
            if (heightRatio >= 1) {
                heightRatio = 1f
            } else if (heightRatio < 0) {
                heightRatio = 0f
            }
            modelValue = (valueArray!![pos] - 60) / (100f - 60)
            // Readings at or below 60, including gaps of 0, get no dot.
            if (modelValue > 0) {
                val circleX = percentValueWidth + pos * spacing
                val circleY: Float = startY + (realHeight - startY) * (1 - heightRatio)
                canvas.drawCircle(circleX, circleY, radius, touchPaint)
                // The second draw pins the dot to canvasWidth when circleX lies past the right
                // edge.
                if (circleX <= canvasWidth) {
                    canvas.drawCircle(circleX, circleY, radius, touchPaint)
                } else {
                    canvas.drawCircle(canvasWidth, circleY, radius, touchPaint)
                }
            }
            // Curve points have no range, so max and min are reported as -1.
            curValue = valueArray!![pos]
            curMaxValue = -1f
            curMinValue = -1f
        } else {
            var curHeight = entityList!![pos].progressValue / goal
            if (curHeight >= 1) {
                // Here ratios between 0 and 0.05 become 0.05, matching the threshold used when
                // the bars were drawn.
                curHeight = 1f
            } else if (curHeight < 0.05 && curHeight > 0f) {
                curHeight = 0.05f
            }
            // For bars, the listener's ratio slot receives the raw progressValue, and a zero value
            // draws no highlight.
            modelValue = if (entityList != null && entityList!!.size > 0) {
                entityList!![pos].progressValue
            } else 0f
            if (modelValue != 0f) {
                val dis = RectF()
                // The overlay rectangle is rebuilt with the bar geometry and drawn in touchPaint
                // on top of the selected bar.
                if (timeArray!!.size == 7) {
                    if (pos > 0) {
                        dis.left =
                            percentValueWidth / 2 + histogramWidth + pos * (spacing + histogramWidth)
                    } else {
                        dis.left =
                            percentValueWidth + histogramWidth + pos * (spacing + histogramWidth)
                    }
                } else {
                    dis.left = percentValueWidth + histogramWidth + pos * (spacing + histogramWidth)
                }
                dis.top = startY + (realHeight - startY) * (1f - curHeight)
                dis.right = dis.left + histogramWidth
                dis.bottom = realHeight
                canvas.drawRoundRect(dis, spacing, spacing, touchPaint)
            }
            curValue = entityList!![pos].progressValue
            curMaxValue = entityList!![pos].maxValue
            curMinValue = entityList!![pos].minValue
        }
        // Called on every pass that reaches this point, including each redraw during a drag.
        if (slidingListener != null) {
            slidingListener!!.slidingDisOverListener(
                curValue,
                pos,
                timeStr,
                modelValue,
                curMaxValue,
                curMinValue
            )
        }
    }

    /**
     * Set at the start of each onDraw; y of the top grid line.
     */
    private var startY = 0f
    /**
     * Selects the axis layout and which data source onDraw reads; one of the companion constants.
     */
    private var type = TODAY

    /**
     * 血氧数据
     */
    private var entityList: MutableList<HeartRateInfo>? = null
    /**
     * Stores per-point readings and their labels for the curve. pointSize follows the label count,
     * so the points span the full width when both arrays have the same length. onDraw reads
     * valueArray only when type is TODAY; otherwise it reads entityList, which this overload
     * leaves as it was.
     */
    fun setProgress(
        progressValue: FloatArray,
        progressTime: Array<String?>,
        type: Int
    ) {
        valueArray = progressValue
        timeArray = progressTime
        pointSize = progressTime.size
        this@ContinuousBloodOxygenView.type = type

        // goal is the largest value plus 20%, with a floor of 5; an all-zero or empty input gives
        // 160. Example: a maximum of 80 gives 96, and a maximum of 3 gives 3.6, raised to 5.
        goal = 0f
        for (vl in progressValue) {
            if (vl > goal) goal = vl
        }
        if (goal == 0f) {
            goal = 160f
        } else {
            goal += goal * 0.2f
            if (goal < 5) {
                goal = 5f
            }
        }
        postInvalidate()
    }

    /**
     * Stores per-entry bar data; pointSize is not touched because only the TODAY layout reads it.
     * The scale rule matches the other overload, so the tallest bar reaches 1 / 1.2 ≈ 83% of the
     * plot height when its value is at least about 4.2.
     */
    fun setProgress(
        bloodOxygenInfo: MutableList<HeartRateInfo>,
        progressTime: Array<String?>,
        type: Int
    ) {
        entityList = bloodOxygenInfo
        timeArray = progressTime
        this@ContinuousBloodOxygenView.type = type

        goal = 0f
        for (entity in bloodOxygenInfo) {
            if (entity.progressValue > goal) goal = entity.progressValue
        }
        if (goal == 0f) {
            goal = 160f
        } else {
            goal += goal * 0.2f
            if (goal < 5) {
                goal = 5f
            }
        }
        postInvalidate()
    }

    /**
     * Only stores the x; the caller must invalidate for the selection to be redrawn, and -1f means
     * no selection.
     */
    fun setTouchPos(pos: Float) {
        touchPos = pos
    }

    /**
     * 获取text的真实宽度，px
     */
    private fun getTextWidth(paint: Paint, text: String?): Int {
        // Sums per-character widths, each rounded up, so the result can exceed the true string
        // width: two glyphs of 5.2 px give 12, not 10.4. Null or empty text gives 0.
        if (text == null || text.isEmpty()) {
            return 0
        }
        var iRet = 0
        val len = text.length
        val widths = FloatArray(len)
        paint.getTextWidths(text, widths)
        for (j in 0 until len) {
            iRet += ceil(widths[j].toDouble()).toInt()
        }
        return iRet
    }

    /**
     * One bar's data: progressValue sets its height against goal, while maxValue and minValue are
     * only passed on to the listener.
     */
    class HeartRateInfo {
        var progressValue = 0f
        var maxValue = 0f
        var minValue = 0f
    }

    /**
     * Receives the selected entry after each draw that has data: the value, index, time label, the
     * TODAY ratio or bar value, and max and min (-1 for TODAY or no selection).
     */
    interface OnSlidingListener {
        fun slidingDisOverListener(data: Float, index: Int, time: String?, bo: Float, max: Float, min: Float)
    }

    /**
     * Values for type; any other value draws no time labels but still takes the bar path.
     */
    companion object {
        const val TODAY = 1
        const val WEEK = 2
        const val MONTH = 3
        const val YEAR = 4
    }

    /**
     * Reads colours and the baseline flag from attributes and builds the paints. It then measures
     * the label strings onDraw uses for margins and centring, so textPaint must be set up before
     * those measurements.
     */
    init {
        // Indices 0 to 4 are positions in the bloodoxygenview styleable: 0 curve and bar colour, 1
        // background, 2 touch highlight, 3 baseline flag, 4 label colour.
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.bloodoxygenview, 0, 0)
        val bgColor = attributes.getColor(1, resources.getColor(R.color.transparent))
        val lineColor = attributes.getColor(0, resources.getColor(R.color.color_26A9D0))
        val circleColor =
            attributes.getColor(2, resources.getColor(R.color.color_97EEFF))
        val backcolor =
            attributes.getColor(4, resources.getColor(R.color.color_FFFFFF_50))
        x0mToPx = attributes.getBoolean(3, false)
        // Recycled once all values are read; the TypedArray must not be used afterwards.
        attributes.recycle()

        linePaint = Paint()
        linePaint.strokeWidth = SizeUtils.dp2px(1f).toFloat()
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.FILL
        linePaint.color = resources.getColor(R.color.color_20AEA9B6)

        valuePaint = Paint()
        valuePaint.strokeWidth = SizeUtils.dp2px(2f).toFloat()
        valuePaint.isAntiAlias = true
        valuePaint.style = Paint.Style.FILL
        valuePaint.color = lineColor


        bgPaint = Paint()
        bgPaint.strokeWidth = SizeUtils.dp2px(5f).toFloat()
        bgPaint.isAntiAlias = true
        bgPaint.style = Paint.Style.FILL
        bgPaint.color = bgColor

        textPaint = Paint()
        textPaint.strokeWidth = SizeUtils.dp2px(2f).toFloat()
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.color = backcolor
        // Label size is in sp, so textHeight and every label width scale with the user's font
        // setting.
        textPaint.textSize = SizeUtils.sp2px(9f).toFloat()

        touchPaint = Paint()
        touchPaint.strokeWidth = SizeUtils.dp2px(5f).toFloat()
        touchPaint.isAntiAlias = true
        touchPaint.style = Paint.Style.FILL
        touchPaint.color = circleColor

        decimalFormat = DecimalFormat(",##0")
        decimalFormat.applyPattern(",##0.00")
        val fontMetricsInt = textPaint.fontMetricsInt
        textHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        textWidthTime = getTextWidth(textPaint, "00:00")
        textWidthDate = getTextWidth(textPaint, "00")
        textWidthDate2 = getTextWidth(textPaint, "00-00")
        // The width of "100%" reserves the left column for percent labels and marks where grid
        // lines and plotted x positions start.
        percentValueWidth = getTextWidth(textPaint, "100%")
        // Placeholder labels let the TODAY hour axis be drawn before any data arrives; valueArray
        // is still null, so onDraw stops after the labels.
        timeArray = arrayOfNulls(24)
        for (i in 0..23) {
            timeArray!![i] = "00"
        }
        // Start with no selection.
        touchPos = -1f
    }

}
