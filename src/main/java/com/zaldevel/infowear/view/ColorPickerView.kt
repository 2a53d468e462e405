package com.zaldevel.infowear.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A bar of all hues from red round to red. Touching or sliding along it picks the colour under
 * the finger and reports it with the finger's x and its share of the bar (0 to 1).
 */
class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
    }
    private var progress = 0f
    private var listener: OnColorChangedListenner? = null

    fun setOnColorChangedListenner(listener: OnColorChangedListenner?) {
        this.listener = listener
    }

    private fun colorAt(progress: Float): Int = Color.HSVToColor(floatArrayOf(progress * 360f, 1f, 1f))

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((280 * density).toInt(), widthMeasureSpec),
            resolveSize((40 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = height / 4f
        val left = r * 2
        val right = width - r * 2
        val hues = IntArray(7) { colorAt(it / 6f) }
        barPaint.shader = LinearGradient(left, 0f, right, 0f, hues, null, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(left, height / 2f - r, right, height / 2f + r), r, r, barPaint)
        canvas.drawCircle(left + (right - left) * progress, height / 2f, r * 1.5f, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                val r = height / 4f
                progress = ((event.x - r * 2) / (width - r * 4)).coerceIn(0f, 1f)
                invalidate()
                listener?.onColorChanged(colorAt(progress), event.x.toInt(), progress)
            }
        }
        return true
    }

    fun interface OnColorChangedListenner {
        fun onColorChanged(color: Int, position: Int, progress: Float)
    }
}
