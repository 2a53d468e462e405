package com.zaldevel.infowear.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The app's pull-to-refresh layout around one list. Pulling the list down from its top past the
 * header's height starts a refresh; pulling up at its end asks for more. Either runs until
 * [complete] (or [finishLoadMore]) ends it.
 */
class CustomizeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    private val header = CustomizeRefreshHeader(context)
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private val headerHeight = 60 * resources.displayMetrics.density

    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var enableRefresh = true
    private var enableLoadMore = true
    private var enableOverScrollBounce = true
    private var refreshing = false
    private var loadingMore = false
    private var downY = 0f
    // how far the list follows the finger: down for refresh, up for load-more or bounce
    private var pull = 0f

    /** The header shown above the list while pulling and refreshing. */
    val refreshHeader: View get() = header

    init {
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, headerHeight.toInt()))
    }

    private val content: View? get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== header }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    fun setEnableRefresh(enable: Boolean) {
        enableRefresh = enable
    }

    fun setEnableLoadMore(enable: Boolean) {
        enableLoadMore = enable
    }

    /** Whether the list may be pulled past its end and spring back. */
    fun setEnableOverScrollBounce(enable: Boolean) {
        enableOverScrollBounce = enable
    }

    /** Ends a load-more after [delayed] milliseconds. */
    fun finishLoadMore(delayed: Int) {
        postDelayed({ loadingMore = false }, delayed.toLong())
    }

    /** Ends a refresh or a load-more, whichever runs. */
    fun complete() {
        loadingMore = false
        if (refreshing) {
            refreshing = false
            header.setRefreshing(false)
            moveTo(0f)
        }
    }

    private fun moveTo(offset: Float) {
        pull = offset
        content?.translationY = offset
        header.translationY = offset - headerHeight
        header.setPulled(offset / headerHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // the header waits just above the list
        header.translationY = pull - headerHeight
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val list = content ?: return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                if (refreshing || abs(dy) < slop) return false
                // down at the top of the list, or up at its end
                if (dy > 0 && enableRefresh && !list.canScrollVertically(-1)) return true
                if (dy < 0 && !list.canScrollVertically(1) && (enableLoadMore || enableOverScrollBounce)) return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_MOVE -> {
                // the list follows at half the finger's speed, at most two headers far
                val dy = (event.y - downY) / 2
                moveTo(dy.coerceIn(if (enableOverScrollBounce || enableLoadMore) -headerHeight else 0f, headerHeight * 2))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (pull >= headerHeight && enableRefresh) {
                    refreshing = true
                    moveTo(headerHeight)
                    header.setRefreshing(true)
                    refreshListener?.onRefresh()
                } else {
                    if (pull <= -headerHeight / 2 && enableLoadMore && !loadingMore) {
                        loadingMore = true
                        loadMoreListener?.onLoadMore()
                    }
                    moveTo(0f)
                }
            }
        }
        return true
    }
}
