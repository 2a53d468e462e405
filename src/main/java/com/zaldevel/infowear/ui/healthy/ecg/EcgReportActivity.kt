/*
 * Shows the report of the cached ECG: heart rate and variability text, its length, and a drawn
 * trace. initView finishes the screen when EcgUtils.cacheEcg is null. Otherwise it cuts the
 * samples to MAX_SAMPLES through getNewReportEcgData, maps each through getReportValue with its
 * index, and hands the values to trace, which draws one pixel column per sample.
 */
package com.zaldevel.infowear.ui.healthy.ecg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.lifecycle.lifecycleScope
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityEcgReportBinding
import com.zaldevel.infowear.datasource.impl.EcgLocalDataSourceImpl
import com.zaldevel.infowear.viewmodel.EcgModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The report of an ECG (EcgUtils.cacheEcg): heart rate, variability, length, and the trace of its
 * samples with the baseline taken off (getNewReportEcgData, getReportValue).
 */
@AndroidEntryPoint(BaseActivity::class)
class EcgReportActivity : Hilt_EcgReportActivity<ActivityEcgReportBinding, EcgModel>(
    ActivityEcgReportBinding::inflate, EcgModel::class.java
) {

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.ecg_report_title)
        val ecg = EcgUtils.cacheEcg ?: return finish()
        binding.tvTime.text = ecg.healthMeasuringTime
        binding.tvHeart.text = getString(R.string.ecg_heart_value, ecg.heart.orEmpty().ifEmpty { "--" })
        binding.tvHrv.text = getString(R.string.ecg_hrv_value, ecg.hrvResult.orEmpty().ifEmpty { "--" })
        val repository = viewModel.repository
        // Sample strings that don't parse become 0 below; an empty list gives a zero length and a
        // one-pixel trace.
        val data = repository.getNewReportEcgData(ecg.ecgData.orEmpty(), MAX_SAMPLES).orEmpty()
        // Integer division drops any partial second.
        binding.tvDuration.text = getString(R.string.ecg_duration_value, data.size / EcgLocalDataSourceImpl.ECG_SAMPLE_RATE)
        lifecycleScope.launch {
            val values = data.mapIndexed { i, s -> repository.getReportValue(s.toIntOrNull() ?: 0, i) }
            binding.ivWave.setImageBitmap(trace(values))
        }
    }

    /** The values as a line on a white strip. */
    private fun trace(values: List<Int>): Bitmap {
        // Bitmap width must be positive, hence the floor of 1 when there are no samples.
        val width = maxOf(values.size, 1)
        val height = 400
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // The largest magnitude scales the trace; the floor of 1 keeps an all-zero trace from
        // dividing by zero.
        val range = maxOf(values.maxOfOrNull { Math.abs(it) } ?: 1, 1).toFloat()
        val path = Path()
        values.forEachIndexed { x, v ->
            val y = height / 2f - v / range * (height / 2f - 10)
            if (x == 0) path.moveTo(0f, y) else path.lineTo(x.toFloat(), y)
        }
        canvas.drawPath(path, Paint().apply { color = Color.RED; style = Paint.Style.STROKE; strokeWidth = 2f; isAntiAlias = true })
        return bitmap
    }

    companion object {
        /** At most a minute of samples is drawn. */
        const val MAX_SAMPLES = 60 * EcgLocalDataSourceImpl.ECG_SAMPLE_RATE
    }
}
