/*
 * Builds the rows from the record in Global. Duration and calories are always shown. Distance,
 * steps and heart rates come from the one section picked by data source and sport type. Each row
 * is laid out as a TextView line "name: value unit". With no record in Global nothing is rebuilt
 * and the old views stay.
 */
package com.zaldevel.infowear.ui.sport

import android.graphics.Bitmap
import android.widget.TextView
import com.zaldevel.ble.parsing.SportParsing
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentSportDetailsBinding
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.sport.bean.SportDetailsDataBean
import com.zaldevel.infowear.utils.DisplayUtil
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.DevSportManager
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The workout's core data: duration, distance, calories, pace, steps and heart rate, as the
 * record holds them for its source (phone, watch outdoor, indoor or swim section).
 */
@AndroidEntryPoint(BaseFragment::class)
class SportDetailsFragment : Hilt_SportDetailsFragment<FragmentSportDetailsBinding, SportModel>(
    FragmentSportDetailsBinding::inflate, SportModel::class.java
) {
    /**
     * This list is cleared and refilled on every initData.
     */
    private val data = mutableListOf<SportDetailsDataBean>()

    override fun initData() {
        val info = Global.sportRecord ?: return
        data.clear()
        // sportDuration is held in seconds and is scaled to milliseconds for the formatter.
        data.add(SportDetailsDataBean(0, getString(R.string.sport_duration), TimeUtils.millis2HHmmss(info.sportDuration * 1000L), ""))
        data.add(SportDetailsDataBean(0, getString(R.string.sport_calories), info.burnCalories.toString(), getString(R.string.unit_calories)))
        // An empty or non-numeric type becomes 0 and is then tested by the later branches.
        val type = info.exerciseType.trim().toIntOrNull() ?: 0
        var distance: String? = null
        var steps: String? = null
        var avgHeart: String? = null
        var maxHeart: String? = null
        // Order matters here. A phone record (dataSources 0) takes only the app section's
        // distance, whatever its type. Otherwise the type picks the outdoor or the indoor section.
        // Any remaining type reads only the swim distance, so it gets no steps or heart rates.
        when {
            info.dataSources == 0 -> distance = info.exerciseApp?.sportsMileage
            SportParsing.isData1(type) || SportParsing.isData3(type) -> info.exerciseOutdoor?.let {
                distance = it.reportDistance; steps = it.reportTotalStep; avgHeart = it.reportAvgHeart; maxHeart = it.reportMaxHeart
            }
            SportParsing.isData2(type) || SportParsing.isData4(type) -> info.exerciseIndoor?.let {
                distance = it.reportDistance; steps = it.reportTotalStep; avgHeart = it.reportAvgHeart; maxHeart = it.reportMaxHeart
            }
            else -> distance = info.exerciseSwimming?.reportDistance
        }
        // A missing or non-numeric distance adds neither the distance row nor the pace row.
        // Distance is held in metres, so 5230 shows as 5.23 km.
        distance?.toFloatOrNull()?.let { meters ->
            data.add(SportDetailsDataBean(0, getString(R.string.sport_distance), String.format("%.2f", meters / 1000f), getString(R.string.kilometre)))
            // Pace needs both values above zero, so calculateMinKm never gets a zero divisor.
            if (meters > 0 && info.sportDuration > 0) {
                data.add(SportDetailsDataBean(0, getString(R.string.sport_avg_pace),
                    DevSportManager.calculateMinKm(info.sportDuration * 1000L, meters), ""))
            }
        }
        // Empty values and "0" get no row, as do the two heart rate values below.
        steps?.takeIf { it.isNotEmpty() && it != "0" }?.let { data.add(SportDetailsDataBean(0, getString(R.string.sport_steps), it, "")) }
        avgHeart?.takeIf { it.isNotEmpty() && it != "0" }?.let { data.add(SportDetailsDataBean(0, getString(R.string.sport_avg_heart), it, "bpm")) }
        maxHeart?.takeIf { it.isNotEmpty() && it != "0" }?.let { data.add(SportDetailsDataBean(0, getString(R.string.sport_max_heart), it, "bpm")) }
        binding.llData.removeAllViews()
        val padding = (8 * resources.displayMetrics.density).toInt()
        for (item in data) {
            binding.llData.addView(TextView(requireContext()).apply {
                // The trim drops the trailing space when the unit is empty.
                text = "${item.name}: ${item.value} ${item.unit}".trim()
                setPadding(0, padding, 0, padding)
            })
        }
    }

    /** The core data as a picture for the share image; null before the view is made. */
    fun createDataBitMap(): Bitmap? =
        if (bindingIsInitialized() && binding.root.width > 0) DisplayUtil.getViewBitmap(binding.root) else null
}
