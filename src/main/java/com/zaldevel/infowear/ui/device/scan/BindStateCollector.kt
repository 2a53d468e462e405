/*
 * Handles the result of querying whether the device is bound. It appends any non-null command
 * state to bindStateTrackingLog and tracks a failure under code "1228" only while the connection
 * is up. Then, if Global.IS_BIND_DEVICE is set, the Boolean chooses the next step. True calls
 * verifyUserId with the stored user id, and false records tracking and calls bindDevice.
 */
package com.zaldevel.infowear.ui.device.scan

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager

import kotlinx.coroutines.flow.FlowCollector

class BindStateCollector(val activity: BindDeviceActivity)  : FlowCollector<UiStateResult<Pair<SendCmdState?, Boolean>>> {
    override suspend fun emit(it: UiStateResult<Pair<SendCmdState?, Boolean>>) {
        when (it) {
            is UiStateResult.Success -> {
                val pair = it.result
                if (pair == null) {
                    activity.bindDeviceError()
                    return
                }
                if (pair.first != null) {
                    val state = pair.first
                    // This is appended for every non-null state, including SUCCEED.
                    activity.bindStateTrackingLog.log += """
    
    请求状态码：state == ${state}
    """.trimIndent()
                    //通信失败只在连接仍保持时记录
                    if (state != SendCmdState.SUCCEED && state != SendCmdState.UNINITIALIZED && activity.viewModel.isConnected) {
                        activity.bindStateTrackingLog.log += """
    
    查询设备绑定失败/超时
    """.trimIndent()
                        activity.bindStateTrackingLog.keywords = "查询设备绑定失败," + state
                        AppTrackingManager.trackingModule(
                            12,
                            activity.bindStateTrackingLog,
                            "1228",
                            true
                        )
                    }
                }

                if (!Global.IS_BIND_DEVICE) {
                    return
                }

                val value = pair.second
                // The Boolean is recorded in devResult before branching, so the tracking call on
                // the false path includes it.
                activity.bindStateTrackingLog.devResult = "设备绑定 state : $value"
                if (value) {
                    // USER_ID falls back to an empty string when nothing is stored.
                    val userId = SpUtils.getValue("USER_ID", "")
                    activity.viewModel.verifyUserId(userId)
                } else {
                    AppTrackingManager.trackingModule(12, activity.bindStateTrackingLog)
                    activity.bindDevice()
                }
            }
            else -> {}
        }
    }
}
