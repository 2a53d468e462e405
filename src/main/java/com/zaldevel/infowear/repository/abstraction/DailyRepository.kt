/*
 * Declares the contract for daily health records from a wearable. Parsed BLE beans come in through
 * the save methods and are returned as local database models. Those models are read back by upload
 * state and pushed to the server, and server summaries are fetched by day, by date range, by a
 * recent window or by year. Every get method that takes a date or year wraps its payload in
 * Response inside a Flow of UiStateResult, so callers collect a flow rather than receive a value.
 * Device control covers the physiological cycle, the fitness sport ids, and the sport progress and
 * fitness data callbacks, which are declared as register and unregister pairs.
 */
package com.zaldevel.infowear.repository.abstraction

import com.zaldevel.ble.bean.ContinuousBloodOxygenBean
import com.zaldevel.ble.bean.ContinuousHeartRateBean
import com.zaldevel.ble.bean.ContinuousPressureBean
import com.zaldevel.ble.bean.DailyBean
import com.zaldevel.ble.bean.EffectiveStandingBean
import com.zaldevel.ble.bean.OfflineBloodOxygenBean
import com.zaldevel.ble.bean.OfflineHeartRateBean
import com.zaldevel.ble.bean.OfflinePressureDataBean
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.bean.SleepBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.FitnessData
import com.zaldevel.infowear.datasource.bean.SportProgressData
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
import com.zaldevel.infowear.https.response.BloodOxygenLatelyResponse
import com.zaldevel.infowear.https.response.BloodOxygenListResponse
import com.zaldevel.infowear.https.response.BloodOxygenResponse
import com.zaldevel.infowear.https.response.BloodOxygenYearResponse
import com.zaldevel.infowear.https.response.DailyDataYearResponse
import com.zaldevel.infowear.https.response.DailyDayResponse
import com.zaldevel.infowear.https.response.DailyLatelyResponse
import com.zaldevel.infowear.https.response.DailyListResponse
import com.zaldevel.infowear.https.response.EffectiveStandLatelyResponse
import com.zaldevel.infowear.https.response.EffectiveStandListResponse
import com.zaldevel.infowear.https.response.EffectiveStandResponse
import com.zaldevel.infowear.https.response.EffectiveStandYearResponse
import com.zaldevel.infowear.https.response.HeartRateLatelyResponse
import com.zaldevel.infowear.https.response.HeartRateListResponse
import com.zaldevel.infowear.https.response.HeartRateResponse
import com.zaldevel.infowear.https.response.HeartRateYearResponse
import com.zaldevel.infowear.https.response.NapSleepYearResponse
import com.zaldevel.infowear.https.response.PressureLatelyResponse
import com.zaldevel.infowear.https.response.PressureListResponse
import com.zaldevel.infowear.https.response.PressureResponse
import com.zaldevel.infowear.https.response.PressureYearResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenLastResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenListResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenResponse
import com.zaldevel.infowear.https.response.SingleHeartRateLastResponse
import com.zaldevel.infowear.https.response.SingleHeartRateResponse
import com.zaldevel.infowear.https.response.SinglePressureLastResponse
import com.zaldevel.infowear.https.response.SinglePressureListResponse
import com.zaldevel.infowear.https.response.SinglePressureResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.https.response.SleepLatelyResponse
import com.zaldevel.infowear.https.response.SleepListResponse
import com.zaldevel.infowear.https.response.SleepNapLatelyResponse
import com.zaldevel.infowear.https.response.SleepYearResponse

import kotlinx.coroutines.flow.Flow

interface DailyRepository {

