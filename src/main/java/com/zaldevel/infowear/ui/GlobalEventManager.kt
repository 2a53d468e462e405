package com.zaldevel.infowear.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.android.mycamera.CameraActivity
import com.android.mycamera.util.CameraUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.callback.BerryFirmwareLogCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener
import com.zaldevel.ble.callback.MicroCallBack
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.download.DownloadListener
import com.zaldevel.infowear.https.download.DownloadManager
import com.zaldevel.infowear.https.response.FirewareUpgradeResponse
import com.zaldevel.infowear.receiver.CloseCameraReceiver
import com.zaldevel.infowear.receiver.StopFindPhoneReceiver
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.DeviceSettingLiveData
import com.zaldevel.infowear.ui.device.weather.utils.MapManagerUtils
import com.zaldevel.infowear.ui.device.weather.utils.WeatherManagerUtils
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.utils.manager.loadDevSportStatus
import com.zaldevel.infowear.utils.manager.registerDevSportCallBack
import com.zh.ble.wear.protobuf.MicroFunctionProtos.SEPhotographMode
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * App-wide reactions to the watch and to app events, whatever screen is open: on connecting, the
 * firmware-update check and the AGPS (satellite data) refresh; the firmware upload (OTA); the
 * watch's firmware logs added to the last feedback; find-phone; the watch's camera remote; the
 * weather after a location.
 * The extension pieces GlobalEventManager*.kt and the files they name do the single jobs.
 */
object GlobalEventManager {
    const val TAG = "GlobalEventManager"

    val app: BaseApplication
        get() = BaseApplication.application

    /** The screen on top, for dialogs; null when none is open. */
    val context: Context?
        get() = ActivityUtils.getTopActivity()

    /** The screen the AGPS check last found on top. */
    var topActivity: WeakReference<Context?> = WeakReference(null)

    /** Runs the jobs of this object for the app's life. */
    val mScope = MainScope()

    /** Cancels the location wait of the automatic weather (MapCallbackLocationListener). */
    val timeOutHandler = Handler(Looper.getMainLooper())

    /** The firmware check may prompt for an update / the AGPS data may be refreshed (set on binding). */
    var canShowFirmwareUpgrade = false
    var canUpdateAgps = false

    /** The answer of the last firmware check; id "-1" no newer firmware, "" the check failed. */
    var firewareUpgradeResponse: FirewareUpgradeResponse? = null

    /** An AGPS refresh runs. */
    @Volatile
    var isAGPSUpDating = false

    /** A firmware upload runs. */
    @Volatile
    private var isOtaUpdating = false

    /** Tracking of the AGPS job (module 20): the watch's side and the server's side. */
    val devAgpsLog: TrackingLog = TrackingLog.getDevTypeTrack("查询AGPS状态", "查询AGPS状态", "REQUEST_AGPS_STATE")
    val serAgpsLog: TrackingLog = TrackingLog.getSerTypeTrack("请求AGPS信息", "请求AGPS信息", "ffit/bream/downloadLto")

    /** The id of the feedback last sent; the watch's logs are added to it. */
    var lastFeedbackId: String? = null

    /** The Berry watch's two log files, once each has come. */
    var dimensionLogFilePath = ""
    var dumpLogFilePath = ""

    private var ringtone: Ringtone? = null
    private const val FIND_PHONE_CHANNEL = "find_phone"
    private const val FIND_PHONE_NOTIFICATION_ID = 160

