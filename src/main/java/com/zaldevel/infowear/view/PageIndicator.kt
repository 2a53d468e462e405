package com.zaldevel.infowear.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A row of dots, one per page, with the current page's dot filled. */
class PageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var count = 0
    private var selected = 0
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x55888888 }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1E88E5.toInt() }

    fun initIndicator(count: Int) {
        this.count = count
        selected = 0
        requestLayout()
        invalidate()
    }

    fun setSelectedPage(page: Int) {
        selected = page
        invalidate()
    }

    private val dot get() = 8 * density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((count * dot * 2).toInt(), widthMeasureSpec),
            resolveSize((dot * 2).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // the dots sit centred, a dot apart
        val start = (width - count * dot * 2) / 2f + dot
        for (i in 0 until count) {
            canvas.drawCircle(start + i * dot * 2, height / 2f, dot / 2, if (i == selected) selectedPaint else dotPaint)
        }
    }
}
