/*
 * Gathers many kinds of health, sleep and device records from the BLE bean library under one
 * closed type, so that a single value of type FitnessData can stand for any of them. A receiver
 * finds out which kind it holds with a `when` over the subclasses. Every subclass except Progress
 * and RingSleepNAP wraps one nullable bean. RingSleepNAP wraps a nullable list of nap beans.
 * Progress carries two plain integers instead of a record. Because every payload is nullable, each
 * branch that reads one must handle null.
 */
package com.zaldevel.infowear.datasource.bean

import com.zaldevel.ble.bean.ActivityDurationBean
import com.zaldevel.ble.bean.AutoActiveSportBean
import com.zaldevel.ble.bean.ContinuousBloodOxygenBean
import com.zaldevel.ble.bean.ContinuousHeartRateBean
import com.zaldevel.ble.bean.ContinuousPressureBean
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
import com.zaldevel.ble.bean.TodayActiveTypeData
import com.zaldevel.ble.bean.TodayRespiratoryRateData
import com.zaldevel.ble.bean.berry.DrinkWaterBean

/**
 * Being sealed, every direct subclass must be declared in this file. That lets a `when` used as an
 * expression over FitnessData cover all cases with no `else`. Adding a subclass here makes each
 * such `when` fail to compile until it gets the new branch. As data classes, the subclasses
 * compare and hash by their single property, and equality of bean-wrapping cases depends on how
 * the wrapped bean defines equals. Progress enforces no range or ordering on its two fields.
 * Progress(3, 10) stores exactly 3 and 10, and a ratio is left to the reader, who must also handle
 * a total of 0.
 */
sealed class FitnessData {
    /**
     * 日常数据
     */
    data class DailyData(val bean: DailyBean?) : FitnessData()

    /**
     * 睡眠
     */
    data class SleepData(val bean: SleepBean?) : FitnessData()

    /**
     * 饮水
     */
    data class DrinkWaterData(val bean: DrinkWaterBean?) : FitnessData()

    /**
     *健康检查
     */
    data class ExaminationData(val bean: ExaminationBean?) : FitnessData()

    /**
     *离线ecg数据
     */
    data class OffEcgData(val bean: OffEcgDataBean?) : FitnessData()

    /**
     *离线温度
     */
    data class OfflineTemperatureData(val bean: OfflineTemperatureDataBean?) : FitnessData()

    /**
     *温度连续测量
     */
    data class ContinuousTemperatureData(val bean: ContinuousTemperatureBean?) : FitnessData()

    /**
     *有效站立
     */
    data class EffectiveStandingData(val bean: EffectiveStandingBean?) : FitnessData()

    /**
     *离线血氧
     */
    data class OfflineBloodOxygenData(val bean: OfflineBloodOxygenBean?) : FitnessData()

    /**
     *持续血氧
     */
    data class ContinuousBloodOxygenData(val bean: ContinuousBloodOxygenBean?) : FitnessData()

    /**
     *离线压力
     */
    data class OfflinePressureData(val bean: OfflinePressureDataBean?) : FitnessData()

    /**
     *持续压力
     */
    data class ContinuousPressureData(val bean: ContinuousPressureBean?) : FitnessData()

    /**
     *离线心率
     */
    data class OfflineHeartRateData(val bean: OfflineHeartRateBean?) : FitnessData()

    /**
     *持续心率
     */
    data class ContinuousHeartRateData(val bean: ContinuousHeartRateBean?) : FitnessData()

    /**
     *离线进度
     */
    data class Progress(val progress: Int, val total: Int) : FitnessData()

    /**
     *活动时长数据
     */
    data class ActivityDurationData(val bean: ActivityDurationBean?) : FitnessData()

    //############################这里是戒指小类型数据############################
    /**
     * 戒指睡眠nap
     */
    data class RingSleepNAP(val list: List<RingSleepNapBean>?) : FitnessData()

    /**
     * 戒指健康评分数据
     */
    data class RingHealthScore(val bean: RingHealthScoreBean?) : FitnessData()

    /**
     * 戒指身体电量数据
     */
    data class RingBodyBatteryData(val bean: RingBodyBatteryBean?) : FitnessData()

    /**
     * 戒指运动更新
     */
    data class RingAutoActiveSportData(val bean: AutoActiveSportBean?) : FitnessData()

    /**
     * 戒指电池数据
     */
    data class RingBatteryData(val bean: RingBatteryBean?) : FitnessData()

    /**
     * 戒指压力检测数据
     */
    data class RingStressDetectionData(val bean: RingStressDetectionBean?) : FitnessData()

    /**
     * 戒指今日睡眠数据
     */
    data class RingSleepResult(val bean: RingSleepResultBean?) : FitnessData()

    /**
     * 戒指今日呼吸率数据
     */
    data class RingTodayRespiratoryRateData  (val bean: TodayRespiratoryRateData?) : FitnessData()

    /**
     * 戒指今日多种类型数据
     */
    data class RingTodayActiveTypeData(val bean: TodayActiveTypeData?) : FitnessData()

    /**
     * 戒指全天候运动
     */
    data class RingOverallDayMovementData(val bean: OverallDayMovementData?) : FitnessData()
}
