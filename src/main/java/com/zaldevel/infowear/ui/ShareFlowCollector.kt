/*
 * Collects the UI state results of a device check and applies them to a DeviceFragment. Each
 * Success carries a pair: a nullable send state and an integer code. A failing state while
 * connected, or a nonzero code, marks the device unverified and shows a failure dialog. Code zero
 * marks the device verified and runs the setup steps. Every path that gets past the null check
 * cancels the fragment's bindStateTimeOutTask.
 */
package com.zaldevel.infowear.ui

import android.view.View

import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.expansion.postDelay
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager

import kotlinx.coroutines.flow.FlowCollector

import org.greenrobot.eventbus.EventBus

internal class ShareFlowCollector(private val fragment: DeviceFragment) : FlowCollector<UiStateResult<*>> {
    override suspend fun emit(value: UiStateResult<*>) {
        // Only Success results are handled; every other UiStateResult variant is ignored.
        when (value) {
            is UiStateResult.Success -> with(fragment) {
                val result = value.result
                // A null result returns at once, so the verify flag and the timeout task stay
                // untouched.
                if (result == null) return
                // This assumes the result is a Pair whose first element is a SendCmdState or null;
                // any other shape throws a ClassCastException.
                val first = ((result as Pair<*, *>).first as SendCmdState?)
                if (first != null) {
                    verifyTrackingLog?.log = "state : $first"
                    // A state other than SUCCEED or UNINITIALIZED fails verification only while
                    // still connected; the user-ID code below is then skipped.
                    if (first != SendCmdState.SUCCEED && first != SendCmdState.UNINITIALIZED) {
                        if (viewModel.isConnected()) {
                            LogUtils.e(
                                TAG, "连接校验失败,验证用户id失败"
                            )
                            Global.IS_DEVICE_VERIFY = false
                            // The pending timeout task is cancelled, so it does not run after this
                            // result has already been handled.
                            ThreadUtils.cancel(bindStateTimeOutTask)
                            showConnectFail()
                            com.blankj.utilcode.util.LogUtils.d("showVerifyUserIdTimeoutDialog")
                            showVerifyUserIdTimeoutDialog()
                            return
                        }
                    }
                }
                // The second element must be a non-null Int, or the cast throws; per the log, zero
                // means the user IDs match.
                val code = ((result as Pair<*, *>).second as Int)
                LogUtils.e(TAG, "当前用户ID与设备用户ID是否一致 --> ${code == 0}")
                verifyTrackingLog?.devResult = "当前用户ID与设备用户ID是否一致 --> ${code == 0}"
                // A mismatch shows the connect-fail dialog rather than the timeout dialog used for
                // a bad send state.
                if (code != 0) {
                    LogUtils.e(TAG, "连接校验失败,用户id不一致")
                    Global.IS_DEVICE_VERIFY = false
                    ThreadUtils.cancel(bindStateTimeOutTask)
                    showConnectFail()
                    showConnectFailDialog()
                } else {
                    LogUtils.e(TAG, "连接校验成功")
                    binding.tvConnected.visibility = View.VISIBLE
                    Global.IS_DEVICE_VERIFY = true
                    ThreadUtils.cancel(bindStateTimeOutTask)
                    // Sends the current time together with the stored 12-hour flag, which defaults
                    // to false.
                    viewModel.setTime(
                        System.currentTimeMillis(), SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12", false)
                    )
                    getPowerSaving()
                    viewModel.getDeviceInfo()
                    switchRealTimeDataOn()
                    // The connected event is scheduled 150 ms ahead, while the lines below run at
                    // once.
                    postDelay(150L) {
                        EventBus.getDefault()
                            .post(EventMessage("ACTION_DEVICE_CONNECTED"))
                    }
                    binding.layoutState.visibility = View.GONE
                    loadViews(true)
                    // Name and MAC are read from the view model only when no MAC is stored yet, so
                    // an existing pair is kept.
                    if (Global.deviceMac.isEmpty()) {
                        Global.deviceName = viewModel.getCurrentDeviceName()
                        Global.deviceMac = viewModel.getCurrentDeviceMac()
                    }
                    EventBus.getDefault()
                        .post(EventMessage("ACTION_HEADSETBOND", DeviceManager.getEnableDevice()))
                    // Tracking of the connect success is sent only in beta builds.
                    if (AppUtils.isBetaApp()) {
                        val deviceConnectSuccessLog: TrackingLog =
                            TrackingLog.getEndTypeTrack("蓝牙连接成功")
                        AppTrackingManager.trackingModule(
                            13, deviceConnectSuccessLog,
                            "1381", true
                        )
                    }
                }
            }

            else -> {}
        }
    }
}