    // upload data to the server
    suspend fun upLoadBloodOxygen(list: List<BloodOxygen>): Flow<UiStateResult<String>>
    /**
     * The list uploads around it emit Flow<UiStateResult<String>>, but this one returns Unit, so
     * the caller gets no outcome to collect; upLoadSleep, upLoadNapSleep and upLoadSportRecord
     * have the same shape.
     */
    suspend fun upLoadDaily(dailyList: List<Daily>)
    suspend fun upLoadEffectiveStand(list: List<EffectiveStand>): Flow<UiStateResult<String>>
    suspend fun upLoadHeartRate(list: List<HeartRate>): Flow<UiStateResult<String>>
    suspend fun upLoadPressure(list: List<Pressure>): Flow<UiStateResult<String>>
    suspend fun upLoadSingleBloodOxygen(list: List<SingleBloodOxygen>): Flow<UiStateResult<String>>
    suspend fun upLoadSingleHeartRate(list: List<SingleHeartRate>): Flow<UiStateResult<String>>
    suspend fun upLoadSinglePressure(list: List<SinglePressure>): Flow<UiStateResult<String>>
    suspend fun upLoadSleep(list: List<Sleep>)
    /**
     * Nap records use the same Sleep model as upLoadSleep, so nap versus regular sleep is chosen
     * by which method is called, not by the element type.
     */
    suspend fun upLoadNapSleep(list: List<Sleep>)
    /**
     * Takes SportModleInfo records, the same model that SportRepository returns from its record
     * queries and accepts in uploadExerciseData.
     */
    suspend fun upLoadSportRecord(infos: List<SportModleInfo>)

    // query local data by upload state
    suspend fun queryUnUploadBloodOxygen(isUpload: Boolean): Flow<UiStateResult<MutableList<BloodOxygen>>>
    /**
     * Each of these queries emits a MutableList of one model, which is also a List, so a result
     * can be passed straight to the upLoad method for the same model.
     */
    suspend fun queryUnUploadDailyData(isUpload: Boolean): Flow<UiStateResult<MutableList<Daily>>>
    suspend fun queryUnUploadEffectiveStand(isUpload: Boolean): Flow<UiStateResult<MutableList<EffectiveStand>>>
    suspend fun queryUnUploadHeartRate(isUpload: Boolean): Flow<UiStateResult<MutableList<HeartRate>>>
    suspend fun queryUnUploadPressure(isUpload: Boolean): Flow<UiStateResult<MutableList<Pressure>>>
    suspend fun queryUnUploadSingleBloodOxygen(isUpload: Boolean): Flow<UiStateResult<MutableList<SingleBloodOxygen>>>
    suspend fun queryUnUploadSingleHeartRate(isUpload: Boolean): Flow<UiStateResult<MutableList<SingleHeartRate>>>
    suspend fun queryUnUploadSinglePressure(isUpload: Boolean): Flow<UiStateResult<MutableList<SinglePressure>>>
    suspend fun queryUnUploadSleepData(isUpload: Boolean): Flow<UiStateResult<MutableList<Sleep>>>
    /**
     * Unlike the other queries, it takes no flag and returns Unit, so nothing comes back through
     * its return value.
     */
    suspend fun queryUnUploadSportRecordData()

    // year continuous HR data
    suspend fun getYearContinuousHeartRateData(year: String): Flow<UiStateResult<Response<HeartRateYearResponse>>>

    // year continuous Ox data
    suspend fun getYearContinuousBloodOxygenListData(year: String): Flow<UiStateResult<Response<BloodOxygenYearResponse>>>

    // year continuous pressure data
    suspend fun getYearContinuousPressureListData(year: String): Flow<UiStateResult<Response<PressureYearResponse>>>

    // year Effective Standing data
    suspend fun getYearEffectiveStandData(year: String): Flow<UiStateResult<Response<EffectiveStandYearResponse>>>


    // year blood oxygen / offline pressure data
    suspend fun getYearBloodOxygenListData(year: String): Flow<UiStateResult<Response<BloodOxygenYearResponse>>>
    /**
     * Shares PressureYearResponse with getYearContinuousPressureListData, just as
     * getYearBloodOxygenListData shares BloodOxygenYearResponse with its continuous variant, so
     * the response type alone does not tell which series a yearly result came from.
     */
    suspend fun getYearOfflinePressureListData(year: String): Flow<UiStateResult<Response<PressureYearResponse>>>

    // daily data
    suspend fun getDailyListByDateRange(
        beginDate: String,
        endDate: String,
        dataType: Int
    ): Flow<UiStateResult<Response<DailyListResponse>>>

    suspend fun getDailyDataByYear(year: String): Flow<UiStateResult<Response<DailyDataYearResponse>>>
    suspend fun getDataByDay(date: String): Flow<UiStateResult<Response<DailyDayResponse>>>
    /**
     * Takes one date rather than a begin and end pair; the interface does not fix the window that
     * the recent data covers.
     */
    suspend fun getDailyLatelyData(date: String): Flow<UiStateResult<Response<DailyLatelyResponse>>>

