package com.zaldevel.infowear.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Pages of a banner, one per item of datas, each made by a holder from creator. With canLoop the
 * pager offers many rounds of the items so that it can be swiped on past the last one.
 */
class BannerPagerAdapter<T>(
    private val datas: List<T>,
    private val creator: () -> MZViewHolder<T>,
    private val canLoop: Boolean
) : PagerAdapter() {

    private var viewPager: ViewPager? = null

    /** Hosts the pages in viewPager; a looping banner starts in the middle of its rounds. */
    fun setUpViewViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        viewPager.adapter = this
        if (canLoop && datas.isNotEmpty()) {
            viewPager.currentItem = count / 2 - (count / 2) % datas.size
        }
    }

    override fun getCount(): Int = if (canLoop && datas.isNotEmpty()) datas.size * LOOP_ROUNDS else datas.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val real = position % datas.size
        val holder = creator()
        val view = holder.createView(container.context)
        holder.onBind(container.context, real, datas[real])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private companion object {
        const val LOOP_ROUNDS = 500
    }
}
