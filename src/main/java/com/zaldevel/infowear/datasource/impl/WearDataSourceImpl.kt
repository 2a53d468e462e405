/*
 * Adapts the callback-based ControlBleTools BLE SDK to coroutines behind the app's WearDataSource
 * interface. One-shot commands wrap an SDK call in suspendCancellableCoroutine, and
 * DefSendCmdStateListener resumes it; most of them are bounded by withTimeout(SEND_CMD_TIME_OUT).
 * Request-and-reply commands start an UNDISPATCHED wait for the reply first, then send the
 * command, and return both results as a Pair. Streams such as scanning, uploads, real-time data,
 * ECG, watch-face installs and logs become callbackFlows: each installs a listener on the SDK or
 * in a CallBackUtils slot and removes it in awaitClose. The channel fields record the flow
 * currently collecting each callback kind, so registering again closes the previous flow, and the
 * unregister calls can close it from outside.
 */
package com.zaldevel.infowear.datasource.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ActiveMeasureParamsBean
import com.zaldevel.ble.bean.AgpsInfoBean
import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.bean.ClassicBluetoothStateBean
import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.DoNotDisturbModeBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.ble.bean.EventInfoBean
import com.zaldevel.ble.bean.HeartRateMonitorBean
import com.zaldevel.ble.bean.MusicInfoBean
import com.zaldevel.ble.bean.NotificationSettingsBean
import com.zaldevel.ble.bean.PhoneSportDataBean
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.bean.PressureModeBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.bean.ScanDeviceBean
import com.zaldevel.ble.bean.ScreenDisplayBean
import com.zaldevel.ble.bean.ScreenSettingBean
import com.zaldevel.ble.bean.SportResponseBean
import com.zaldevel.ble.bean.TrackingLogBean
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.bean.WatchFaceInstallResultBean
import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.ble.bean.WeatherPerHourBean
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.ble.bean.WristScreenBean
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean
import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.callback.BerryBindCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.EcgCallBack
import com.zaldevel.ble.callback.RealTimeDataCallBack
import com.zaldevel.ble.callback.ReplyDevSportRequestCallBack
import com.zaldevel.ble.callback.ScanDeviceCallBack
import com.zaldevel.ble.callback.SportParsingProgressCallBack
import com.zaldevel.ble.callback.UploadBigDataListener
import com.zaldevel.ble.callback.WatchFaceCallBack
import com.zaldevel.ble.callback.WatchFaceInstallCallBack
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.datasource.bean.DiyDialData
import com.zaldevel.infowear.datasource.bean.EcgData
import com.zaldevel.infowear.datasource.bean.FitnessData
import com.zaldevel.infowear.datasource.bean.SDKInitConnectState
import com.zaldevel.infowear.datasource.bean.SDKLog
import com.zaldevel.infowear.datasource.bean.SportData
import com.zaldevel.infowear.datasource.bean.SportProgressData
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.WorldClockItem
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SendCmdUtils
import com.zaldevel.infowear.utils.manager.connectTracking.SingleTrackingManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Holds no connection state beyond the channel fields below; the ControlBleTools.getInstance()
 * singleton owns the connection, and in the shown code wearlocalDataSource is used only to
 * localize world-clock city names.
 */
