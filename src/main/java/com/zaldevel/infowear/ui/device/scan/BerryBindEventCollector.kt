/*
 * Reacts to each BerryBindEvent by moving BindSppDeviceActivity through the last bind steps,
 * keeping no state of its own and reading or writing only the activity's fields. A failed command
 * send, or any device bind status other than SUCCESS, ends the attempt with an error, or a timeout
 * dialog for OVER_TIME, and every such path sets activity.state to 2. A SUCCESS status passes
 * control to bindingWithServer. A later BindSuccessEvent then either finishes the bind, updating
 * UI, preferences and global flags, or fails the same way.
 */
package com.zaldevel.infowear.ui.device.scan

import androidx.core.content.ContextCompat

import com.zaldevel.ble.callback.BerryBindCallBack.BindStatus
import com.zaldevel.ble.callback.BerryBindCallBack.BindSuccessStatus
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.syncCallNotificationSwitch
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ManageActivity
import com.zaldevel.infowear.utils.SpUtils

import kotlinx.coroutines.flow.FlowCollector

internal class BerryBindEventCollector(
    private val activity: BindSppDeviceActivity
) : FlowCollector<BerryBindEvent> {
    override suspend fun emit(
        event: BerryBindEvent
    ) {
        when (event) {
            is BerryBindEvent.BindSendCmdState -> {
                LogUtils.d(activity.tag, "spp bindDevice state = ${event.sendCmdState}")
                // A SUCCEED state is only logged; any other state fails the attempt straight away.
                if (event.sendCmdState != SendCmdState.SUCCEED) {
                    activity.bindDeviceError()
                    activity.state = 2
                }
            }

            is BerryBindEvent.BindStatusEvent -> {
                LogUtils.i(activity.tag, "设备回复的绑定状态为 = ${event.status}")
                // The status code is compared with the status value of each BindStatus entry, so a
                // code that matches none falls to else and is treated as an error.
                when (event.status) {
                    BindStatus.SUCCESS.status -> {
                        LogUtils.e(activity.tag, "用户主动点击同意")
                        // Only this branch keeps the bind going; every other status ends it.
                        activity.bindingWithServer()
                    }

                    BindStatus.DIFFERENT_USER_ID.status -> {
                        LogUtils.e(activity.tag, "校验用户id不一致")
                        activity.bindDeviceError()
                        activity.state = 2
                    }

                    BindStatus.REFUSE.status -> {
                        LogUtils.e(activity.tag, "用户主动点击拒绝")
                        activity.bindDeviceError()
                        activity.state = 2
                    }

                    BindStatus.ALREADY_BOUND.status -> {
                        LogUtils.e(activity.tag, "设备已经被绑定过")
                        activity.bindDeviceError()
                        activity.state = 2
                    }

                    BindStatus.OVER_TIME.status -> {
                        LogUtils.e(activity.tag, "设备长期未有操作超时")
                        // A timeout shows its own dialog instead of the generic bind error, but
                        // still sets state 2.
                        activity.showBindOverTimeDialog()
                        activity.state = 2
                    }

                    else -> {
                        LogUtils.e(activity.tag, "未知绑定状态")
                        activity.bindDeviceError()
                        activity.state = 2
                    }
                }
            }

            is BerryBindEvent.BindSuccessEvent -> {
                // This runs before the status check, so callbacks queued on bindHandler are
                // dropped whether the device reports success or failure.
                activity.bindHandler?.removeCallbacksAndMessages(null)
                if (event.status == BindSuccessStatus.SUCCESS.status) {
                    LogUtils.e(activity.tag, "设备回复绑定成功")
                    activity.sendUserIdToDevice()
                    activity.binding.tvConnectState3.text = activity.getString(R.string.bind_device_state3_4)
                    activity.binding.ivConnecting3.background = ContextCompat.getDrawable(activity, R.mipmap.bind_success)
                    activity.chanceAnimation(false, false, false)
                    activity.isSuccess = true
                    // Takes the scan screen off the managed activity stack once the device is
                    // bound.
                    ManageActivity.removeActivity(ScanDeviceActivity::class.java)
                    activity.isBindSuccessVersionInfo = true
                    SpUtils.getSPUtilsInstance().put("MAIN_BDCKE", false)
                    SpUtils.getSPUtilsInstance().put("NOTIFY_USER_GUIDANCE_TIPS", false)
                    SpUtils.getSPUtilsInstance().put("BT_SWITCH", true)
                    // The key is the trimmed device type, so whitespace around deviceType does not
                    // change which entry gets "Berry".
                    SpUtils.setValue(activity.deviceType.trim(), "Berry")
                    // These global flags are set only on a successful bind; the failure branch
                    // leaves them untouched.
                    GlobalEventManager.canShowFirmwareUpgrade = true
                    GlobalEventManager.canUpdateAgps = true
                    activity.isDevBinding = false
                    activity.showWillingnessStatisticsDialog()
                    activity.viewModel.getBindList(false)
                    GlobalEventManager.syncCallNotificationSwitch()
                } else {
                    LogUtils.e(activity.tag, "APP发送账户绑定失败，设备回复绑定失败")
                    activity.bindDeviceError()
                    activity.state = 2
                }
            }
        }
    }
}
