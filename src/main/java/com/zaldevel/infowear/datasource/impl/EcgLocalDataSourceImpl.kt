package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.db.model.Ecg
import com.zaldevel.infowear.https.response.EcgLastDataResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.livedata.RefreshHealthyFragment
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zjw.healthdata.bean.EcgInfo
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt
import org.litepal.LitePal
import org.litepal.extension.find

/**
 * ECG records of the signed-in user (USER_ID) in the local database, and what the samples give.
 *
 * The samples are read plainly: the baseline (the mean of the last second) is taken off, every
 * peak above 60 % of the largest deviation with at least 250 ms since the previous one counts as
 * an R peak, the heart rate is 60000 / the mean R-R interval and the variability is the standard
 * deviation of the R-R intervals. Blood pressure and the health indexes cannot be read from the
 * samples this way and stay empty. The watch sends ECG_SAMPLE_RATE samples per second.
 */
class EcgLocalDataSourceImpl @Inject constructor() : EcgLocalDataSource {

    companion object {
        /** Samples per second of the watch's ECG. */
        const val ECG_SAMPLE_RATE = 250
    }

    /** The samples of the measurement running now, at most LIVE_WINDOW seconds of them. */
    private val liveSamples = ArrayDeque<Int>()
    private val LIVE_WINDOW = 10

    /** The last second of a report's samples, for its baseline. */
    private val reportWindow = ArrayDeque<Int>()
    private var reportSum = 0L

    override fun initEcgDataProcessing() {
        synchronized(liveSamples) { liveSamples.clear() }
        synchronized(reportWindow) {
            reportWindow.clear()
            reportSum = 0
        }
    }

    override suspend fun getEcgToInfo(value: Int): EcgInfo {
        val samples = synchronized(liveSamples) {
            liveSamples.addLast(value)
            while (liveSamples.size > LIVE_WINDOW * ECG_SAMPLE_RATE) liveSamples.removeFirst()
            liveSamples.toIntArray()
        }
        return analyse(samples)
    }

    override suspend fun getReportValue(data: Int, pos: Int): Int = synchronized(reportWindow) {
        if (pos == 0) {
            reportWindow.clear()
            reportSum = 0
        }
        reportWindow.addLast(data)
        reportSum += data
        if (reportWindow.size > ECG_SAMPLE_RATE) reportSum -= reportWindow.removeFirst()
        data - (reportSum / reportWindow.size).toInt()
    }

    override fun getNewReportEcgData(inputData: String, maxSize: Int): Array<String> =
        inputData.split(",").map { it.trim() }.filter { it.isNotEmpty() }.take(maxSize).toTypedArray()

    override fun getOffEcgToInfo(info: OffEcgDataBean): EcgInfo = analyse(parse(info.ecgDataStr))

    override suspend fun getEcgInfo(
        ecgMeasureDate: String?,
        ecgMeasureTime: String?,
        mEcgData: String?,
        mEcgInfo: EcgInfo?
    ): Ecg {
        val info = mEcgInfo ?: analyse(parse(mEcgData))
        val ecg = Ecg()
        ecg.userId = SpUtils.getValue("USER_ID", "")
        ecg.healthMeasuringTime = ecgMeasureTime ?: ""
        ecg.date = ecgMeasureDate ?: ""
        ecg.ecgData = mEcgData ?: ""
        ecg.heart = if (info.heartRate > 0) info.heartRate.toString() else ""
        ecg.hrvResult = if (info.beatCount > 2) info.hrv.toString() else ""
        ecg.timeStamp = System.currentTimeMillis().toString()
        ecg.deviceType = Global.deviceType
        ecg.deviceMac = Global.deviceMac
        ecg.deviceVersion = Global.deviceVersion
        ecg.appVersion = AppUtils.getAppVersionName()
        ecg.isUpLoad = false
        return ecg
    }

