/*
 * Turns DailyRepository's flows of health data into streams the screens read: each request method
 * starts a collection through launchUI and writes into the backing field whose public read-only
 * twin carries the same name. Most server queries pass through postSuccess, so only successful,
 * non-null answers reach their LiveData. The rest hand the flow to a collector object built around
 * this model, which is why their fields are internal rather than private. The two sleep-year calls
 * suspend their caller instead, and the physiological-cycle stream replays nothing, so screens
 * collect it before calling its request.
 */
package com.zaldevel.infowear.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.TimeUtils
import com.zaldevel.ble.bean.ContinuousBloodOxygenBean
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.FitnessData
import com.zaldevel.infowear.datasource.bean.SportProgressData
import com.zaldevel.infowear.db.model.BloodOxygen
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.BloodOxygenListResponse
import com.zaldevel.infowear.https.response.BloodOxygenResponse
import com.zaldevel.infowear.https.response.BloodOxygenYearResponse
import com.zaldevel.infowear.https.response.DailyDataYearResponse
import com.zaldevel.infowear.https.response.DailyDayResponse
import com.zaldevel.infowear.https.response.DailyListResponse
import com.zaldevel.infowear.https.response.EffectiveStandListResponse
import com.zaldevel.infowear.https.response.EffectiveStandResponse
import com.zaldevel.infowear.https.response.EffectiveStandYearResponse
import com.zaldevel.infowear.https.response.HeartRateListResponse
import com.zaldevel.infowear.https.response.HeartRateResponse
import com.zaldevel.infowear.https.response.HeartRateYearResponse
import com.zaldevel.infowear.https.response.NapSleepYearResponse
import com.zaldevel.infowear.https.response.PressureListResponse
import com.zaldevel.infowear.https.response.PressureResponse
import com.zaldevel.infowear.https.response.PressureYearResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenListResponse
import com.zaldevel.infowear.https.response.SingleBloodOxygenResponse
import com.zaldevel.infowear.https.response.SingleHeartRateLastResponse
import com.zaldevel.infowear.https.response.SingleHeartRateResponse
import com.zaldevel.infowear.https.response.SinglePressureListResponse
import com.zaldevel.infowear.https.response.SinglePressureResponse
import com.zaldevel.infowear.https.response.SleepDayResponse
import com.zaldevel.infowear.https.response.SleepLatelyResponse
import com.zaldevel.infowear.https.response.SleepListResponse
import com.zaldevel.infowear.https.response.SleepYearResponse
import com.zaldevel.infowear.repository.abstraction.DailyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Health data of the history screens and the home page: queries of the server by day, range and
 * year, the watch's health records saved to the database and uploaded, and the watch's live
 * fitness and sport pushes.
 */
@HiltViewModel
class DailyModel @Inject constructor(val repository: DailyRepository) : BaseViewModel() {

    /**
     * A plain public val, not a const, so each DailyModel instance carries its own copy of the
     * tag.
     */
    val TAG = "DailyModel"

