/*
 * Keeps one connection-tracking record: an AppTrackingLog held in memory and mirrored as JSON in
 * shared preferences. startNewConnect records the connection mode and, in beta builds, consumes
 * the persisted record. It saves the record to the database when its errorCode is 1313, then
 * clears both copies. onEventMessage receives EventBus events on the main thread, adds
 * connection-timeout counts to that record and persists it again, and at local midnight starts a
 * post of the tracking data. Work started by updateSuccess and postSingleTrackingData runs in a
 * MainScope coroutine, so callers do not wait for it.
 */
package com.zaldevel.infowear.utils.manager.connectTracking

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.utils.BleUtils
import com.zaldevel.infowear.db.model.track.AppTrackingLog
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.db.model.track.connect.SingleConnectTracking
import com.zaldevel.infowear.https.params.SingleTrackingParam
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

/**
 * @Description:单连接日志上报管理
 */
object SingleTrackingManager {

    /**
     * This block registers the object with EventBus and installs the connect-tracking callback on
     * first access. It runs before the property initializers below it, so code reached from here
     * must not rely on TAG, scope or the lazy delegates being set yet; const values are inlined
     * and already hold their values.
     */
    init {
        EventBus.getDefault().register(this)
        initCallBack()
    }

    private val TAG = "SingleTrackingManager"

    /**
     * BIND_UNENABLE_MODE has no entry in getModeName or getModeIdByName.
     */
    const val BIND_MODE = "1" //绑定设备连接
    const val BIND_ENABLE_MODE = "2" //绑定启用设备连接
    const val MANAGER_ENABLE_MODE = "3" //设备管理启用
    const val START_MODE = "4" //启动启用
    const val CLICK_MODE = "5" //点击设备页发起重连
    const val BIND_UNENABLE_MODE = "7" //绑定未启用

    // 协程作用域
    private var scope = MainScope()

    // 线程锁 保证操作数据库的同步
    internal val litePalMutex by lazy { Mutex() }

    //当前发起的连接方式
    internal var currentMode = "4"

    //单连接信息
    internal const val SINGLE_CONNECT_ERROR_APPTRACKING = "CONNECT_ERROR_NEW"

    /**
     * TIME_FORMAT is a const, so it is inlined and already available when this lazy first runs,
     * even though it is declared below.
     */
    private val format: SimpleDateFormat by lazy {
        TimeUtils.getSafeDateFormat(TIME_FORMAT)
    }
    private const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS"
    /**
     * In-memory copy of the tracking record. startNewConnect loads and clears it, and
     * onEventMessage adds counts to it only while it is non-null; null means there is nothing to
     * count into.
     */
    internal var singleConnectAppTrackingLog: AppTrackingLog? = null

    private val gson: Gson by lazy {
        GsonBuilder().setPrettyPrinting().create()
    }


    /**
     * Maps a mode id to its display name. BIND_UNENABLE_MODE and any unknown id fall through to
     * the start-connection name, so getModeIdByName(getModeName("7")) yields START_MODE ("4"), not
     * "7".
     */
    fun getModeName(mode: String): String {
        return when (mode) {
            BIND_MODE -> "绑定连接"
            BIND_ENABLE_MODE -> "绑定启用设备连接"
            MANAGER_ENABLE_MODE -> "设备管理启用"
            START_MODE -> "启动连接"
            CLICK_MODE -> "点击设备页发起重连"
            else -> "启动连接"
        }
    }

    /**
     * Inverse of getModeName, matched on exact name text; unknown names and the start-connection
     * name both give START_MODE.
     */
    fun getModeIdByName(modeName: String): String {
        return when (modeName) {
            "绑定连接" -> BIND_MODE
            "绑定启用设备连接" -> BIND_ENABLE_MODE
            "设备管理启用" -> MANAGER_ENABLE_MODE
            "点击设备页发起重连" -> CLICK_MODE
            else -> START_MODE
        }
    }


    /**
     * Every build stores mode in currentMode, which starts as "4" (START_MODE); the rest runs only
     * in beta builds. An empty or missing preference returns early and leaves
     * singleConnectAppTrackingLog as it was, so a record already held in memory survives that
     * case.
     */
    fun startNewConnect(mode: String) {
        LogUtils.d(TAG, "startNewConnect :${getModeName(mode)}")
        currentMode = mode
        if (AppUtils.isBetaApp()) {
            //单连接异常跟踪
            val sitesp = SpUtils.getSPUtilsInstance()
                .getString(SINGLE_CONNECT_ERROR_APPTRACKING, "")
            if (sitesp.isNullOrEmpty()) {
                return
            }
            // The parsed record replaces the in-memory one. It reaches the database only when its
            // errorCode is 1313, the code onEventMessage stamps once it has counted a timeout.
            singleConnectAppTrackingLog =
                GsonUtils.fromJson(sitesp, AppTrackingLog::class.java)
            if (singleConnectAppTrackingLog != null) {
                if (singleConnectAppTrackingLog!!.errorCode == "1313") {
                    //保存到数据库
                    singleConnectAppTrackingLog!!.saveUpdate()
                }
            }
            // Clearing both the field and the preference means each persisted record is consumed
            // by at most one startNewConnect. Later events add counts only after the field is set
            // again.
            singleConnectAppTrackingLog = null
            SpUtils.getSPUtilsInstance()
                .put(SINGLE_CONNECT_ERROR_APPTRACKING, "")
        }
    }

