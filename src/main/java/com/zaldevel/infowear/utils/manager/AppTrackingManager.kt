package com.zaldevel.infowear.utils.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zaldevel.infowear.db.model.track.AppTrackingLog
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.litepal.LitePal

/**
 * Tracking of what the app does, for the vendor's tracking server: tracked jobs (trackingModule)
 * and user behaviour (the BehaviorTrackingLog rows that uploadSpecifyBehaviorTracking sends).
 */
object AppTrackingManager {

    /** Tracking JSON keeps its text readable: no HTML escaping. */
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** The Gson for lists of TrackingLog steps. */
    val appTrackingGson: Gson = gson

    /** Set while a specified-behaviour upload runs, so only one runs at a time. */
    @Volatile
    var isPostingSpecifyBehavior = false

    /** Watch-face job (module 18): the file reached the watch / sending it failed. */
    const val CODE_DIAL_SEND_VALUE = "1881"
    const val CODE_DIAL_FAIL_VALUE = "1818"

    /** Behaviour rows older than this are cleared. */
    private const val WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L

    /** The steps of each module's running job, by module type. */
    private val jobs = HashMap<Int, MutableList<TrackingLog>>()

    /**
     * Adds a step to the running job of a module. isStart begins a new job with this step; a
     * non-null errorNM is the step's code. isError closes the job with that code and stores it (an
     * AppTrackingLog row with its steps); isEnd closes it without storing. A step passed again
     * is not added twice: the stored JSON shows its latest state.
     */
    @Synchronized
    fun trackingModule(
        trackingModuleType: Int,
        trackingLog: TrackingLog,
        errorNM: String? = null,
        isError: Boolean = false,
        isStart: Boolean = false,
        isEnd: Boolean = false
    ) {
        if (isStart) jobs.remove(trackingModuleType)
        val steps = jobs.getOrPut(trackingModuleType) { mutableListOf() }
        if (errorNM != null) trackingLog.code = errorNM
        if (steps.none { it === trackingLog }) steps.add(trackingLog)
        if (isError) {
            AppTrackingLog().apply {
                moduleType = trackingModuleType
                errorCode = errorNM ?: ""
                errorLog = appTrackingGson.toJson(steps)
                userId = SpUtils.getValue("USER_ID", "")
                appVersion = AppUtils.getAppVersionName()
                deviceType = Global.deviceType
                deviceMac = Global.deviceMac
                deviceVersion = Global.deviceVersion
            }.saveUpdate()
        }
        if (isError || isEnd) jobs.remove(trackingModuleType)
    }

    /** A new behaviour row of the signed-in user, started now; saved by saveBehaviorTracking. */
    fun getNewBehaviorTracking(
        pageModule: String,
        moduleFunction: String,
        registrationArea: String = ""
    ): BehaviorTrackingLog = BehaviorTrackingLog().also {
        it.userId = SpUtils.getValue("USER_ID", "")
        it.pageModule = pageModule
        it.moduleFunction = moduleFunction
        it.startTimestamp = System.currentTimeMillis().toString()
        it.registrationArea = registrationArea
    }

    /** Stores the row until it is uploaded. */
    fun saveBehaviorTracking(log: BehaviorTrackingLog) {
        if (log.createDateTime.isEmpty()) log.createDateTime = System.currentTimeMillis().toString()
        log.save()
    }

    /** Records that a function of a page module was used, with no details. */
    fun saveOnlyBehaviorTracking(pageModule: String, moduleFunction: String) {
        saveBehaviorTracking(getNewBehaviorTracking(pageModule, moduleFunction))
    }

    /** Deletes the behaviour rows saved more than a week ago. */
    fun clearWeekAgoBehavior() {
        val weekAgo = System.currentTimeMillis() - WEEK_MILLIS
        LitePal.deleteAll(BehaviorTrackingLog::class.java, "createDateTime < ?", weekAgo.toString())
    }

    /**
     * Uploads, in the background, the not yet uploaded behaviour rows of one function of a page
     * module (keeping them: isRemove false).
     */
    fun postSpecifyBehaviorTracking(pageModuleId: String, moduleFunctionId: String) {
        MainScope().launch { uploadSpecifyBehaviorTracking(pageModuleId, moduleFunctionId, false) }
    }

    /** Marks the rows the server has taken as uploaded. */
    fun updateBehaviorSuccess(logs: List<BehaviorTrackingLog>) {
        for (log in logs) {
            log.isUpLoad = true
            log.save()
        }
    }
}
