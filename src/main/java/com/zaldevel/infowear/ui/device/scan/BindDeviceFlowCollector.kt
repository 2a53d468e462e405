/*
 * Handles each result of the bind command for BindDeviceActivity. When a command state is present,
 * it first logs that state to bindTrackingLog and DayTrackingManager. Then, only while
 * Global.IS_BIND_DEVICE is set, it reads the returned BindDeviceBean. If the device is verified,
 * it copies the device identifiers onto the activity and calls requestService. Otherwise it
 * reports an error, sets state to 2 and tracks the failure. Results other than Success are
 * ignored.
 */
package com.zaldevel.infowear.ui.device.scan

import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.callback.BindDeviceStateCallBack
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.utils.manager.connectTracking.DayTrackingManager

import kotlinx.coroutines.flow.FlowCollector

class BindDeviceFlowCollector(val activity: BindDeviceActivity)  : FlowCollector<UiStateResult<Pair<SendCmdState?, BindDeviceBean>>> {

    override suspend fun emit(value: UiStateResult<Pair<SendCmdState?, BindDeviceBean>>) {
        when (value) {
            is UiStateResult.Success -> {
                // A null payload ends processing with bindDeviceError, before anything is logged.
                val pair = value.result
                if (pair == null) {
                    activity.bindDeviceError()
                    return
                }
                // A null command state skips all state logging and goes straight to the
                // IS_BIND_DEVICE check.
                if (pair.first != null) {
                    val state = pair.first
                    // Type 0 selects the first log prefix. Any other type selects the second.
                    if (activity.type == 0) {
                        activity.bindTrackingLog.log += "二维码绑定-直连："
                    } else {
                        activity.bindTrackingLog.log += "设备弹框-绑定-非直连："
                    }
                    //通信失败只在连接仍保持时记录
                    if (state != SendCmdState.SUCCEED && state != SendCmdState.UNINITIALIZED && activity.viewModel.isConnected) {
                        activity.bindTrackingLog.log += """
    
    state == $state
    设备绑定失败
    """.trimIndent()
                        // The keyword separates TIMEOUT from other failures. For example, state
                        // TIMEOUT yields the timeout wording, while any other failing state yields
                        // the generic communication-failure wording.
                        activity.bindTrackingLog.keywords = "设备绑定失败," + (if(state == SendCmdState.TIMEOUT) "通讯超时" else "通讯失败") + "，state = " + state
                        AppTrackingManager.trackingModule(
                            12,
                            activity.bindTrackingLog,
                            "1222",
                            true
                        )
                        DayTrackingManager.setConnectDoing("设备端绑定失败")
                    } else {
                        // This branch is reached for SUCCEED and UNINITIALIZED. It is also reached
                        // for any state once viewModel.isConnected is false.
                        DayTrackingManager.setConnectDoing("设备端绑定成功")
                    }
                }

                // The state logging above always runs, even when this flag stops processing of the
                // device data.
                if (!Global.IS_BIND_DEVICE) {
                    return
                }

                val bean = pair.second
                // The bean is serialized before branching, so both the success and failure
                // tracking calls carry it.
                activity.bindTrackingLog.devResult = GsonUtils.toJson(bean)
                DayTrackingManager.setConnectDoing("绑定数据:" + GsonUtils.toJson(bean))
                if (bean.deviceVerify) {
                    //绑定检测成功
                    activity.deviceNumber = bean.deviceNumber
                    activity.serialNumber = bean.serialNumber
                    activity.firmwareVersion = bean.firmwareVersion
                    // A name equal to "-" leaves the on-screen device name unchanged.
                    activity.name = activity.viewModel.currentDeviceName
                    if (!TextUtils.equals(activity.name, "-")) {
                        activity.binding.tvDeviceName.text = activity.name
                    }
                    activity.requestService()
                    AppTrackingManager.trackingModule(
                        12,
                        activity.bindTrackingLog
                    )
                } else {
                    //绑定检测失败
                    if (bean.deviceVerifyCode == BindDeviceStateCallBack.VerifyCode.OVER_TIME.code) {
                        //连接超时校验失败
                        activity.showBindOverTimeDialog()
                    }
                    // Runs for every failed verification, including the OVER_TIME case after its
                    // dialog is shown.
                    activity.bindDeviceError()
                    activity.state = 2
                    activity.bindTrackingLog.log += """
    
    绑定-bindCheck失败
    """.trimIndent()
                    // The keyword holds the enum form of deviceVerifyCode, obtained through
                    // intToEnum.
                    activity.bindTrackingLog.keywords = "绑定-bindCheck失败:" + BindDeviceStateCallBack.VerifyCode.intToEnum(bean.deviceVerifyCode)

                    AppTrackingManager.trackingModule(
                        12, activity.bindTrackingLog, "1221", true
                    )
                }
            }
            else -> {}
        }
    }
}
