/*
 * Handles the device's answer to setting the user id. Only a UiStateResult.Success is acted on,
 * and other results are ignored. A missing pair or missing device info bean fails through
 * bindDeviceError. Otherwise the device's type, serial number and firmware version are copied into
 * the activity before the code branches on whether the device is already bound.
 */
package com.zaldevel.infowear.ui.device.scan

import android.text.TextUtils

import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.utils.LogUtils

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class UserIdResultCollector(
    private val activity: BindSppDeviceActivity
) : FlowCollector<UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean?>>> {

    override suspend fun emit(result: UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean?>>) {
        if (result is UiStateResult.Success) {
            val deviceInfo = result.result ?: run {
                activity.bindDeviceError()
                return
            }
            if (result.result?.first != null) {
                LogUtils.d(activity.tag, "spp setUserIdByBerryProtocol state = ${result.result?.first}")
            }
            // The send state in first is only logged, so a null device info fails here whatever
            // that state was.
            val device = deviceInfo.second ?: return activity.bindDeviceError()
            activity.bindHandler?.removeCallbacksAndMessages(null)
            LogUtils.i(activity.tag, "设置用户id回的绑定信息 = ${BaseApplication.gson.toJson(device)}")
            activity.deviceNumber = device.deviceType
            activity.serialNumber = device.deviceSn
            activity.firmwareVersion = device.deviceVersion
            activity.name = activity.viewModel.currentDeviceName
            // "-" counts as no name, so the label keeps its current text.
            if (!TextUtils.equals(activity.name, "-")) {
                activity.binding.tvDeviceName.text = activity.name
            }
            // An already bound device gets the reset prompt instead of a new bind request.
            if (device.isBind) {
                LogUtils.e(activity.tag, "设备回复已绑定状态，请先提示解绑")
                activity.showReset()
            } else {
                LogUtils.e(activity.tag, "设备回复未绑定状态，可以发起绑定")
                activity.viewModel.bindDeviceByBerry()
            }
        }
    }
}
