/*
 * Declares the listener for health records synced from the watch: one abstract method per record
 * kind, each taking that record's bean, plus a progress report. None of the methods has a default,
 * so an implementation must define every one, including kinds its device never sends.
 * onRingSleepNAP is the only record method that takes a list; every other record method takes a
 * single bean per call.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ActivityDurationBean;
import com.zaldevel.ble.bean.AutoActiveSportBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenBean;
import com.zaldevel.ble.bean.ContinuousHeartRateBean;
import com.zaldevel.ble.bean.ContinuousHeartRateSportFiveMinAfterBean;
import com.zaldevel.ble.bean.ContinuousPressureBean;
import com.zaldevel.ble.bean.ContinuousRRIDBean;
import com.zaldevel.ble.bean.ContinuousTemperatureBean;
import com.zaldevel.ble.bean.DailyBean;
import com.zaldevel.ble.bean.EffectiveStandingBean;
import com.zaldevel.ble.bean.ExaminationBean;
import com.zaldevel.ble.bean.OffEcgDataBean;
import com.zaldevel.ble.bean.OfflineBloodOxygenBean;
import com.zaldevel.ble.bean.OfflineHeartRateBean;
import com.zaldevel.ble.bean.OfflinePressureDataBean;
import com.zaldevel.ble.bean.OfflineTemperatureDataBean;
import com.zaldevel.ble.bean.OverallDayMovementData;
import com.zaldevel.ble.bean.RingBatteryBean;
import com.zaldevel.ble.bean.RingBodyBatteryBean;
import com.zaldevel.ble.bean.RingHealthScoreBean;
import com.zaldevel.ble.bean.RingSleepNapBean;
import com.zaldevel.ble.bean.RingSleepResultBean;
import com.zaldevel.ble.bean.RingStressDetectionBean;
import com.zaldevel.ble.bean.SleepBean;
import com.zaldevel.ble.bean.SleepHRVBean;
import com.zaldevel.ble.bean.SleepRRIBean;
import com.zaldevel.ble.bean.TodayActiveTypeData;
import com.zaldevel.ble.bean.TodayRespiratoryRateData;
import com.zaldevel.ble.bean.berry.DrinkWaterBean;
import java.util.List;

/**
 * Health records synced from the watch, one method per kind of record.
 */
public interface FitnessDataCallBack {

    /** Records parsed so far out of all. */
    void onProgress(int progress, int total);

    void onDailyData(DailyBean data);

    void onSleepData(SleepBean data);

    /**
     * Continuous and offline heart rate arrive through separate methods, so a listener that wants
     * one series must merge the two itself.
     */
    void onContinuousHeartRateData(ContinuousHeartRateBean data);

    void onOfflineHeartRateData(OfflineHeartRateBean data);

    void onContinuousBloodOxygenData(ContinuousBloodOxygenBean data);

    void onOfflineBloodOxygenData(OfflineBloodOxygenBean data);

    /**
     * Pressure follows the same continuous and offline split as heart rate and blood oxygen.
     */
    void onContinuousPressureData(ContinuousPressureBean data);

    void onOfflinePressureData(OfflinePressureDataBean data);

    /**
     * Temperature is split the same way, into continuous and offline records.
     */
    void onContinuousTemperatureData(ContinuousTemperatureBean data);

    void onOfflineTemperatureData(OfflineTemperatureDataBean data);

    void onEffectiveStandingData(EffectiveStandingBean data);

    void onActivityDurationData(ActivityDurationBean data);

    void onExaminationData(ExaminationBean data);

    void onOffEcgData(OffEcgDataBean data);

    void onContinuousHeartRateSportFiveMinAfter(ContinuousHeartRateSportFiveMinAfterBean data);

    void onContinuousRRIData(ContinuousRRIDBean data);

    void onSleepHRVData(SleepHRVBean data);

    void onSleepRRIData(SleepRRIBean data);

    /**
     * DrinkWaterBean comes from the berry bean package, unlike the other record types here.
     */
    void onDrinkWaterData(DrinkWaterBean data);

    /**
     * The ring-prefixed methods from here down have no counterpart in the watch methods above, so
     * a watch-only listener can leave their bodies empty.
     */
    void onRingBatteryData(RingBatteryBean data);

    void onRingBodyBatteryData(RingBodyBatteryBean data);

    void onRingHealthScore(RingHealthScoreBean data);

    void onRingOverallDayMovementData(OverallDayMovementData data);

    void onRingSleepResult(RingSleepResultBean data);

    void onRingStressDetectionData(RingStressDetectionBean data);

    void onRingTodayActiveTypeData(TodayActiveTypeData data);

    void onRingTodayRespiratoryRateData(TodayRespiratoryRateData data);

    void onRingAutoActiveSportData(AutoActiveSportBean data);

    /**
     * The naps come as a whole list in one call, not one bean per call.
     */
    void onRingSleepNAP(List<RingSleepNapBean> list);
}