    /** The day the home page shows, "yyyy-MM-dd". */
    var curDate: String = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))

    /** When the home page last refreshed from the server, in milliseconds. */
    var lastrefreshTime = 0L

    /**
     * Without the JvmName this property's getter would compile to isConnected(), the same JVM
     * signature as the function below; Java sees it as isConnectedNow(), while Kotlin tells the
     * two apart by the parentheses. Every read asks the repository again, so nothing is cached
     * here.
     */
    @get:JvmName("isConnectedNow")
    val isConnected: Boolean
        get() = repository.isConnected()

    fun isConnected(): Boolean = repository.isConnected()

    // ---- daily activity (steps, calories, distance) ----

    private val _getDataByDay = MutableLiveData<Response<DailyDayResponse>>()
    /**
     * Read-only view of the field above; a LiveData hands its latest value to each observer that
     * starts observing, so a screen rebuilt after a rotation redraws the last answer without a new
     * request.
     */
    val getDataByDay: LiveData<Response<DailyDayResponse>> = _getDataByDay

    /**
     * Every call starts its own collection, so two quick calls for different dates both run;
     * whichever answer is posted last is what observers keep, whatever date it was for.
     */
    fun getDataByDay(date: String) = launchUI {
        // Loading and failure states are dropped inside postSuccess, so a screen observing this
        // LiveData has no way to show a spinner or an error from it.
        repository.getDataByDay(date).collect { postSuccess(it, _getDataByDay) }
    }

    private val _getDailyListByDateRange = MutableLiveData<Response<DailyListResponse>>()
    val getDailyListByDateRange: LiveData<Response<DailyListResponse>> = _getDailyListByDateRange

    /** dateType 1 is a week, 2 a month. */
    fun getDailyListByDateRange(startTime: String, endTime: String, dateType: Int) = launchUI {
        repository.getDailyListByDateRange(startTime, endTime, dateType)
            .collect { postSuccess(it, _getDailyListByDateRange) }
    }

    private val _getDailyDataByYear = MutableLiveData<Response<DailyDataYearResponse>>()
    val getDailyDataByYear: LiveData<Response<DailyDataYearResponse>> = _getDailyDataByYear

    fun getDailyDataByYear(year: String) = launchUI {
        repository.getDailyDataByYear(year).collect { postSuccess(it, _getDailyDataByYear) }
    }

    /** The home page's latest values from the server (refreshHealthyFromOnlineScope). */
    fun refreshHealthyFromOnline() = launchUI { refreshHealthyFromOnlineScope(this@DailyModel) }

    /** The days not yet on the server; with isUpload they are uploaded too. */
    suspend fun queryUnUploadDailyData(isUpload: Boolean) {
        // The empty lambda throws every value away; the call returns only once the repository's
        // flow completes, so a caller in a coroutine waits for the whole run.
        repository.queryUnUploadDailyData(isUpload).collect { }
    }

    // ---- continuous heart rate and single heart-rate measurements ----

    private val _getHeartRateDataByDay = MutableLiveData<Response<HeartRateResponse>>()
    val getHeartRateDataByDay: LiveData<Response<HeartRateResponse>> = _getHeartRateDataByDay

    fun getHeartRateDataByDay(date: String) = launchUI {
        repository.getHeartRateDataByDay(date).collect { postSuccess(it, _getHeartRateDataByDay) }
    }

    /**
     * Internal rather than private, so code elsewhere in the module, such as the collector that
     * getHeartRateListByDateRange hands this model to, can post to it; screens use the read-only
     * twin.
     */
    internal val _getHeartRateListByDateRange = MutableLiveData<Response<HeartRateListResponse>>()
    val getHeartRateListByDateRange: LiveData<Response<HeartRateListResponse>> = _getHeartRateListByDateRange

    fun getHeartRateListByDateRange(startTime: String, endTime: String) = launchUI {
        // Here the answer goes to a new HeartRateListCollector built around this model instead of
        // postSuccess, so which states reach _getHeartRateListByDateRange is decided in that
        // collector, not by the success filter below.
        repository.getHeartRateListByDateRange(startTime, endTime).collect(HeartRateListCollector(this@DailyModel))
    }

    private val _getYearContinuousHeartRateLiveData = MutableLiveData<Response<HeartRateYearResponse>>()
    val getYearContinuousHeartRateLiveData: LiveData<Response<HeartRateYearResponse>> =
        _getYearContinuousHeartRateLiveData

    fun getYearContinuousHeartRateData(year: String) = launchUI {
        repository.getYearContinuousHeartRateData(year)
            .collect { postSuccess(it, _getYearContinuousHeartRateLiveData) }
    }

    /**
     * Single measurements of a day have their own LiveData, apart from the continuous day above,
     * and are written through a collector rather than postSuccess.
     */
    internal val _getSingleHeartRateDataByDay = MutableLiveData<Response<SingleHeartRateResponse>>()
    val getSingleHeartRateDataByDay: LiveData<Response<SingleHeartRateResponse>> = _getSingleHeartRateDataByDay

    fun getSingleHeartRateDataByDay(date: String) = launchUI {
        repository.getSingleHeartRateDataByDay(date).collect(SingleHeartRateDayCollector(this@DailyModel))
    }

    internal val _getSingleLastHeartRateData = MutableLiveData<Response<SingleHeartRateLastResponse>>()
    val getSingleLastHeartRateData: LiveData<Response<SingleHeartRateLastResponse>> = _getSingleLastHeartRateData

    /**
     * Though it fetches the last single measurement, it takes a date, which goes to the repository
     * unchanged.
     */
    fun getSingleLastHeartRateData(date: String) = launchUI {
        repository.getSingleLastHeartRateData(date).collect(SingleLastHeartRateCollector(this@DailyModel))
    }

    // ---- blood oxygen ----

    private val _getBloodOxygenDataByDay = MutableLiveData<Response<BloodOxygenResponse>>()
    val getBloodOxygenDataByDay: LiveData<Response<BloodOxygenResponse>> = _getBloodOxygenDataByDay

    fun getBloodOxygenDataByDay(date: String) = launchUI {
        repository.getBloodOxygenDataByDay(date).collect { postSuccess(it, _getBloodOxygenDataByDay) }
    }

    private val _getBloodOxygenListByDateRange = MutableLiveData<Response<BloodOxygenListResponse>>()
    val getBloodOxygenListByDateRange: LiveData<Response<BloodOxygenListResponse>> = _getBloodOxygenListByDateRange

    fun getBloodOxygenListByDateRange(startTime: String, endTime: String) = launchUI {
        repository.getBloodOxygenListByDateRange(startTime, endTime)
            .collect { postSuccess(it, _getBloodOxygenListByDateRange) }
    }

    /**
     * Continuous year values land here, in a LiveData separate from _getYearBloodOxygenLiveData
     * below, though both carry BloodOxygenYearResponse; two year screens therefore do not
     * overwrite each other.
     */
    private val _getContinuousBloodOxygenByYear = MutableLiveData<Response<BloodOxygenYearResponse>>()
    val getContinuousBloodOxygenByYear: LiveData<Response<BloodOxygenYearResponse>> = _getContinuousBloodOxygenByYear

    /**
     * The request's name does not match the stream it fills: its answers arrive on
     * getContinuousBloodOxygenByYear.
     */
    fun getYearContinuousBloodOxygenListData(year: String) = launchUI {
        repository.getYearContinuousBloodOxygenListData(year)
            .collect { postSuccess(it, _getContinuousBloodOxygenByYear) }
    }

    internal val _getSingleBloodOxygenDataByDay = MutableLiveData<Response<SingleBloodOxygenResponse>>()
    val getSingleBloodOxygenDataByDay: LiveData<Response<SingleBloodOxygenResponse>> = _getSingleBloodOxygenDataByDay

    fun getSingleBloodOxygenDataByDay(date: String) = launchUI {
        repository.getSingleBloodOxygenDataByDay(date).collect(SingleBloodOxygenDayCollector(this@DailyModel))
    }

    internal val _getSingleBloodOxygenListByDateRange = MutableLiveData<Response<SingleBloodOxygenListResponse>>()
    val getSingleBloodOxygenListByDateRange: LiveData<Response<SingleBloodOxygenListResponse>> =
        _getSingleBloodOxygenListByDateRange

    fun getSingleBloodOxygenListByDateRange(startTime: String, endTime: String) = launchUI {
        repository.getSingleBloodOxygenListByDateRange(startTime, endTime)
            .collect(SingleBloodOxygenListCollector(this@DailyModel))
    }

    /**
     * Same response type as the continuous year stream but a different repository call and a
     * different LiveData, so observers must watch the one matching the request they made.
     */
    private val _getYearBloodOxygenLiveData = MutableLiveData<Response<BloodOxygenYearResponse>>()
    val getYearBloodOxygenLiveData: LiveData<Response<BloodOxygenYearResponse>> = _getYearBloodOxygenLiveData

    fun getYearBloodOxygenListData(year: String) = launchUI {
        repository.getYearBloodOxygenListData(year).collect { postSuccess(it, _getYearBloodOxygenLiveData) }
    }

    /**
     * Holds the saved record itself rather than a Response, and no success filter in this class
     * stands in front of it; what is posted depends on SaveBloodOxygenDataCollector.
     */
    internal val _saveBloodOxygenData = MutableLiveData<BloodOxygen>()
    val saveBloodOxygenData: LiveData<BloodOxygen> = _saveBloodOxygenData

    /** Saves a watch's continuous blood-oxygen record in the database. */
    fun saveBloodOxygenData(data: ContinuousBloodOxygenBean) = launchUI {
        repository.saveBloodOxygenData(data).collect(SaveBloodOxygenDataCollector(this@DailyModel))
    }

    // ---- pressure ----

    internal val _getPressureDataByDay = MutableLiveData<Response<PressureResponse>>()
    val getPressureDataByDay: LiveData<Response<PressureResponse>> = _getPressureDataByDay

    fun getPressureDataByDay(date: String) = launchUI {
        repository.getPressureDataByDay(date).collect(PressureDayCollector(this@DailyModel))
    }

    internal val _getPressureListByDateRange = MutableLiveData<Response<PressureListResponse>>()
    val getPressureListByDateRange: LiveData<Response<PressureListResponse>> = _getPressureListByDateRange

    fun getPressureListByDateRange(startTime: String, endTime: String) = launchUI {
        repository.getPressureListByDateRange(startTime, endTime).collect(PressureListCollector(this@DailyModel))
    }

    /**
     * Continuous and offline pressure years share PressureYearResponse but keep separate LiveData,
     * filled by getYearContinuousPressureListData and getYearOfflinePressureListData respectively.
     */
    private val _getYearContinuousPressureLiveData = MutableLiveData<Response<PressureYearResponse>>()
    val getYearContinuousPressureLiveData: LiveData<Response<PressureYearResponse>> = _getYearContinuousPressureLiveData

    fun getYearContinuousPressureListData(year: String) = launchUI {
        repository.getYearContinuousPressureListData(year)
            .collect { postSuccess(it, _getYearContinuousPressureLiveData) }
    }

    internal val _getSinglePressureDataByDay = MutableLiveData<Response<SinglePressureResponse>>()
    val getSinglePressureDataByDay: LiveData<Response<SinglePressureResponse>> = _getSinglePressureDataByDay

    fun getSinglePressureDataByDay(date: String) = launchUI {
        repository.getSinglePressureDataByDay(date).collect(SinglePressureDayCollector(this@DailyModel))
    }

    internal val _getSinglePressureListByDateRange = MutableLiveData<Response<SinglePressureListResponse>>()
    val getSinglePressureListByDateRange: LiveData<Response<SinglePressureListResponse>> =
        _getSinglePressureListByDateRange

    /** dateType 1 is a week, 2 a month. */
    fun getSinglePressureListByDateRange(startTime: String, dateType: Int, endTime: String) = launchUI {
        // The arguments go on in the order startTime, dateType, endTime, unlike
        // getDailyListByDateRange where dateType comes last; a call site that swaps them still
        // compiles when the strings line up by type.
        repository.getSinglePressureListByDateRange(startTime, dateType, endTime)
            .collect(SinglePressureListCollector(this@DailyModel))
    }

    /**
     * Only posts from getYearOfflinePressureListData reach this field, through postSuccess, so a
     * failed request leaves the previous year on screen.
     */
    private val _getYearOfflinePressureLiveData = MutableLiveData<Response<PressureYearResponse>>()
    val getYearOfflinePressureLiveData: LiveData<Response<PressureYearResponse>> = _getYearOfflinePressureLiveData

    fun getYearOfflinePressureListData(year: String) = launchUI {
        repository.getYearOfflinePressureListData(year).collect { postSuccess(it, _getYearOfflinePressureLiveData) }
    }

    // ---- effective standing ----

    private val _getEffectiveStandDataByDay = MutableLiveData<Response<EffectiveStandResponse>>()
    val getEffectiveStandDataByDay: LiveData<Response<EffectiveStandResponse>> = _getEffectiveStandDataByDay

    fun getEffectiveStandDataByDay(date: String) = launchUI {
        repository.getEffectiveStandDataByDay(date).collect { postSuccess(it, _getEffectiveStandDataByDay) }
    }

    private val _getEffectiveStandListByDateRange = MutableLiveData<Response<EffectiveStandListResponse>>()
    val getEffectiveStandListByDateRange: LiveData<Response<EffectiveStandListResponse>> =
        _getEffectiveStandListByDateRange

    fun getEffectiveStandListByDateRange(startTime: String, endTime: String) = launchUI {
        repository.getEffectiveStandListByDateRange(startTime, endTime)
            .collect { postSuccess(it, _getEffectiveStandListByDateRange) }
    }

    private val _getYearEffectiveStandLiveData = MutableLiveData<Response<EffectiveStandYearResponse>>()
    val getYearEffectiveStandLiveData: LiveData<Response<EffectiveStandYearResponse>> = _getYearEffectiveStandLiveData

    fun getYearEffectiveStandData(year: String) = launchUI {
        repository.getYearEffectiveStandData(year).collect { postSuccess(it, _getYearEffectiveStandLiveData) }
    }

    // ---- sleep ----

    internal val _getSleepDayData = MutableLiveData<Response<SleepDayResponse>>()
    /**
     * Sleep day and range go through collectors, unlike effective standing above, so their
     * LiveData receive whatever those collectors post rather than answers filtered by postSuccess.
     */
    val getSleepDayData: LiveData<Response<SleepDayResponse>> = _getSleepDayData

    fun getSleepDayData(date: String) = launchUI {
        repository.getSleepDayData(date).collect(SleepDayCollector(this@DailyModel))
    }

    internal val _getSleepListByDateRange = MutableLiveData<Response<SleepListResponse>>()
    val getSleepListByDateRange: LiveData<Response<SleepListResponse>> = _getSleepListByDateRange

    fun getSleepListByDateRange(startTime: String, endTime: String) = launchUI {
        repository.getSleepListByDateRange(startTime, endTime).collect(SleepListCollector(this@DailyModel))
    }

    /** The year's night sleep; waits for the server's answer. */
    suspend fun getSleepDataByYear(year: String): Response<SleepYearResponse> =
        suspendCancellableCoroutine<Response<SleepYearResponse>?> { continuation ->
            val job = launchUI { SleepYearFetcher(this@DailyModel, year, continuation).fetch() }
            // Cancelling the caller cancels the launched fetch too. Resuming is up to
            // SleepYearFetcher, which holds the continuation: until it resumes, the caller stays
            // suspended, and a null value makes the !! after the block throw NullPointerException
            // in the caller.
            continuation.invokeOnCancellation { job.cancel() }
        }!!

    /** The year's naps; waits for the server's answer. */
    suspend fun getNapSleepDataByYear(year: String): Response<NapSleepYearResponse> =
        suspendCancellableCoroutine<Response<NapSleepYearResponse>?> { continuation ->
            val job = launchUI { fetchNapSleepDataByYear(year, continuation) }
            // The same waiting scheme as getSleepDataByYear: the job is cancelled with the caller,
            // the caller waits until fetchNapSleepDataByYear resumes the continuation, and a null
            // value ends in NullPointerException at the !!.
            continuation.invokeOnCancellation { job.cancel() }
        }!!

    /** Stores the server's latest night sleep in the database. */
    suspend fun saveServerSleepData(data: Response<SleepLatelyResponse>) = repository.saveServerSleepData(data)

    /** The server's latest naps of date, stored in the database. */
    suspend fun getSleepNapLatelyData(date: String) {
        // Collects until the repository's flow completes, checking each state it emits.
        repository.getSleepNapLatelyData(date).collect {
            if (it is UiStateResult.Success) {
                val response = it.result
                // Only a success whose non-null response has code "0000" is saved; a null result
                // or any other code is ignored without a word to the caller, leaving the stored
                // naps as they were.
                if (response != null && response.code == "0000") repository.saveServerNapSleepData(response)
            }
        }
    }

    // ---- the watch ----

    internal val _getPhysiologicalCycle = MutableSharedFlow<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>>()
    /**
     * MutableSharedFlow() replays nothing and has no buffer: a state emitted while no screen
     * collects is lost, and emit waits until current collectors take it, so start collecting
     * before calling getPhysiologicalCycle().
     */
    val getPhysiologicalCycle: SharedFlow<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>> =
        _getPhysiologicalCycle.asSharedFlow()

    /** Reads the women's-health cycle settings from the watch. */
    fun getPhysiologicalCycle() = launchUI {
        // DeviceModel has a stream of the same name with a nullable bean, fed by a different
        // collector; screens must collect the one whose request they call.
        repository.getPhysiologicalCycle().collect(PhysiologicalCycleCollector(this@DailyModel))
    }

    internal val _registerFitnessDataCallBack = MutableLiveData<FitnessData>()
    val registerFitnessDataCallBack: LiveData<FitnessData> = _registerFitnessDataCallBack

    /** Listens to the health records the watch sends while syncing. */
    fun registerFitnessDataCallBack() = launchUI {
        // The collection lasts as long as the repository's flow does; nothing here keeps its job,
        // so unRegisterFitnessDataCallBack only asks the repository to stop and does not cancel
        // this collection itself.
        repository.registerFitnessDataCallBack().collect(RegisterFitnessDataCallBackCollector(this@DailyModel))
    }

    /**
     * Launched like the requests, so the unregister runs asynchronously and may still be pending
     * when this returns.
     */
    fun unRegisterFitnessDataCallBack() = launchUI { repository.unRegisterFitnessDataCallBack() }

    internal val _registerSportProgressCallBack = MutableLiveData<SportProgressData>()
    val registerSportProgressCallBack: LiveData<SportProgressData> = _registerSportProgressCallBack

    /** Listens to the watch's progress while it sends sport records. */
    fun registerSportProgressCallBack() = launchUI {
        repository.registerSportProgressCallBack().collect(RegisterSportProgressCallBackCollector(this@DailyModel))
    }

    fun unRegisterSportProgressCallBack() = launchUI { repository.unRegisterSportProgressCallBack() }

    /** Only a successful, non-null answer reaches the screen; other states keep the last value. */
    private fun <T> postSuccess(result: UiStateResult<T>, liveData: MutableLiveData<T>) {
        // Example: a success carrying r posts r; a success carrying null posts nothing. postValue
        // hands the value to the main thread, so observers see it after this returns, not during
        // the call.
        if (result is UiStateResult.Success) result.result?.let { liveData.postValue(it) }
    }
}