    /**
     * Starts listening: app events (EventBus), the Berry watch's log files, find-phone and the
     * watch's sports (DevSportManager). The watch's firmware log is heard once the SDK is up
     * (startFirmwareLog).
     */
    fun init() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        CallBackUtils.microCallBack = findPhoneCallBack
        mScope.launch { observeBerryFirmwareLog() }
        mScope.launch { registerDevSportCallBack() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(msg: EventMessage) {
        when (msg.action) {
            "ACTION_DEVICE_CONNECTED" -> {
                // the watch tells its sport state, which DevSportManager takes up (SportDataCollector)
                mScope.launch { loadDevSportStatus() }
                if (canShowFirmwareUpgrade) {
                    mScope.launch {
                        checkFirewareUpgrade(TrackingLog.getSerTypeTrack("检查固件版本", "检查固件版本", "ffit/firmware/getFirewareUpgradeVersion"), false, false)
                    }
                }
                if (canUpdateAgps) {
                    mScope.launch { requestAgpsInfo(false) }
                }
            }
            // the AGPS screen's update button
            "ACTION_AGPS_INFO_GLOBAL_REQUEST" -> mScope.launch { requestAgpsInfo(true) }
            "EVENT_STOP_FIND_PHONE" -> {
                stopRinging()
                mScope.launch { app.deviceRepository.sendCloseFindPhone().first { it !is UiStateResult.Loading } }
            }
            // weather switched on while binding: locate, then fetch and send the weather
            "ACTION_LOAD_WEATHER" -> {
                EventBus.getDefault().removeStickyEvent(msg)
                loadWeather()
            }
        }
    }

    // ---- firmware update (OTA) --------------------------------------------------------------

    /**
     * A firmware newer than the watch's is on offer: the check answered with one (not "-1" or
     * empty) whose version is above the watch's.
     */
    fun isNewerFirmware(response: FirewareUpgradeResponse?, deviceVersion: String): Boolean {
        if (response == null || response.id.isEmpty() || response.id == "-1" || response.versionUrl.isEmpty()) return false
        // Part by part, as numbers: 1.0.10 is newer than 1.0.9, and a missing part counts as 0
        val offered = response.versionAfter.split('.').map { AppUtils.getDeviceVerInt(it) }
        val current = deviceVersion.split('.').map { AppUtils.getDeviceVerInt(it) }
        for (i in 0 until maxOf(offered.size, current.size)) {
            val diff = offered.getOrElse(i) { 0 } - current.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }

    /**
     * After the firmware check: with a newer firmware, isMustUpdate installs it at once; else,
     * unless isOnlyType (only the answer is wanted), the user is asked on the screen on top.
     */
    fun otaUpdataResult(isOnlyType: Boolean, isMustUpdate: Boolean) {
        val response = firewareUpgradeResponse
        if (!isNewerFirmware(response, Global.deviceVersion) || isOtaUpdating) return
        response!!
        if (isMustUpdate) {
            downloadFirmware(response)
            return
        }
        if (isOnlyType || !canShowFirmwareUpgrade) return
        val top = context ?: return
        mScope.launch {
            DialogUtils.dialogShowContentAndTwoBtn(
                top,
                top.getString(R.string.firmware_upgrade_tips, response.versionAfter),
                top.getString(R.string.dialog_cancel_btn),
                top.getString(R.string.dialog_confirm_btn),
                object : DialogUtils.DialogClickListener {
                    override fun OnOK() {
                        downloadFirmware(response)
                    }
                })
        }
    }

    private fun downloadFirmware(response: FirewareUpgradeResponse) {
        isOtaUpdating = true
        download(response.versionUrl, "firmware_${response.versionAfter}.bin") { bytes ->
            if (bytes == null) {
                isOtaUpdating = false
                ToastUtils.showToast(R.string.operation_failed_tips)
            } else {
                startOTA(bytes)
            }
        }
    }

    /** The firmware upload's progress: the end or a timeout tells the user. */
    fun uploadOtaCollect(state: DeviceUploadState) {
        when (state) {
            is DeviceUploadState.Start -> LogUtils.d(TAG, "OTA start")
            is DeviceUploadState.Progress -> LogUtils.d(TAG, "OTA ${state.curPiece}/${state.dataPackTotalPieceLength}")
            is DeviceUploadState.Success -> {
                isOtaUpdating = false
                if (state.code == 0) ToastUtils.showToast(R.string.firmware_upgrade_success)
                else ToastUtils.showToast(R.string.operation_failed_tips)
            }
            is DeviceUploadState.Timeout -> {
                isOtaUpdating = false
                ToastUtils.showToast(R.string.ota_device_timeout_tips)
            }
            is DeviceUploadState.Fail -> {
                isOtaUpdating = false
                ToastUtils.showToast(R.string.operation_failed_tips)
            }
            is DeviceUploadState.End -> isOtaUpdating = false
        }
    }

    // ---- AGPS ---------------------------------------------------------------------------------

    /**
     * Asks the server for the AGPS file, fetches it and asks the watch whether it can take it
     * (the answer goes to largeFileStateByAgps).
     */
    fun serRequestAgpsInfo(track: TrackingLog) {
        isAGPSUpDating = true
        mScope.launch {
            try {
                val result = MyRetrofitClient.service.requestAgpsInfo()
                track.serResJson = AppUtils.toSimpleJsonString(result)
                track.serResult = if (result.code == "0000") "成功" else "失败"
                val info = result.data
                if (result.code != "0000" || info == null || info.fileUrl.isEmpty()) {
                    track.keywords = "请求AGPS信息失败,${result.code}"
                    AppTrackingManager.trackingModule(20, track, "2020", true)
                    agpsFinished()
                    return@launch
                }
                AppTrackingManager.trackingModule(20, track)
                download(info.fileUrl, "agps.brm") { bytes ->
                    if (bytes == null) {
                        agpsFinished()
                        return@download
                    }
                    mScope.launch {
                        val path = File(BaseApplication.mContext.cacheDir, "agps.brm").path
                        if (SpUtils.getProtocolType() == "Berry") {
                            app.deviceRepository.getDeviceLargeFileStateByBerry(path, bytes, "lto", Global.deviceType, Global.deviceVersion)
                                .collect(SendAgpsStateFirstCollector)
                        } else {
                            app.deviceRepository.getDeviceLargeFileState(path, bytes, false, "", info.md5Value)
                                .collect(SendAgpsStateSecondCollector)
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "serRequestAgpsInfo e = $e")
                track.keywords = "请求AGPS信息失败,Exception"
                AppTrackingManager.trackingModule(20, track, "2020", true)
                agpsFinished()
            }
        }
    }

    /** The watch can take the AGPS file only when it answered READY to the request. */
    fun isReadyForAgps(state: DeviceLargeFileState): Boolean =
        !state.isTimeout && state.data != null &&
                (state.statusValue == DeviceLargeFileStatusListener.PrepareStatus.READY.state ||
                        state.statusName == DeviceLargeFileStatusListener.PrepareStatus.READY.name)

    /** The watch's answer to the AGPS file: sent when it is ready, else the refresh ends. */
    fun largeFileStateByAgps(result: UiStateResult<DeviceLargeFileState>) {
        if (result !is UiStateResult.Success) return
        val state = result.result ?: return agpsFinished()
        if (isReadyForAgps(state)) {
            mScope.launch { sendAgps(state.data!!) }
        } else {
            devAgpsLog.keywords = "AGPS文件状态,${state.statusName}"
            AppTrackingManager.trackingModule(20, devAgpsLog, "2011", true)
            agpsFinished()
        }
    }

    /** The AGPS upload's progress: success clears the update hint. */
    fun uploadAgpsCollect(fileByte: ByteArray, state: DeviceUploadState) {
        when (state) {
            is DeviceUploadState.Success -> {
                if (state.code == 0) {
                    Global.agpsUpdateTip = false
                    AppTrackingManager.trackingModule(20, TrackingLog.getEndTypeTrack("AGPS"), isEnd = true)
                } else {
                    devAgpsLog.keywords = "AGPS上传失败,${state.code}"
                    AppTrackingManager.trackingModule(20, devAgpsLog, "2012", true)
                }
                agpsFinished()
            }
            is DeviceUploadState.Timeout, is DeviceUploadState.Fail -> {
                devAgpsLog.keywords = "AGPS上传失败,$state"
                AppTrackingManager.trackingModule(20, devAgpsLog, "2012", true)
                agpsFinished()
            }
            is DeviceUploadState.End -> if (isAGPSUpDating) agpsFinished()
            else -> LogUtils.d(TAG, "AGPS upload $state (${fileByte.size} bytes)")
        }
    }

    private fun agpsFinished() {
        isAGPSUpDating = false
        EventBus.getDefault().post(EventMessage("EVENT_REF_DEVICE_SETTING"))
        EventBus.getDefault().post(EventMessage("ACTION_FINISH_UPDATE_FOR_CONNECTED_DEVICE"))
    }

    /** A file of the server as bytes (kept in the cache), or null when it could not be fetched. */
    private fun download(url: String, name: String, done: (ByteArray?) -> Unit) {
        val dir = BaseApplication.mContext.cacheDir.path
        FileUtils.delete(File(dir, name))
        DownloadManager.download(url, dir, name, object : DownloadListener {
            override fun onStart() {}
            override fun onProgress(totalSize: Long, currentSize: Long) {}
            override fun onSucceed(path: String) = done(FileIOUtils.readFile2BytesByStream(path))
            override fun onFailed(msg: String) {
                LogUtils.e(TAG, "download $url: $msg")
                done(null)
            }
        })
    }

    // ---- firmware logs ------------------------------------------------------------------------

    /** Asks the Berry watch for one of its log files (1 dimension, 2 dump). */
    fun sendLogCmd(type: Int) {
        mScope.launch {
            app.deviceRepository.requestLogFileStatusByBerry(
                type, SpUtils.getValue("USER_ID", ""), AppUtils.getPhoneType(),
                AppUtils.getAppVersionName(), Global.deviceType
            ).first { it !is UiStateResult.Loading }
        }
    }

    /** The current request for the watch's firmware log (observeFirmwareLog). */
    private var firmwareLogJob: Job? = null

    /**
     * Hears the watch's firmware log and asks for it (observeFirmwareLog), once the SDK is up; a
     * request still waiting ends first, as both would share the SDK's one log callback.
     */
    fun startFirmwareLog() {
        val waiting = firmwareLogJob?.takeIf { it.isActive }
        firmwareLogJob = mScope.launch {
            waiting?.cancelAndJoin()
            observeFirmwareLog()
        }
    }

    /** Asks the connected watch for its log, which appendFeedbackInfo adds to the last feedback. */
    fun requestWatchLog() {
        if (!app.deviceRepository.isConnected()) return
        if (SpUtils.getProtocolType() == "Berry") sendLogCmd(BerryFirmwareLogCallBack.LogFileType.DIMENSION_LOG.type)
        else startFirmwareLog()
    }

    /** Adds the log at path (and the second log, if any) to the last feedback. */
    suspend fun appendFeedbackInfo(path: String, pathByReplenish: String = "") {
        val replenishLog = if (pathByReplenish.isEmpty()) null else File(pathByReplenish)
        com.zaldevel.infowear.ui.appendFeedbackInfo(path, pathByReplenish, replenishLog, File(path))
    }

    // ---- find phone ---------------------------------------------------------------------------

    private val findPhoneCallBack = object : MicroCallBack {
        override fun onWidgetList(list: ArrayList<WidgetBean>?) = DeviceSettingLiveData.getInstance().widgetList.postValue(list)
        override fun onApplicationList(list: ArrayList<WidgetBean>?) = DeviceSettingLiveData.getInstance().applicationList.postValue(list)
        override fun onQuickWidgetList(list: ArrayList<WidgetBean>?) {}
        override fun onSportTypeIconList(list: ArrayList<WidgetBean>?) {}
        override fun onSportTypeOtherList(list: ArrayList<WidgetBean>?) {}
        override fun onSportWidgetSortList(list: ArrayList<WidgetBean>?) = DeviceSettingLiveData.getInstance().sportWidgetSortList.postValue(list)
        override fun onPhotograph(mode: Int) {
            timeOutHandler.post { onWatchCamera(mode) }
        }
        override fun onNfcSleepErr(err: Int) {}
        override fun onRingWearingStatus(status: Int) {}

        /** The watch looks for the phone (1): it rings until the watch stops (0) or the user does. */
        override fun onWearSendFindPhone(mode: Int) {
            timeOutHandler.post { if (mode == 1) startRinging() else stopRinging() }
        }
    }

    /**
     * The watch's camera remote: entering opens the camera screen, the shutter takes a picture
     * there, leaving closes it through CloseCameraReceiver.
     */
    private fun onWatchCamera(mode: Int) {
        val context = BaseApplication.mContext
        when (mode) {
            SEPhotographMode.PHOTOGRAPH_ENTER_VALUE -> if (!CameraActivity.isOpen()) {
                CameraUtil.initialize(context)
                context.startActivity(Intent(context, CameraActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            SEPhotographMode.PHOTOGRAPH_TAKE_VALUE -> CameraActivity.takePicture()
            SEPhotographMode.PHOTOGRAPH_EXIT_VALUE -> context.sendBroadcast(Intent(context, CloseCameraReceiver::class.java))
        }
    }

    private fun startRinging() {
        stopRinging()
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        ringtone = RingtoneManager.getRingtone(BaseApplication.mContext, uri)?.also { it.play() }
        showFindPhoneNotification()
    }

    private fun stopRinging() {
        ringtone?.stop()
        ringtone = null
        NotificationManagerCompat.from(BaseApplication.mContext).cancel(FIND_PHONE_NOTIFICATION_ID)
    }

    /** Shown while the phone rings; a tap on it or its dismissal stops the ring (StopFindPhoneReceiver). */
    private fun showFindPhoneNotification() {
        val context = BaseApplication.mContext
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(FIND_PHONE_CHANNEL, context.getString(R.string.find_phone_title), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val stop = PendingIntent.getBroadcast(
            context, 0, Intent(context, StopFindPhoneReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        manager.notify(
            FIND_PHONE_NOTIFICATION_ID,
            NotificationCompat.Builder(context, FIND_PHONE_CHANNEL)
                .setSmallIcon(context.applicationInfo.icon)
                .setContentTitle(context.getString(R.string.find_phone_title))
                .setContentText(context.getString(R.string.find_phone_text))
                .setContentIntent(stop)
                .setDeleteIntent(stop)
                .setAutoCancel(true)
                .build()
        )
    }

    // ---- weather ------------------------------------------------------------------------------

    /** Locates the phone (30 s at most), then fetches and sends the weather of that place. */
    private fun loadWeather() {
        timeOutHandler.removeCallbacksAndMessages(null)
        timeOutHandler.postDelayed({
            MapManagerUtils.stopGps()
        }, 30 * 1000L)
        MapManagerUtils.getLatLon(object : MapManagerUtils.LocationListener {
            override fun onLocationChanged(gpsInfo: MapManagerUtils.GpsInfo) {
                MapManagerUtils.stopGps()
                WeatherManagerUtils.getCurrentWeather(true, true, gpsInfo.latitude, gpsInfo.longitude, MapCallbackLocationListener())
            }

            override fun onFailure(msg: String) {
                timeOutHandler.removeCallbacksAndMessages(null)
                LogUtils.e(TAG, "weather location: $msg")
            }
        }, true)
    }

    // ---- follow-ups of events the screens post --------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowUp(msg: EventMessage) {
        when (msg.action) {
            // Bluetooth calling switched on, or the watch bound or checked: its classic link paired
            "ACTION_HEADSETBOND" -> {
                EventBus.getDefault().removeStickyEvent(msg)
                bondHeadset(msg.obj)
            }
            // the AGPS job ended (updated or not): the AGPS screen reads the watch's state again
            "ACTION_FINISH_UPDATE_FOR_CONNECTED_DEVICE" -> EventBus.getDefault().post(EventMessage("ACTION_AGPS_INFO_UI_REQUEST"))
            // the notification switches changed: the Berry watch's call reminders follow them
            "EVENT_SYS_NOTIFY_PERMISSION_CHANGE" ->
                if (SpUtils.getProtocolType() == "Berry" && app.deviceRepository.isConnected()) syncCallNotificationSwitch()
        }
    }
}
