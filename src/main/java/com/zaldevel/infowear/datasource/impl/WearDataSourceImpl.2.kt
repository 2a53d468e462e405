package com.zaldevel.infowear.datasource.impl

import android.content.Context
import android.text.TextUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.bean.RfState
import com.zaldevel.ble.bean.ScanDeviceBean
import com.zaldevel.ble.bean.WatchFaceInstallResultBean
import com.zaldevel.ble.callback.SDKInitCallBack
import com.zaldevel.ble.callback.SdkInfoCallBack
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import com.zaldevel.infowear.datasource.bean.EcgData
import com.zaldevel.infowear.datasource.bean.FitnessData
import com.zaldevel.infowear.datasource.bean.SDKInitConnectState
import com.zaldevel.infowear.datasource.bean.SDKLog
import com.zaldevel.infowear.datasource.bean.SportProgressData
import com.zaldevel.infowear.ui.device.bean.WorldClockItem
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SendCmdUtils
import com.zaldevel.infowear.utils.manager.connectTracking.SingleTrackingManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Each call is passed to the ControlBleTools singleton. Command methods turn its listener
 * callbacks into suspending results.
 */
class WearDataSourceImpl @Inject constructor(
    private val wearlocalDataSource: WearLocalDataSource,
    @param:ApplicationContext private val context: Context
) : WearDataSource {

    override fun isSDKInit(): Boolean = ControlBleTools.getInstance().isInit

    override fun isSdkServiceRunning(context: Context): Boolean =
        ControlBleTools.getInstance().isSdkServiceRunning(context)

    /**
     * 初始化SDK
     */
    override fun initSDK(context: Context) {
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
        // The callback flow must end in awaitClose or it throws when the block returns. It stays
        // open until the collector cancels, and nothing is unregistered on close.
        return callbackFlow {
            ControlBleTools.getInstance().init(
                object : SDKInitCallBack {
                    override fun rfStatus(state: RfState) {
                        // Only the LOW_POWER state counts as init finished. Any other RfState
                        // emits nothing.
                        val bool = state == RfState.LOW_POWER
                        if (bool) {
                            LogUtils.d("ble init finish:\t$bool")
                            trySend(SDKInitConnectState.ControlBleTools_Init_Finish)
                        }
                    }

                    override fun connectionStatus(connectionStatus: Boolean) {
                        trySend(
                            if (connectionStatus) SDKInitConnectState.DEVICE_LINK
                            else SDKInitConnectState.DEVICE_DISCONNECT
                        )
                    }

                    override fun getBleDataCallBack(
                        cmd: Int,
                        sta: android.util.Pair<Boolean, Boolean>?
                    ) {
                        // Any data callback is reported as INIT_IS_OK, whatever cmd and sta hold.
                        trySend(SDKInitConnectState.ControlBleTools_INIT_IS_OK)
                    }
                }, notifyTittle, notifyText, appIconRes
            )
            awaitClose { }
        }
    }

    /**
     * SDK 释放
     */
    override fun releaseSDK() {
        ControlBleTools.getInstance().release()
    }

    override suspend fun registerSDKLogCallBack(): Flow<SDKLog> {
        return callbackFlow {
            ControlBleTools.getInstance()
                .registerSdkInfoCallBack(object :
                    SdkInfoCallBack {//注册对接收数据的监听

                    override fun onSdkInfoCallBack(log: String?) {
                        trySend(SDKLog(log))
                    }
                })
            // Unregisters the info callback once the collector stops, so logs are not sent into a
            // closed channel.
            awaitClose {
                ControlBleTools.getInstance()
                    .unregisterSdkInfoCallBack();
            }
        }
    }

    override fun setNotificationClickCallBack(block: () -> Unit) {
        ControlBleTools.getInstance()
            .setNotificationClickCallBack { block.invoke() }
    }

    /**
     * 用户退出登录释放SDK资源
     */
    override fun userLogoutRelease() {
        LogUtils.e("sdk release", "user loginout")
        // The device is disconnected before the SDK is released, so the link is torn down while
        // the SDK is still running.
        ControlBleTools.getInstance().disconnect()
        ControlBleTools.getInstance().release()
    }

    private var scanDeviceFlow: Channel<Int>? = null

    override suspend fun startScanDevice(lists: ArrayList<ScanDeviceBean>): Flow<Int> {
        // Closing the previous channel ends the earlier collector's flow, so its awaitClose stops
        // the scan and only one scan flow stays live.
        scanDeviceFlow?.close()
        return callbackFlow {
            // The producer scope is kept as a channel so that stopScanDevice can close it from
            // outside the flow.
            @Suppress("UNCHECKED_CAST")
            scanDeviceFlow = this as Channel<Int>
            ControlBleTools.getInstance()
                .startScanDevice(scanDeviceCallBack(lists, this@WearDataSourceImpl, this))
            // This runs when the collector cancels or when stopScanDevice closes the channel, so
            // scanning always stops with the flow.
            awaitClose {
                ControlBleTools.getInstance().stopScanDevice();
                scanDeviceFlow = null
            }
        }
    }

    /**
     * 停止搜索设备
     */
    override fun stopScanDevice() {
        // Scanning is stopped directly as well as through the channel's awaitClose. This covers
        // the case where no flow is being collected.
        ControlBleTools.getInstance().stopScanDevice()
        scanDeviceFlow?.close()
        scanDeviceFlow = null
    }

    override suspend fun bindConnect(name: String, address: String, protocolType: String?) {
        LogUtils.d("CONNECT", "绑定设备 $name $address $protocolType")
        SingleTrackingManager.startNewConnect("1")
        // With a null protocol the overload without a protocol argument is used.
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
     * TextUtils.equals handles null and compares case-sensitively, so "apricot" does not match.
     */
    override fun isApricotProtocol(protocol: String): Boolean =
        TextUtils.equals(protocol, "Apricot")

    override fun isBerryProtocol(protocol: String): Boolean =
        TextUtils.equals(protocol, "Berry")

    override fun getBerryAlbumRadius(): Int = ControlBleTools.getInstance().berryAlbumRadius

    override fun disconnect() = ControlBleTools.getInstance().disconnect()

    override suspend fun enableUseSilenceMusic(useSilenceMusic: Boolean, silenceInterval: Long) {
        ControlBleTools.getInstance().enableUseSilenceMusic(useSilenceMusic, silenceInterval)
    }

    /**
     * This waits for the listener to resume the continuation. It gives null if the device does not
     * answer within SEND_CMD_TIME_OUT.
     */
    override suspend fun rebootDevice(): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                DefSendCmdStateListener(continuation)
                ControlBleTools.getInstance()
                    .rebootDevice(DefSendCmdStateListener(continuation))
            }
        }

    /**
     * Same as rebootDevice: null when no reply arrives before the timeout.
     */
    override suspend fun getDeviceShortReply(): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                DefSendCmdStateListener(continuation)
                ControlBleTools.getInstance()
                    .getDevShortReplyData(DefSendCmdStateListener(continuation))
            }
        }

    /**
     * A null return means the command did not finish within SEND_CMD_TIME_OUT.
     */
    override suspend fun postDeviceShortReply(datas: ArrayList<String>): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            postDeviceShortReplyCommand(datas,this@WearDataSourceImpl)
        }

    override suspend fun getWorldClockList(): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance()
                    .getWorldClockList(DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun postWorldClockToDevice(
        items: List<WorldClockItem>,
        languageId: Int
    ): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
           postWorldClockToDeviceCommand(items,this@WearDataSourceImpl,languageId)
        }

    override suspend fun setDeviceWatchFromId(id: String): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
          setDeviceWatchFromIdCommand(id,this@WearDataSourceImpl)
        }

    override suspend fun deleteDeviceWatchFromId(id: String): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
           deleteDeviceWatchFromIdCommand(id,this@WearDataSourceImpl)
        }

    private var watchFaceChannel: Channel<Pair<Boolean, Boolean>>? = null
    private var watchFaceInstallChannel: Channel<WatchFaceInstallResultBean>? = null
    private var realTimeDataChannel: Channel<RealTimeBean>? = null
    private var ecgDataChannel: Channel<EcgData>? = null
    private var berryFirmwareLogCallBackChannel: Channel<BerryFirmwareLog>? = null

    private val TAG = "WearDataSourceImpl"

    /*------------------数据刷新flow，同一时间最多只有一个flow存在---------------------*/

    private val SEND_CMD_TIME_OUT = 31 * 1000L

    /**
     * Emits never suspend. Once 64 values are waiting on slow collectors, new values are dropped
     * and the older ones are kept.
     */
    private val _fitnessDataFlow =
        MutableSharedFlow<FitnessData>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_LATEST)
    /**
     * Same buffering as the fitness flow: 64 extra slots, with the newest values dropped on
     * overflow.
     */
    private val _sportDataFlow =
        MutableSharedFlow<SportProgressData>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_LATEST)
}
