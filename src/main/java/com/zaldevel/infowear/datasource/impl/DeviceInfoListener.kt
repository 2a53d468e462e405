/*
 * Joins two separate device callbacks, device info and battery info, into one resumption with a
 * Triple of info, capacity and charge status. Each callback stores its part and then calls
 * checkAndResume, so the order they arrive in does not matter.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DeviceInfoCallBack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeviceInfoListener(
    private val scc: CancellableContinuation<Triple<DeviceInfoBean, Int, Int>>,
) : DeviceInfoCallBack {
    /**
     * Stays null until its callback arrives; a null deviceInfoBean keeps the listener waiting.
     */
    private var deviceInfo: DeviceInfoBean? = null
    private var batteryCapacity: Int? = null
    private var status: Int? = null

    override fun onDeviceInfo(deviceInfoBean: DeviceInfoBean?) {
        deviceInfo = deviceInfoBean
        checkAndResume()
    }

    override fun onBatteryInfo(capacity: Int, chargeStatus: Int) {
        // Capacity and charge status arrive together, so one call sets both.
        batteryCapacity = capacity
        status = chargeStatus
        checkAndResume()
    }

    // Resumes only once both the device info and the battery info have arrived
    private fun checkAndResume() {
        val des = deviceInfo
        val bc = batteryCapacity
        val statusD = status
        if (des != null && bc != null && statusD != null) {
            // One-shot: later battery pushes must not resume the continuation again.
            if (CallBackUtils.deviceInfoCallBack === this) CallBackUtils.deviceInfoCallBack = null
            scc.resume(Triple(des, bc, statusD))
        }
    }
}