class WearDataSourceImpl @Inject constructor(
    private val wearlocalDataSource: WearLocalDataSource,
    @param:ApplicationContext private val context: Context
) : WearDataSource {

    /**
     * Unlike most commands below, no withTimeout bounds this wait, so it suspends until the SDK
     * reports a state or the caller is cancelled.
     */
    override suspend fun setWidgetList(list: List<WidgetBean>) = suspendCancellableCoroutine<SendCmdState> { c ->
        ControlBleTools.getInstance().setWidgetList(list, DefSendCmdStateListener(c))
    }


    /**
     * As with setWidgetList, there is no timeout here; only cancelling the caller ends a wait the
     * SDK never answers.
     */
    override suspend fun setWristScreen(bean: WristScreenBean) = suspendCancellableCoroutine<SendCmdState> { c ->
        ControlBleTools.getInstance().setWristScreen(bean, DefSendCmdStateListener(c))
    }


    /**
     * The flow emits Start, then Progress for each reported piece, and ends with Success(0) or
     * Timeout, each followed by End; close() after End completes the collector's loop normally.
     */
    override suspend fun startUploadBigData(type: String, fileByte: ByteArray, resumable: Boolean) = callbackFlow<DeviceUploadState> {
        // Queued before the SDK call on an empty, open channel, so Start is the first value a
        // collector receives.
        trySend(DeviceUploadState.Start)
        ControlBleTools.getInstance().startUploadBigData(type, fileByte, resumable,object : UploadBigDataListener{
            override fun onSuccess() {
                // onSuccess has no arguments, so a fixed 0 is sent as the success value.
                trySend(DeviceUploadState.Success(0))
                trySend(DeviceUploadState.End)
                // Closing the producer lets awaitClose below return and ends the flow after End
                // has been delivered.
                this@callbackFlow.close()
            }

            // trySend never suspends: if the callbackFlow buffer is full, this progress value is
            // dropped and the failed result is ignored; onProgress(3, 10) becomes Progress(3, 10)
            // unchanged.
            override fun onProgress(curPiece: Int, dataPackTotalPieceLength: Int) {
                trySend(DeviceUploadState.Progress(curPiece,dataPackTotalPieceLength))
            }

            override fun onTimeout(msg: String?) {
                // A timeout also ends the flow normally, with Timeout(msg) and then End, instead
                // of throwing; msg may be null.
                trySend(DeviceUploadState.Timeout(msg))
                trySend(DeviceUploadState.End)
                this@callbackFlow.close()
            }

        })

        // No listener is removed on close; the flow stays open until one of the terminal callbacks
        // closes it or the collector cancels.
        awaitClose {  }
    }

    /**
     * Same event sequence as startUploadBigData, but uses the SDK's Berry upload call, which takes
     * no resumable flag.
     */
    override suspend fun startUploadBigDataByBerry(type: String, fileByte: ByteArray) = callbackFlow<DeviceUploadState> {
        trySend(DeviceUploadState.Start)
        ControlBleTools.getInstance().startUploadBigDataByBerry(type, fileByte,object : UploadBigDataListener{
            override fun onSuccess() {
                trySend(DeviceUploadState.Success(0))
                trySend(DeviceUploadState.End)
                // As in the generic upload, End is the last value before the flow completes.
                this@callbackFlow.close()
            }

            override fun onProgress(curPiece: Int, dataPackTotalPieceLength: Int) {
                trySend(DeviceUploadState.Progress(curPiece,dataPackTotalPieceLength))
            }

            override fun onTimeout(msg: String?) {
                trySend(DeviceUploadState.Timeout(msg))
                trySend(DeviceUploadState.End)
                this@callbackFlow.close()
            }

        })

        awaitClose {  }
    }


    /**
     * Forwards upload events into whatever ProducerScope it is given: Progress values, then
     * Success(0) or Timeout, then End and close. It sends no Start, so whoever creates it has to
     * send Start first.
     */
    private class UploadSppListener(val producer: ProducerScope<DeviceUploadState>) : UploadBigDataListener{
        override fun onSuccess() {
            producer.trySend(DeviceUploadState.Success(0))
            producer.trySend(DeviceUploadState.End)
            // Once closed, later trySend calls on this producer fail and return a result instead
            // of throwing.
            producer.close()
        }

        override fun onProgress(curPiece: Int, dataPackTotalPieceLength: Int) {
            producer.trySend(DeviceUploadState.Progress(curPiece,dataPackTotalPieceLength))
        }

        override fun onTimeout(msg: String?) {
            producer.trySend(DeviceUploadState.Timeout(msg))
            producer.trySend(DeviceUploadState.End)
            producer.close()
        }
    }

    /**
     * Adds each newly seen, supported and not yet bound device to the caller's list and signals
     * the flow with 1; the collector reads the list to get the actual devices. Declared inner
     * because it reads the instance field TAG.
     */
    inner class ScanDeviceCallback(private val lists: ArrayList<ScanDeviceBean>, private val producer: ProducerScope<Int>) : ScanDeviceCallBack {
        override fun onBleScan(device: ScanDeviceBean) {
            // Skips a device whose address equals the deviceMac of any device already known to
            // DeviceManager, so bound devices are not offered again.
            var allDevice=DeviceManager.getAllDevices().find {
                it.deviceMac==device.address
            }
            if (allDevice!=null){
                return
            }
            // Skips device types with no entry in Global's product list; indexOfFirst returns -1
            // when nothing matches.
            val i = Global.getProductList().indexOfFirst {
                it.deviceType == device.deviceType
            }
            if(i==-1){
                return
            }
            // Skips an address already present in lists, so each address is added at most once per
            // list.
            for (index in 0 until lists.size) {
                if (lists[index].address.equals(device.address)) {
                    return
                }
            }
            LogUtils.w(TAG,"startScanDevice serviceData = " + GsonUtils.toJson(device))
            // The list belongs to the caller and is appended here from inside the SDK callback;
            // the flow carries only a signal that it grew.
            lists.add(device)
            // trySendBlocking blocks the SDK callback thread while the buffer is full instead of
            // dropping the signal, and it returns a failed result without throwing once the flow
            // is closed.
            producer.trySendBlocking(1)
        }

    }

    override fun isSDKInit(): Boolean = ControlBleTools.getInstance().isInit

    override fun isSdkServiceRunning(context: Context): Boolean =
        ControlBleTools.getInstance().isSdkServiceRunning(context)

    /**
     * 初始化SDK
     */
    override fun initSDK(context: Context) {
        // Plain init without notification parameters or state callbacks; the flow-returning
        // overload below is the one that reports connection state.
        ControlBleTools.getInstance().init(context)
    }

    /**
     * 初始化SDK并监听
     *
     */
    override suspend fun initSDK(
        context: Context,
        notifyTittle: String,
        notifyText: String,
        appIconRes: Int
    ): Flow<SDKInitConnectState> {
        // The flow never closes itself: it emits a ConnectState for each connection-state callback
        // and InitComplete when the SDK reports completion, and it lasts until the collector
        // cancels.
        return callbackFlow {
            ControlBleTools.getInstance().init(
                context,
                notifyTittle,
                notifyText,
                appIconRes,
                10,
                { state -> trySend(SDKInitConnectState.ConnectState(state)) },
                { trySend(SDKInitConnectState.InitComplete) }
            )
            // Nothing is undone on close; later SDK state callbacks reach a closed channel, where
            // trySend simply fails.
            awaitClose { }
        }
    }

    /**
     * SDK 释放
     */
    override fun releaseSDK() {
        ControlBleTools.getInstance().release()
    }

    /**
     * 注册Sdk Log Callback
     */
    override suspend fun registerSDKLogCallBack(): Flow<SDKLog> {
        // Each collection installs a fresh SdkLogListener and removes it when collection ends.
        return callbackFlow {
            val listener = SdkLogListener(this)
            ControlBleTools.getInstance().setDeviceLogCallBack(listener)
            awaitClose {
                // Identity check: if a later collection has already installed its own listener,
                // this one leaves that listener in place instead of clearing it.
                if (ControlBleTools.getInstance().getDeviceLogCallBack() === listener) {
                    ControlBleTools.getInstance().setDeviceLogCallBack(null)
                }
            }
        }
    }

    /**
     * Wraps block in the SDK's click callback type; block receives no arguments.
     */
    override fun setNotificationClickCallBack(block: () -> Unit) {
        ControlBleTools.getInstance()
            .setNotificationClickCallBack { block.invoke() }
    }

    /**
     * 用户退出登录释放SDK资源
     */
    override fun userLogoutRelease() {
        LogUtils.e("sdk release", "user loginout")
        // The disconnect is issued while the SDK is still initialized, before release() tears it
        // down.
        ControlBleTools.getInstance().disconnect()
        ControlBleTools.getInstance().release()
    }

    /**
     * Channel of the scan flow that is being collected, or null. It is set only when collection
     * starts and is used to close that flow from stopScanDevice or from a later startScanDevice.
     */
    private var scanDeviceFlow: Channel<Int>? = null

    override suspend fun startScanDevice(lists: ArrayList<ScanDeviceBean>): Flow<Int> {
        // Ends any earlier scan flow before building the new one; that older flow's awaitClose
        // stops the SDK scan only if it is still the current flow.
        scanDeviceFlow?.close()
        return callbackFlow {
            @Suppress("UNCHECKED_CAST")
            scanDeviceFlow = this as Channel<Int>
            // Each collection gets its own ScanDeviceCallback, bound to this flow's producer and
            // to the caller's list.
            ControlBleTools.getInstance()
                .startScanDevice(ScanDeviceCallback(lists, this))
            // This runs when the collector cancels or when stopScanDevice closes the channel, so
            // scanning stops with the flow unless a newer scan has already taken over.
            awaitClose {
                if (scanDeviceFlow === this@callbackFlow) {
                    ControlBleTools.getInstance().stopScanDevice();
                    scanDeviceFlow = null
                }
            }
        }
    }

    /**
     * 停止搜索设备
     */
    override fun stopScanDevice() {
        // Stops scanning first, then closes the flow. Because scanDeviceFlow is cleared right
        // after close(), an awaitClose that runs afterwards finds no match and does not stop the
        // scan a second time.
        ControlBleTools.getInstance().stopScanDevice()
        scanDeviceFlow?.close()
        scanDeviceFlow = null
    }

    /**
     * Opens a tracking session with SingleTrackingManager before the connection attempt is handed
     * to SendCmdUtils.
     */
    override suspend fun bindConnect(name: String, address: String, protocolType: String) {
        LogUtils.d("CONNECT", "绑定设备 $name $address $protocolType")
        SingleTrackingManager.startNewConnect("1")
        if (protocolType == null) {
            SendCmdUtils.connectDevice(name, address)
        } else {
            SendCmdUtils.connectDevice(name, address, protocolType)
        }

    }

    override fun isConnected() = ControlBleTools.getInstance().isConnect

    override fun isConnecting(): Boolean = ControlBleTools.getInstance().isConnecting

    override fun getCurrentDeviceMac(): String = ControlBleTools.getInstance().currentDeviceMac
    override fun getCurrentDeviceName(): String = ControlBleTools.getInstance().currentDeviceName
    override fun getCurrentProtocol(): String = ControlBleTools.getInstance().currentProtocol

    override fun isBerrySupportCloudWatchFaceStyle(): Boolean =
        ControlBleTools.getInstance().isBerrySupportCloudWatchFaceStyle

    /**
     * Exact, case-sensitive match on the protocol name; TextUtils.equals returns false for null
     * instead of throwing.
     */
    override fun isApricotProtocol(protocol: String): Boolean =
        TextUtils.equals(protocol, "Apricot")

    override fun isBerryProtocol(protocol: String): Boolean =
        TextUtils.equals(protocol, "Berry")

    override fun getBerryAlbumRadius(): Int = ControlBleTools.getInstance().berryAlbumRadius

    override fun disconnect() = ControlBleTools.getInstance().disconnect()

    /**
     * Called directly with no timeout and no result; both values go to the SDK unchanged.
     */
    override suspend fun enableUseSilenceMusic(useSilenceMusic: Boolean, silenceInterval: Long) {
        ControlBleTools.getInstance().enableUseSilenceMusic(useSilenceMusic, silenceInterval)
    }

    /**
     * Waits at most SEND_CMD_TIME_OUT, 31 * 1000 = 31000 ms. If no state arrives by then,
     * withTimeout cancels the wait and throws TimeoutCancellationException to the caller.
     */
    override suspend fun rebootDevice(): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                DefSendCmdStateListener(continuation)
                // The listener passed in this call is the one that resumes the continuation with
                // the SDK's reported state.
                ControlBleTools.getInstance()
                    .rebootDevice(DefSendCmdStateListener(continuation))
            }
        }

    /**
     * Only the command state is returned; the reply data itself is not part of this result.
     */
    override suspend fun getDeviceShortReply(): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                DefSendCmdStateListener(continuation)
                ControlBleTools.getInstance()
                    .getDevShortReplyData(DefSendCmdStateListener(continuation))
            }
        }

    /**
     * datas is handed to the SDK as is; an empty list gets no special handling here.
     */
    override suspend fun postDeviceShortReply(datas: ArrayList<String>): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine {
                ControlBleTools.getInstance()
                    .setDevShortReplyData(datas, DefSendCmdStateListener(it))
            }
        }

    /**
     * Like the other getters here, this returns only the send state, not the clock list.
     */
    override suspend fun getWorldClockList(): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance()
                    .getWorldClockList(DefSendCmdStateListener(continuation))
            }
        }

    /**
     * Converts each WorldClockItem into a WorldClockBean, copying id, offset and coordinates, and
     * uses a city name localized for the device language when one exists.
     */
    override suspend fun postWorldClockToDevice(
        items: List<WorldClockItem>,
        languageId: Int
    ): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine {
                // Built inside the suspend block, so the conversion runs synchronously before the
                // SDK call, on the calling thread.
                val tempList: ArrayList<WorldClockBean> = ArrayList()
                items.forEach { item ->
                    val bean = WorldClockBean()
                    bean.cityId = item.cityId
                    // The locale depends only on languageId, so every item in the list is looked
                    // up with the same locale.
                    val locale = wearlocalDataSource.getLocaleLanguageTypeByDevLgeId(languageId)
                    // Falls back to the item's own name when the lookup returns an empty string; a
                    // city with no localized entry keeps item.cityName.
                    val cityName = wearlocalDataSource.getWorldClockNameById(item.cityId, locale).ifEmpty {
                        item.cityName
                    }
                    bean.cityName = cityName
                    bean.offset = item.offset
                    bean.latitude = item.latitude
                    bean.longitude = item.longitude
                    tempList.add(bean)
                }
                LogUtils.d(TAG, "setWorldClockList:${GsonUtils.toJson(tempList)}")
                ControlBleTools.getInstance().setWorldClockList(tempList, DefSendCmdStateListener(it))
            }
        }

    override suspend fun setDeviceWatchFromId(id: String): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { ControlBleTools.getInstance().setDeviceWatchFromId(id, DefSendCmdStateListener(it)) }
        }

    /**
     * The helper's own wait is bounded by the same 31 s timeout, which throws if it expires.
     */
    override suspend fun deleteDeviceWatchFromId(id: String): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
           deleteDeviceWatchFromIdState(id)
        }

    /**
     * Each field holds the channel of the flow currently collecting that callback kind, or null. A
     * new registration closes the old channel, and the matching unregister call closes it from
     * outside.
     */
    private var watchFaceChannel: Channel<Pair<Boolean, Boolean>>? = null
    private var watchFaceInstallChannel: Channel<WatchFaceInstallResultBean>? = null
    private var ecgDataChannel: Channel<EcgData>? = null
    private var berryFirmwareLogCallBackChannel: Channel<BerryFirmwareLog>? = null

    /**
     * internal rather than private, so code elsewhere in the module can read it.
     */
    internal val TAG = "WearDataSourceImpl"

    /*------------------数据刷新flow，同一时间最多只有一个flow存在---------------------*/

    internal val SEND_CMD_TIME_OUT = 31 * 1000L

    /**
     * Buffers up to 64 fitness values for slow subscribers; when the buffer is full, DROP_LATEST
     * makes tryEmit discard the new value. With no replay, values emitted while nobody collects
     * are not kept.
     */
    internal val _fitnessDataFlow =
        MutableSharedFlow<FitnessData>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_LATEST)
    /**
     * Same sizing for sport-parsing progress: registerSportProgressCallBack emits into it from the
     * SDK callback and forwards it from a collector on the main thread.
     */
    internal val _sportDataFlow =
        MutableSharedFlow<SportProgressData>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_LATEST)

    /*
     * Turns each callback-based SDK call into a suspend call. A null result means no callback arrived
     * within SEND_CMD_TIME_OUT, and callers must handle that case.
     */
    // ==================== WearDataSource 接口方法实现 ====================================
    // 每个方法调用 SDK 并挂起协程等待 DefSendCmdStateListener 回调结果，超时返回 null

    override suspend fun getEmergencyContacts(): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        // Only the command state is returned; the contact data is not part of this result.
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getEmergencyContacts(DefSendCmdStateListener(continuation))
        }
    }

    /**
     * emBean goes to the SDK unchanged; nothing is validated here.
     */
    override suspend fun setEmergencyContacts(emBean: EmergencyContactBean): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setEmergencyContacts(emBean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getClassicBluetoothState(): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getClassicBluetoothState(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setClassicBluetoothState(bean: ClassicBluetoothStateBean): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setClassicBluetoothState(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun sendPhonePhotogragh(mode: Int): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().sendPhonePhotogragh(mode, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun sendFindWear(): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().sendFindWear(DefSendCmdStateListener(continuation))
        }
    }

    /**
     * As with the other getters, the language list is not part of the returned state.
     */
    override suspend fun getLanguageList(): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getLanguageList(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setLanguage(languageId: Int): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setLanguage(languageId, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getRapidEyeMovement(): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getRapidEyeMovement(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setRapidEyeMovement(isOpen: Boolean): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setRapidEyeMovement(isOpen, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getHeartRateMonitor(): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getHeartRateMonitor(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setHeartRateMonitor(bean: HeartRateMonitorBean): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setHeartRateMonitor(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getContinuousBloodOxygenSettings(): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getContinuousBloodOxygenSettings(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setContinuousBloodOxygenSettings(bean, DefSendCmdStateListener(continuation))
        }
    }

    // Get and set calls for pressure mode, drink-water, medication, sedentary,
    // wash-hand and power saving, plus get calls for simple setting and overlay
    // screen, each run under a timeout.
    override suspend fun getPressureMode(): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getPressureMode(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setPressureMode(bean: PressureModeBean): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setPressureMode(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getDrinkWaterReminder(): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getDrinkWaterReminder(DefSendCmdStateListener(continuation))
                }
            }

    /**
     * CommonReminderBean is shared by the drink-water, medication, sedentary and wash-hand
     * setters; the SDK method called decides which reminder it sets.
     */
    override suspend fun setDrinkWaterReminder(bean: CommonReminderBean): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setDrinkWaterReminder(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getMedicationReminder(): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getMedicationReminder(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setMedicationReminder(bean: CommonReminderBean): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setMedicationReminder(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getSedentaryReminder(): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getSedentaryReminder(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setSedentaryReminder(bean: CommonReminderBean): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setSedentaryReminder(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getWashHandReminder(): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getWashHandReminder(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setWashHandReminder(bean: CommonReminderBean): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setWashHandReminder(bean, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getPowerSaving(): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getPowerSaving(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setPowerSaving(isOpen: Boolean): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().setPowerSaving(isOpen, DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getSimpleSetting(): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getSimpleSetting(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun getOverlayScreen(): SendCmdState =
            withTimeout(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getOverlayScreen(DefSendCmdStateListener(continuation))
                }
            }

    override suspend fun setOverlayScreen(isOpen: Boolean): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setOverlayScreen(isOpen, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setTime(
        time: Long,
        is12: Boolean
    ): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setTime(time, is12, DefSendCmdStateListener(continuation))
        }
    }

    /**
     * No explicit return type: the suspendCancellableCoroutine type parameter is inferred as
     * SendCmdState from DefSendCmdStateListener's constructor parameter.
     */
    override suspend fun getDeviceVibrationIntensity() = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getDeviceVibrationIntensity(DefSendCmdStateListener(continuation))
        }
    }

    /**
     * mode is forwarded without a range check.
     */
    override suspend fun setDeviceVibrationIntensity(mode: Int): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setDeviceVibrationIntensity(mode, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getWristScreen() = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getWristScreen(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getScreenDisplay() = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getScreenDisplay(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setScreenDisplay(bean: ScreenDisplayBean): SendCmdState = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setScreenDisplay(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getClockInfoList() = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getClockInfoList(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setClockInfoList(list: List<ClockInfoBean>) = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setClockInfoList(list, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getEventInfoList() = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getEventInfoList(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setEventInfoList(list: List<EventInfoBean>) = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setEventInfoList(list, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getScreenSetting() = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getScreenSetting(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setScreenSetting(bean: ScreenSettingBean) = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setScreenSetting(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getDoNotDisturbMode() = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getDoNotDisturbMode(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setDoNotDisturbMode(bean: DoNotDisturbModeBean) = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setDoNotDisturbMode(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getSportWidgetSortList(): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getSportWidgetSortList(DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun setSportWidgetSortList(list: List<WidgetBean>): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance()
                    .setSportWidgetSortList(list, DefSendCmdStateListener(continuation))
            }
        }
    }

    override suspend fun getApplicationList(): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getApplicationList(DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun setApplicationList(list: List<WidgetBean>): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            // Delegates to a helper whose wait is bounded here by the 31 s timeout.
            setApplicationListAndAwait(list)
        }
    }

    override suspend fun getWidgetList(): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getWidgetList(DefSendCmdStateListener(continuation))
            }
        }

    /**
     * Only the command state is returned; no local record is changed in this method.
     */
    override suspend fun unbindDevice(): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().unbindDevice(DefSendCmdStateListener(continuation))
            }
        }
    }

    override suspend fun requestDeviceBindState(): Pair<SendCmdState, Boolean> =
        withTimeout(SEND_CMD_TIME_OUT) {
            // Both waits run concurrently; the reply's callback is set before the command goes out
            val resultDeferred = async(start = CoroutineStart.UNDISPATCHED) { requestDeviceBindStateResult() }
            val sendCmdStateDeferred = async { requestDeviceBindStateSendCmd() }
            // Awaiting the send first does not lose the reply, because the result coroutine is
            // already suspended and waiting. If the 31 s timeout fires, both are cancelled and
            // TimeoutCancellationException propagates.
            Pair(sendCmdStateDeferred.await(), resultDeferred.await())
        }

    override suspend fun verifyUserId(userId: String): Pair<SendCmdState, Int> {
        return withTimeout(SEND_CMD_TIME_OUT) {
            // Passes this instance to the helper; the Pair holds the send state and an Int from
            // the watch's reply.
            verifyUserIdBlock(userId, this@WearDataSourceImpl)
        }
    }

    /**
     * The Triple holds the device info bean and two Ints from the same reply, as awaitDeviceInfo
     * produces them.
     */
    override suspend fun getDeviceInfo(): Pair<SendCmdState, Triple<DeviceInfoBean, Int, Int>> {
        return withTimeout(SEND_CMD_TIME_OUT) {
            // UNDISPATCHED runs awaitDeviceInfo on this thread up to its first suspension, so
            // whatever it sets up before suspending is in place before awaitDeviceInfoState sends.
            val deviceInfoDeferred = async(start = CoroutineStart.UNDISPATCHED) { awaitDeviceInfo() }
            val sendCmdStateDeferred = async { awaitDeviceInfoState() }
            Pair(sendCmdStateDeferred.await(), deviceInfoDeferred.await())
        }
    }

    override suspend fun bindDevice(code: String): Pair<SendCmdState, BindDeviceBean> =
        withTimeout(SEND_CMD_TIME_OUT) {
            // Without the cast, the call would resolve to this member and recurse; a String?
            // argument does not fit the member's String parameter, so Kotlin picks the other
            // overload.
            bindDevice(code as String?) // String? calls the helper in BindDeviceLambda.kt
        }

    override suspend fun sendAppBindResult(userId: String): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            sendAppBindResult(userId as String?) // String? calls the helper in sendAppBindResult.kt
        }
    }

    // ════════════════════════════════════════
    //  Berry 协议
    // ════════════════════════════════════════

    @SuppressLint("MissingPermission")
    override suspend fun setUserIdByBerryProtocol(
        userId: String,
        phoneName: String,
        systemVersion: String
    ): Pair<SendCmdState, BerryDeviceInfoBean> {

        // The BerryDeviceInfoBean reply is awaited from before the send, and both share the 31 s
        // timeout.
        return withTimeout(SEND_CMD_TIME_OUT) {
            val resultDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                awaitBerryBindResult()
            }
            val sendCmdStateDeferred = async {
                sendUserIdByBerryProtocol(userId, phoneName, systemVersion)
            }
            sendCmdStateDeferred.await() to resultDeferred.await()
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun bindDeviceByBerry(): Flow<BerryBindEvent> = callbackFlow {
        val bindCallBack = berryBindResultCallBack(this)
        CallBackUtils.berryBindCallBack = bindCallBack
        ControlBleTools.getInstance().bindDevice(BerryBindStateListener(this))
        // Open until the bind succeeds, the command fails, or the collector cancels.
        awaitClose {
            // Clears the slot only if it still holds this flow's callback, so a newer bind flow
            // keeps its own.
            if (CallBackUtils.berryBindCallBack === bindCallBack) {
                CallBackUtils.berryBindCallBack = null
            }
        }
    }

    override suspend fun bindDeviceSucByBerry(isSuc: Boolean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            // isSuc is forwarded to the helper, whose wait is bounded by the 31 s timeout.
            bindDeviceSucByBerryState(isSuc)
        }
    }

    // ════════════════════════════════════════
    //  主动测量
    // ════════════════════════════════════════

    override suspend fun activeMeasurementStart(bean: ActiveMeasureParamsBean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            // Start and stop take the same parameter bean type; each returns only the command
            // state.
            suspendCancellableCoroutine { scc ->
                ControlBleTools.getInstance().activeMeasurementStart(bean, DefSendCmdStateListener(scc))
            }
        }
    }

    override suspend fun activeMeasurementStop(bean: ActiveMeasureParamsBean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { scc ->
                ControlBleTools.getInstance().activeMeasurementStop(bean, DefSendCmdStateListener(scc))
            }
        }
    }

    // ════════════════════════════════════════
    //  通讯录
    // ════════════════════════════════════════

    override suspend fun getContactList(): Pair<SendCmdState, List<ContactBean>> {

        // Unlike the setters, this has no timeout. It suspends until both the send and the reply
        // calls return; the reply's callback is set before the command goes out.
        return coroutineScope {

            // checkNotNull turns a null contact list into an IllegalStateException with this
            // message; coroutineScope then cancels the send coroutine and rethrows.
            val resultDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                checkNotNull(getContactListResultDeferred()) { "no contact list from the watch" }
            }

            val sendCmdStateDeferred = async {
                // A null send state becomes SendCmdState.TIMEOUT, so the first part of the pair is
                // never null.
                getContactListSendCmdStateDeferred() ?: SendCmdState.TIMEOUT
            }

            sendCmdStateDeferred.await() to resultDeferred.await()
        }
    }

    /**
     *
     * @Decription 设置联系人列表
     */
    override suspend fun setContactList(list: List<ContactBean>): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine<SendCmdState> {
                ControlBleTools.getInstance().setContactList(list, DefSendCmdStateListener(it))
            }
        }
    }

    override suspend fun getContactLotList(): Pair<SendCmdState, ContactLotBean> {
        // No timeout at this level; both waits last as long as the helpers take.
        return coroutineScope {

            val resultDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                getContactLotListResultDeferred()
            }

            val sendCmdStateDeferred = async {
                sendContactLotListCmd()
            }

            sendCmdStateDeferred.await() to resultDeferred.await()
        }
    }

    /**
     *
     * @Decription 设置联系人批次列表信息
     */
    override suspend fun setContactLotList(bean: ContactLotBean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine<SendCmdState> { ControlBleTools.getInstance().setContactLotList(bean, DefSendCmdStateListener(it)) }
        }
    }

    override suspend fun requestAgpsState(): Pair<SendCmdState, AgpsInfoBean> {
        return coroutineScope {

            val resultDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                // The first call creates the block and the second invokes it, starting the AGPS
                // result wait before the send.
                AgpsRequestBlock()()
            }

            val sendCmdStateDeferred = async {
                // This block receives this instance and yields the send state; it starts only
                // after the AGPS result wait has suspended.
                SendCmdStateRequestBlock(this@WearDataSourceImpl)()
            }

            sendCmdStateDeferred.await() to resultDeferred.await()
        }
    }

    override suspend fun getWatchFaceStatusByBerry(
        watchFaceId: String,
        style: String,
        fileSize: Int,
        albumBitmap: Bitmap?
    ) = coroutineScope {
        // The command and the result wait run at the same time inside coroutineScope, the result's
        // callback set before the command goes out. If either throws, the other is cancelled and
        // the exception propagates.
        val result = async(start = CoroutineStart.UNDISPATCHED) {
            awaitWatchFaceStatusResult()
        }

        val sendResult = async {
            // A null send state from the helper is reported as TIMEOUT.
            awaitSendCmdState(
                watchFaceId,
                style,
                fileSize,
                albumBitmap
            ) ?: SendCmdState.TIMEOUT
        }
        // Returns the send state first and the status result second; no timeout applies at this
        // level.
        sendResult.await() to result.await()
    }

    override suspend fun getNotificationSettings() =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine<SendCmdState> { continuation ->
                ControlBleTools.getInstance()
                    .getNotificationSettings(DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun setNotificationSettings(bean: NotificationSettingsBean) =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().setNotificationSettings(bean, DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun setBerryIncomingCallNotificationSwitch(isOpen: Boolean) =
        withTimeout(SEND_CMD_TIME_OUT) {
            // The call-switch helpers share one bound: the wait ends with a state or with
            // TimeoutCancellationException after 31 s.
            setBerryIncomingCallNotificationSwitchAndAwait(isOpen)
        }

    /**
     *
     * @Decription 设置Berry未接来电消息推送开关
     */
    override suspend fun setBerryMissCallNotificationSwitch(isOpen: Boolean) =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine<SendCmdState> { con ->
                ControlBleTools.getInstance().setBerryMissCallNotificationSwitch(isOpen, DefSendCmdStateListener(con))
            }
        }

    override suspend fun setBerryCallNotificationSwitch(isCallOpen: Boolean,isMissCallOpen: Boolean) =
        withTimeout(SEND_CMD_TIME_OUT) {
            setBerryCallNotificationSwitchAndAwait(isCallOpen, isMissCallOpen)
        }

    override suspend fun getDeviceLargeFileState(
        path: String,
        fileBytes: ByteArray,
        isForce: Boolean,
        version: String,
        md5: String
    ) = withTimeout(SEND_CMD_TIME_OUT) {
        // The helper takes its arguments in a different order (isForce, version, md5, path,
        // fileBytes); keep that order when changing either signature.
        awaitDeviceLargeFileState(isForce, version, md5, path, fileBytes)
    }

    override suspend fun getDeviceDialStatusByApricot(
        path: String,
        fileBytes: ByteArray,
        id: String,
        fileSize: Int,
        isReplace: Boolean
    ) = withTimeout(SEND_CMD_TIME_OUT) {
        // The order here is id, fileSize, isReplace, path, fileBytes, which differs from this
        // method's parameter list.
        awaitDeviceDialStatusByApricot(id, fileSize, isReplace, path, fileBytes)
    }

    override suspend fun getDeviceLargeFileStateByBerry(
        path: String,
        fileBytes: ByteArray,
        fileType: String,
        deviceType: String,
        firmwareVersion: String
    ) = withTimeout(SEND_CMD_TIME_OUT) {

        // In the helper's parameter order, fileBytes comes first and path last.
        awaitDeviceLargeFileStateByBerry(
            fileBytes,
            fileType,
            deviceType,
            firmwareVersion,
            path
        )

    }

    /**
     * Returns the helper's flow as is; no timeout is applied to the upload flow.
     */
    override suspend fun startUploadDialBigDataByBerry(
        isAlbum: Boolean,
        fileByte: ByteArray?,
        background: Bitmap?,
        requestBean: BerryAlbumWatchFaceEditRequestBean?
    ) = startUploadDialBigDataByBerryFlow(isAlbum, fileByte, background, requestBean)

    override suspend fun startUploadBigDataUseSpp(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ) = startUploadBigDataUseSppFlow(type, fileByte, resumable)


    override suspend fun newCustomClockDialData(
        src: ByteArray,      // 自定义表盘文件
        r: Int,
        g: Int,
        b: Int,
        bgBmp: Bitmap,
        textBmp: Bitmap,
        isPositive: Boolean,
    ) = withTimeout(SEND_CMD_TIME_OUT) {
        // The fully qualified name selects the top-level function, because an unqualified call
        // with these arguments would resolve to this member and recurse. A null result throws
        // IllegalStateException("no dial data").
        checkNotNull(com.zaldevel.infowear.datasource.impl.newCustomClockDialData(
            src, r, g, b, bgBmp, textBmp, isPositive
        )) { "no dial data" }
    }

    override suspend fun registerWatchFaceInstallCallBack(): Flow<WatchFaceInstallResultBean> {
        // Closes any earlier install-result flow before returning the new one; that flow's
        // awaitClose then resets the shared callback and the field.
        watchFaceInstallChannel?.close()
        return callbackFlow {
            // Set when collection starts, so unregisterWatchFaceInstallCallBack can close this
            // flow from outside.
            watchFaceInstallChannel = this as Channel<WatchFaceInstallResultBean>
            // Each install result is forwarded unchanged; trySend drops it if the buffer is full
            // or the flow has closed.
            CallBackUtils.watchFaceInstallCallBack = WatchFaceInstallCallBack {
                trySend(it)
            }
            // Runs on cancel or close, and sets both the global callback slot and the field to
            // null.
            awaitClose {
                CallBackUtils.watchFaceInstallCallBack = null
                watchFaceInstallChannel = null
            }
        }
    }

    override suspend fun unregisterWatchFaceInstallCallBack() {
        // The callback is cleared before the channel is closed; the flow's own awaitClose then
        // resets the same slots again.
        CallBackUtils.watchFaceInstallCallBack = null
        watchFaceInstallChannel?.close()
        watchFaceInstallChannel = null
    }

    override suspend fun registerWatchFaceCallBack(): Flow<Pair<Boolean, Boolean>> {
        watchFaceChannel?.close()
        return callbackFlow {
            watchFaceChannel = this as Channel<Pair<Boolean, Boolean>>
            CallBackUtils.watchFaceCallBack = object : WatchFaceCallBack {
                // Only the completion and success flags are emitted; isInstall is dropped.
                override fun replyWatchFaceInstall(
                    isComplete: Boolean, isSuccessful: Boolean, isInstall: Int
                ) {
                    trySend(Pair(isComplete, isSuccessful))
                }
            }
            awaitClose {
                CallBackUtils.watchFaceCallBack = null
                watchFaceChannel = null
            }
        }
    }

    override suspend fun unregisterWatchFaceCallBack() {
        CallBackUtils.watchFaceCallBack = null
        watchFaceChannel?.close()
        watchFaceChannel = null
    }

    override suspend fun sendSystemNotification(
        type: Int, sysName: String, sysPageName: String, phoneNumber: String,
        contactsInfo: String, messageText: String
    ) = withTimeout(SEND_CMD_TIME_OUT) {
        sendSystemNotificationAndAwait(
            type, sysName, sysPageName, phoneNumber, contactsInfo, messageText
        )
    }

    override suspend fun sendCallState(state: Int) =
        withTimeout(SEND_CMD_TIME_OUT) {
            sendCallStateAndAwait(state)
        }

    override suspend fun syncMusicInfo(musicInfoBean: MusicInfoBean) =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine<SendCmdState> {continuation->
                ControlBleTools.getInstance().syncMusicInfo(musicInfoBean,DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun sendAppNotification(
        appName: String, pageName: String?, title: String?, text: String?, tickerText: String?
    ) = withTimeout(SEND_CMD_TIME_OUT) {
        // String? calls the helper in sendAppNotification.kt, not this member
        sendAppNotification(
            appName as String?, pageName, title, text, tickerText
        )
    }

    /**
     * Channel of the real-time data flow being collected, or null; its awaitClose checks identity
     * before clearing.
     */
    private var realTimeDataChannel: Channel<RealTimeBean>? = null

    /**
     * Passed straight to the SDK; mtu, maxValue and minValue are not checked here.
     */
    override fun setMtu(mtu: Int, maxValue: Int, minValue: Int) {
        ControlBleTools.getInstance().setMtu(mtu, maxValue, minValue)
    }

    override fun setCmdDelayTime(cmdDelayTime: Int) {
        ControlBleTools.getInstance().setCmdDelayTime(cmdDelayTime)
    }

    /**
     * Returns the list itself instead of a send state; if no reply arrives,
     * TimeoutCancellationException is thrown after 31 s.
     */
    override suspend fun getWatchFaceList(): List<WatchFaceListBean> {
        return withTimeout(SEND_CMD_TIME_OUT) {
            awaitWatchFaceList()
        }
    }

    override suspend fun sendCloseFindPhone(): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().sendCloseFindPhone(
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun getSportStatus(): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getSportStatus(
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun replyDevSportRequest(sportResponseBean: SportResponseBean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().replyDevSportRequest(
                    sportResponseBean,
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun sendPhoneSportData(bean: PhoneSportDataBean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().sendPhoneSportData(
                    bean,
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun registerSportCallBack(): Flow<SportData> {
        // The watch's sport requests, states and records, until the collector cancels.
        return callbackFlow {
            // callbackFlow throws IllegalStateException if its block returns while the channel is
            // still open, so this helper has to end in awaitClose or close the channel.
            registerSportCallBack()
        }
    }

    override fun startForegroundNotification() {
        ControlBleTools.getInstance().startForegroundNotification()
    }

    override suspend fun realTimeDataSwitch(isOpen: Boolean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            // Only the command state comes back; no data values are returned here.
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().realTimeDataSwitch(
                    isOpen,
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun registerRealTimeDataCallback(): Flow<RealTimeBean> {
        // Closing the previous flow runs its awaitClose, which clears the shared callback only if
        // it still points to that older flow.
        realTimeDataChannel?.close()

        return callbackFlow {
            realTimeDataChannel = this as Channel<RealTimeBean>
            // Goes into the global CallBackUtils slot, where a later registration replaces it.
            CallBackUtils.realTimeDataCallback = object : RealTimeDataCallBack {
                override fun onRealDataCallBack(realTimeBean: RealTimeBean) {
                    trySend(realTimeBean)
                }

                // Command status reports for real-time data are ignored; only data values are
                // forwarded.
                override fun onRealTimeDataCmdStatusListener(sendCmdState: SendCmdState) {
                }
            }

            awaitClose {
                // The identity check keeps a newer registration's callback in place when an older
                // flow closes late.
                if (realTimeDataChannel === this@callbackFlow) {
                    CallBackUtils.realTimeDataCallback = null
                    realTimeDataChannel = null
                }
            }
        }
    }

    override suspend fun unregisterRealTimeDataCallback() {
        CallBackUtils.realTimeDataCallback = null
        realTimeDataChannel?.close()
        realTimeDataChannel = null
    }

    override suspend fun getDailyHistoryData(): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getDailyHistoryData(
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    /**
     * There is no timeout here. The call suspends until both the command state and the
     * disconnect-reason callback arrive, or until the caller is cancelled. The callback is set
     * before the command goes out.
     */
    override suspend fun getDisconnectReason(): Pair<SendCmdState, DeviceInfoBean> {
        return coroutineScope {
            val resultDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                // The isActive guard matters because a CancellableContinuation throws on a second
                // resume, so a repeated callback is skipped.
                suspendCancellableCoroutine { continuation ->
                    CallBackUtils.setDisconnectReasonCallBack { deviceInfoBean ->
                        if (continuation.isActive) {
                            continuation.resume(deviceInfoBean)
                        }
                    }
                }
            }

            // Uses its own listener instead of DefSendCmdStateListener so that a repeated state is
            // skipped through isActive.
            val sendCmdStateDeferred = async {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getDisconnectReason(
                        object : ParsingStateManager.SendCmdStateListener() {
                            override fun onState(state: SendCmdState) {
                                if (continuation.isActive) {
                                    continuation.resume(state)
                                }
                            }
                        }
                    )
                }
            }

            // Awaiting in this order does not delay the reply, which is already being waited for.
            val sendCmdState = sendCmdStateDeferred.await()
            val deviceInfoBean = resultDeferred.await()

            Pair(sendCmdState, deviceInfoBean)
        }
    }

    /**
     * Firmware tracking log
     */
    override suspend fun getFirmwareTrackingLog(): Pair<SendCmdState, TrackingLogBean> {
        return coroutineScope {
            // Same two-part pattern as getDisconnectReason, with the firmware tracking log as the
            // reply.
            val resultDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                suspendCancellableCoroutine { continuation ->
                    CallBackUtils.setFirmwareTrackingLogCallback { trackingLogBean ->
                        if (continuation.isActive) {
                            continuation.resume(trackingLogBean)
                        }
                    }
                }
            }

            val sendCmdStateDeferred = async {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance()
                        .getFirmwareTrackingLog(object : ParsingStateManager.SendCmdStateListener() {
                            override fun onState(state: SendCmdState) {
                                if (continuation.isActive) {
                                    continuation.resume(state)
                                }
                            }
                        })
                }
            }

            val sendCmdState = sendCmdStateDeferred.await()
            val trackingLogBean = resultDeferred.await()

            Pair(sendCmdState, trackingLogBean)
        }
    }

    // Wraps BLE commands in timeouts or coroutine flows.
    /**
     * 连接连接
     * @param name           设备名        device name
     * @param address        设备mac地址   device mac address
     * @param deviceProtocol 协议          protocol
     */
    override fun connect(name: String, address: String, deviceProtocol: String) {
        ControlBleTools.getInstance().connect(name, address, deviceProtocol)
    }


    override suspend fun setUserInformation(
        distanceUnit: Int,
        temperatureUnit: Int,
        userInfo: UserInfo
    ): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            // Units and profile go out in one command; distanceUnit and temperatureUnit are
            // forwarded as plain Ints.
            suspendCancellableCoroutine<SendCmdState> { continuation ->
                ControlBleTools.getInstance().setUserInformation(distanceUnit, temperatureUnit, userInfo, DefSendCmdStateListener(continuation))
            }
        }
    }

    /**
     * 设置经期信息
     * @param bean
     *
     * The block runs right away on the calling thread; the result arrives only through the listener.
     */
    override suspend fun setPhysiologicalCycle(bean: PhysiologicalCycleBean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().setPhysiologicalCycle(bean, DefSendCmdStateListener(continuation))
            }
        }
    }

    override suspend fun getPhysiologicalCycle(): Pair<SendCmdState, PhysiologicalCycleBean> {

        // The result wait starts first, so the reply's callback is set before the command goes
        // out. No timeout is applied here, so this returns only when both finish.
        return coroutineScope {
            // deferred2 is the reply and deferred1 the send state; the Pair still puts the send
            // state first.
            val deferred2 = async(start = CoroutineStart.UNDISPATCHED) {
                awaitPhysiologicalCycle()
            }
            val deferred1 = async {
                awaitPhysiologicalCycleState()
            }

            Pair(deferred1.await(), deferred2.await())
        }
    }


    override suspend fun requestEcgMeasurement(): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {

            suspendCancellableCoroutine {
                ControlBleTools.getInstance().requestEcgMeasurement(DefSendCmdStateListener(it))
            }
        }
    }


    override suspend fun stopEcgMeasurement(): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {

            suspendCancellableCoroutine {
                ControlBleTools.getInstance().stopEcgMeasurement(DefSendCmdStateListener(it))
            }
        }
    }



    /**
     * 注册心电数据
     * @return Flow<EcgData>
     */
    override suspend fun registerEcgCallBackData(): Flow<EcgData> {
        // Closes the earlier ECG flow; its awaitClose then resets the ECG callback slot and this
        // field.
        ecgDataChannel?.close()

        return callbackFlow {
            ecgDataChannel = this as Channel<EcgData>

            // EcgCallbackImpl is built around this producer, and it lives in the global slot until
            // awaitClose clears it.
            CallBackUtils.ecgCallBack = EcgCallbackImpl(this)
            awaitClose {
                CallBackUtils.ecgCallBack = null
                ecgDataChannel = null
            }
        }

    }

    /**
     * 取消注册心电数据
     */
    override suspend fun unregisterEcgCallBackData() {
        CallBackUtils.ecgCallBack = null
        ecgDataChannel?.close()
        ecgDataChannel = null
    }

    override suspend fun sendBerryLatestWeather(bean: BerryLatestWeatherBean): SendCmdState {
        // The weather senders all delegate to helpers under the same 31 s bound.
        return withTimeout(SEND_CMD_TIME_OUT) {
            sendBerryLatestWeatherAndAwait(bean)
        }
    }

    /**
     * 发送天气气压值
     *
     *  weather pressure
     * @param pressure
     */
    override suspend fun sendBerryPressureByWeather(pressure: Float): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            sendBerryPressureByWeatherAndAwait(pressure)
        }
    }

    /**
     *  weather pressure
     * @param pressure
     */
    override suspend fun sendPressureByWeather(pressure: Float): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            sendPressureByWeatherAndAwait(pressure)
        }
    }

    override suspend fun sendBerryDailyForecastWeather(bean: BerryForecastWeatherBean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            sendBerryDailyForecastWeatherAndAwait(bean)
        }
    }

    override suspend fun sendWeatherDailyForecast(bean: WeatherDayBean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            sendWeatherDailyForecastAndAwait(bean)
        }
    }

    override suspend fun sendWeatherPreHour(bean: WeatherPerHourBean): SendCmdState {
        return withTimeout(SEND_CMD_TIME_OUT) {
            sendWeatherPreHourAndAwait(bean)
        }
    }

    override suspend fun getDiyWatchFaceConfig(diyWatchId: String): Pair<SendCmdState, DiyWatchFaceConfigBean> {
        // The result wait starts first, so the config reply's callback is set before the request
        // is sent. There is no timeout at this level.
        return coroutineScope {
            val deferred2 = async(start = CoroutineStart.UNDISPATCHED) {
                // The helper object is created with this instance and invoked at once; a null
                // config throws IllegalStateException with the given message.
                checkNotNull(DiyWatchFaceConfigResultDeferred(this@WearDataSourceImpl)()) { "no watch face config from the watch" }
            }
            val deferred1 = async {
                // A null send state is reported as TIMEOUT.
                DiyWatchFaceConfigSendCmdStateDeferred(this@WearDataSourceImpl, diyWatchId)() ?: SendCmdState.TIMEOUT
            }

            Pair(deferred1.await(), deferred2.await())
        }
    }

    override suspend fun getDeviceDiyWatchFace(
        watchFaceId: String,
        data: ByteArray,
        isReplace: Boolean,
        configBean: DiyWatchFaceConfigBean
    ): DeviceLargeFileState {
        // Returns the install state of the DIY watch face as a DeviceLargeFileState, bounded by 31
        // s.
        return withTimeout(SEND_CMD_TIME_OUT) {
            awaitDeviceDiyWatchFace(watchFaceId, data, isReplace, configBean)
        }
    }

    override suspend fun getNewDiyDialData(bean: NewDiyParamsBean): Flow<DiyDialData> {
        return callbackFlow {
            // Runs inside the producer scope; like every callbackFlow block, it must end in
            // awaitClose or close the channel, or collection fails with IllegalStateException.
            diyDialDataFlow(bean)
        }
    }

    /**
     * Synchronous; jsonStr may be null and is passed to the SDK unchanged.
     */
    override fun getDefDiyWatchFaceConfig(jsonStr: String?): DiyWatchFaceConfigBean {
        return ControlBleTools.getInstance().getDefDiyWatchFaceConfig(jsonStr)
    }

    override suspend fun setDiyWatchFaceConfig(bean: DiyWatchFaceConfigBean) =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { cancellableContinuation ->
                ControlBleTools.getInstance().setDiyWatchFaceConfig(
                    bean,
                    DefSendCmdStateListener(cancellableContinuation)
                )
            }
        }

    override suspend fun getNewPreviewBitmap(bean: NewDiyParamsBean) =
        callbackFlow<Pair<Bitmap, String>> {
            // NewPreviewBitmapCallback receives this producer; the flow ends only if that callback
            // closes it or the collector cancels.
            ControlBleTools.getInstance()
                .getNewPreviewBitmap(
                    bean,
                    NewPreviewBitmapCallback(this)
                )
            awaitClose { }
        }

    override suspend fun updateBerryContactInfo(
        name: String,
        phoneNumber: String
    ) = withTimeout(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { cancellableContinuation ->
            ControlBleTools.getInstance().updateBerryContactInfo(
                name,
                phoneNumber,
                DefSendCmdStateListener(cancellableContinuation)
            )
        }
    }

    override suspend fun setUserProfile(userInfo: UserInfo) =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { cancellableContinuation ->
                ControlBleTools.getInstance().setUserProfile(
                    userInfo,
                    DefSendCmdStateListener(cancellableContinuation)
                )
            }
        }

    override suspend fun getFirmwareLog() = callbackFlow {
        // Registers the log callback, asks the watch for its log, and ends with the log's file.
        firmwareLogFlow()
    }

    /**
     * The optional strings go to the SDK unchanged; only the command state is returned.
     */
    override suspend fun requestLogFileStatusByBerry(
        type: Int,
        optionalUserId: String,
        optionalPhoneType: String,
        optionalAppVer: String,
        optionalDeviceType: String
    ): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance()
                    .requestLogFileStatusByBerry(
                        type,
                        optionalUserId,
                        optionalPhoneType,
                        optionalAppVer,
                        optionalDeviceType,
                        DefSendCmdStateListener(continuation)
                    )
            }
        }

    override suspend fun requestUploadLogFileByBerry(
        isStart: Boolean,
        type: Int,
        size: Int
    ): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            // isStart, type and size go to the SDK unchanged; no size check is made here.
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance()
                    .requestUploadLogFileByBerry(
                        isStart,
                        type,
                        size,
                        DefSendCmdStateListener(continuation)
                    )
            }
        }



    override suspend fun registerBerryFirmwareLogCallBack(): Flow<BerryFirmwareLog> {
        // Same register pattern as ECG: the earlier flow is closed, and its awaitClose resets the
        // slot and the field.
        berryFirmwareLogCallBackChannel?.close()
        return callbackFlow<BerryFirmwareLog> {
            berryFirmwareLogCallBackChannel = this as Channel<BerryFirmwareLog>
            // BerryFirmwareLogCallbackImpl is built around this producer and stays in the global
            // slot until awaitClose clears it.
            CallBackUtils.berryFirmwareLogCallBack = BerryFirmwareLogCallbackImpl(this)
            awaitClose {
                CallBackUtils.berryFirmwareLogCallBack = null
                berryFirmwareLogCallBackChannel = null
            }
        }
    }

    override suspend fun unRegisterBerryFirmwareLogCallBack() {
        CallBackUtils.berryFirmwareLogCallBack = null
        berryFirmwareLogCallBackChannel?.close()
        berryFirmwareLogCallBackChannel = null
    }

    override suspend fun getFitnessSportIdsData(): SendCmdState =
        withTimeout(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { cancellableContinuation ->
                ControlBleTools.getInstance()
                    .getFitnessSportIdsData(DefSendCmdStateListener(cancellableContinuation))
            }
        }


    /**
     * Installs FitnessDataListener in the SDK slot and starts a collector on the main thread that
     * forwards fitness values to this flow; both stop in awaitClose.
     */
    override suspend fun registerFitnessDataCallBack() = callbackFlow {
        CallBackUtils.fitnessDataCallBack = FitnessDataListener(this@WearDataSourceImpl)
        // The job runs in a new scope on Dispatchers.Main, separate from the collector's scope, so
        // it has to be cancelled by hand in awaitClose.
        val job = CoroutineScope(Dispatchers.Main).launch {
            collectFitnessData(this@callbackFlow)
        }
        awaitClose {
            CallBackUtils.fitnessDataCallBack = null
            job.cancel()
        }
    }

    override suspend fun unRegisterFitnessDataCallBack() {
        // Only clears the SDK slot; an open fitness flow stays open until its collector cancels,
        // and its awaitClose then clears the slot again.
        CallBackUtils.fitnessDataCallBack = null
    }

    override suspend fun registerSportProgressCallBack() = callbackFlow {
        // tryEmit never suspends the SDK thread; with DROP_LATEST, a full buffer drops the new
        // progress value.
        CallBackUtils.sportParsingProgressCallBack = SportParsingProgressCallBack { dataType, size ->
            _sportDataFlow.tryEmit(SportProgressData(dataType, size))
            Unit
        }
        // Forwards shared-flow values into this callbackFlow; because the shared flow has no
        // replay, values are kept only while this collector is running.
        val job = CoroutineScope(Dispatchers.Main).launch {
            _sportDataFlow.collect { sportProgressData ->
                trySend(sportProgressData)
            }
        }
        awaitClose {
            CallBackUtils.sportParsingProgressCallBack = null
            job.cancel()
        }
    }

    override suspend fun unRegisterSportProgressCallBack() {
        CallBackUtils.sportParsingProgressCallBack = null
    }

    /**
     * Resumes its continuation with the first reported state. A second onState for the same
     * command would make resumeWith throw, so each instance must go to exactly one SDK call.
     */
    inner class DefSendCmdStateListener(
        var cancellableContinuation: CancellableContinuation<SendCmdState>
    ) : ParsingStateManager.SendCmdStateListener() {

        override fun onState(state: SendCmdState) {
            // If the wait was already cancelled, for example by the 31 s timeout, this late resume
            // is ignored.
            cancellableContinuation.resumeWith(Result.success(state))
        }

    }

    /**
     * A Berry bind callback that ignores every event; the helpers override the ones they wait for.
     */
    open class MyBerryBindCallBack : BerryBindCallBack {
        override fun onBindStatus(status: Int) {
        }

        override fun onBindSuccess(status: Int) {
        }

        override fun onUserIdResult(bean: BerryDeviceInfoBean) {
        }
    }
}
