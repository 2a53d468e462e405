/*
 * Routes each daily-health operation to one of three sources: the local store for wearable
 * readings and their upload status, the network source for uploads and server queries, and the
 * wear source for the live device connection. No method keeps state or combines sources; each call
 * forwards its arguments unchanged to exactly one source method. Most calls are wrapped in
 * callGetUiStateFun, while some return the source result directly, so each override's return type
 * depends on which form it uses. For most metrics the methods form a cycle: save locally, query by
 * upload flag, upload to the network, then read back by day, range, year or latest date.
 */
package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.ContinuousBloodOxygenBean
import com.zaldevel.ble.bean.ContinuousHeartRateBean
import com.zaldevel.ble.bean.ContinuousPressureBean
import com.zaldevel.ble.bean.DailyBean
import com.zaldevel.ble.bean.EffectiveStandingBean
import com.zaldevel.ble.bean.OfflineBloodOxygenBean
import com.zaldevel.ble.bean.OfflineHeartRateBean
import com.zaldevel.ble.bean.OfflinePressureDataBean
import com.zaldevel.ble.bean.SleepBean
import com.zaldevel.infowear.datasource.abstraction.DailyLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.db.model.BloodOxygen
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.db.model.EffectiveStand
import com.zaldevel.infowear.db.model.HeartRate
import com.zaldevel.infowear.db.model.Pressure
import com.zaldevel.infowear.db.model.SingleBloodOxygen
import com.zaldevel.infowear.db.model.SingleHeartRate
import com.zaldevel.infowear.db.model.SinglePressure
import com.zaldevel.infowear.db.model.Sleep
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SleepLatelyResponse
import com.zaldevel.infowear.https.response.SleepNapLatelyResponse
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DailyRepository
import javax.inject.Inject

/**
 * The three sources arrive through constructor injection and are never reassigned, so this class
 * holds no state of its own beyond these references.
 */
