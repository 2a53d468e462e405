/*
 * Receives the BLE SDK's fitness callbacks and republishes them on the data source's
 * _fitnessDataFlow, each bean wrapped in its matching FitnessData subtype. The callback methods
 * are not suspend functions, so they use tryEmit, which cannot suspend, and its result is never
 * checked. On the reading side, collectFitnessData collects the same flow and hands each value to
 * a producer channel through FitnessDataFlowCollector. This listener is therefore the writer and
 * that collector the reader of one shared flow, and values only reach a channel while such a
 * collection is running.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.ActivityDurationBean
import com.zaldevel.ble.bean.AutoActiveSportBean
import com.zaldevel.ble.bean.ContinuousBloodOxygenBean
import com.zaldevel.ble.bean.ContinuousHeartRateBean
import com.zaldevel.ble.bean.ContinuousHeartRateSportFiveMinAfterBean
import com.zaldevel.ble.bean.ContinuousPressureBean
import com.zaldevel.ble.bean.ContinuousRRIDBean
import com.zaldevel.ble.bean.ContinuousTemperatureBean
import com.zaldevel.ble.bean.DailyBean
import com.zaldevel.ble.bean.EffectiveStandingBean
import com.zaldevel.ble.bean.ExaminationBean
import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.ble.bean.OfflineBloodOxygenBean
import com.zaldevel.ble.bean.OfflineHeartRateBean
import com.zaldevel.ble.bean.OfflinePressureDataBean
import com.zaldevel.ble.bean.OfflineTemperatureDataBean
import com.zaldevel.ble.bean.OverallDayMovementData
import com.zaldevel.ble.bean.RingBatteryBean
import com.zaldevel.ble.bean.RingBodyBatteryBean
import com.zaldevel.ble.bean.RingHealthScoreBean
import com.zaldevel.ble.bean.RingSleepNapBean
import com.zaldevel.ble.bean.RingSleepResultBean
import com.zaldevel.ble.bean.RingStressDetectionBean
import com.zaldevel.ble.bean.SleepBean
import com.zaldevel.ble.bean.SleepHRVBean
import com.zaldevel.ble.bean.SleepRRIBean
import com.zaldevel.ble.bean.TodayActiveTypeData
import com.zaldevel.ble.bean.TodayRespiratoryRateData
import com.zaldevel.ble.bean.berry.DrinkWaterBean
import com.zaldevel.ble.callback.FitnessDataCallBack
import com.zaldevel.infowear.datasource.bean.FitnessData
import com.zaldevel.infowear.utils.LogUtils

/**
 * Keeps a reference to the data source so it can write to its internal _fitnessDataFlow and read
 * its TAG; the listener holds no state of its own.
 */
internal class FitnessDataListener(private val dataSource: WearDataSourceImpl) : FitnessDataCallBack {
    override fun onProgress(progress: Int, total: Int) {
        // Progress counts pass through raw with no ratio computed here; for example, progress 3
        // and total 10 become Progress(3, 10), and any percentage is left to collectors.
        dataSource._fitnessDataFlow.tryEmit(FitnessData.Progress(progress, total))
    }

    override fun onDailyData(data: DailyBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.DailyData(data))
    }

    override fun onSleepData(data: SleepBean) {
        // Sleep data is the only callback logged before publishing; the message uses the bean's
        // toString and the data source's TAG.
        LogUtils.d(dataSource.TAG, "onSleepData: $data")
        dataSource._fitnessDataFlow.tryEmit(FitnessData.SleepData(data))
    }

    /**
     * Continuous and offline variants of each measure map to separate FitnessData subtypes, so a
     * collector can tell live series from stored records by type alone.
     */
    override fun onContinuousHeartRateData(data: ContinuousHeartRateBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.ContinuousHeartRateData(data))
    }

    override fun onOfflineHeartRateData(data: OfflineHeartRateBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.OfflineHeartRateData(data))
    }

    override fun onContinuousBloodOxygenData(data: ContinuousBloodOxygenBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.ContinuousBloodOxygenData(data))
    }

    override fun onOfflineBloodOxygenData(data: OfflineBloodOxygenBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.OfflineBloodOxygenData(data))
    }

    override fun onContinuousPressureData(data: ContinuousPressureBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.ContinuousPressureData(data))
    }

    override fun onOfflinePressureData(data: OfflinePressureDataBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.OfflinePressureData(data))
    }

    override fun onContinuousTemperatureData(data: ContinuousTemperatureBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.ContinuousTemperatureData(data))
    }

    override fun onOfflineTemperatureData(data: OfflineTemperatureDataBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.OfflineTemperatureData(data))
    }

    override fun onEffectiveStandingData(data: EffectiveStandingBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.EffectiveStandingData(data))
    }

    override fun onActivityDurationData(data: ActivityDurationBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.ActivityDurationData(data))
    }

    override fun onOffEcgData(data: OffEcgDataBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.OffEcgData(data))
    }

    override fun onExaminationData(data: ExaminationBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.ExaminationData(data))
    }

    override fun onContinuousHeartRateSportFiveMinAfter(bean: ContinuousHeartRateSportFiveMinAfterBean) {
    }

    override fun onContinuousRRIData(bean: ContinuousRRIDBean) {
    }

    override fun onSleepHRVData(bean: SleepHRVBean) {
    }

    override fun onSleepRRIData(bean: SleepRRIBean) {
    }

    /**
     * Results from the ring callbacks use their own Ring-prefixed subtypes; each bean is wrapped
     * unchanged, with no filtering or conversion.
     */
    override fun onRingTodayActiveTypeData(bean: TodayActiveTypeData) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingTodayActiveTypeData(bean))
    }

    override fun onRingOverallDayMovementData(bean: OverallDayMovementData) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingOverallDayMovementData(bean))
    }

    override fun onRingTodayRespiratoryRateData(bean: TodayRespiratoryRateData) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingTodayRespiratoryRateData(bean))
    }

    override fun onRingHealthScore(bean: RingHealthScoreBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingHealthScore(bean))
    }

    override fun onRingSleepResult(bean: RingSleepResultBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingSleepResult(bean))
    }

    override fun onRingSleepNAP(list: List<RingSleepNapBean>?) {
        // The list is nullable and forwarded as is, so collectors of RingSleepNAP must handle a
        // null list as well as an empty one.
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingSleepNAP(list))
    }

    override fun onRingAutoActiveSportData(data: AutoActiveSportBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingAutoActiveSportData(data))
    }

    override fun onRingBodyBatteryData(data: RingBodyBatteryBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingBodyBatteryData(data))
    }

    override fun onRingStressDetectionData(data: RingStressDetectionBean) {
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingStressDetectionData(data))
    }

    override fun onRingBatteryData(bean: RingBatteryBean) {
        // Ring battery readings travel on the same fitness flow as the health data rather than on
        // a separate channel.
        dataSource._fitnessDataFlow.tryEmit(FitnessData.RingBatteryData(bean))
    }

    override fun onDrinkWaterData(bean: DrinkWaterBean) {
        // Drink water beans come from a separate bean package but are published on this flow like
        // every other record above.
        dataSource._fitnessDataFlow.tryEmit(FitnessData.DrinkWaterData(bean))
    }
}