    /**
     * Called from init, so the callback is installed as soon as the object is first touched.
     */
    private fun initCallBack() {
        //单连接跟踪日志
        CallBackUtils.setConnectTrackingCallBack(ConnectTrackingCallBackImpl())
    }

    /**
     * EventBus delivers on the main thread, so the record parsing and preference writes below
     * happen there. Actions not matched here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(msg: EventMessage) {
        when (msg.action) {
            "DEVICE_BLE_STATUS_CHANGE" -> {
                when (msg.arg) {
                    // Status arg 4 adds one connection-timeout count to the held record, only in
                    // beta builds and only while singleConnectAppTrackingLog is non-null.
                    4 -> {
                        if (AppUtils.isBetaApp()) {
                            //单连接异常跟踪
                            if (singleConnectAppTrackingLog != null) {
                                // The anonymous TypeToken keeps the List<TrackingLog> element type
                                // past erasure. Gson builds an ArrayList for a List target, so the
                                // add calls below work on the result.
                                val trackingLogsType = object : TypeToken<List<TrackingLog>>() {}
                                val trackingLogs: MutableList<TrackingLog> = GsonUtils.fromJson(
                                    singleConnectAppTrackingLog!!.errorLog,
                                    trackingLogsType.type
                                )
                                // An empty step list is written back unchanged and errorCode is
                                // not stamped, so that record is saved by startNewConnect only if
                                // it already carried 1313.
                                if (trackingLogs.isNotEmpty()) {
                                    var trackingLog: TrackingLog? = null
                                    // Scans from the end, so when several steps are named 连接状态 the
                                    // latest one gets the count.
                                    for (i in trackingLogs.size - 1 downTo 0) {
                                        if (trackingLogs[i].step == "连接状态") {
                                            trackingLog = trackingLogs[i]
                                            break
                                        }
                                    }
                                    if (trackingLog != null) {
                                        // errorTimer is a decimal string and null counts as 0, so
                                        // null becomes "1" and "2" becomes "3". A non-numeric
                                        // value makes toInt throw.
                                        trackingLog.errorTimer =
                                            ((trackingLog.errorTimer ?: "0").toInt() + 1).toString()

                                        val trackingLogLog = trackingLog.log
                                        // log holds a JSON array of ConnectErrorBean. A null or
                                        // empty log starts as one entry, 连接超时 with timer 1.
                                        if (trackingLogLog == null || trackingLogLog.isEmpty()) {
                                            trackingLog.log = GsonUtils.toJson(
                                                ArrayList<ConnectErrorBean>().apply {
                                                    add(ConnectErrorBean("连接超时", 1))
                                                }
                                            )
                                        } else {
                                            val trackingLogLogList = GsonUtils.fromJson<MutableList<ConnectErrorBean>>(
                                                trackingLog.log,
                                                object : TypeToken<List<ConnectErrorBean>>() {}.type
                                            )
                                            if (trackingLogLogList != null) {
                                                var findConnectError = false
                                                // Entries are matched on errorMsg text. The first
                                                // match has its timer incremented, for example 2 to
                                                // 3; with no match, a new entry with timer 1 is
                                                // appended, so repeated timeouts add no duplicate
                                                // entries.
                                                for (item in trackingLogLogList) {
                                                    if (TextUtils.equals(item.errorMsg, "连接超时")) {
                                                        item.timer++
                                                        findConnectError = true
                                                        break
                                                    }
                                                }
                                                if (!findConnectError) {
                                                    trackingLogLogList.add(ConnectErrorBean("连接超时", 1))
                                                }
                                                trackingLog.log = GsonUtils.toJson(trackingLogLogList)
                                            } else {
                                                //list解析错误
                                                trackingLog.log = GsonUtils.toJson(
                                                    ArrayList<ConnectErrorBean>().apply {
                                                        add(ConnectErrorBean("连接超时", 1))
                                                    }
                                                )
                                            }
                                        }
                                    } else {
                                        // With no 连接状态 step yet, a new app-type step is built and
                                        // appended to the list. It gets code 1313, keyword 连接状态异常,
                                        // the current app version, a null startTime and one
                                        // timeout.
                                        val connectTrackingLog = TrackingLog.getAppTypeTrack(
                                            "连接状态"
                                        )
                                        connectTrackingLog.version = AppUtils.getAppVersionName()
                                        connectTrackingLog.startTime = null
                                        connectTrackingLog.code = "1313"
                                        connectTrackingLog.keywords = "连接状态异常"

                                        connectTrackingLog.log = GsonUtils.toJson(
                                            ArrayList<ConnectErrorBean>().apply {
                                                add(ConnectErrorBean("连接超时", 1))
                                            }
                                        )
                                        connectTrackingLog.errorTimer = "1"
                                        trackingLogs.add(connectTrackingLog)
                                    }

                                    // Stamping 1313 marks the record for saving on the next beta
                                    // startNewConnect.
                                    singleConnectAppTrackingLog!!.errorCode = "1313"
                                }

                                // The whole step list is reserialized with appTrackingGson, even
                                // when it was empty. The record is then stored back in
                                // preferences, so the count persists until startNewConnect reads
                                // it.
                                val errorLog = GsonUtils.toJson(
                                    AppTrackingManager.appTrackingGson,
                                    trackingLogs
                                )

                                singleConnectAppTrackingLog!!.errorLog = errorLog

                                SpUtils.getSPUtilsInstance().put(
                                    SINGLE_CONNECT_ERROR_APPTRACKING,
                                    GsonUtils.toJson(
                                        AppTrackingManager.appTrackingGson,
                                        singleConnectAppTrackingLog
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // 监听到时间变化，仅在0点0分时上报
            "TIME_CHANGED" -> {
                // Uses the device's default time zone. The check passes for any event arriving
                // within the 00:00 minute, such as 00:00:45, and each such event launches another
                // post.
                val calendar = Calendar.getInstance()
                val hour = calendar[Calendar.HOUR_OF_DAY]//时
                val minute = calendar[Calendar.MINUTE]//分
                if (hour == 0 && minute == 0) {
                    postSingleTrackingData()
                }
            }

            "BLE_STATUS_CHANGE" -> {
                when (msg.arg) {
                    12 -> {
                    }
                }
            }

        }
    }


    /**
     * 获取最新一条单连接记录
     */
    private fun getLastSingleConnectInfo(): SingleConnectTracking? {
        // LitePal returns the row with the highest id, or null when the table is empty.
        return LitePal.findLast(SingleConnectTracking::class.java)
    }