    override fun getServiceLastDataEcg(data: EcgLastDataResponse): Ecg {
        val ecg = Ecg()
        ecg.dataId = data.dataId.toLongOrNull() ?: 0L
        ecg.userId = data.userId
        ecg.healthMeasuringTime = data.healthMeasuringTime
        ecg.date = TimeUtils.AllTimeToDate(data.healthMeasuringTime)
        ecg.heart = data.heart
        ecg.systolic = data.systolic
        ecg.diastolic = data.diastolic
        ecg.hrvResult = data.hrvResult
        ecg.healthIndex = data.healthIndex
        ecg.fatigueIndex = data.fatigueIndex
        ecg.bodyLoad = data.bodyLoad
        ecg.bodyQuality = data.bodyQuality
        ecg.cardiacFunction = data.cardiacFunction
        ecg.timeStamp = System.currentTimeMillis().toString()
        // The server has it already
        ecg.isUpLoad = true
        return ecg
    }

    override suspend fun saveEcgData(info: Ecg?): Boolean {
        if (info == null) return false
        LitePal.deleteAll(
            Ecg::class.java, "userId = ? and healthMeasuringTime = ?", info.userId, info.healthMeasuringTime
        )
        return info.save()
    }

    override suspend fun queryEcgDataList(date: String?): ArrayList<Ecg> {
        val userId = SpUtils.getValue("USER_ID", "")
        val query = if (date.isNullOrEmpty()) LitePal.where("userId = ?", userId)
        else LitePal.where("userId = ? and date = ?", userId, date)
        return ArrayList(query.order("healthMeasuringTime desc").find<Ecg>())
    }

    override suspend fun queryEcgDataListNoUpdate(): ArrayList<Ecg> =
        ArrayList(LitePal.where("userId = ? and isUpLoad = 0", SpUtils.getValue("USER_ID", "")).find<Ecg>())

    override suspend fun updateEcgDataListUploadState(healthMeasuringTime: String?) {
        val ecg = Ecg()
        ecg.isUpLoad = true
        ecg.updateAll("userId = ? and healthMeasuringTime = ?", SpUtils.getValue("USER_ID", ""), healthMeasuringTime)
    }

    override suspend fun updateHealthFragmentUi() {
        RefreshHealthyFragment.postValue(true)
    }

    /** The samples of a record ("1,2,3"); anything that is not a number is left out. */
    private fun parse(data: String?): IntArray =
        data.orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }.toIntArray()

    /** Heart rate and variability from the R peaks of the samples. */
    private fun analyse(samples: IntArray): EcgInfo {
        val info = EcgInfo()
        if (samples.size < ECG_SAMPLE_RATE) return info
        // baseline: the mean of the second before each sample
        val filtered = IntArray(samples.size)
        var sum = 0L
        for (i in samples.indices) {
            sum += samples[i]
            if (i >= ECG_SAMPLE_RATE) sum -= samples[i - ECG_SAMPLE_RATE]
            filtered[i] = samples[i] - (sum / minOf(i + 1, ECG_SAMPLE_RATE)).toInt()
        }
        val threshold = 0.6 * filtered.maxOf { abs(it) }
        if (threshold <= 0) return info
        val refractory = ECG_SAMPLE_RATE / 4
        val peaks = ArrayList<Int>()
        for (i in 1 until filtered.size - 1) {
            val v = filtered[i]
            if (v >= threshold && v >= filtered[i - 1] && v > filtered[i + 1]) {
                if (peaks.isEmpty() || i - peaks.last() >= refractory) peaks.add(i)
            }
        }
        info.beatCount = peaks.size
        if (peaks.size < 2) return info
        val rr = peaks.zipWithNext { a, b -> (b - a) * 1000.0 / ECG_SAMPLE_RATE }
        val mean = rr.average()
        info.heartRate = (60000.0 / mean).roundToInt()
        info.hrv = sqrt(rr.sumOf { (it - mean) * (it - mean) } / rr.size).roundToInt()
        return info
    }
}
