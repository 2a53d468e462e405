/*
 * Runs one ECG measurement on the watch and turns its samples into a record. start checks the
 * connection, resets the processing and samples, and begins collecting the callback stream into
 * onEcgData under dataJob, whose presence means measuring. Only then does it send the measurement
 * request. Each batch of samples is added to samples and fed to getEcgToInfo for the live heart
 * rate. Elapsed time comes from the sample count, and reaching MEASURE_SECONDS triggers save. The
 * button toggles between start and stop, and onDestroy stops the watch if a measurement is still
 * running.
 */
package com.zaldevel.infowear.ui.healthy.ecg

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityEcgMeasureBinding
import com.zaldevel.infowear.datasource.bean.EcgData
import com.zaldevel.infowear.datasource.impl.EcgLocalDataSourceImpl
import com.zaldevel.infowear.utils.DateUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.EcgModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * An ECG measured on the watch (requestEcgMeasurement): its samples arrive through the ECG
 * callback, the live heart rate is read from them; after MEASURE_SECONDS the record is saved,
 * uploaded and shown in EcgReportActivity. Stopping early keeps nothing.
 */
@AndroidEntryPoint(BaseActivity::class)
class EcgMeasureActivity : Hilt_EcgMeasureActivity<ActivityEcgMeasureBinding, EcgModel>(
    ActivityEcgMeasureBinding::inflate, EcgModel::class.java
) {

    /**
     * Holds every value received since start, in arrival order; its size is the clock for progress
     * and completion.
     */
    private val samples = ArrayList<Int>()
    private var dataJob: Job? = null
    /**
     * The start time gives the record its date and time; progress does not use it.
     */
    private var startMillis = 0L
    /**
     * Measuring is defined by dataJob alone, so clearing dataJob in stop is what ends a
     * measurement.
     */
    private val measuring get() = dataJob != null

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.ecg_measure_title)
        setViewsClickListener({ if (measuring) stop(true) else start() }, binding.btnStart)
    }

    private fun start() {
        val repository = viewModel.repository
        if (!repository.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        repository.initEcgDataProcessing()
        samples.clear()
        startMillis = System.currentTimeMillis()
        binding.btnStart.setText(R.string.ecg_measure_stop)
        // The callback stream starts being collected before the measurement request is sent below.
        dataJob = lifecycleScope.launch { repository.registerEcgCallBackData().collect { onEcgData(it) } }
        lifecycleScope.launch {
            repository.requestEcgMeasurement().collect {
                // Only a Success whose result is not SUCCEED stops the measurement; Loading and
                // other states are ignored. No stop command is sent in that case.
                if (it is UiStateResult.Success && it.result != SendCmdState.SUCCEED) {
                    ToastUtils.showSendCmdStateTips(it.result)
                    stop(false)
                }
            }
        }
    }

    private suspend fun onEcgData(data: EcgData) {
        when (data) {
            is EcgData.EcgRespond -> binding.tvState.setText(R.string.ecg_measure_running)
            is EcgData.EcgDataSend -> {
                var info: com.zjw.healthdata.bean.EcgInfo? = null
                // A batch with null ecgData leaves onEcgData at once, with nothing added and no
                // progress update.
                for (value in data.ecgData ?: return) {
                    samples.add(value)
                    // Every value is fed in order, but only the info returned for the batch's last
                    // value is kept.
                    info = viewModel.repository.getEcgToInfo(value)
                }
                // The heart rate is shown only when it is positive, so the previous reading stays
                // on screen until a valid one arrives.
                if ((info?.heartRate ?: 0) > 0) binding.tvHeart.text = getString(R.string.ecg_heart_value, info!!.heartRate.toString())
                // Integer division counts only whole seconds, so save fires on the first batch
                // that brings the total to MEASURE_SECONDS × ECG_SAMPLE_RATE samples or more.
                val seconds = samples.size / EcgLocalDataSourceImpl.ECG_SAMPLE_RATE
                binding.tvProgress.text = getString(R.string.ecg_measure_progress, seconds, MEASURE_SECONDS)
                // save cancels dataJob, which is the coroutine running this code, so no later
                // batch gets processed.
                if (seconds >= MEASURE_SECONDS) save()
            }
            else -> Unit
        }
    }

    /** Ends the measurement; sendStop tells the watch too. */
    private fun stop(sendStop: Boolean) {
        dataJob?.cancel()
        dataJob = null
        // A null callback is passed, so nothing waits for the watch to confirm the stop.
        if (sendStop) ControlBleTools.getInstance().stopEcgMeasurement(null)
        binding.btnStart.setText(R.string.ecg_measure_start)
        binding.tvState.setText(R.string.ecg_measure_hint)
    }

    /** The measurement is complete: the samples become a record (out of the ended data stream). */
    private fun save() {
        // No stop command is sent here. The record is built in a separate lifecycleScope
        // coroutine, so cancelling dataJob does not end it.
        stop(false)
        val repository = viewModel.repository
        // The samples become one comma-separated string, for example [12, -3, 40] gives
        // "12,-3,40".
        val data = samples.joinToString(",")
        lifecycleScope.launch {
            // If getEcgInfo returns null, nothing is saved and the screen stays open with the
            // measurement already stopped.
            val ecg = repository.getEcgInfo(
                DateUtils.getStringDate(startMillis, "yyyy-MM-dd"),
                DateUtils.getStringDate(startMillis, "yyyy-MM-dd HH:mm:ss"),
                data, null
            ) ?: return@launch
            // The record is saved locally first, then uploaded, and then the health page is told
            // to refresh.
            repository.saveEcgData(ecg)
            repository.uploadEcg(ecg)
            repository.updateHealthFragmentUi()
            // cacheEcg is set before the report is started, and this screen finishes so that going
            // back skips it.
            EcgUtils.cacheEcg = ecg
            startActivity(Intent(this@EcgMeasureActivity, EcgReportActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        // Leaving in the middle of a measurement also tells the watch to stop.
        if (measuring) stop(true)
        super.onDestroy()
    }

    companion object {
        /** How long a measurement runs (the watch sends as long). */
        const val MEASURE_SECONDS = 30
    }
}
