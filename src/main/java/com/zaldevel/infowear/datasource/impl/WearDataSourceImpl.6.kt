package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Each call wraps one device command in the shared timeout, so every result here is null when the
 * device does not answer in time.
 */
class WearDataSourceImpl : WearDataSource {
    /** 发送指令超时时间 */
    private val SEND_CMD_TIME_OUT: Long

    override suspend fun getSportWidgetSortList(): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            // Suspends until the listener resumes the continuation; a timeout cancels this wait
            // and the method returns null.
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getSportWidgetSortList(DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun setSportWidgetSortList(list: List<WidgetBean>): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            // The labelled this passes the data source, since a plain this inside the timeout
            // block is the coroutine scope.
            setSportWidgetSortListRequest(list, this@WearDataSourceImpl)
        }
    }

    override suspend fun getApplicationList(): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getApplicationList(DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun setApplicationList(list: List<WidgetBean>): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setApplicationListRequest(list, this@WearDataSourceImpl)
        }
    }

    override suspend fun getWidgetList(): SendCmdState? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().getWidgetList(DefSendCmdStateListener(continuation))
            }
        }

    override suspend fun setWidgetList(list: List<WidgetBean>): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            setWidgetListRequest(list, this@WearDataSourceImpl)
        }
    }

    override suspend fun unbindDevice(): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            suspendCancellableCoroutine { continuation ->
                ControlBleTools.getInstance().unbindDevice(DefSendCmdStateListener(continuation))
            }
        }
    }

    /**
     * Null means either the command state or the bind result did not arrive within one shared
     * timeout.
     */
    override suspend fun requestDeviceBindState(): Pair<SendCmdState, Boolean>? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            // Both waits run concurrently; the command state is awaited first
            val resultDeferred = async { bindResult() }
            val sendCmdStateDeferred = async { awaitBindSendCmdState() }
            // Await order does not change the result; both waits are already running.
            Pair(sendCmdStateDeferred.await(), resultDeferred.await())
        }

    override suspend fun verifyUserId(userId: String): Pair<SendCmdState, Int>? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            verifyUserIdRequest(userId, this@WearDataSourceImpl)
        }
    }

    override suspend fun getDeviceInfo(): Pair<SendCmdState, Triple<DeviceInfoBean, Int, Int>>? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            // Both waits start before either await, and both must finish within the same timeout
            // or the whole pair is null.
            val deviceInfoDeferred = async { deviceInfoResult() }
            val sendCmdStateDeferred = async { awaitDeviceInfoSendCmdState() }
            Pair(sendCmdStateDeferred.await(), deviceInfoDeferred.await())
        }
    }

    override suspend fun bindDevice(code: String): Pair<SendCmdState, BindDeviceBean>? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            bindDeviceRequest(code, this@WearDataSourceImpl)
        }

    override suspend fun sendAppBindResult(userId: String): SendCmdState? {
        return withTimeoutOrNull(SEND_CMD_TIME_OUT) {
            sendAppBindResultRequest(userId, this@WearDataSourceImpl)
        }
    }

}
