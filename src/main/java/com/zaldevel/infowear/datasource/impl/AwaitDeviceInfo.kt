package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Registers a one-shot device info callback and suspends until the device info and the battery
 * (capacity, charge status) arrive.
 */
suspend fun awaitDeviceInfo(): Triple<DeviceInfoBean, Int, Int> = suspendCancellableCoroutine { cont ->
    // Assigning the shared callback replaces any device info listener registered earlier.
    CallBackUtils.deviceInfoCallBack = DeviceInfoListener(cont)
}
