/*
 * Handles the result of checking the device's user id against the current user. A null payload, or
 * a failed command while still connected, reports bindDeviceError and stops. When
 * Global.IS_BIND_DEVICE is set, a value of 0 counts as a match and requests device info. Any other
 * value shows the reset prompt.
 */
package com.zaldevel.infowear.ui.device.scan

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.LogUtils

import kotlinx.coroutines.flow.FlowCollector

class VerifyUserIdCollector(val activity: BindDeviceActivity)  : FlowCollector<UiStateResult<Pair<SendCmdState?, Int>>> {
    override suspend fun emit(it: UiStateResult<Pair<SendCmdState?, Int>>) {
        when (it) {
            is UiStateResult.Success -> {
                val pair = it.result
                if (pair == null) {
                    activity.bindDeviceError()
                    return
                }
                if (pair.first != null) {
                    // A failing state while disconnected falls through to the checks below, as
                    // does a null state.
                    val state = pair.first
                    //通信失败只在连接仍保持时处理
                    if (state != SendCmdState.SUCCEED && state != SendCmdState.UNINITIALIZED && activity.viewModel.isConnected) {
                        // A failed command reports an error and stops processing here.
                        activity.bindDeviceError()
                        return
                    }
                }

                if (!Global.IS_BIND_DEVICE) {
                    return
                }

                val value = pair.second
                // The logged flag is the same value == 0 test that chooses the branch below.
                LogUtils.e(
                    activity.tag,
                    "当前用户ID与设备用户ID是否一致 -->" + (value == 0)
                )
                // Only 0 is treated as a match. For example, 1 or -1 both lead to showReset.
                if (value == 0) {
                    LogUtils.e(activity.tag, "连接校验成功")
                    activity.viewModel.getDeviceInfo()
                } else {
                    LogUtils.e(activity.tag, "连接校验失败,用户id不一致")
                    activity.showReset()
                }
            }
            else -> {

            }
        }
    }
}
