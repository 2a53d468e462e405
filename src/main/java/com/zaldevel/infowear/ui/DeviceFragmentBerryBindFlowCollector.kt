/*
 * Handles the reply to a Berry-protocol user-id check and ignores any result that is not a
 * success. It clears the verified flag and cancels the bind-state timeout, then branches on the
 * reply's bind and same-user flags. If both are true, it marks the device verified and shows it as
 * connected, syncs the time, requests power saving, device info and real-time data, and broadcasts
 * a connected event. A watch bound to another user gets the connect-fail dialog, and an unbound
 * watch gets the factory-reset dialog. All state is read and written through the fragment's
 * members inside `with(fragment)`.
 */
package com.zaldevel.infowear.ui

import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.expansion.postDelay
import com.zaldevel.infowear.expansion.toJson
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

/**
 * Keeps no state of its own; every flag, task, view and view model it touches belongs to the
 * fragment.
 */
internal class DeviceFragmentBerryBindFlowCollector(private val fragment: DeviceFragment) :
    FlowCollector<UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean>>> {

    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean>>) {
        with(fragment) {
            if (value is UiStateResult.Success) {
                // A success with a null result returns before any flag is reset or the timeout is
                // cancelled.
                val data = value.result ?: return
                // The command state is only logged here and has no effect on which branch runs.
                if (data.first != null) {
                    LogUtils.d(TAG, "spp setUserIdByBerryProtocol state = ${data.first}")
                }
                val bean =data.second

                LogUtils.w(TAG, "berryBindCallBack bean json = ${bean.toJson()}")

                // Reset before branching, so every outcome except the matching-user branch leaves
                // the device unverified.
                Global.IS_DEVICE_VERIFY = false
                // A reply has arrived, so the pending bind-state timeout must not fire afterwards.
                ThreadUtils.cancel(bindStateTimeOutTask)
                // The three branches together cover every combination of the two flags: bound with
                // the same user, bound with a different user, and not bound.
                if (bean.isSameUser() && bean.isBind()) {
                    LogUtils.e(TAG, "spp 连接校验成功")
                    binding.tvConnected.visibility = View.VISIBLE
                    Global.IS_DEVICE_VERIFY = true
                    // Pushes the phone's current time with the stored 12-hour preference, which
                    // defaults to false if it was never saved.
                    viewModel.setTime(
                        System.currentTimeMillis(),
                        SpUtils.getSPUtilsInstance().getBoolean("DEVICE_TIME_IS12", false)
                    )
                    getPowerSaving()
                    viewModel.getDeviceInfo()
                    switchRealTimeDataOn()
                    // The connected event goes out 150 ms later on the default EventBus, after the
                    // requests above have been issued.
                    postDelay(150) { EventBus.getDefault().post(EventMessage("ACTION_DEVICE_CONNECTED")) }
                    binding.layoutState.visibility = View.GONE
                    loadViews(true)
                    // The success-tracking record is written only in beta builds.
                    if (AppUtils.isBetaApp()) {
                        AppTrackingManager.trackingModule(
                            13,
                            TrackingLog.getEndTypeTrack("蓝牙连接成功"),
                            "1381", true
                        )
                    }
                } else if (bean.isBind() && !bean.isSameUser()) {
                    LogUtils.e(TAG, "连接校验失败,用户id不一致")
                    showConnectFail()
                    showConnectFailDialog()
                } else if (!bean.isBind()) {
                    LogUtils.e(TAG, "此设备被恢复出厂")
                    showConnectFail()
                    showWasResetDialog()
                }
            }
        }
    }
}
