/*
 * Handles the reply to a bind-state request from the watch. Any command state other than SUCCEED
 * schedules a reconnect attempt 3000 ms later, and certain failures also mark the connection as
 * failed in the UI. Unless a bind is in progress on the bind screen, the bound flag decides the
 * next step on the UI thread. A bound watch starts user-id verification with the stored user id.
 * An unbound watch clears the verified flag, cancels the timeout and, when saved devices exist,
 * shows the factory-reset dialog.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceFragmentBindStateFlowCollector(private val fragment: DeviceFragment) :
    FlowCollector<UiStateResult<Pair<SendCmdState, Boolean>?>> {

    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, Boolean>?>) {
        with(fragment) {
            if (value is UiStateResult.Success) {
                val data = value.result ?: return

                if (data.first != null) {
                    LogUtils.d(TAG, "spp requestDeviceBindState state = ${data.first}")
                    // The tracking log records the raw state, and the failure UI below is shown
                    // only when such a log exists.
                    bindStateTrackingLog?.let {
                        it.log = "state : ${data.first}"
                        // Failures other than UNINITIALIZED show connect-fail at once; SUCCEED and
                        // UNINITIALIZED do not.
                        if (data.first != SendCmdState.SUCCEED && data.first !== SendCmdState.UNINITIALIZED) {
                            showConnectFail()
                            com.blankj.utilcode.util.LogUtils.d("showVerifyUserIdTimeoutDialog")
                        }
                    }
                    // This retry is independent of the tracking log, so UNINITIALIZED also
                    // schedules a reconnect after 3000 ms, with the request flag cleared first so
                    // the reconnect can issue a new request.
                    if (data.first != SendCmdState.SUCCEED) {
                        ThreadUtils.runOnUiThreadDelayed(
                            {
                                isRequestBindState = false
                                bindDeviceByReConnect()
                            }, 3000
                        )
                    }

                }
                val state = data.second
                // The delayed retry scheduled above still runs even when this return skips the
                // rest.
                if (Global.IS_BIND_DEVICE) return
                LogUtils.e(TAG, "连接校验 是否绑定 --> ${state}")
                bindStateTrackingLog?.let {
                    it.devResult =
                        "连接校验 是否绑定 --> ${state}"
                }

                // Dialogs and view-model calls that follow are posted to the UI thread, since emit
                // may run elsewhere.
                ThreadUtils.runOnUiThread() {
                    if (state) { //绑定设备
                        verifyTrackingLog = TrackingLog.getDevTypeTrack(
                            "检测用户是否id一致",
                            "验证设备的绑定用户id",
                            "VERIFY_USER_NUMBER"
                        )
                        // An empty string is sent when no user id has been saved.
                        viewModel.verifyUserId(SpUtils.getValue("USER_ID", ""))
                    } else {
                        Global.IS_DEVICE_VERIFY = false
                        ThreadUtils.cancel(bindStateTimeOutTask)
                        // With no saved devices, only the reset dialog is skipped; the flag and
                        // timeout were already cleared.
                        if (DeviceManager.getAllDevices().isEmpty()) return@runOnUiThread
                        LogUtils.e(TAG, "此设备被恢复出厂")
                        showConnectFail()
                        showWasResetDialog()
                    }
                }
            }
        }
    }
}
