package com.zaldevel.infowear.view.ratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/** Five stars; while enabled, a tap or slide sets the rating to the star under the finger. */
class RatingBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var rating = 0f
    private var status = RatingStatus.Disable
    private var listener: OnRatingChangedListener? = null
    private val onPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFC107.toInt() }
    private val offPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x55888888 }

    fun setRatingStatus(status: RatingStatus) {
        this.status = status
    }

    fun setOnRatingChangedListener(listener: OnRatingChangedListener?) {
        this.listener = listener
    }

    private val starSize get() = 36 * density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((starSize * STARS).toInt(), widthMeasureSpec),
            resolveSize(starSize.toInt(), heightMeasureSpec)
        )
    }

    private fun star(cx: Float, cy: Float, r: Float): Path {
        val path = Path()
        for (i in 0 until 10) {
            // points alternate between the outer and the inner radius
            val radius = if (i % 2 == 0) r else r * 0.45f
            val a = Math.toRadians(-90.0 + i * 36)
            val x = cx + radius * cos(a).toFloat()
            val y = cy + radius * sin(a).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        return path
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = width / STARS.toFloat()
        val r = minOf(cell, height.toFloat()) * 0.45f
        for (i in 0 until STARS) {
            canvas.drawPath(star(cell * (i + 0.5f), height / 2f, r), if (i < rating) onPaint else offPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (status != RatingStatus.Enable) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val value = ceil(event.x / (width / STARS.toFloat())).coerceIn(1f, STARS.toFloat())
                if (value != rating) {
                    rating = value
                    invalidate()
                    listener?.onRatingChanged(rating)
                }
            }
        }
        return true
    }

    companion object {
        private const val STARS = 5
    }
}