class DailyRepositoryImpl @Inject constructor(
    private val networkDataSource: NetworkDataSource,
    private val dailyLocalDataSource: DailyLocalDataSource,
    private val wearDataSource: WearDataSource
) : DailyRepository {
    /**
     * Connection checks are plain, non-suspending reads passed straight to the wear source, so
     * they return whatever state it reports at that instant; nothing here caches it.
     */
    override fun isConnected(): Boolean = wearDataSource.isConnected()

    override fun isConnecting(): Boolean = wearDataSource.isConnecting()

    /**
     * Disconnect is not wrapped, so whatever the wear source returns or throws reaches the caller
     * exactly as the source produces it.
     */
    override suspend fun disconnect() = wearDataSource.disconnect()

    /**
     * Each override uses an expression body, so its return type is inferred from the wrapped call.
     * Changing a data source signature changes the type here, and that type must still match what
     * DailyRepository declares. This local save goes through the same wrapper that the network
     * reads use.
     */
    override suspend fun saveDailyData(data: DailyBean) =
        callGetUiStateFun { dailyLocalDataSource.saveDailyData(data) }

    /**
     * isUpload is forwarded untouched; the local source decides which rows match it, so the caller
     * picks between the two upload states with this flag alone.
     */
    override suspend fun queryUnUploadDailyData(isUpload: Boolean) =
        callGetUiStateFun { dailyLocalDataSource.queryUnUploadDailyData(isUpload) }

    /**
     * The heart rate, blood oxygen, pressure and standing uploads go through callGetUiStateFun,
     * but the daily upload skips it and returns the network result as is. Callers must therefore
     * handle its result differently.
     */
    override suspend fun upLoadDaily(dailyList: List<Daily>) =
        networkDataSource.upLoadDaily(dailyList)

    /**
     * Dates and years travel as strings and are not parsed or checked here, so their format is
     * whatever the network source expects.
     */
    override suspend fun getDataByDay(date: String) =
        callGetUiStateFun { networkDataSource.getDataByDay(date) }

    /**
     * Daily range queries take the type code last, after both dates; the single pressure range
     * call further down takes it between them.
     */
    override suspend fun getDailyListByDateRange(beginDate: String, endDate: String, dataType: Int) =
        callGetUiStateFun {
            networkDataSource.getDailyListByDateRange(beginDate, endDate, dataType)
        }

    override suspend fun getDailyDataByYear(year: String) =
        callGetUiStateFun { networkDataSource.getDailyDataByYear(year) }

    /**
     * Sleep records from the device are saved through the wrapper, while the server copies in the
     * next two methods go to the local store directly.
     */
    override suspend fun saveSleepData(data: SleepBean) =
        callGetUiStateFun { dailyLocalDataSource.saveSleepData(data) }

    /**
     * Stores a server response without unwrapping it here. The whole Response object goes to the
     * local source, which is left to read its body and any status it carries.
     */
    override suspend fun saveServerSleepData(data: Response<SleepLatelyResponse>) =
        dailyLocalDataSource.saveServerSleepData(data)

    override suspend fun saveServerNapSleepData(data: Response<SleepNapLatelyResponse>) =
        dailyLocalDataSource.saveServerNapSleepData(data)

    override suspend fun queryUnUploadSleepData(isUpload: Boolean) =
        callGetUiStateFun { dailyLocalDataSource.queryUnUploadSleepData(isUpload) }

    /**
     * Regular and nap sleep share the Sleep model but go to separate network calls, so the caller
     * decides which list goes where; neither upload is wrapped.
     */
    override suspend fun upLoadSleep(list: List<Sleep>) = networkDataSource.upLoadSleep(list)

    override suspend fun upLoadNapSleep(list: List<Sleep>) = networkDataSource.upLoadNapSleep(list)

    override suspend fun getSleepDayData(date: String) =
        callGetUiStateFun { networkDataSource.getSleepDayData(date) }

    override suspend fun getSleepListByDateRange(beginDate: String, endDate: String) =
        callGetUiStateFun { networkDataSource.getSleepListByDateRange(beginDate, endDate) }

    override suspend fun getSleepDataByYear(year: String) =
        callGetUiStateFun { networkDataSource.getSleepDataByYear(year) }

    override suspend fun getNapSleepDataByYear(year: String) =
        callGetUiStateFun { networkDataSource.getNapSleepDataByYear(year) }

    /**
     * Continuous heart rate, blood oxygen and pressure each have a matching single-reading group
     * further down. That group is saved from a separate offline bean type into its own model.
     */
    override suspend fun saveHeartRateData(data: ContinuousHeartRateBean) =
        callGetUiStateFun { dailyLocalDataSource.saveHeartRateData(data) }

    override suspend fun queryUnUploadHeartRate(isUpload: Boolean) =
        callGetUiStateFun { dailyLocalDataSource.queryUnUploadHeartRate(isUpload) }

    /**
     * The list goes to the network as given; empty lists are not filtered out here, so the network
     * source receives them too.
     */
    override suspend fun upLoadHeartRate(list: List<HeartRate>) =
        callGetUiStateFun { networkDataSource.upLoadHeartRate(list) }

    override suspend fun getHeartRateDataByDay(date: String) =
        callGetUiStateFun { networkDataSource.getHeartRateDataByDay(date) }

    override suspend fun getHeartRateListByDateRange(beginDate: String, endDate: String) =
        callGetUiStateFun { networkDataSource.getHeartRateListByDateRange(beginDate, endDate) }

    override suspend fun getYearContinuousHeartRateData(year: String) =
        callGetUiStateFun { networkDataSource.getYearContinuousHeartRateData(year) }

    /**
     * Single readings come in as the offline bean, and their upload and day reads use the Single
     * models rather than the continuous ones.
     */
    override suspend fun saveSingleHeartRateData(data: OfflineHeartRateBean) =
        callGetUiStateFun { dailyLocalDataSource.saveSingleHeartRateData(data) }

    override suspend fun queryUnUploadSingleHeartRate(isUpload: Boolean) =
        callGetUiStateFun { dailyLocalDataSource.queryUnUploadSingleHeartRate(isUpload) }

    override suspend fun upLoadSingleHeartRate(list: List<SingleHeartRate>) =
        callGetUiStateFun { networkDataSource.upLoadSingleHeartRate(list) }

    override suspend fun getSingleHeartRateDataByDay(date: String) =
        callGetUiStateFun { networkDataSource.getSingleHeartRateDataByDay(date) }

    override suspend fun getSingleLastHeartRateData(date: String) =
        callGetUiStateFun { networkDataSource.getSingleLastHeartRateData(date) }

    override suspend fun saveBloodOxygenData(data: ContinuousBloodOxygenBean) =
        callGetUiStateFun { dailyLocalDataSource.saveBloodOxygenData(data) }

    override suspend fun queryUnUploadBloodOxygen(isUpload: Boolean) =
        callGetUiStateFun { dailyLocalDataSource.queryUnUploadBloodOxygen(isUpload) }

    override suspend fun upLoadBloodOxygen(list: List<BloodOxygen>) =
        callGetUiStateFun { networkDataSource.upLoadBloodOxygen(list) }

    override suspend fun getBloodOxygenDataByDay(date: String) =
        callGetUiStateFun { networkDataSource.getBloodOxygenDataByDay(date) }

    override suspend fun getBloodOxygenListByDateRange(beginDate: String, endDate: String) =
        callGetUiStateFun { networkDataSource.getBloodOxygenListByDateRange(beginDate, endDate) }

    override suspend fun getYearContinuousBloodOxygenListData(year: String) =
        callGetUiStateFun { networkDataSource.getYearContinuousBloodOxygenListData(year) }

    override suspend fun saveSingleBloodOxygenData(data: OfflineBloodOxygenBean) =
        callGetUiStateFun { dailyLocalDataSource.saveSingleBloodOxygenData(data) }

    override suspend fun queryUnUploadSingleBloodOxygen(isUpload: Boolean) =
        callGetUiStateFun { dailyLocalDataSource.queryUnUploadSingleBloodOxygen(isUpload) }

    override suspend fun upLoadSingleBloodOxygen(list: List<SingleBloodOxygen>) =
        callGetUiStateFun { networkDataSource.upLoadSingleBloodOxygen(list) }

    override suspend fun getSingleBloodOxygenDataByDay(date: String) =
        callGetUiStateFun { networkDataSource.getSingleBloodOxygenDataByDay(date) }

    override suspend fun getSingleBloodOxygenListByDateRange(beginDate: String, endDate: String) =
        callGetUiStateFun {
            networkDataSource.getSingleBloodOxygenListByDateRange(beginDate, endDate)
        }

    override suspend fun getYearBloodOxygenListData(year: String) =
        callGetUiStateFun { networkDataSource.getYearBloodOxygenListData(year) }

    override suspend fun savePressureData(data: ContinuousPressureBean) =
        callGetUiStateFun { dailyLocalDataSource.savePressureData(data) }

    override suspend fun queryUnUploadPressure(isUpload: Boolean) =
        callGetUiStateFun { dailyLocalDataSource.queryUnUploadPressure(isUpload) }

    override suspend fun upLoadPressure(list: List<Pressure>) =
        callGetUiStateFun { networkDataSource.upLoadPressure(list) }

    override suspend fun getPressureDataByDay(date: String) =
        callGetUiStateFun { networkDataSource.getPressureDataByDay(date) }

    override suspend fun getPressureListByDateRange(beginDate: String, endDate: String) =
        callGetUiStateFun { networkDataSource.getPressureListByDateRange(beginDate, endDate) }

    override suspend fun getYearContinuousPressureListData(year: String) =
        callGetUiStateFun { networkDataSource.getYearContinuousPressureListData(year) }

    override suspend fun saveSinglePressureData(data: OfflinePressureDataBean) =
        callGetUiStateFun { dailyLocalDataSource.saveSinglePressureData(data) }

    override suspend fun queryUnUploadSinglePressure(isUpload: Boolean) =
        callGetUiStateFun { dailyLocalDataSource.queryUnUploadSinglePressure(isUpload) }

    override suspend fun upLoadSinglePressure(list: List<SinglePressure>) =
        callGetUiStateFun { networkDataSource.upLoadSinglePressure(list) }

    override suspend fun getSinglePressureDataByDay(date: String) =
        callGetUiStateFun { networkDataSource.getSinglePressureDataByDay(date) }

    /**
     * Parameters are ordered beginDate, dateType, endDate and forwarded positionally in that
     * order. Both dates are strings, so swapping them at a call site still compiles but asks for
     * the wrong range.
     */
    override suspend fun getSinglePressureListByDateRange(
        beginDate: String,
        dateType: Int,
        endDate: String
    ) = callGetUiStateFun {
        networkDataSource.getSinglePressureListByDateRange(beginDate, dateType, endDate)
    }

    override suspend fun getYearOfflinePressureListData(year: String) =
        callGetUiStateFun { networkDataSource.getYearOfflinePressureListData(year) }

    /**
     * Effective standing follows the same save, query, upload and read cycle. It saves from
     * EffectiveStandingBean and uploads the EffectiveStand model.
     */
    override suspend fun saveEffectiveStandData(data: EffectiveStandingBean) =
        callGetUiStateFun { dailyLocalDataSource.saveEffectiveStandData(data) }

    override suspend fun queryUnUploadEffectiveStand(isUpload: Boolean) =
        callGetUiStateFun { dailyLocalDataSource.queryUnUploadEffectiveStand(isUpload) }

    override suspend fun upLoadEffectiveStand(list: List<EffectiveStand>) =
        callGetUiStateFun { networkDataSource.upLoadEffectiveStand(list) }

    override suspend fun getEffectiveStandDataByDay(date: String) =
        callGetUiStateFun { networkDataSource.getEffectiveStandDataByDay(date) }

    override suspend fun getEffectiveStandListByDateRange(beginDate: String, endDate: String) =
        callGetUiStateFun { networkDataSource.getEffectiveStandListByDateRange(beginDate, endDate) }

    override suspend fun getYearEffectiveStandData(year: String) =
        callGetUiStateFun { networkDataSource.getYearEffectiveStandData(year) }

    /**
     * Sport records have only a query and an upload here, both unwrapped. The query takes no
     * upload flag, so which records it returns is decided entirely inside the local source.
     */
    override suspend fun queryUnUploadSportRecordData() =
        dailyLocalDataSource.queryUnUploadSportRecordData()

    override suspend fun upLoadSportRecord(infos: List<SportModleInfo>) =
        networkDataSource.upLoadSportRecord(infos)

    /**
     * The lately reads each take one date and ask the network source for recent data of one
     * metric. This class has no local fallback, so these reads depend entirely on the network
     * source.
     */
    override suspend fun getDailyLatelyData(date: String) =
        callGetUiStateFun { networkDataSource.getDailyLatelyData(date) }

    override suspend fun getSleepLatelyData(date: String) =
        callGetUiStateFun { networkDataSource.getSleepLatelyData(date) }

    override suspend fun getSleepNapLatelyData(date: String) =
        callGetUiStateFun { networkDataSource.getSleepNapLatelyData(date) }

    override suspend fun getHeartRateLatelyData(date: String) =
        callGetUiStateFun { networkDataSource.getHeartRateLatelyData(date) }

    override suspend fun getBloodOxygenLatelyData(date: String) =
        callGetUiStateFun { networkDataSource.getBloodOxygenLatelyData(date) }

    override suspend fun getSingleBloodOxygenLatelyData(date: String) =
        callGetUiStateFun { networkDataSource.getSingleBloodOxygenLatelyData(date) }

    override suspend fun getEffectiveStandingLatelyData(date: String) =
        callGetUiStateFun { networkDataSource.getEffectiveStandingLatelyData(date) }

    override suspend fun getSingleLastPressureData(date: String) =
        callGetUiStateFun { networkDataSource.getSingleLastPressureData(date) }

    override suspend fun getPressureLatelyData(date: String) =
        callGetUiStateFun { networkDataSource.getPressureLatelyData(date) }

    /**
     * The device icon string is handed to the local source unwrapped, so its result reaches the
     * caller directly.
     */
    override suspend fun saveDeviceIcon(homeLogo: String) =
        dailyLocalDataSource.saveDeviceIcon(homeLogo)

    /**
     * Physiological cycle and fitness sport ids are read through the wear source rather than the
     * server. They are the only wear-source calls passed through callGetUiStateFun.
     */
    override suspend fun getPhysiologicalCycle() =
        callGetUiStateFun { wearDataSource.getPhysiologicalCycle() }

    override suspend fun getFitnessSportIdsData() =
        callGetUiStateFun { wearDataSource.getFitnessSportIdsData() }

    /**
     * Register and unregister calls come in pairs and are forwarded unwrapped. Nothing here tracks
     * whether a callback is already registered, so matching each register with its unregister is
     * the caller's job.
     */
    override suspend fun registerFitnessDataCallBack() =
        wearDataSource.registerFitnessDataCallBack()

    override suspend fun unRegisterFitnessDataCallBack() =
        wearDataSource.unRegisterFitnessDataCallBack()

    /**
     * Sport progress callbacks follow the same pairing rule as the fitness callbacks above, and
     * this class keeps no registration state for them either.
     */
    override suspend fun registerSportProgressCallBack() =
        wearDataSource.registerSportProgressCallBack()

    override suspend fun unRegisterSportProgressCallBack() =
        wearDataSource.unRegisterSportProgressCallBack()
}
