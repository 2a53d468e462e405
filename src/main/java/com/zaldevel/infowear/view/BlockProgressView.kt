package com.zaldevel.infowear.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The night's minutes of deep, light, awake and REM sleep as four blocks side by side. */
class BlockProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var minutes = IntArray(0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = intArrayOf(0xFF6A3FD8.toInt(), 0xFFA98BFF.toInt(), 0xFFFFB74D.toInt(), 0xFF4DD0E1.toInt())

    fun start(deepSleep: Int, lightSleep: Int, awake: Int, rem: Int) {
        minutes = intArrayOf(deepSleep, lightSleep, awake, rem)
        invalidate()
    }

    /** Draws no blocks, leaving the background. */
    fun clean() {
        minutes = IntArray(0)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((200 * density).toInt(), widthMeasureSpec),
            resolveSize((12 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = minutes.filter { it > 0 }.sum()
        if (total == 0) return
        var x = 0f
        minutes.forEachIndexed { i, m ->
            if (m <= 0) return@forEachIndexed
            val w = width.toFloat() * m / total
            paint.color = colors[i]
            canvas.drawRect(x, 0f, x + w, height.toFloat(), paint)
            x += w
        }
    }
}
