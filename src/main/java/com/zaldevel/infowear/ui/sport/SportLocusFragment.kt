package com.zaldevel.infowear.ui.sport

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.zaldevel.ble.parsing.SportParsing
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentSportLocusBinding
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DisplayUtil
import com.zaldevel.infowear.viewmodel.SportModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The workout's track: its route drawn as a line (longitude across, latitude up), the Strava
 * line when the workout can go there, and the replay of the track on the map (MapPlaybackActivity).
 */
@AndroidEntryPoint(BaseFragment::class)
class SportLocusFragment : Hilt_SportLocusFragment<FragmentSportLocusBinding, SportModel>(
    FragmentSportLocusBinding::inflate, SportModel::class.java
) {
    private var isShowStrava = false
    private var points = listOf<Pair<Double, Double>>()

    override fun initView() {
        points = route(Global.sportRecord)
        binding.tvStrava.visibility = if (isShowStrava) View.VISIBLE else View.GONE
        binding.btnPlayback.visibility = if (points.size >= 2) View.VISIBLE else View.GONE
        binding.btnPlayback.setOnClickListener {
            startActivity(Intent(requireContext(), MapPlaybackActivity::class.java))
        }
        drawTrack()?.let { binding.ivLocus.setImageBitmap(it) }
    }

    /** The workout can be synced to Strava: says so under the track. */
    fun showStrava() {
        isShowStrava = true
        if (bindingIsInitialized()) binding.tvStrava.visibility = View.VISIBLE
    }

    /** The track as a picture for the share image; null before the view is made or without a route. */
    fun createDataBitMap(): Bitmap? {
        if (!bindingIsInitialized() || points.size < 2) return null
        return if (binding.ivLocus.width > 0) DisplayUtil.getViewBitmap(binding.ivLocus) else drawTrack()
    }

    private fun drawTrack(): Bitmap? {
        if (points.size < 2) return null
        val width = 600
        val height = 400
        val margin = 20f
        val minLon = points.minOf { it.first }
        val maxLon = points.maxOf { it.first }
        val minLat = points.minOf { it.second }
        val maxLat = points.maxOf { it.second }
        val scale = minOf(
            (width - 2 * margin) / (maxLon - minLon).coerceAtLeast(1e-9),
            (height - 2 * margin) / (maxLat - minLat).coerceAtLeast(1e-9)
        )
        val path = Path()
        points.forEachIndexed { i, (lon, lat) ->
            val x = (margin + (lon - minLon) * scale).toFloat()
            val y = (height - margin - (lat - minLat) * scale).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawPath(path, Paint().apply {
            color = Color.rgb(0, 160, 90)
            style = Paint.Style.STROKE
            strokeWidth = 6f
            isAntiAlias = true
        })
        return bitmap
    }

    companion object {
        /**
         * The route's (longitude, latitude) points: a phone workout's map data, a watch workout's
         * outdoor section ("longitude,latitude" separated by ';').
         */
        fun route(info: SportModleInfo?): List<Pair<Double, Double>> {
            info ?: return emptyList()
            val type = info.exerciseType.trim().toIntOrNull() ?: 0
            val mapData = when {
                info.dataSources == 0 -> info.exerciseApp?.mapData
                info.dataSources == 2 && (SportParsing.isData1(type) || SportParsing.isData3(type)) -> info.exerciseOutdoor?.gpsMapDatas
                else -> null
            }
            return mapData.orEmpty().split(";").mapNotNull { point ->
                val parts = point.split(",")
                val lon = parts.getOrNull(0)?.trim()?.toDoubleOrNull()
                val lat = parts.getOrNull(1)?.trim()?.toDoubleOrNull()
                if (lon == null || lat == null) null else lon to lat
            }
        }
    }
}
