package com.zaldevel.infowear.view.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A column of items that turns under the finger; the item in the middle band is the chosen one.
 * A cyclic wheel runs on from its last item to its first.
 */
class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val itemHeight = 40 * density
    private var data: List<Any?> = emptyList()
    private var lastY = 0f
    // how far the items are dragged off their resting place, within half an item
    private var offset = 0f

    var currentPosition = 0
        private set
    var isCyclic = false

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 18 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x55888888
        strokeWidth = density
    }

    val currentItem: Any? get() = data.getOrNull(currentPosition)

    fun setData(data: List<Any?>, position: Int = 0) {
        this.data = data
        setDefaultPosition(position)
    }

    fun setDefaultPosition(position: Int) {
        currentPosition = position.coerceIn(0, (data.size - 1).coerceAtLeast(0))
        offset = 0f
        invalidate()
    }

    /** Chooses the item equal to [value], or whose text is the same. */
    fun setDefaultValue(value: Any?) {
        val i = data.indexOfFirst { it == value || it.toString() == value.toString() }
        if (i != -1) setDefaultPosition(i)
    }

    /** Position [steps] items away, or null past an end of a wheel that is not cyclic. */
    private fun positionAt(steps: Int): Int? {
        if (data.isEmpty()) return null
        val p = currentPosition + steps
        return if (isCyclic) Math.floorMod(p, data.size) else p.takeIf { it in data.indices }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((80 * density).toInt(), widthMeasureSpec),
            resolveSize((itemHeight * VISIBLE).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val center = height / 2f
        canvas.drawLine(0f, center - itemHeight / 2, width.toFloat(), center - itemHeight / 2, linePaint)
        canvas.drawLine(0f, center + itemHeight / 2, width.toFloat(), center + itemHeight / 2, linePaint)
        val baseline = (textPaint.descent() + textPaint.ascent()) / 2
        for (k in -VISIBLE / 2 - 1..VISIBLE / 2 + 1) {
            val p = positionAt(k) ?: continue
            val y = center + k * itemHeight + offset
            textPaint.color = if (k == 0) Color.BLACK else Color.GRAY
            canvas.drawText(data[p].toString(), width / 2f, y - baseline, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                offset += event.y - lastY
                lastY = event.y
                // dragging down brings the items above into the middle
                while (offset > itemHeight / 2) {
                    val p = positionAt(-1)
                    if (p == null) {
                        // an end of the wheel stops it
                        offset = 0f
                        break
                    }
                    currentPosition = p
                    offset -= itemHeight
                }
                while (offset < -itemHeight / 2) {
                    val p = positionAt(1)
                    if (p == null) {
                        // an end of the wheel stops it
                        offset = 0f
                        break
                    }
                    currentPosition = p
                    offset += itemHeight
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                offset = 0f
                invalidate()
            }
        }
        return true
    }

    companion object {
        private const val VISIBLE = 5
    }
}