    // HeartRate data
    suspend fun getHeartRateListByDateRange(
        beginDate: String,
        endDate: String
    ): Flow<UiStateResult<Response<HeartRateListResponse>>>

    /**
     * The continuous day read returns HeartRateResponse, while the single-reading day read below
     * returns SingleHeartRateResponse, so the two series stay apart down to the response type.
     */
    suspend fun getHeartRateDataByDay(date: String): Flow<UiStateResult<Response<HeartRateResponse>>>
    suspend fun getHeartRateLatelyData(date: String): Flow<UiStateResult<Response<HeartRateLatelyResponse>>>

    // Single HeartRate data
    suspend fun getSingleHeartRateDataByDay(date: String): Flow<UiStateResult<Response<SingleHeartRateResponse>>>
    /**
     * This method is named Last and returns SingleHeartRateLastResponse. Its blood oxygen
     * counterpart is named Lately but returns SingleBloodOxygenLastResponse, and its pressure
     * counterpart is getSingleLastPressureData.
     */
    suspend fun getSingleLastHeartRateData(date: String): Flow<UiStateResult<Response<SingleHeartRateLastResponse>>>

    // blood oxygen data
    suspend fun getBloodOxygenListByDateRange(
        beginDate: String,
        endDate: String
    ): Flow<UiStateResult<Response<BloodOxygenListResponse>>>

    suspend fun getBloodOxygenDataByDay(date: String): Flow<UiStateResult<Response<BloodOxygenResponse>>>
    suspend fun getBloodOxygenLatelyData(date: String): Flow<UiStateResult<Response<BloodOxygenLatelyResponse>>>

    // single blood oxygen data
    suspend fun getSingleBloodOxygenListByDateRange(
        beginDate: String,
        endDate: String
    ): Flow<UiStateResult<Response<SingleBloodOxygenListResponse>>>

    /**
     * Single blood oxygen has a range query, while single heart rate offers only day and last
     * reads.
     */
    suspend fun getSingleBloodOxygenDataByDay(date: String): Flow<UiStateResult<Response<SingleBloodOxygenResponse>>>
    suspend fun getSingleBloodOxygenLatelyData(date: String): Flow<UiStateResult<Response<SingleBloodOxygenLastResponse>>>

    // Pressure data
    suspend fun getPressureListByDateRange(
        beginDate: String,
        endDate: String
    ): Flow<UiStateResult<Response<PressureListResponse>>>

    suspend fun getPressureDataByDay(date: String): Flow<UiStateResult<Response<PressureResponse>>>
    suspend fun getPressureLatelyData(date: String): Flow<UiStateResult<Response<PressureLatelyResponse>>>

    // Single pressure data
    suspend fun getSinglePressureListByDateRange(
        beginDate: String,
        dateType: Int,
        endDate: String
    ): Flow<UiStateResult<Response<SinglePressureListResponse>>>

    /**
     * getSinglePressureListByDateRange above puts dateType between beginDate and endDate, whereas
     * getDailyListByDateRange puts dataType last. Positional arguments must follow each
     * declaration's order; named arguments avoid mixing them up.
     */
    suspend fun getSinglePressureDataByDay(date: String): Flow<UiStateResult<Response<SinglePressureResponse>>>
    suspend fun getSingleLastPressureData(date: String): Flow<UiStateResult<Response<SinglePressureLastResponse>>>

    // Effective Standing data
    suspend fun getEffectiveStandListByDateRange(
        beginDate: String, endDate: String
    ): Flow<UiStateResult<Response<EffectiveStandListResponse>>>

    /**
     * Effective standing also has a yearly read, getYearEffectiveStandData, declared with the
     * other year queries near the top.
     */
    suspend fun getEffectiveStandDataByDay(date: String): Flow<UiStateResult<Response<EffectiveStandResponse>>>
    suspend fun getEffectiveStandingLatelyData(date: String): Flow<UiStateResult<Response<EffectiveStandLatelyResponse>>>

    // nap data
    suspend fun getNapSleepDataByYear(year: String): Flow<UiStateResult<Response<NapSleepYearResponse>>>

    // Sleep data
    suspend fun getSleepListByDateRange(
        beginDate: String,
        endDate: String
    ): Flow<UiStateResult<Response<SleepListResponse>>>

