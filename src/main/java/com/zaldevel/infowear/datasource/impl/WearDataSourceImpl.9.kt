package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.PhoneSportDataBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.bean.SportResponseBean
import com.zaldevel.ble.bean.TrackingLogBean
import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.RealTimeDataCallBack
import com.zaldevel.ble.callback.ReplyDevSportRequestCallBack
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.bean.SportData
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class WearDataSourceImpl : WearDataSource {
    /**
     * Channel of the real-time flow that is open now, or null when no flow is open.
     */
    private var realTimeDataChannel: Channel<RealTimeBean>? = null
    private val SEND_CMD_TIME_OUT: Long

    override fun setMtu(mtu: Int, maxValue: Int, minValue: Int) {
        ControlBleTools.getInstance().setMtu(mtu, maxValue, minValue)
    }

    override fun setCmdDelayTime(cmdDelayTime: Int) {
        ControlBleTools.getInstance().setCmdDelayTime(cmdDelayTime)
    }

    override suspend fun getWatchFaceList(): List<WatchFaceListBean>? {
        // Returns null when no list arrives within SEND_CMD_TIME_OUT milliseconds.
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            fetchWatchFaceList()
        }
    }

    override suspend fun sendCloseFindPhone(): SendCmdState? {
        // The device reply is turned into a suspend call, and null means the state did not arrive
        // in time. The other command methods follow the same pattern.
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().sendCloseFindPhone(
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun getSportStatus(): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getSportStatus(
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun replyDevSportRequest(sportResponseBean: SportResponseBean): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().replyDevSportRequest(
                    sportResponseBean,
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun sendPhoneSportData(bean: PhoneSportDataBean): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().sendPhoneSportData(
                    bean,
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun registerSportCallBack(): Flow<SportData> {
        return callbackFlow {
            CallBackUtils.setSportCallBack(object : ReplyDevSportRequestCallBack {
                override fun onReplyStatus(sportResponse: SportResponseBean) {
                    // The trySend result is ignored, so an event is lost if the buffer is full or
                    // the flow is already closed.
                    trySend(
                        SportData(
                            sportMessageState = sportResponse.sportMessageState,
                            phoneSportAction = sportResponse.phoneSportAction,
                            sportType = sportResponse.sportType
                        )
                    )
                }

                // Command-state replies give a SportData with only sportCmdState set, and
                // collectors tell the two kinds of event apart this way.
                override fun onReplyResultStatus(sendCmdState: SendCmdState) {
                    trySend(
                        SportData(
                            sportCmdState = sendCmdState.state
                        )
                    )
                }
            })
            awaitClose {
                // A no-op callback is set instead of removing it, so device sport events that
                // arrive after collection ends are silently dropped.
                CallBackUtils.setSportCallBack(object : ReplyDevSportRequestCallBack {
                    override fun onReplyStatus(sportResponse: SportResponseBean) {}
                    override fun onReplyResultStatus(sendCmdState: SendCmdState) {}
                })
            }
        }
    }

    override fun startForegroundNotification() {
        ControlBleTools.getInstance().startForegroundNotification()
    }

    override suspend fun realTimeDataSwitch(isOpen: Boolean): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().realTimeDataSwitch(
                    isOpen,
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    override suspend fun registerRealTimeDataCallback(): Flow<RealTimeBean> {
        // Closing the channel of an earlier flow ends that collection and runs its awaitClose
        // block, so one flow at a time stays open.
        realTimeDataChannel?.close()

        return callbackFlow {
            // The producer scope is kept as a channel so that a later register call or
            // unregisterRealTimeDataCallback can close this flow from outside the collector.
            realTimeDataChannel = this as Channel<RealTimeBean>
            CallBackUtils.realTimeDataCallback = object : RealTimeDataCallBack {
                override fun onRealDataCallBack(realTimeBean: RealTimeBean) {
                    trySend(realTimeBean)
                }

                override fun onRealTimeDataCmdStatusListener(sendCmdState: SendCmdState) {
                }
            }

            // Runs when the collector is cancelled or the channel is closed. It clears the shared
            // callback and the stored channel so no further data reaches a closed flow.
            awaitClose {
                CallBackUtils.realTimeDataCallback = null
                realTimeDataChannel = null
            }
        }
    }

    override suspend fun unregisterRealTimeDataCallback() {
        // The callback is cleared before the channel is closed so that no new data is sent into a
        // channel that is closing.
        CallBackUtils.realTimeDataCallback = null
        realTimeDataChannel?.close()
        realTimeDataChannel = null
    }

    override suspend fun getDailyHistoryData(): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getDailyHistoryData(
                    DefSendCmdStateListener(continuation)
                )
            }
        }
    }

    /**
     * There is no timeout here. The call suspends until both the command state and the
     * disconnect-reason callback arrive, or until the caller is cancelled.
     */
    override suspend fun getDisconnectReason(): Pair<SendCmdState, DeviceInfoBean> {
        return coroutineScope {
            val sendCmdStateDeferred = async {
                suspendCancellableCoroutine { continuation ->
                    ControlBleTools.getInstance().getDisconnectReasonTrackingLog(
                        object : ParsingStateManager.SendCmdStateListener() {
                            override fun onState(state: SendCmdState) {
                                // The isActive check skips a resume after cancellation or a second
                                // callback call, either of which would otherwise throw.
                                if (continuation.isActive) {
                                    continuation.resume(state)
                                }
                            }
                        }
                    )
                }
            }

            val resultDeferred = async {
                suspendCancellableCoroutine { continuation ->
                    CallBackUtils.setDisconnectReasonCallBack { deviceInfoBean ->
                        if (continuation.isActive) {
                            continuation.resume(deviceInfoBean)
                        }
                    }
                }
            }

            val sendCmdState = sendCmdStateDeferred.await()
            val deviceInfoBean = resultDeferred.await()

            Pair(sendCmdState, deviceInfoBean)
        }
    }

    /**
     * Firmware tracking log
     */
    override suspend fun getFirmwareTrackingLog(): Pair<SendCmdState, TrackingLogBean?> {
        // This works like getDisconnectReason and has no timeout. The tracking log passed to the
        // callback may be null.
        return coroutineScope {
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

            val resultDeferred = async {
                suspendCancellableCoroutine { continuation ->
                    CallBackUtils.setFirmwareTrackingLogCallback { trackingLogBean ->
                        if (continuation.isActive) {
                            continuation.resume(trackingLogBean)
                        }
                    }
                }
            }

            val sendCmdState = sendCmdStateDeferred.await()
            val trackingLogBean = resultDeferred.await()

            Pair(sendCmdState, trackingLogBean)
        }
    }

}
