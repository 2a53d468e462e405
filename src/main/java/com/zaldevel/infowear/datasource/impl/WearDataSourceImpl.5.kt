package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.bean.DoNotDisturbModeBean
import com.zaldevel.ble.bean.EventInfoBean
import com.zaldevel.ble.bean.ScreenDisplayBean
import com.zaldevel.ble.bean.ScreenSettingBean
import com.zaldevel.ble.bean.WristScreenBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Wraps each callback-based ControlBleTools command in a suspend call bounded by
 * SEND_CMD_TIME_OUT. Every method follows the same pattern, so a null result always means no reply
 * arrived in time.
 */
class WearDataSourceImpl : WearDataSource {
    /**
     * 默认指令超时时间
     */
    private val SEND_CMD_TIME_OUT: Long


    /**
     * On timeout, withTimeoutOrNull cancels the suspended block and returns null instead of
     * throwing, so callers must handle null as "no answer".
     */
    override suspend fun setOverlayScreen(isOpen: Boolean): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        // Suspends until the DefSendCmdStateListener built around this continuation resumes it.
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setOverlayScreen(isOpen, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setTime(
        time: Long,
        is12: Boolean
    ): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setTime(time, is12, DefSendCmdStateListener(continuation))
        }
    }

    /**
     * The return type is inferred from withTimeoutOrNull, so it is nullable like the explicitly
     * typed setters.
     */
    override suspend fun getDeviceVibrationIntensity() = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getDeviceVibrationIntensity(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setDeviceVibrationIntensity(mode: Int): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setDeviceVibrationIntensity(mode, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getWristScreen() = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getWristScreen(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setWristScreen(bean: WristScreenBean): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setWristScreen(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getScreenDisplay() = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getScreenDisplay(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setScreenDisplay(bean: ScreenDisplayBean): SendCmdState? = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setScreenDisplay(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getClockInfoList() = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getClockInfoList(DefSendCmdStateListener(continuation))
        }
    }

    /**
     * Null entries are allowed by the parameter type and are passed on unchanged.
     */
    override suspend fun setClockInfoList(list: List<ClockInfoBean?>) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setClockInfoList(list, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getEventInfoList() = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getEventInfoList(DefSendCmdStateListener(continuation))
        }
    }

    /**
     * An empty list is forwarded as is; it is not rejected or skipped here.
     */
    override suspend fun setEventInfoList(list: List<EventInfoBean>) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setEventInfoList(list, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getScreenSetting() = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getScreenSetting(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setScreenSetting(bean: ScreenSettingBean) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setScreenSetting(bean, DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun getDoNotDisturbMode() = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().getDoNotDisturbMode(DefSendCmdStateListener(continuation))
        }
    }

    override suspend fun setDoNotDisturbMode(bean: DoNotDisturbModeBean) = withTimeoutOrNull(SEND_CMD_TIME_OUT) {
        suspendCancellableCoroutine { continuation ->
            ControlBleTools.getInstance().setDoNotDisturbMode(bean, DefSendCmdStateListener(continuation))
        }
    }
}