    /**
     * The nap year query is getNapSleepDataByYear above, and recent sleep is split between
     * getSleepNapLatelyData for naps and getSleepLatelyData.
     */
    suspend fun getSleepDataByYear(year: String): Flow<UiStateResult<Response<SleepYearResponse>>>
    suspend fun getSleepDayData(date: String): Flow<UiStateResult<Response<SleepDayResponse>>>
    /**
     * The Response emitted here has exactly the type saveServerNapSleepData accepts, so a
     * collected result can be passed on without conversion.
     */
    suspend fun getSleepNapLatelyData(date: String): Flow<UiStateResult<Response<SleepNapLatelyResponse>>>
    /**
     * Its Response type matches the parameter of saveServerSleepData, which lets the fetched
     * envelope be stored as is.
     */
    suspend fun getSleepLatelyData(date: String): Flow<UiStateResult<Response<SleepLatelyResponse>>>

    // daily data callback
    suspend fun saveDailyData(data: DailyBean): Flow<UiStateResult<Daily>>

    // HeartRate data callback
    suspend fun saveHeartRateData(data: ContinuousHeartRateBean): Flow<UiStateResult<HeartRate>>

    // single HeartRate data callback
    suspend fun saveSingleHeartRateData(data: OfflineHeartRateBean): Flow<UiStateResult<MutableList<SingleHeartRate>>>

    // Blood oxygen data callback
    suspend fun saveBloodOxygenData(data: ContinuousBloodOxygenBean): Flow<UiStateResult<BloodOxygen>>

    // single blood oxygen data callback
    suspend fun saveSingleBloodOxygenData(data: OfflineBloodOxygenBean): Flow<UiStateResult<MutableList<SingleBloodOxygen>>>

    // Sleep data callback
    suspend fun saveSleepData(data: SleepBean): Flow<UiStateResult<Sleep>>

    // pressure data callback
    suspend fun savePressureData(data: ContinuousPressureBean): Flow<UiStateResult<Pressure>>

    // single pressure data callback
    suspend fun saveSinglePressureData(data: OfflinePressureDataBean): Flow<UiStateResult<MutableList<SinglePressure>>>

    // Effective Standing data callback
    suspend fun saveEffectiveStandData(data: EffectiveStandingBean): Flow<UiStateResult<EffectiveStand>>
    /**
     * The bean-based save methods above turn each continuous bean into one record and each offline
     * bean into a MutableList of single records. This one instead takes a whole server Response,
     * envelope included, and returns Unit rather than emitting the stored model.
     */
    suspend fun saveServerSleepData(data: Response<SleepLatelyResponse>)
    /**
     * Same pattern as saveServerSleepData, for the nap Response from getSleepNapLatelyData.
     */
    suspend fun saveServerNapSleepData(data: Response<SleepNapLatelyResponse>)
    /**
     * Takes the icon as a homeLogo String and reports no result.
     */
    suspend fun saveDeviceIcon(homeLogo: String)

    /**
     * The command outcome and the parsed cycle arrive together in one Pair, SendCmdState first and
     * PhysiologicalCycleBean second.
     */
    suspend fun getPhysiologicalCycle(): Flow<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>>
    /**
     * Emits only a SendCmdState inside UiStateResult, with no data payload.
     */
    suspend fun getFitnessSportIdsData(): Flow<UiStateResult<SendCmdState>>
    /**
     * Returns a bare Flow of SportProgressData with no UiStateResult around the items;
     * unRegisterSportProgressCallBack is the matching teardown.
     */
    suspend fun registerSportProgressCallBack(): Flow<SportProgressData>
    suspend fun unRegisterSportProgressCallBack()


    /**
     * Also a bare Flow, here of FitnessData, paired with unRegisterFitnessDataCallBack below.
     */
    suspend fun registerFitnessDataCallBack(): Flow<FitnessData>
    suspend fun unRegisterFitnessDataCallBack()
    /**
     * Returns Unit, so the connection state afterwards is read through isConnecting and
     * isConnected.
     */
    suspend fun disconnect()

    /**
     * It is not a suspend function, so it can be called outside a coroutine. Keeping isConnecting
     * separate from isConnected lets a caller tell a pending connection from an established one.
     */
    fun isConnecting(): Boolean
    fun isConnected(): Boolean
}
