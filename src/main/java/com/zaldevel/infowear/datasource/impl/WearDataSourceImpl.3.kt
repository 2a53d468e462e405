package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ClassicBluetoothStateBean
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.ble.bean.HeartRateMonitorBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Turns each callback-based SDK call into a suspend call. A null result means no callback arrived
 * within SEND_CMD_TIME_OUT, and callers must handle that case.
 */
class WearDataSourceImpl : WearDataSource {

    /** 单次sdk操作超时时间 */
    private val SEND_CMD_TIME_OUT: Long

    // ==================== WearDataSource 接口方法实现 ====================================
    // 每个方法调用 SDK 并挂起协程等待 DefSendCmdStateListener 回调结果，超时返回 null

    override suspend fun getEmergencyContacts(): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        // A new listener per call ties each callback to exactly one waiting coroutine. No
        // invokeOnCancellation is registered, so a timeout only stops the waiting: the SDK request
        // has already been issued and is not withdrawn. If the listener resumes after the timeout,
        // kotlinx ignores it because the continuation is already cancelled.
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getEmergencyContacts(DefSendCmdStateListener(continuation))
        }
    }

    /**
     * For setters, null does not mean the watch rejected the write. The command may still have
     * been applied after the timeout, so re-read the value before retrying.
     */
    override suspend fun setEmergencyContacts(emBean: EmergencyContactBean): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setEmergencyContacts(emBean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getClassicBluetoothState(): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getClassicBluetoothState(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setClassicBluetoothState(bean: ClassicBluetoothStateBean): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setClassicBluetoothState(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun sendPhonePhotogragh(mode: Int): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().sendPhonePhotogragh(mode, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun sendFindWear(): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().sendFindWear(DefSendCmdStateListener(continuation))
        }
    }

    /**
     * Every method here runs the same body. A new SDK operation should copy this exact shape, with
     * withTimeoutOrNull outside suspendCancellableCoroutine, so a timeout yields null instead of
     * throwing.
     */
    override suspend fun getLanguageList(): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getLanguageList(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setLanguage(languageId: Int): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setLanguage(languageId, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getRapidEyeMovement(): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getRapidEyeMovement(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setRapidEyeMovement(isOpen: Boolean): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setRapidEyeMovement(isOpen, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getHeartRateMonitor(): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getHeartRateMonitor(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setHeartRateMonitor(bean: HeartRateMonitorBean): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setHeartRateMonitor(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getContinuousBloodOxygenSettings(): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getContinuousBloodOxygenSettings(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setContinuousBloodOxygenSettings(bean, DefSendCmdStateListener(continuation))
        }
    }
}