    internal fun getSimpleSctSdkData(json: String): String {
        return ""
    }


    private fun compress(str: String): String {

        return ""
    }

    /**
     * Null or empty input gives an empty string.
     */
    fun unCompress(str: String?): String {
        if (str == null || str.isEmpty()) {
            return ""
        }
        return try {
            LogUtils.d("unCompress", str)
            val out = ByteArrayOutputStream()
            // ISO-8859-1 maps each char from 0 to 255 to one byte, so a string holding gzip bytes
            // as Latin-1 chars turns back into those bytes. Chars above 255 do not keep their
            // value through this step.
            val bytes = str.toByteArray(charset("ISO-8859-1"))
            LogUtils.d("unCompress", BleUtils.bytes2HexString(bytes))
            val `in` = ByteArrayInputStream(bytes)
            // Input without a gzip header makes this constructor throw an IOException, so plain
            // text such as abc falls to the catch and is returned unchanged.
            val gzip = GZIPInputStream(`in`)
            val buffer = ByteArray(1024)
            var offset = -1
            // read returns -1 at end of stream. Each chunk of up to 1024 bytes is copied out
            // before the whole result is decoded as UTF-8.
            while (gzip.read(buffer).also { offset = it } >= 0) {
                out.write(buffer, 0, offset)
            }
            out.toString("UTF-8")
        } catch (e: IOException) {
            e.printStackTrace()
            str
        }
    }


    private fun saveUpdateSingleConnectInfo(singleConnectTracking: SingleConnectTracking) {
    }


    /**
     * Launches on MainScope and returns at once; the suspend work runs on the main dispatcher
     * after this call returns.
     */
    internal fun updateSuccess(serItem: List<SingleTrackingParam>) {
        scope.launch { updateSuccessSuspend(serItem) }
    }

    /**
     * Uses the same launch pattern as updateSuccess, and is also reached from the midnight
     * TIME_CHANGED branch.
     */
    fun postSingleTrackingData() {
        scope.launch { postSingleTrackingDataSuspend() }
    }

    /**
     * Holds one error message with its occurrence count. Both fields are var so the event handler
     * can bump timer in place, and Gson writes them under the names errorMsg and timer.
     */
    internal data class ConnectErrorBean(var errorMsg: String, var timer: Int)


}
