/*
 * Takes a bound-device list response, passes it to DeviceModel.bindListUpdate on the main thread,
 * then refreshes DeviceManager's stored bind list according to the response code. When
 * isVersionInfo is true, it then copies the enabled device into Global and requests version and
 * product info from DeviceModel.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DeviceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取绑定设备列表
 */
class BindListCollector(
    private val isVersionInfo: Boolean, private val deviceModel: DeviceModel
) : FlowCollector<Response<BindListResponse>?> {
    /**
     * A null response is dropped: there is no UI update, no storage change and no version request.
     */
    override suspend fun emit(value: Response<BindListResponse>?) {
        if (value != null) {
            val result = value
            // This runs before the storage steps below, whatever the response code.
            withContext(Dispatchers.Main) {
                deviceModel.bindListUpdate(
                    deviceModel,
                    result
                )
            }

            // Only code "0000" with non-null data and dataList saves the response list, which is
            // sorted first when it holds more than one device.
            if (result.code == "0000") {
                val bindListResponse = result.data
                // 解析并设置设备列表
                if (bindListResponse != null) {
                    val deviceList = bindListResponse.dataList
                    if (deviceList != null && deviceList.size > 1) { // 判断是否有多个设备
                        deviceList.sortWith(DeviceStatusDescendingComparator())
                    }
                    // 保存绑定设备列表
                    if (deviceList != null) {
                        DeviceManager.saveBindList(deviceList)
                    }
                }
            } else if (result.code == "0012") {
                DeviceManager.saveBindList(ArrayList()) // 清空本地绑定列表
            } else {
                // Any other code reloads the list through loadSqlDeviceList instead of using the
                // response.
                DeviceManager.loadSqlDeviceList()
            }

            if (isVersionInfo) {
                // Runs once per entry of getAllDevices(), reading getEnableDevice() on each pass;
                // with no devices, nothing is requested.
                for (i in DeviceManager.getAllDevices().indices) {
                    val device: BindListResponse.DeviceItem? = DeviceManager.getEnableDevice()
                    if (device != null) {
                        Global.deviceType = device.deviceType.toString()
                        Global.deviceName = device.deviceName
                        Global.deviceMac = device.deviceMac
                        Global.deviceSn = device.deviceSn
                        // A non-empty Global.deviceVersion takes priority; when it is empty,
                        // device.deviceVersion is sent instead.
                        if (Global.deviceVersion.isNotEmpty()) {
                            deviceModel.versionInfo(device.deviceType.toString(),Global.deviceVersion)
                        } else {
                            deviceModel.versionInfo(device.deviceType.toString(),device.deviceVersion)
                        }
                        deviceModel.getProductInfo(null,true)
                    }
                }
            }
        }
    }
}
