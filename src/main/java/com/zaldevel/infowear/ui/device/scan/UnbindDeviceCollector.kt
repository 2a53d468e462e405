/*
 * Handles the unbind command's result. Loading does nothing. A Success result that is not SUCCEED
 * disconnects on the UI thread and logs the failure. If that state is also not UNINITIALIZED and
 * the device is still connected, the retry button is clicked programmatically. Every other result
 * type disconnects and logs the failure the same way.
 */
package com.zaldevel.infowear.ui.device.scan

import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.manager.connectTracking.DayTrackingManager

import kotlinx.coroutines.flow.FlowCollector

class UnbindDeviceCollector(val activity: BindDeviceActivity)  : FlowCollector<UiStateResult<SendCmdState?>> {

    override suspend fun emit(it: UiStateResult<SendCmdState?>) {
        when (it) {
            is UiStateResult.Loading -> {

            }
            is UiStateResult.Success -> {
                LogUtils.d(activity.tag,"unbindDevice state ->${it.result}")
                // Covers UNINITIALIZED and null too, so those states also disconnect.
                if (it.result != SendCmdState.SUCCEED) {
                    ThreadUtils.runOnUiThread {
                        activity.viewModel.disconnect()
                        DayTrackingManager.setConnectDoing("设备端解绑设备失败")
                    }
                } else {
                    DayTrackingManager.setConnectDoing("设备端解绑成功")
                }
                // Evaluated after the disconnect has been requested, so the retry runs only if
                // isConnected is still true at this point.
                if (it.result != SendCmdState.SUCCEED && it.result != SendCmdState.UNINITIALIZED && activity.viewModel.isConnected) {
                    //解绑失败且仍连接时触发重试
                    activity.binding.btRetry.callOnClick()
                }
            }
            else -> {
                // Non-Success, non-Loading results are treated as an unbind failure.
                ThreadUtils.runOnUiThread {
                    activity.viewModel.disconnect()
                    DayTrackingManager.setConnectDoing("设备端解绑设备失败")
                }
            }
        }
    }
}
