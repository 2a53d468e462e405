package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DeviceInfoCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Registers a one-shot device info callback and suspends until the device info arrives.
 */
suspend fun awaitDeviceInfo(): Triple<DeviceInfoBean, Int, Int> = suspendCancellableCoroutine { cont ->
    var deviceInfo: DeviceInfoBean? = null
    var pairingState: Int? = null
    var connectState: Int? = null

    // Assigning the shared callback replaces any device info listener registered earlier.
    CallBackUtils.deviceInfoCallBack = object : DeviceInfoCallBack {
        override fun onDeviceInfoBack(info: DeviceInfoBean) {
            deviceInfo = info
            // Connect state comes second and pairing state third; each is 0 unless its value was
            // set before the device info arrived.
            cont.resume(Triple(info, connectState ?: 0, pairingState ?: 0))
        }


        override fun onConnectState(state: Int) {
            connectState = state
        }
    }
}
