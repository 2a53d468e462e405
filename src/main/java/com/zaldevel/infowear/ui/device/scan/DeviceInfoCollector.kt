/*
 * Handles the device-info result for BindDeviceActivity. A null payload reports an error. When
 * Global.IS_BIND_DEVICE is set, the DeviceInfoBean from the Triple's first element fills in the
 * activity's device fields on the UI thread. Afterwards it calls requestService and records
 * tracking. Unlike the other collectors here, it does not inspect the command state.
 */
package com.zaldevel.infowear.ui.device.scan

import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.utils.manager.connectTracking.DayTrackingManager

import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoCollector(val activity: BindDeviceActivity)  : FlowCollector<UiStateResult<Pair<SendCmdState?, Triple<DeviceInfoBean?, Int, Int>>>> {

    override suspend fun emit(it: UiStateResult<Pair<SendCmdState?, Triple<DeviceInfoBean?, Int, Int>>>) {
        when (it) {
            is UiStateResult.Success -> {
                val pair = it.result
                if (pair == null) {
                    activity.bindDeviceError()
                    return
                }

                // The command state in pair.first is not checked, so device data is processed even
                // after a failed command.
                if (!Global.IS_BIND_DEVICE) {
                    return
                }

                // The bean may be null. Each field below then falls back to an empty string.
                val bean = pair.second.first
                // Runs on the UI thread because it writes to tvDeviceName.
                activity.runOnUiThread {
                    activity.bindTrackingLog.devResult = GsonUtils.toJson(bean)
                    DayTrackingManager.setConnectDoing("绑定数据:" + GsonUtils.toJson(bean))
                    activity.deviceNumber = bean?.equipmentNumber ?: ""
                    activity.serialNumber = bean?.serialNumber ?: ""
                    activity.firmwareVersion = bean?.firmwareVersion ?: ""
                    activity.name = activity.viewModel.currentDeviceName
                    // A name of "-" leaves the displayed device name as it was.
                    if (!TextUtils.equals(activity.name, "-")) {
                        activity.binding.tvDeviceName.text = activity.name
                    }
                    activity.requestService()
                    AppTrackingManager.trackingModule(
                        12,
                        activity.bindTrackingLog
                    )
                }
            }
            else -> {}
        }
    }
}
