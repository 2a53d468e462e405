package com.zaldevel.infowear.db.model.track

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One step of a tracked job (binding, a sync, a watch-face install, ...): what was done, by whom
 * (the app, a server call, a device command) and how it went. A job's steps are kept together as
 * a JSON list. New steps come from the factory methods of its companion, stamped with the time.
 */
class TrackingLog {
    /** Who did the step: TYPE_APP, TYPE_SER, TYPE_DEV, TYPE_START or TYPE_END. */
    var type: String = ""
    var step: String = ""
    @get:JvmName("keywordsValue")
    @set:JvmName("keywordsValue")
    var keywords: String = ""
    /** The server path of a TYPE_SER step. */
    var serApi: String = ""
    /** The device command of a TYPE_DEV step. */
    var devCmd: String = ""
    @get:JvmName("startTimeValue")
    @set:JvmName("startTimeValue")
    var startTime: String? = null
    @get:JvmName("logValue")
    @set:JvmName("logValue")
    var log: String = ""
    @get:JvmName("serReqJsonValue")
    @set:JvmName("serReqJsonValue")
    var serReqJson: String = ""
    @get:JvmName("serResJsonValue")
    @set:JvmName("serResJsonValue")
    var serResJson: String = ""
    @get:JvmName("serResultValue")
    @set:JvmName("serResultValue")
    var serResult: String = ""
    var devResult: String = ""
    /** How many times the step failed, as a decimal number. */
    var errorTimer: String? = null
    var version: String = ""
    var code: String = ""

    fun getLog(): String = log
    fun setLog(log: String) {
        this.log = log
    }

    fun setKeywords(keywords: String) {
        this.keywords = keywords
    }

    fun setStartTime(startTime: String?) {
        this.startTime = startTime
    }

    fun setSerReqJson(serReqJson: String) {
        this.serReqJson = serReqJson
    }

    fun setSerResJson(serResJson: String) {
        this.serResJson = serResJson
    }

    fun setSerResult(serResult: String) {
        this.serResult = serResult
    }

    companion object {
        const val TYPE_APP = "app"
        const val TYPE_SER = "ser"
        const val TYPE_DEV = "dev"
        const val TYPE_START = "start"
        const val TYPE_END = "end"

        fun getNowString(): String =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(Date())

        @get:JvmName("nowStringValue")
        val nowString: String
            get() = getNowString()

        private fun track(type: String, step: String): TrackingLog = TrackingLog().also {
            it.type = type
            it.step = step
            it.startTime = getNowString()
        }

        /** A step the app does itself. */
        fun getAppTypeTrack(step: String): TrackingLog = track(TYPE_APP, step)

        /** A call to the server at api. */
        fun getSerTypeTrack(step: String, keywords: String, api: String): TrackingLog =
            track(TYPE_SER, step).also {
                it.keywords = keywords
                it.serApi = api
            }

        /** A command cmd sent to the watch. */
        fun getDevTypeTrack(step: String, keywords: String, cmd: String): TrackingLog =
            track(TYPE_DEV, step).also {
                it.keywords = keywords
                it.devCmd = cmd
            }

        /** The first step of a job. */
        fun getStartTypeTrack(step: String): TrackingLog = track(TYPE_START, step)

        /** The last step of a job. */
        fun getEndTypeTrack(step: String): TrackingLog = track(TYPE_END, step)
    }
}
