/*
 * Applies a device-info reply of firmware info plus battery capacity and charge status. It ignores
 * results that are not successes and replies that arrive while a bind is in progress. When info is
 * present, it updates the global type, MAC, serial and feature flag, and asks for version info
 * only when the firmware changed. It also uploads a new version to the server-side device record
 * when they differ. Battery values are always stored, cached and broadcast.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import com.zaldevel.infowear.utils.manager.connectTracking.DayTrackingManager
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

internal class DeviceFragmentDeviceInfoFlowCollector(private val fragment: DeviceFragment) :
    FlowCollector<UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean?, Int, Int>>?>> {

    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean?, Int, Int>>?>) {
        with(fragment) {
            if (value is UiStateResult.Success) {
                val data = value.result ?: return

                // Replies are dropped while a watch is being bound on the bind screen (as the
                // bind-state reply is), including the battery values below.
                if (Global.IS_BIND_DEVICE)return
                // The Triple holds the optional info bean, the battery capacity and the charge
                // status, in that order.
                val deviceInfoBean = data.second.first
                if (deviceInfoBean != null) {
                    LogUtils.e("DeviceFragment", "deviceInfoBean --->$deviceInfoBean")
                    Global.deviceType = deviceInfoBean.equipmentNumber
                    // Upper-casing uses a fixed locale so the stored MAC does not depend on the
                    // phone's language, for example "a4:c1" becomes "A4:C1".
                    Global.deviceMac = deviceInfoBean.mac.uppercase(Locale.ENGLISH)
                    Global.deviceSn = deviceInfoBean.serialNumber
                    // Version info is requested only on change, so repeated replies with the same
                    // firmware do not query again.
                    if (deviceInfoBean.firmwareVersion != Global.deviceVersion) {
                        Global.deviceVersion = deviceInfoBean.firmwareVersion
                        viewModel.versionInfo(Global.deviceType, Global.deviceVersion)
                    }

                    DayTrackingManager.updateDeviceInfo(
                        Global.deviceType,
                        Global.deviceMac,
                        Global.deviceVersion
                    )

                    Global.sppSupportFlat = deviceInfoBean.sppSupportFlat
                    // Global.deviceVersion now holds the reported firmware, so this compares the
                    // enabled device's saved version against the watch's own version.
                    val enableDevice: BindListResponse.DeviceItem? = DeviceManager.getEnableDevice()
                    if (enableDevice != null) {
                        val deviceVersion = enableDevice.deviceVersion
                        // The local record is updated before the upload, and an empty reported
                        // version is never uploaded.
                        if (deviceVersion != Global.deviceVersion && Global.deviceVersion.isNotEmpty()) {
                            enableDevice.deviceVersion = Global.deviceVersion
                            viewModel.upLoadDeviceVersion(Global.deviceVersion)
                        }
                        LogUtils.e(
                            "DeviceFragment",
                            "firmwareVersion --->" + deviceInfoBean.firmwareVersion + "  version--->" + deviceVersion + " sppSupportFlat--->" + Global.sppSupportFlat
                        )
                    }
                }

                // The battery values are handled even when the info bean is null.
                val capacity = data.second.second

                val chargeStatus = data.second.third

                Global.deviceCapacity = capacity
                //解析到充电状态发送消息
                val info: RealTimeBean.DeviceBatteryInfo = RealTimeBean.DeviceBatteryInfo()
                // Both values are stored as their decimal strings, for example 85 becomes "85".
                info.capacity = capacity.toString()
                info.chargeStatus = chargeStatus.toString()
                // The same object is cached and then broadcast on the default EventBus for
                // listeners that refresh the battery display.
                RealTimeRefreshDataUtils.setBatteryInfo(info)
                EventBus.getDefault().post(EventMessage("ACTION_REFRESH_BATTERY_INFO", info))

            }
        }
    }
}
