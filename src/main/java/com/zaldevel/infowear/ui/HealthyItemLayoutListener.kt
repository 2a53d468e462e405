/*
 * One-shot layout listener that fills llStatistics with a sleep-stage bar once the row has been
 * laid out. The bar has four stretched images for the deep, light, awake and rapid-eye-movement
 * stages. Each image gets a width proportional to that stage's percentage of the row's measured
 * width. The row's width is only known after layout, which is why this runs as a global-layout
 * callback. Nothing is drawn if the bean has no sleep data, the fragment has no context, or the
 * row width is still zero.
 */
package com.zaldevel.infowear.ui

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ItemHealthyFragmentBinding
import com.zaldevel.infowear.ui.healthy.bean.HealthyItemBean

class HealthyItemLayoutListener(private val binding: ItemHealthyFragmentBinding, private val bean: HealthyItemBean, private val fragment: HealthyFragment): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters before doing anything, so the bar is built at most once; adding child views
        // below causes another layout pass that could otherwise fire this callback again.
        binding.llStatistics.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (bean.sleepData != null && fragment.context != null) {
            val viewAwake = ImageView(fragment.context)
            viewAwake.setImageResource(R.mipmap.ic_statistics_sleep_awake)
            viewAwake.scaleType = ImageView.ScaleType.FIT_XY

            val viewLight = ImageView(fragment.context)
            viewLight.setImageResource(R.mipmap.ic_statistics_sleep_light)
            viewLight.scaleType = ImageView.ScaleType.FIT_XY

            val viewDeep = ImageView(fragment.context)
            viewDeep.setImageResource(R.mipmap.ic_statistics_sleep_deep)
            viewDeep.scaleType = ImageView.ScaleType.FIT_XY

            val viewRe = ImageView(fragment.context)
            viewRe.setImageResource(R.mipmap.ic_statistics_sleep_re)
            viewRe.scaleType = ImageView.ScaleType.FIT_XY

            val measuredWidth: Int = binding.llStatistics.width
            // A zero width means layout has not produced a size yet, so the row is left untouched.
            if (measuredWidth != 0) {

                // Clears any earlier segments so a rebuilt bar does not stack on top of old ones.
                binding.llStatistics.removeAllViews()

                // Each width is the row width times percentage/100, truncated to an int: with a
                // width of 300 and a deep share of 25, the segment is 75 px. Segments appear in
                // the order deep, light, awake, rapid eye movement.
                binding.llStatistics.addView(
                    viewDeep,
                    LinearLayout.LayoutParams(
                        (measuredWidth.toFloat() * (bean.sleepData!!.deepSleepTimePercentage.toFloat() / 100f)).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                binding.llStatistics.addView(
                    viewLight,
                    LinearLayout.LayoutParams(
                        (measuredWidth.toFloat() * (bean.sleepData!!.lightSleepTimePercentage.toFloat() / 100f)).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                binding.llStatistics.addView(
                    viewAwake,
                    LinearLayout.LayoutParams(
                        (measuredWidth.toFloat() * (bean.sleepData!!.awakeTimePercentage.toFloat() / 100f)).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                binding.llStatistics.addView(
                    viewRe,
                    LinearLayout.LayoutParams(
                        (measuredWidth.toFloat() * (bean.sleepData!!.rapidEyeMovementTimePercentage.toFloat() / 100f)).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }

    }
}
